package cn.com.pelrara.publicinspect.selftest;

import java.util.HashMap;

/**
 * Base class of a self test; doTest returns the result as key/value pairs.
 */
public abstract class Testor
{
    /**
     * These constants are both result map keys and display labels; the adapter matches keys
     * against them case-insensitively.
     */
    public static final String OBJECT="检测对象";
    public static final String STATUS="状态";
    
    /**
     * The adapter leaves entries under this key out of the table.
     */
    public static final String SERVER_ADDRESS = "服务器地址";
    
    public static final String OK="正常";
    public static final String FAIL="异常";

    /**
     * 测试方法
     */
    
    public abstract HashMap<String,String> doTest();
}
