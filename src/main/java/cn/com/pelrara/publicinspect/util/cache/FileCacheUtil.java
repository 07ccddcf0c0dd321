/*
 * Writes any object graph to a file with Java serialization and reads it back, so stored objects
 * must be Serializable; save creates missing parent directories, and both methods log or swallow
 * I/O failures instead of throwing them.
 */
package cn.com.pelrara.publicinspect.util.cache;

import cn.com.pelrara.publicinspect.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * File缓存加载类。
 * 
 */

public class FileCacheUtil {

	public static void save(Object cache, String filePath) {
		try {
			File file = new File(filePath);
			if (!file.getParentFile().exists())
				file.getParentFile().mkdirs();
			if (!file.exists())
				file.createNewFile();
			FileOutputStream out = new FileOutputStream(file);
			ObjectOutputStream oos = new ObjectOutputStream(out);
			oos.writeObject(cache);
			oos.flush();
			oos.close();
		} catch (IOException e) {
			Logger.error("[FileCacheUtil]",
					"save发生异常，" + e.getMessage(), e);
		}
	}

	/**
	 * Returns null when the file does not exist, cannot be read, or holds a class not on the
	 * classpath.
	 */
	public static Object load(String filePath) {
		Object obj = null;
		File file = new File(filePath);
		try {
			if (file.exists()) {
				FileInputStream in = new FileInputStream(file);
				ObjectInputStream ois = new ObjectInputStream(in);
				try {
					obj = ois.readObject();
				} catch (ClassNotFoundException e) {
				}
				ois.close();
			}
		} catch (IOException e) {
		}
		return obj;
	}
}
