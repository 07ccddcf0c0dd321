/*
 * Gives Gson the full generic type, a List of ParkDetailBO, through this subclass's generic
 * superclass. This lets a JSON array be parsed into a typed list despite erasure. It also keeps
 * the creating activity.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.service.ParkDetailBO;
import cn.com.pelrara.publicinspect.service.ParkListActivity;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 停车场详情列表JSON类型声明
 * 
 * 
 */
public final class ParkDetailListTypeToken extends TypeToken<List<ParkDetailBO>>
{
	final ParkListActivity activity;
	
	public ParkDetailListTypeToken(ParkListActivity activity)
	{
		this.activity = activity;
	}
}
