/*
 * Turns a content or file Uri into a filesystem path. On API 19 and later, a static initialiser
 * looks up DocumentsContract's isDocumentUri and getDocumentId by reflection, and getPath returns
 * "" unless both were found. Document URIs from the external storage, downloads and media
 * providers are mapped to a path or a MediaStore row. Other content URIs are read through their
 * _data column, and file URIs give their path directly.
 */
package cn.com.pelrara.publicinspect;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class UriPathUtil
{
	static final boolean isKitKat = Build.VERSION.SDK_INT >= 19;
	/**
	 * Set only after the class and both methods are found; any lookup failure leaves it false.
	 */
	static boolean documentsApiReady;
	static Class<?> documentsContractClass;
	static Method isDocumentUriMethod;
	static Method getDocumentIdMethod;
	
	static
	{
		UriPathUtil.documentsApiReady = false;
		if (UriPathUtil.isKitKat)
		{
			try 
			{
				UriPathUtil.documentsContractClass = Class.forName("android.provider.DocumentsContract");
				UriPathUtil.isDocumentUriMethod = UriPathUtil.documentsContractClass.getMethod("isDocumentUri", new Class[] { Context.class, Uri.class });
				UriPathUtil.getDocumentIdMethod = UriPathUtil.documentsContractClass.getMethod("getDocumentId", new Class[] { Uri.class });
				UriPathUtil.documentsApiReady = true;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	public static String getPath(Context context, Uri uri) throws IllegalAccessException, InvocationTargetException
	{
		String path = null;
		if (!UriPathUtil.documentsApiReady)
		{
			// Below API 19, or after a failed lookup, every Uri yields an empty string, file URIs
			// included.
			path = "";
		}
		else
		{
			// The class object passed as the target is ignored, since both methods are static.
			Boolean isDocumentUri = (Boolean)UriPathUtil.isDocumentUriMethod.invoke(UriPathUtil.documentsContractClass, new Object[] { context, uri });
			if (UriPathUtil.isKitKat && (isDocumentUri))
			{
				if ("com.android.externalstorage.documents".equals(uri.getAuthority()))
				{
					String id = (String)UriPathUtil.getDocumentIdMethod.invoke(UriPathUtil.documentsContractClass, new Object[] { uri });
					String[] k = id.split(":");
					// An id like "primary:DCIM/a.jpg" becomes the external storage directory plus
					// "/DCIM/a.jpg"; other volume names leave the path null.
					if ("primary".equalsIgnoreCase(k[0]))
					{
						path = Environment.getExternalStorageDirectory() + "/" + k[1];
					}
				}
				else if ("com.android.providers.downloads.documents".equals(uri.getAuthority()))
				{
					String id = (String)UriPathUtil.getDocumentIdMethod.invoke(UriPathUtil.documentsContractClass, new Object[] { uri });
					Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id).longValue());
					path = getDataColumn(context, contentUri, null, null);
				}
				else if ("com.android.providers.media.documents".equals(uri.getAuthority()))
				{
					String id = (String)UriPathUtil.getDocumentIdMethod.invoke(UriPathUtil.documentsContractClass, new Object[] { uri });
					String[] k = id.split(":");
					// An id like "image:42" selects the image table and queries the row with _id
					// 42.
					String type = k[0];
					Uri contentUri = null;
					if ("image".equals(type))
					{
						contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
					}
					else if ("video".equals(type))
					{
						contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
					}
					else if ("audio".equals(type))
					{
						contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
					}
					path = getDataColumn(context, contentUri, "_id=?", new String[] { k[1] });
				}
			}
			else
			{
				if ("content".equalsIgnoreCase(uri.getScheme()))
				{
					if ("com.google.android.apps.photos.content".equals(uri.getAuthority()))
					{
						// For this authority the last path segment is returned as the path, with
						// no query.
						path = uri.getLastPathSegment();
					}
					else
					{
						path = getDataColumn(context, uri, null, null);
					}
				}
				else if ("file".equalsIgnoreCase(uri.getScheme()))
				{
					// Schemes other than content and file leave the path null.
					path = uri.getPath();
				}
			}
		}
		return path;
	}
	
	/**
	 * Returns the _data value of the first matched row, or null when the query gives no cursor or
	 * no rows. The finally block closes the cursor on every exit, the early returns included.
	 */
	private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs)
	{
		 Cursor cursor = null;
		 String column = "_data";
		 String[] projection = { column };
		 String str = null;
		 try 
		 {
			 cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
			 if (cursor == null)
			 {
				 return null;
			 }
			 else if (!cursor.moveToFirst())
			 {
				 return null;
			 }
			 else
			 {
				 // Throws IllegalArgumentException if the provider has no _data column.
				 int index = cursor.getColumnIndexOrThrow(column);
				 str = cursor.getString(index);
			 }
		 }
		 finally
		 {
			if (cursor != null)
			{
				cursor.close();
			}
		 }
		return str;
	}
}
