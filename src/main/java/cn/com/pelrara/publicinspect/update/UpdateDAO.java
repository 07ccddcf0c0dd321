/*
 * Asks the server which items need updating, and maps item names to shared download objects,
 * broadcast actions and titles used by UpdateBusiness. getUpdateItems builds a gb2312 XML request
 * listing local names and versions, sends it through DataAccessFacade and returns the parsed
 * UpdateItemBO list, or null on any failure. The static helpers recognise only NAME_APK and
 * NAME_RULE, falling back to a new download object or an empty string.
 */
package cn.com.pelrara.publicinspect.update;

import cn.com.pelrara.publicinspect.data.NameValueBO;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspect.util.netaccess.DataAccessFacade;
import cn.com.pelrara.publicinspect.util.netaccess.HttpTransByBreakPoint;

import java.util.ArrayList;

public class UpdateDAO
{
    /**
     * Starts true and is only ever cleared, by getUpdateItems; nothing in this class sets it back.
     */
    public boolean isOnline = true;

    /**
     * Names and versions are joined in list order, e.g. [apk=3, Law=7] gives
     * <names>apk,Law</names><vers>3,7</vers>. A null or empty list sends both tags empty.
     */
    public ArrayList<UpdateItemBO> getUpdateItems(ArrayList<NameValueBO> nameValues, boolean canAutoUpdate)
    {
        String nameList = "";
        String verList = "";

        if ((nameValues != null) && (nameValues.size() > 0))
        {
            nameList = "";
            verList = "";
        	for (int i = 0; i < nameValues.size(); i++)
            {
                NameValueBO item = (NameValueBO)nameValues.get(i);
                verList = verList + item.getValue() + ",";
                nameList = nameList + item.getName() +",";
            }
        }
        //剔除最后一个","
        nameList = "".equals(nameList) ? "" : nameList.substring(0, nameList.length() - 1);
        verList = "".equals(verList) ? "" : verList.substring(0, verList.length() - 1);
        String methodName = "getUpdateItems";
        // canAutoUpdate only switches the server function name placed in the request.
        if (canAutoUpdate)
            methodName = "getUpdateItemsPelrara";
        String header = "<?xml version='1.0' encoding='" + "gb2312" + "'?>";
        String body = "<request><product name='" + "11" + "'/><function name='"
                + methodName + "'/><params>";
        body = body + "<names>" + nameList + "</names>";
        body = body + "<vers>" + verList + "</vers>";
        body = body + "</params></request>";
        String postString = header + body;
        Logger.debug("[UpdateDAO]",postString);
        CommonResult commonResult = DataAccessFacade.getInstance().requestServer(postString);
        // A null result or a blank result string returns null, and isOnline is cleared only when
        // the result is null or its error code is -999.
        if ((commonResult == null) || ("".equalsIgnoreCase(commonResult.getResultStr().trim()))) //处理抛异常
        {
            if (commonResult == null || -999 == commonResult.getErrorCode())
                isOnline = false;
            
            Logger.error("[UpdateDAO]", "[getUpdateItems]返回CommonResult为null");
            return null;
        }

        int resultCode = commonResult.getErrorCode();
        if (resultCode == 0)
        {
            Logger.debug("[UpdateDAO]","getUpdateItems result[" + commonResult.getResultStr() + "]");
            // Only error code 0 yields a list, taken from the result's "UpdateItemBO" entries
            // through an unchecked cast.
            return (ArrayList) commonResult.getBoList("UpdateItemBO");
        }

        Logger.warn("[UpdateDAO]", "getUpdateItems resultCode[" + resultCode + "]");

        return null;
    }
    
    /**
     * apk maps to UpdateService.apkDownLoad and Law to ruleDownLoad, either of which may still be
     * null. Any other name gets a new, unshared object on every call.
     */
    public static HttpTransByBreakPoint getUpdateObject(String filename)
    {
    	HttpTransByBreakPoint object = new HttpTransByBreakPoint();
    	if (UpdateItemBO.NAME_APK.equals(filename))
    		object = UpdateService.apkDownLoad;
    	else if (UpdateItemBO.NAME_RULE.equals(filename))
    		object = UpdateService.ruleDownLoad;
    	return object;    	
    }
    
    /**
     * Replaces the shared object for apk or Law; for any other name it does nothing.
     */
    public static void setUpdateObject(String filename)
    {
    	if (UpdateItemBO.NAME_APK.equals(filename))
    		UpdateService.apkDownLoad = new HttpTransByBreakPoint();
    	else if (UpdateItemBO.NAME_RULE.equals(filename))
    		UpdateService.ruleDownLoad = new HttpTransByBreakPoint();    	
    }
    
    /**
     * Only NAME_RULE has actions, chosen by isDone; every other name yields "".
     */
    public static String getBroadCastName(String filename, boolean isDone)
    {
    	String name = "";
		if (UpdateItemBO.NAME_RULE.equals(filename))
		{
			if (isDone)
				name = "cn.com.pelrara.mobileinspector.update.UPDATE_RULEITEM_DONE";
			else
				name = "cn.com.pelrara.mobileinspector.update.UPDATE_RULEITEM_UNDONE";
		}
		
		return name;
    }
    
    /**
     * For NAME_RULE, isDone with isSuc gives the succeeded action and isDone without isSuc the
     * failed one. isDone false, or any other name, yields "".
     */
    public static String getBroadCastName(String filename, boolean isDone, boolean isSuc)
    {
    	String name = "";	
		if (UpdateItemBO.NAME_RULE.equals(filename))
		{
			if (isDone&&isSuc)
				name = "cn.com.pelrara.publicinspect.law.UPDATE_RUlE_SUCCEED";
			else if (isDone&&!isSuc)
				name = "cn.com.pelrara.publicinspect.law.UPDATE_RUlE_FAILED";
		}
		
		return name;
    }
    
    
    /**
     * Only NAME_RULE has a title; every other name yields "".
     */
    public static String getUpdateTitle(String filename)
    {
    	String title = "";
		if (UpdateItemBO.NAME_RULE.equals(filename))
			title = "法律法规";
		
		return title;
    }
}
