package cn.com.pelrara.publicinspect;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.zip.CRC32;
import java.util.zip.ZipException;

/**
 * Reads the zip central directory straight from the file and checksums its bytes, without
 * inflating any entry.
 */
final class ZipCrcReader
{
    /**
     * Returns the CRC-32 of the central directory of the zip {@code file}.
     */
    static long getZipCrc(File file) throws IOException {
        // Opened read-only; the finally block closes it even when the end record is missing or a
        // read fails.
        RandomAccessFile raf = new RandomAccessFile(file, "r");
        try {
            ZipEndRecord end = findEndOfCentralDirectory(raf);
            return computeCrc32(raf, end);
        } finally {
            raf.close();
        }
    }
    /**
     * Reads the size and the offset of the central directory from the end
     * record of the zip file.
     */
    private static ZipEndRecord findEndOfCentralDirectory(RandomAccessFile raf) throws IOException {
        // 22 is the size of the end record with an empty comment, so this is the last offset where
        // its signature can start.
        long scanOffset = raf.length() - 22;
        if (scanOffset < 0) {
            // A file shorter than 22 bytes cannot hold an end record at all.
            throw new ZipException("File too short to be a zip file: " + raf.length());
        }

        long stopOffset = 0;

        // The end record is searched backwards, at most 64k before its last possible position
        long maxWindowSize = 1 << 16;
        // The 16-bit comment length caps the comment at 65535 bytes, so the signature can sit no
        // further back than this.
        long newStop = scanOffset - maxWindowSize;
        // Small files keep stopOffset at 0 so the scan never seeks before the start of the file.
        if (newStop > stopOffset) {
            stopOffset = newStop;
        }

        // Zip fields are little-endian while readInt is big-endian, so the signature constant is
        // byte-swapped once here instead of swapping every read.
        int endRecordMagic = Integer.reverseBytes(101010256);
        while (true) {
            // Steps back one byte at a time; each pass re-reads four bytes at the new position.
            raf.seek(scanOffset);
            if (raf.readInt() == endRecordMagic) {
                break;
            }

            scanOffset--;
            // Checked after the decrement, so the offset equal to stopOffset is still tested.
            if (scanOffset < stopOffset) {
                throw new ZipException("End Of Central Directory signature not found");
            }
        }
        // Read the End Of Central Directory. EOCD is 22 bytes, plus file comment
        raf.skipBytes(2); // diskNumber
        raf.skipBytes(2); // diskWithCentralDir
        raf.skipBytes(2); // numEntries
        raf.skipBytes(2); // totalNumEntries
        ZipEndRecord info = new ZipEndRecord();
        // The mask keeps the unsigned 32-bit value, so a size of 0xFFFFFFFF stays 4294967295
        // instead of turning into -1.
        info.centralDirectorySize = Integer.reverseBytes(raf.readInt()) & 0xffffffffL;
        info.centralDirectoryOffset = Integer.reverseBytes(raf.readInt()) & 0xffffffffL;
        return info;
    }
    /**
     * CRC-32 over exactly centralDirectorySize bytes starting at centralDirectoryOffset, read in
     * chunks of at most 16384 bytes.
     */
    private static long computeCrc32(RandomAccessFile raf, ZipEndRecord end) throws IOException {
        CRC32 crc = new CRC32();
        long bytesLeft = end.centralDirectorySize;
        raf.seek(end.centralDirectoryOffset);
        // Never asks for more than remains, so no bytes after the directory reach the checksum.
        int read = (int) Math.min(16384L, bytesLeft);
        byte[] buffer = new byte[16384];
        read = raf.read(buffer, 0, read);
        // A -1 from read at end of file stops the loop and returns the checksum of what was read,
        // with no error.
        while (read != -1) {
            crc.update(buffer, 0, read);
            bytesLeft -= read;
            // A size of 0 still does one zero-length read before this check; a short read only
            // lowers bytesLeft and the loop reads again.
            if (bytesLeft == 0) {
                break;
            }
            read = (int) Math.min(16384L, bytesLeft);
            read = raf.read(buffer, 0, read);
        }
        return crc.getValue();
    }
}
