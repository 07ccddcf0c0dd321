/*
 * Shows a weather web page. onCreate binds the views and starts a WeatherWebLoadTask built with
 * this activity, and onDestroy cancels it. loadPage downloads the page as HTML text and edits it
 * before returning it. The public static accessors and fetchPage give outside code the private
 * views and that download. The view accessors return null until onCreate has run.
 */
package cn.com.pelrara.publicinspect.service;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.WeatherWebLoadTask;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.ParserTool;
import cn.com.pelrara.publicinspect.util.ReadPageByURL;
import cn.com.pelrara.publicinspect.widget.ProgressBarWithText;

public class WeatherWebActivity extends Activity {
    // 顶部
    private ViewGroup topView;
    private Button backButton;
    // 进度条
    private ProgressBarWithText overtimeProgress;
    private TextView failView;
    // 天气布局
    private WebView webView;
    
    private AsyncTask<Void, Void, String> loadTask;
    private String url = "http://wap.weather.com.cn/wap/weather/101240101.shtml";
    
    public static ProgressBarWithText getProgressBar(WeatherWebActivity parent){
        return parent.overtimeProgress;
    }
    
    public static ViewGroup getTopView(WeatherWebActivity parent){
        return parent.topView;
    }
    
    public static TextView getFailView(WeatherWebActivity parent){
        return parent.failView;
    }
    
    public static WebView getWebView(WeatherWebActivity parent){
        return parent.webView;
    }
    
    public static String fetchPage(WeatherWebActivity parent){
        return parent.loadPage();
    }
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weather_web_activity);
		
		// 顶部
		topView = (ViewGroup)findViewById(R.id.web_top);
		backButton = (Button)findViewById(R.id.web_backButton); 
		// 进度条
		overtimeProgress = (ProgressBarWithText)findViewById(R.id.web_overtimepross);
		// 载入失败
		failView = (TextView) findViewById(R.id.web_data_fail);
		// 天气布局
		webView = (WebView) findViewById(R.id.web_webview);
        
        backButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }});

        loadTask = new WeatherWebLoadTask(this);

        loadTask.execute();
	}
	
	/**
	 * Returns the edited HTML, or null when the download gives null or anything throws. Each
	 * replacement string differs from its searched opening tag only by an inline display:none
	 * style, so the page's top and footer blocks are hidden. Matching is on the exact tag text,
	 * including the space inside "top ", so a tag written any other way stays visible.
	 */
	private String loadPage(){
		String d = null;
		try {
			d = ReadPageByURL.getPage(url);
			if (d != null) {
			    d = ParserTool.replace("<div class=\"top \">",
			            "<div class=\"top \" style=\"display:none;\">",
			            d);
			    d = ParserTool.replace("<div class=\"footer\">",
                        "<div class=\"footer\" style=\"display:none;\">",
                        d);
			}
		} catch (Exception e) {
			d = null;
			Logger.warn("[IntroArticleActivity]", e.toString());
		}
		return d;
	}
	
    @Override
    public void onDestroy (){
        super.onDestroy();
        // Cancelling with interruption stops a running download where possible and keeps AsyncTask
        // from calling onPostExecute for this activity.
        if(loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }
}
