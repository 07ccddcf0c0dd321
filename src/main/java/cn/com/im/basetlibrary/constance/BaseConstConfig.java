package cn.com.im.basetlibrary.constance;

/**
 * 常量类的基类，应用的 ConstConfig 在此之上定义自己的常量。
 */
public class BaseConstConfig {
}
