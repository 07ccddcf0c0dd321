/*
 * Converts objects to and from JSON through one shared Gson instance whose exclusion strategy
 * drops NoJson fields. Both parsing methods catch Gson's parse errors, log a warning under the tag
 * "[JsonUtil]" and return null, so callers must check the result for null.
 */
package cn.com.im.basetlibrary.json;

import android.util.Log;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 基于 Gson 的 JSON 转换；带 {@link NoJson} 的字段被跳过，值为 null 的字段不输出。
 */
public final class JsonUtil {
	/**
	 * Built once and shared by every call, since a configured Gson keeps no per-call state.
	 */
	private static final Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
		@Override
		public boolean shouldSkipField(FieldAttributes f) {
			return f.getAnnotation(NoJson.class) != null;
		}

		@Override
		public boolean shouldSkipClass(Class<?> clazz) {
			// No whole type is excluded; only fields carrying the annotation are skipped.
			return false;
		}
	}).create();

	private JsonUtil() {
	}

	public static String toJson(Object obj) {
		return gson.toJson(obj);
	}

	/** json 为 null、空串或格式错误时返回 null。 */
	public static <T> T getObject(String json, Class<T> clazz) {
		try {
			return gson.fromJson(json, clazz);
		} catch (JsonParseException e) {
			Log.w("[JsonUtil]", "[getObject]" + e.getMessage());
			return null;
		}
	}

	/** type 为列表类型，如 new TypeToken&lt;List&lt;User&gt;&gt;(){}.getType()。 */
	@SuppressWarnings("rawtypes")
	public static List getList(String json, Type type) {
		try {
			return (List) gson.fromJson(json, type);
		} catch (JsonParseException e) {
			Log.w("[JsonUtil]", "[getList]" + e.getMessage());
			return null;
		}
	}
}
