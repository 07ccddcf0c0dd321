/*
 * Static helpers over the app's private SharedPreferences files, each opened by name through
 * PublicInspectApp's instance. Data is stored in three shapes: single strings, indexed lists of
 * NameValueBO under a key prefix, and parallel key and value arrays. Writes go through one Editor
 * per call and end in commit, and reads fall back to defaults for absent keys.
 */
package cn.com.pelrara.publicinspect.util.sharedpref;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import cn.com.pelrara.publicinspect.PublicInspectApp;
import cn.com.pelrara.publicinspect.data.NameValueBO;

import java.util.ArrayList;
import java.util.List;

/**
 * 操作共享首选项工具类
 *
 */
public class SharedPrefTool {
	/**
	 * 获取SharedPreferences中的配置信息，String类型
	 * @param sharedKey SharedPreferences文件名称
	 * @param Key 参数
	 * @param defaultValue 默认值
	 * @return String
	 */
	public static String getValue(String sharedKey,String Key,String defaultValue){
		// The file is created by the platform on first use; MODE_PRIVATE keeps it to this app.
		SharedPreferences sp = PublicInspectApp.getInstance().getSharedPreferences(sharedKey, Context.MODE_PRIVATE);
		return sp.getString(Key, defaultValue);
	}
	
	/**
	 * 保存参数到SharedPreferences中
	 * @param sharedKey SharedPreferences文件名称
	 * @param Key 参数
	 * @param paramValue 参数值
	 */
	public static void setValue(String sharedKey,String Key,String paramValue){
		SharedPreferences sp = PublicInspectApp.getInstance().getSharedPreferences(sharedKey, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString(Key, paramValue);
		// commit writes synchronously and returns whether it succeeded; that result is not used
		// here.
		editor.commit();
	}
	
	/**
	 * 保存参数列表到SharedPreferences中
	 * @param sharedKey SharedPreferences文件名称
	 * @param KeyBase  参数前缀
	 * @param paramValues 参数值
	 */
	public static void setValueList(String sharedKey,String KeyBase,List<NameValueBO> paramValues){
		// A null or empty list writes nothing, so the old entries and count stay.
		if(paramValues!=null && paramValues.size()>0){
			SharedPreferences sp = PublicInspectApp.getInstance().getSharedPreferences(sharedKey, Context.MODE_PRIVATE);
			Editor editor = sp.edit();
			// The count sits under one fixed key whatever the prefix: saving P0, P1, P2 and then a
			// two-item list leaves P2 stored, but reads stop at P1.
			editor.putInt(ValueKeys.BASE_KEY_VALUE_SIZE, paramValues.size());
			for(int i=0;i<paramValues.size();i++){
				NameValueBO nvBO = paramValues.get(i);
				// Each item is stored as its toSplitStr text and read back through the NameValueBO
				// String constructor.
				editor.putString(KeyBase+i,nvBO.toSplitStr());
			}
			editor.commit();
        }
	}
	
	/**
	 * 获取SharedPreferences中的配置列表信息
	 * @param sharedKey SharedPreferences文件名称
	 * @param KeyBase 参数名称前缀
	 * @return 参数值（列表）
	 */
	public static List<NameValueBO> getValueList(String sharedKey,String KeyBase){
		List<NameValueBO> result = new ArrayList<NameValueBO>();
		
	    SharedPreferences sp = PublicInspectApp.getInstance().getSharedPreferences(sharedKey, Context.MODE_PRIVATE);
	    //第一参数是参数名，第二个参数是默认值，如果配置文件中不存在则返回默认值
	    int size = sp.getInt(ValueKeys.BASE_KEY_VALUE_SIZE, 0);
	    if(size > 0){
	    	for(int i=0;i<size;i++){
	    		String str = sp.getString(KeyBase+i, "");
	    		// Missing or empty entries are skipped, so the result can be shorter than the
	    		// stored count.
	    		if(str!=null && !"".equals(str)){
	    			result.add(new NameValueBO(str));
	    		}
	    	}
	    }
	    
		return result;
	}
	
	/**
	 * 保存参数列表到SharedPreferences中
	 * @param sharedKey SharedPreferences文件名称
	 * @param paramValues 参数值
	 */
	public static void setValueList(String sharedKey,List<NameValueBO> paramValues){
		// Each pair uses its own name as the key; when names repeat, the last value wins.
		if(paramValues!=null && paramValues.size()>0){
			SharedPreferences sp = PublicInspectApp.getInstance().getSharedPreferences(sharedKey, Context.MODE_PRIVATE);
			Editor editor = sp.edit();
			for(int i=0;i<paramValues.size();i++){
				NameValueBO nvBO = paramValues.get(i);
				editor.putString(nvBO.getName(),nvBO.getValue());
			}
			editor.commit();
        }
	}
	
	/**
	 * 获取SharedPreferences中的配置列表信息
	 * @param sharedKey SharedPreferences文件名称
	 * @param keyList 参数名称列表
	 * @return 参数值（列表）
	 */
	public static List<String> getValueList(String sharedKey,List<String> keyList){
		List<String> result = new ArrayList<String>();
		
		// A null or empty key list gives an empty list; missing or empty values are skipped, so
		// positions need not match the keys.
		if(keyList!=null && keyList.size()>0){
		    SharedPreferences sp = PublicInspectApp.getInstance().getSharedPreferences(sharedKey, Context.MODE_PRIVATE);
	    	for(int i=0;i<keyList.size();i++){
	    		String str = sp.getString(keyList.get(i), "");
	    		if(str!=null && !"".equals(str)){
	    			result.add(str);
	    		}
	    	}
	    }
	    
		return result;
	}
	
	/**
	 * 保存参数数组到SharedPreferences中
	 * @param sharedKey SharedPreferences文件名称
	 * @param KeyList  参数名称数组
	 * @param valArray 参数值数组
	 */
	public static void setValueArray(String sharedKey,String[] KeyList,String[] valArray){
		// Nulls or arrays of unequal length write nothing.
		if(KeyList!=null && valArray!=null && KeyList.length==valArray.length){
			SharedPreferences sp = PublicInspectApp.getInstance().getSharedPreferences(sharedKey, Context.MODE_PRIVATE);
			Editor editor = sp.edit();
			for(int i=0;i<KeyList.length;i++){
				editor.putString(KeyList[i],valArray[i]);
				
			}
			editor.commit();
        }
	}
	
	/**
	 * 获取SharedPreferences中的配置数组信息
	 * @param sharedKey SharedPreferences文件名称
	 * @param KeyList 参数名称数组
	 * @return 参数值（数组）
	 */
	public static String[] getValueArray(String sharedKey,String[] KeyList){
		String[] result = null;
		
	    // A null or empty key array returns null; otherwise the result matches the keys by
	    // position, with "" for absent keys.
	    if(KeyList!=null && KeyList.length>0){
	    	result=new String[KeyList.length];
    		SharedPreferences sp = PublicInspectApp.getInstance().getSharedPreferences(sharedKey, Context.MODE_PRIVATE);
	    	for(int i=0;i<KeyList.length;i++){
	    		String str = sp.getString(KeyList[i], "");
    			result[i]=str;
	    	}
	    }
	    return result;
	}
}
