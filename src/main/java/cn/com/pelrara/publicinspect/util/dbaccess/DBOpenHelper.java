/*
 * Holds one shared SQLite connection to the database file and applies the update scripts found in
 * the update directory. getWritableDatabase and getReadableDatabase open or reuse that connection.
 * The update methods read the files the filter accepts, drop comment lines and pass the text to
 * updateDatabase(String). That method splits the text at semicolons and runs the statements in
 * transactions of up to 50. updateDatabase() runs all files at once, while updateDataBaseRows runs
 * the text after about every 1000 kept lines.
 */
package cn.com.pelrara.publicinspect.util.dbaccess;

import android.database.sqlite.SQLiteDatabase;

import cn.com.pelrara.publicinspect.DBOpenHelperSqlFileFilter;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.constance.Directory;
import cn.com.pelrara.publicinspect.util.constance.SpecialChar;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 数据库升级帮助
 * 
 */
public class DBOpenHelper {

	/**
	 * One connection is shared by every caller and reopened when it is found closed, or read-only
	 * when a writable one is asked for.
	 */
	private static SQLiteDatabase database = null;
	/**
	 * Statements per transaction in updateDatabase(String); a double, so the batch count divides
	 * without truncation.
	 */
	private static double batchSize = 50;

	public static synchronized SQLiteDatabase getWritableDatabase() {

		// A read-only connection is replaced as well, because writes through it would fail.
		if (null == database || !database.isOpen() || database.isReadOnly()) {
			database = SQLiteDatabase.openDatabase(Directory.FILE_DB.toString(), null, SQLiteDatabase.OPEN_READWRITE);
		}
		return database;
	}

	public static synchronized SQLiteDatabase getReadableDatabase() {
		// Any open connection is reused, writable ones included.
		if (null == database || !database.isOpen()) {
			database = SQLiteDatabase.openDatabase(Directory.FILE_DB.toString(), null, SQLiteDatabase.OPEN_READONLY);
		}
		return database;
	}

	/**
	 * 读取更新目录下的全部sql文件并一次执行
	 * 
	 * @return 是否成功
	 */
	public boolean updateDatabase() {

		boolean result = false;
		try {
			File filepath = new File(Directory.DIR_UPDATE_SQL.toString());
			File[] files = filepath.listFiles(new DBOpenHelperSqlFileFilter(this, (byte) 0));
			// An empty or missing directory counts as success.
			if (files == null || files.length == 0) {
				Logger.warn("[DBOpenHelper]", "updateDatabase:没有sql文件更新");
				result = true;
			} else {
				Logger.debug("[DBOpenHelper]", "updateDatabase :Update Database");

				StringBuilder builder = new StringBuilder();
				for (int i = 0; i < files.length; i++) {
					Logger.debug("[DBOpenHelper]", files[i].toString());
					// File contents are joined end to end, so each file must end its last
					// statement with a semicolon.
					builder.append(readFile(files[i]));
				}
				result = updateDatabase(builder.toString());
			}

		} catch (Exception ex) {
			Logger.error("[DBOpenHelper]", "更新sql文件出错，ex=" + ex.getMessage());
		}

		return result;

	}

	public boolean updateDataBaseRows() {
		boolean result = false;
		File filepath = new File(Directory.DIR_UPDATE_SQL.toString());
		File[] files = filepath.listFiles(new DBOpenHelperSqlFileFilter(this, (byte) 0));
		if (files == null || files.length == 0) {
			Logger.warn("[DBOpenHelper]", "updateDatabase:没有sql文件更新");
			result = true;
		} else {
			Logger.debug("[DBOpenHelper]", "updateDatabase :Update Database");
			StringBuilder sb = new StringBuilder();
			int lineNum = 0;
			for (int i = 0; i < files.length; i++) {
				String line = "";
				BufferedReader bufferReader = null;
				try {
					bufferReader = new BufferedReader(new InputStreamReader(new FileInputStream(files[i]), "UTF-8"));
					while ((line = bufferReader.readLine()) != null) {
						// A line containing "--" anywhere, or starting with "#", is dropped whole.
						// Kept lines are joined without a line break, so a statement spread over
						// several lines needs spaces at the breaks.
						if (!line.contains("--") && !line.startsWith("#")) {
							lineNum++;
							sb.append(line);
						}

						// 每累计1000行执行一次
						if (lineNum != 0 && lineNum % 1000 == 0) {
							// Only complete statements up to the last semicolon run; the
							// unfinished tail stays in sb for the next batch.
							int cut = sb.lastIndexOf(";") + 1;
							if (cut > 0) {
								if (!updateDatabase(sb.substring(0, cut))) {
									// Returns at the first failed batch; batches already run stay
									// applied.
									return false;
								} else {
									sb.delete(0, cut);
								}
							}
						}
					}
				} catch (Exception ex) {
					Logger.error("[DBOpenHelper]", "执行sql更新失败", ex);
					return false;
				} finally {
					if (null != bufferReader) {
						try {
							bufferReader.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
			// Whatever is left after the last file runs as the final batch.
			if (sb.length() > 0) {
				if (!updateDatabase(sb.toString())) {
					return false;
				} else {
					result = true;
				}
			} else {
				result = true;
			}
		}
		return result;
	}

	public boolean updateDatabase(String sql) {

		boolean result = true;

		// Split before the markers are replaced, so a marker that becomes a semicolon does not
		// split its statement.
		String[] sqls = sql.split(";");
		// For 120 statements this gives 3 batches: indexes 0-49, 50-99 and 100-119.
		int sqlCount = (int) Math.ceil(sqls.length / batchSize);
		SQLiteDatabase mdb = null;
		try {

			for (int m = 1; m <= sqlCount; m++) {

				int end = (int) (sqls.length > batchSize * m ? batchSize * m : sqls.length);
				if (null == mdb || !mdb.isOpen()) {
					mdb = getWritableDatabase();
				}
				mdb.beginTransaction();
				for (int i = (int) (batchSize * (m - 1)); i < end; i++) {
					Logger.debug("[DBOpenHelper]", "updateDatabase Exec SQL:" + sqls[i]);
					String sql_ = sqls[i];
					mdb.execSQL(PelraraChar2Special4Sql(sql_));
				}
				mdb.setTransactionSuccessful();
				// Each batch commits on its own; a later failure does not undo earlier batches.
				mdb.endTransaction();
			}
		} catch (Exception ex) {
			Logger.error("[DBOpenHelper]", "[updateDatabase]" + ex.getMessage());
			if (null != mdb && mdb.isOpen()) {
				// Ends the open transaction without marking it successful, so the failing batch is
				// rolled back.
				mdb.endTransaction();
			}
			result = false;
		}
		// The connection is shared: it stays open for the threads that use it beside this update.

		return result;
	}

	// 读取
	private static StringBuilder readFile(File file) {
		BufferedReader bfr = null;
		StringBuilder builder = new StringBuilder();
		try {
			bfr = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
			String line = null;
			while ((line = bfr.readLine()) != null) {
				if (!line.contains("--") && !line.startsWith("#")) {// 如果是注释就不添加
					builder.append(line);
				}
			}

		} catch (IOException e) {
			// On a read error, the lines gathered so far are still returned.
			Logger.error("[DBOpenHelper]", "[readFile]" + e.getMessage());
		} finally {
			if (null != bfr) {
				try {
					bfr.close();
				} catch (IOException e) {
					Logger.error("[DBOpenHelper]", "[readFile]" + e.getMessage());
				}
			}
		}
		return builder;
	}

	/**
	 * Turns the Pelrara_6, Pelrara_7, Pelrara_8 and Pelrara_9 markers into a semicolon, a comma,
	 * "(" and ")" in turn; updateDatabase(String) calls it on each statement after splitting.
	 */
	public static String PelraraChar2Special4Sql(String str) {
		if (str == "")
			str = "";
		// Markers are replaced only when the statement contains "*#pelrara_".
		if (str.contains("*#pelrara_")) {
			str = str.replace(SpecialChar.Pelrara_6.toString(), ";");
			str = str.replace(SpecialChar.Pelrara_7.toString(), ",");
			str = str.replace(SpecialChar.Pelrara_8.toString(), "(");
			str = str.replace(SpecialChar.Pelrara_9.toString(), ")");
		}
		return str;
	}
}
