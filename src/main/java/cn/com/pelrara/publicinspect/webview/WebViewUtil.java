package cn.com.pelrara.publicinspect.webview;

import android.content.Context;
import android.content.Intent;

import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.util.config.SysConfig;

/**
 * Webview工具类
 *
 */
public class WebViewUtil
{
	public static final String TAG = "WebViewUtil";
	public final static String URL = "url";
    public static void goToWebview(Context context, int isShowActionbar, String title, int isShowProgressDialog, String url)
    {
        Intent intent = new Intent(context, BaseWebViewActivity.class);
        intent.putExtra("isShowActionbar", isShowActionbar);
        intent.putExtra("title", title);
        intent.putExtra("isShowProgressDialog", isShowProgressDialog);
        // The url gets the user parameters appended here, so callers pass the bare address. A null
        // url would fail inside addWebRequestParams.
        intent.putExtra("url", addWebRequestParams(url));
        context.startActivity(intent);
    }
    
    /**
     * 添加webview请求的人员等基本信息
     * @param url 请求的url
     * @return 添加之后的url
     */
    public static String addWebRequestParams(String url)
    {
        InfoPersonalDAO dao = new InfoPersonalDAO();
        InfoPersonalBO infoPersonalBO = dao.queryCurinfoPersonal();
        // A positive id is sent as humanID. Otherwise the stored telephone number is sent in its
        // place.
        int humanId = infoPersonalBO.getId();
        String strUrl = "isMobileQuest=1&isJsonp=1&humanID="
                + (humanId > 0 ? String.valueOf(humanId) : infoPersonalBO.getTelPhone()) + "&humanName="
                + infoPersonalBO.getName() + "&clientType=android客户端&agent=";
        // A url that ends in '?' takes the parameters directly. A url that already has a query
        // string gets a '&' added first, and any other url gets a '?' added first.
        if (url.endsWith("?"))
        {
            url = url + strUrl;
        }
        else if (url.contains("?"))
        {
            url = url + "&" + strUrl;
        }
        else
        {
            url = url + "?" + strUrl;
        }
        return url;
    }
    
    /**
     * 跳转至志愿服务活动列表
     * @param context
     * @param isAll 是否查看全部活动
     * @param volTypeID 活动状态(未开始、  进行中、 报名中）
     */
    public static void goToVolunteerList(Context context,int isAll,int volTypeID)
    {
        // For isAll 1 and volTypeID 2, this ends in index.html?isAll=1&volTypeID=2.
        String url = SysConfig.getServerURL() + "/view/plugin/voluteeractivity/index.html?isAll=" + isAll + "&volTypeID="+volTypeID;
        goToWebview(context, 0, "志愿活动", 1, url);
    }
	
}
