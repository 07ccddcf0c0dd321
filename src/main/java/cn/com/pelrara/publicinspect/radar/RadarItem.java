package cn.com.pelrara.publicinspect.radar;

/**
 * @description <p>
 * 	雷达图的item</p>
 */
public class RadarItem {}
