package cn.com.pelrara.publicinspect.util;

import android.icu.text.Transliterator;

/**
 * 汉字转拼音（ICU 的 Han-Latin 转换，API 29 起可用）：结果为小写字母，不带声调和空格，
 * 例如 "北京" 转为 "beijing"；非汉字的字母、数字原样保留。
 */
public final class HanziToPinyin {
    private static Transliterator transliterator;

    private HanziToPinyin() {
    }

    public static synchronized String getPinYin(String hanzi) {
        if (hanzi == null)
            return "";
        if (transliterator == null)
            transliterator = Transliterator.getInstance("Han-Latin/Names; Latin-ASCII; Lower");
        return transliterator.transliterate(hanzi).replaceAll("[^a-z0-9]", "");
    }
}
