package cn.com.pelrara.publicinspect;

/**
 * Holds the two end-record fields needed to find the central directory; both are unsigned 32-bit
 * values kept in longs.
 */
final class ZipEndRecord {
    /** Size of the central directory, in bytes. */
    long centralDirectorySize;
    /** A byte offset, relative to the start of the zip. */
    long centralDirectoryOffset;
}
