/*
 * Shows one day's weather. onCreate binds the views and starts a WeatherLoadTask built with this
 * activity, and onDestroy cancels it. loadWeather downloads the XML feed, parses it with
 * WeatherSAXHandler and stores the weather and tip lists on the instance. fillWeatherViews then
 * copies the first weather entry into the text views. The public static accessors hand out private
 * view fields, so they return null until onCreate has run.
 */
package cn.com.pelrara.publicinspect.service;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.WeatherLoadTask;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.ReadPageByURL;
import cn.com.pelrara.publicinspect.widget.ProgressBarWithText;

import java.io.ByteArrayInputStream;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class WeatherActivity extends Activity {
	// 顶部
	private ViewGroup topView;
	private Button backButton;
	// 进度条
	private ProgressBarWithText overtimeProgress;
	private TextView failView;
	// 天气布局
	private ViewGroup mainView;
	private TextView cityView;
	private TextView dateView;
	private TextView weatherView;
	private TextView windView;
	private TextView temperatureView;
	
    private AsyncTask<Void, Void, String> loadTask;
    private String url = "http://api.map.baidu.com/telematics/v3/weather?location=%E5%8D%97%E6%98%8C&output=xml&ak=YOUR_BAIDU_AK";
    private List<WeatherData> weatherList = null;
    private List<WeatherTips> weatherTips = null;
    
    public static ProgressBarWithText getProgressBar(WeatherActivity parent){
        return parent.overtimeProgress;
    }
    
    public static ViewGroup getTopView(WeatherActivity parent){
        return parent.topView;
    }
    
    public static TextView getFailView(WeatherActivity parent){
        return parent.failView;
    }
    
    public static ViewGroup getMainView(WeatherActivity parent){
        return parent.mainView;
    }
    
    /**
     * Does nothing when loading failed or found no entries, leaving the views as laid out; the
     * city label is a fixed string, not taken from the feed.
     */
    public static void fillWeatherViews(WeatherActivity parent){
        if (parent.weatherList != null && parent.weatherList.size() != 0) {
            // 显示第一个天气信息
            WeatherData wr = parent.weatherList.get(0);
            parent.cityView.setText("红谷滩");
            parent.dateView.setText(wr.getDate());
            parent.weatherView.setText(wr.getWeather());
            parent.windView.setText(wr.getWind());
            parent.temperatureView.setText(wr.getTemperature());
        }
    }
    
    public static String fetchWeather(WeatherActivity parent){
        return parent.loadWeather();
    }
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weather_activity);
		
		// 顶部
		topView = (ViewGroup)findViewById(R.id.weather_top);
		backButton = (Button)findViewById(R.id.weather_backButton); 
		// 进度条
		overtimeProgress = (ProgressBarWithText)findViewById(R.id.weather_overtimepross);
		// 载入失败
		failView = (TextView) findViewById(R.id.weather_data_fail);
		// 天气布局
		mainView = (ViewGroup) findViewById(R.id.weather_main);
		cityView = (TextView) findViewById(R.id.weather_city);
		dateView = (TextView) findViewById(R.id.weather_date);
		weatherView = (TextView) findViewById(R.id.weather_weather);
		windView = (TextView) findViewById(R.id.weather_wind);
		temperatureView = (TextView) findViewById(R.id.weather_temperature);
		
        backButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }});

        // Kept in a field so onDestroy can cancel it, and started only after every view field the
        // static accessors return has been bound.
        loadTask = new WeatherLoadTask(this);

        loadTask.execute();
	}
	
	/**
	 * Returns the raw feed text on success and null on any failure, and on success replaces
	 * weatherList and weatherTips with the parsed lists. A null page makes d.getBytes() throw,
	 * which the catch also turns into null. getBytes uses the platform default charset.
	 */
	private String loadWeather() {
		String d = null;
		try {
			d = ReadPageByURL.getPage(url);
			
			WeatherSAXHandler handler = new WeatherSAXHandler();
			SAXParserFactory factory = SAXParserFactory.newInstance();   
			SAXParser paser = factory.newSAXParser();
			paser.parse(new ByteArrayInputStream(d.getBytes()), handler);
			weatherList = handler.getWeatherList();
			weatherTips = handler.getWeatherTips();
			
		} catch (Exception e) {
			d = null;
            Logger.warn("[WeatherActivity]", e.toString());
		}
		return d;
	}
	
    @Override
    public void onDestroy (){
        super.onDestroy();
        // cancel(true) may interrupt a running download, and after cancellation AsyncTask skips
        // onPostExecute, so results never reach a destroyed activity's views.
        if(loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }
}
