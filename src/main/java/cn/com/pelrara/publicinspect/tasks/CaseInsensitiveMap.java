/*
 * Stores String keys under a lowercased form so that lookups, puts and removals ignore case; every
 * key-taking method funnels through convertKey, which is the single place to change the folding
 * rule.
 */
package cn.com.pelrara.publicinspect.tasks;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 键值不区分大小写的HashMap.
 * 
 * @param <V>
 *            值类型
 */
public class CaseInsensitiveMap<V> extends HashMap<String, V> {
	/**
	 * Locale used for lowercasing; never null after construction because each constructor falls
	 * back to the default locale.
	 */
	private final Locale	locale;

	/**
	 * 采用本地默认Locale构造CaseInsensitiveMap.
	 */
	public CaseInsensitiveMap() {
		this(null);
	}

	/**
	 * 采用指定Locale构造CaseInsensitiveMap, 为null时使用本地默认Locale.
	 */
	public CaseInsensitiveMap(Locale locale) {
		this.locale = (locale != null ? locale : Locale.getDefault());
	}

	/**
	 * 采用本地默认Locale构造指定初始容量的CaseInsensitiveMap.
	 */
	public CaseInsensitiveMap(int initialCapacity) {
		this(initialCapacity, null);
	}

	/**
	 * 采用指定Locale构造指定初始容量的CaseInsensitiveMap, Locale为null时使用本地默认Locale.
	 */
	public CaseInsensitiveMap(int initialCapacity, Locale locale) {
		super(initialCapacity);
		this.locale = (locale != null ? locale : Locale.getDefault());
	}

	/**
	 * 添加指定的键值(不区分大小写).
	 */
	public V put(String key, V value) {
		// Stored keys are the converted form, so keySet returns lowercase strings, and a null key
		// throws from convertKey instead of being stored.
		return super.put(convertKey(key), value);
	}

	public void putAll(Map<? extends String, ? extends V> map) {
		if (map.isEmpty())
			return;
		for (Map.Entry<? extends String, ? extends V> entry : map.entrySet()) {
			// Each entry goes through this class's put so its key is folded; keys differing only
			// in case collapse into one entry and the last one copied wins.
			put(entry.getKey(), entry.getValue());
		}
	}

	public boolean containsKey(Object obj) {
		return (obj instanceof String && super.containsKey(convertKey((String) obj)));
	}

	public V get(Object key) {
		// The key is cast without a type check, unlike containsKey and remove, so callers must
		// pass a non-null String.
		return super.get(convertKey((String) key));
	}

	public V remove(Object key) {
		return (key instanceof String ? super.remove(convertKey((String) key)) : null);
	}

	/**
	 * 转换键值以寻找预期的键, 所有Map操作都是通过转换后的键来执行. 默认返回给定键值转换成小写的结果. 在子类中可覆盖以自定义其他的转换方案. 比如
	 * 可以通过转用Locale.ENGLISH实现忽略Turkish-type locales由国际化问题引起的bug.
	 * 
	 * @param key
	 *            被转换的键值.
	 * @return 转换过的键值.
	 */
	protected String convertKey(String key) {
		return key.toLowerCase(locale);
	}

}
