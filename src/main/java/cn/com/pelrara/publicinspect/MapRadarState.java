/*
 * Ten named constants, with no fields or behaviour of their own.
 */
package cn.com.pelrara.publicinspect;

/**
 * 地图雷达的状态
 */
public enum MapRadarState {
	IDLE, SEARCHING, PLACING, FINISHED, CANCELLED, TIMEOUT, ERROR, LOCATING, LOCATED, EMPTY
}
