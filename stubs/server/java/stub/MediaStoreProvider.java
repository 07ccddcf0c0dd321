/* Stand-in for the phone's media store (the system provider behind android.provider.MediaStore): images, video and audio rows. */
package stub;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;

public class MediaStoreProvider extends ContentProvider {
	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		for (String table : new String[] { "images", "video", "audio" })
			db.execSQL("create table " + table + "(_id integer primary key autoincrement, _data text, _size integer, _display_name text,"
					+ " title text, mime_type text, date_added integer, date_modified integer, duration integer, is_music integer)");
		return true;
	}

	/** The table of content://media/external/{images|video|audio}/media[/id]. */
	private static String table(Uri uri) {
		return uri.getPathSegments().get(1);
	}

	private static String where(Uri uri, String selection) {
		String last = uri.getLastPathSegment();
		if (!last.matches("\\d+"))
			return selection;
		return "_id=" + last + (selection == null ? "" : " and (" + selection + ")");
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		return db.query(table(uri), projection, where(uri, selection), args, null, null, sortOrder);
	}

	/** A new row, as the media scanner fills it: the type from the file name, the times from the file. */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		ContentValues v = new ContentValues(values);
		File file = new File(v.getAsString("_data"));
		String ext = MimeTypeMap.getFileExtensionFromUrl(file.getName());
		if (!v.containsKey("mime_type"))
			v.put("mime_type", MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase()));
		v.put("date_added", System.currentTimeMillis() / 1000);
		if (!v.containsKey("date_modified"))
			v.put("date_modified", file.lastModified() / 1000);
		return ContentUris.withAppendedId(uri, db.insert(table(uri), null, v));
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return db.delete(table(uri), where(uri, selection), args);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return db.update(table(uri), values, where(uri, selection), args);
	}

	@Override
	public String getType(Uri uri) {
		// For a collection URI this gives its first row's type or null, where the real media store
		// gives a vnd.android.cursor.dir type.
		Cursor c = query(uri, new String[] { "mime_type" }, null, null, null);
		String type = c.moveToFirst() ? c.getString(0) : null;
		c.close();
		return type;
	}
}
