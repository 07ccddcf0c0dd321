/*
 * Describes how a plugin's status marker is drawn: color, position, text, font size and an args
 * map. It converts to and from a HashMap keyed ColorType, PosType, Args and Content, and to and
 * from JSON through JsonUtil. fontSize is not part of the map form.
 */
package cn.com.pelrara.publicinspect.im.plugin;

import cn.com.im.basetlibrary.json.JsonUtil;
import cn.com.im.basetlibrary.util.TypeConvert;

import java.util.HashMap;

public class PluginStatus {

	public static final int COLOR_TYPE_RED   = 1;
	public static final int COLOR_TYPE_GREEN = 2;
	public static final int COLOR_TYPE_YELLOW= 3;
	public static final int COLOR_TYPE_INFO= 4;
	public static final int POS_TYPE_RIGHT   = 1;
	public static final int POS_TYPE_DOWN    = 2;
	
	protected HashMap<String, Object> args;
	private String content;
	private int colorType    = COLOR_TYPE_RED;
	private int posType      = POS_TYPE_DOWN;
	
	/** 文本字体大小 */
	private int fontSize=18;
	/** 参数传递前缀 */
	protected static final String FLIT_ARGS  ="::";
	/** 字段传递分割 */
	protected static final String FLIT_FILD  =":::";
	/** 参数传递分割 */
	protected static final String FLIT_MAP   ="=";
	
	public PluginStatus()
	{
		
	};
	
	public PluginStatus(HashMap<String, Object> hashMap)
	{
		// A null hashMap throws at the first get; the exception is only printed, and the remaining
		// fields keep their defaults.
		try{
			// A missing or unparsable ColorType or PosType becomes 1, that is COLOR_TYPE_RED or
			// POS_TYPE_RIGHT. A map without PosType therefore gives right placement, not the field
			// default POS_TYPE_DOWN.
			this.colorType 	  = TypeConvert.parseInt(hashMap.get("ColorType"),1);
			this.posType      = TypeConvert.parseInt(hashMap.get("PosType"),1);
			try{
				// A value that is not a HashMap throws ClassCastException and an empty map is used
				// instead; a missing Args leaves args null.
				this.args = (HashMap<String, Object>) hashMap.get("Args");
			}
			catch(Exception ex){
				this.args = new HashMap<String, Object>();
			}
			// A missing Content becomes the empty string.
			this.content 	  = TypeConvert.parseString(hashMap.get("Content"),"");
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	public static PluginStatus getPluginStatus(String json) {
        return (PluginStatus) JsonUtil.getObject(json, PluginStatus.class);
    }

    @Override
    public String toString() {
        return JsonUtil.toJson(this);
    }
	
	/**
	 * args is put by reference, not copied, and null args or content are stored as null values.
	 */
	public HashMap<String, Object> toMap()
	{
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		try{
			hashMap.put("ColorType", this.colorType);
			hashMap.put("PosType", this.posType);
			hashMap.put("Args", this.args);
			hashMap.put("Content", this.content);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return hashMap;
	}
	
	/**
	 * 设置状态显示颜色
	 * @param colorType 状态显示颜色
	 *            PluginStatus.COLOR_TYPE_RED,   红色
	 *            PluginStatus.COLOR_TYPE_GREEN, 绿色
	 */
	public void setColorType(int colorType) {
		this.colorType = colorType;
	}
	/**
	 * 返回当前状态显示颜色
	 * @return 状态显示颜色
	 *            PluginStatus.COLOR_TYPE_RED,   红色
	 *            PluginStatus.COLOR_TYPE_GREEN, 绿色
	 */
	public int getColorType() {
		return colorType;
	}

	/**
	 * 设置状态图标位置
	 * @param posType   状态图标位置
	 *            PluginStatus.POS_TYPE_RIGHT, 显示在插件界面右侧
	 *            PluginStatus.POS_TYPE_DOWN,  显示在插件界面下侧
	 */
	public void setPosType(int posType) {
		this.posType = posType;
	}
	/**
	 * 返回当前状态图标位置
	 * @return  状态图标位置	
	 *            PluginStatus.POS_TYPE_RIGHT, 显示在插件界面右侧
	 *            PluginStatus.POS_TYPE_DOWN,  显示在插件界面下侧
	 */
	public int getPosType() {
		return posType;
	}

	/**设置内容串*/
	public void setContent(String content) {
		this.content = content;
	}
	/**获取内容串*/
	public String getContent() {
		return content;
	}

	/**设置字体大小*/
	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}
	/**获取字体大小*/
	public int getFontSize() {
		return fontSize;
	}
	
	public void setArgs(HashMap<String, Object> args) {
		this.args = args;
	}

	public HashMap<String, Object> getArgs() {
		return args;
	}

}
