package cn.com.pelrara.publicinspect.util.logging;

import java.util.logging.Level;

/**
 * 扩展了预定义级别。
 */
public class PelraraLevel extends Level {
    /**
     * The values slot between the standard levels: ERROR 980 sits just under SEVERE (1000), WARN
     * 880 under WARNING (900), INFO 650 and DEBUG 620 under CONFIG (700).
     */
    public static final Level ERROR = new PelraraLevel("ERROR", 980);
    public static final Level WARN = new PelraraLevel("WARN", 880);
    public static final Level INFO = new PelraraLevel("INFO", 650);
    public static final Level DEBUG = new PelraraLevel("DEBUG", 620);

    /**
     * Create a named Level with a given integer value.
     * 使用一个名称和一个级别数字值构建一个级别对象。
     *
     * @param name  the name of the Level, for example FATAL.
     * @param value an integer value for the level.
     */
    protected PelraraLevel(String name, int value) {
        super(name, value);
    }
}
