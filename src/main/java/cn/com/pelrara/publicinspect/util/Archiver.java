/*
 * Saves one object to a file with Java serialization and reads it back; both methods swallow every
 * exception and report failure only through their return value.
 */
package cn.com.pelrara.publicinspect.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class Archiver {

    public static Object unarchiveFromFile(String text) {
        Object obj = null;
        File inFile = new File(text);
        try (FileInputStream fis = new FileInputStream(inFile.toString());
                ObjectInputStream ois = new ObjectInputStream(fis)) {
            // Any failure, such as a missing file or an unknown class, leaves obj null, so a null
            // result also stands for a stored null.
            obj = ois.readObject();
        } catch (Exception ex) {
        }
        return obj;
    }

    public static boolean archiveToFile(Object obj, String text) {
        boolean success = false;
        try {
            File file = new File(text);
            // A bare file name has no parent, so this throws inside the try and the method returns
            // false.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file.toString());
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(obj);
            oos.close();
            success = true;
        } catch (Exception e) {
        }
        return success;
    }
}
