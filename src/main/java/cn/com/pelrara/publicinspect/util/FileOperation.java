/*
 * Copies files and deletes directory trees, logging failures instead of throwing. delAllFile
 * empties a directory, calling itself and then delFolder on each subdirectory, and delFolder
 * removes a directory after emptying it.
 */
package cn.com.pelrara.publicinspect.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class FileOperation {
    /**
     * 复制文件
     *
     * @param source 源文件
     * @param target 目标文件
     */
    public static void copyFile(File source, File target, Boolean needDeleteTarget) {
        // A missing, non-regular or unreadable source makes the method return without copying or
        // logging.
        if (source.exists() && source.isFile() && source.canRead()) {
            File targetParent = target.getParentFile();
            if (!targetParent.exists()) {
                targetParent.mkdirs();
            }
            // Opening the FileOutputStream truncates an existing target anyway, so the copy
            // replaces its contents either way.
            if (target.exists() && needDeleteTarget) {
                target.delete();
            }
            try {
                int byteread = 0;
                FileInputStream inputStream = new FileInputStream(source);
                FileOutputStream outputStream = new FileOutputStream(target);
                byte[] buffer = new byte[1024];
                // Copies in 1024-byte chunks until read returns -1 at the end, writing only the
                // bytes read in each chunk.
                while ((byteread = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, byteread);
                }
                inputStream.close();
                outputStream.close();
            } catch (Exception ex) {
                Logger.error("[FileOperation]", "" + source.getName() + "" + ex.getMessage());
            }
        }
    }


    /**
     * 删除文件夹
     *
     * @param folderPath
     */
    public static void delFolder(String folderPath) {
        try {
            delAllFile(folderPath);
            String filePath = folderPath.toString();
            File myFilePath = new File(filePath);
            // The directory is removed only after being emptied, since File.delete fails on a
            // non-empty directory.
            myFilePath.delete();
        } catch (Exception ex) {
            Logger.error("[FileOperation]", "" + folderPath + "" + ex.getMessage());
        }
    }

    /**
     * 删除文件内文件
     *
     * @param path 文件目录路径
     */
    public static void delAllFile(String path) {
        File file = new File(path);
        // 仅处理存在的文件夹
        if (file.exists() && file.isDirectory()) {
            String[] tempList = file.list();
            File temp = null;
            for (int i = 0; i < tempList.length; i++) {
                // Avoids a doubled separator when the path already ends with one.
                if (path.endsWith(File.separator)) {
                    temp = new File(path + tempList[i]);
                } else {
                    temp = new File(path + File.separator + tempList[i]);
                }
                if (temp.isFile()) {
                    temp.delete();
                }
                if (temp.isDirectory()) {
                    delAllFile(path + "/" + tempList[i]);
                    delFolder(path + "/" + tempList[i]);
                }
            }
        }
    }
}
