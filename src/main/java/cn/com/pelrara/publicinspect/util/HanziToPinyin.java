/*
 * Converts Chinese text to pinyin with one lazily created ICU transliterator, shared across calls.
 */
package cn.com.pelrara.publicinspect.util;

import android.icu.text.Transliterator;

/**
 * 汉字转拼音（ICU Han-Latin），结果为不带声调和空格的小写字母，如 "北京" 转为 "beijing"。
 */
public final class HanziToPinyin {
    private static Transliterator transliterator;

    /**
     * synchronized guards both the lazy creation and use of the single shared transliterator.
     */
    public static synchronized String getPinYin(String hanzi) {
        if (hanzi == null)
            return "";
        if (transliterator == null)
            transliterator = Transliterator.getInstance("Han-Latin/Names; Latin-ASCII; Lower");
        // Removes everything except lowercase letters and digits, including spaces, punctuation
        // and unconverted characters.
        return transliterator.transliterate(hanzi).replaceAll("[^a-z0-9]", "");
    }
}
