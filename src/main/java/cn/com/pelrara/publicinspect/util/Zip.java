/*
 * Reads and writes zip archives with java.util.zip. Extraction walks every entry, resolves its
 * target under the destination or extension directory, and skips entries whose path resolves
 * outside that base. Existing files are kept unless overwrite is set. Compression puts each file
 * flat under its own name. Extraction reports failure as false, while compression throws.
 */
package cn.com.pelrara.publicinspect.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * zip 压缩与解压。
 */
public final class Zip {
    public static boolean unZip(String zipPath, String destDir, boolean overwrite) {
        return unZip(zipPath, destDir, overwrite, null, null);
    }

    /** 解压到 destDir；以 extName 结尾的文件只按文件名放到 extDir。 */
    public static boolean unZip(String zipPath, String destDir, boolean overwrite, String extName, String extDir) {
        ZipFile zip = null;
        try {
            zip = new ZipFile(zipPath);
            for (Enumeration<? extends ZipEntry> en = zip.entries(); en.hasMoreElements();) {
                ZipEntry entry = en.nextElement();
                String name = entry.getName();
                // For example, with extName ".db", the entry "data/a.DB" goes to extDir/a.DB, and
                // its folder path is dropped.
                boolean isExt = extName != null && extDir != null && !entry.isDirectory()
                        && name.toLowerCase().endsWith(extName.toLowerCase());
                File base = new File(isExt ? extDir : destDir);
                File out = new File(base, isExt ? new File(name).getName() : name);
                String basePath = base.getCanonicalPath();
                String outPath = out.getCanonicalPath();
                // Canonical paths resolve ".." and links, so a target must equal the base or sit
                // inside it. Otherwise the entry is skipped.
                if (!outPath.equals(basePath) && !outPath.startsWith(basePath + File.separator))
                    continue;
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // When overwrite is false, existing files are left untouched.
                if (out.exists() && !overwrite)
                    continue;
                out.getParentFile().mkdirs();
                InputStream in = zip.getInputStream(entry);
                try {
                    // copy closes the FileOutputStream, and the entry stream is closed here.
                    copy(in, new FileOutputStream(out));
                } finally {
                    in.close();
                }
            }
            // Returns true even if some entries were skipped; only an IOException gives false.
            return true;
        } catch (IOException e) {
            Logger.error("[Zip]", "[unZip]" + zipPath + ": " + e.getMessage(), e);
            return false;
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /** 把若干文件（不含目录）压缩为 zipFile。 */
    public static void zipFiles(File[] files, File zipFile) throws IOException {
        ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile)));
        try {
            for (File f : files) {
                // Only the file name is stored. Two files with the same name make putNextEntry
                // throw a ZipException.
                zos.putNextEntry(new ZipEntry(f.getName()));
                InputStream in = new BufferedInputStream(new FileInputStream(f));
                try {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0;)
                        zos.write(buf, 0, n);
                } finally {
                    in.close();
                }
                zos.closeEntry();
            }
        } finally {
            // Closing writes the zip's central directory; without it the archive is unreadable.
            zos.close();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        OutputStream os = new BufferedOutputStream(out);
        try {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0;)
                os.write(buf, 0, n);
        } finally {
            // Closing the buffered wrapper flushes it and also closes the underlying stream passed
            // in.
            os.close();
        }
    }
}
