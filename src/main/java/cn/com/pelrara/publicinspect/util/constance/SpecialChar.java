/*
 * Placeholder marks for characters in SQL text. toString gives the mark text to search for or
 * insert.
 */
package cn.com.pelrara.publicinspect.util.constance;

/**
 * SQL 文本中代替特殊字符的标记（均以 "*#pelrara_" 开头），执行前还原为 ; , ( )。
 */
public enum SpecialChar {

    Pelrara_6("*#pelrara_6#*"),// ;

    Pelrara_7("*#pelrara_7#*"),// ,

    Pelrara_8("*#pelrara_8#*"),// (

    Pelrara_9("*#pelrara_9#*");// )

    /**
     * The mark text that toString returns; each mark begins with "*#" and ends with "#*".
     */
    private final String mark;

    SpecialChar(String mark) {
        this.mark = mark;
    }

    @Override
    public final String toString() {
        return this.mark;
    }
}
