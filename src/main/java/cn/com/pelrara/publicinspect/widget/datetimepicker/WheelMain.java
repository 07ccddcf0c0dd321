/*
 * Sets up a date picker, optionally with hour and minute, from five WheelView widgets found in a
 * given view, and reads the chosen value back as text. initDateTimePicker must run before getTime
 * or the static wheel getters, since it looks up and configures the wheels. Wheel indexes map to
 * values by offset: year index plus the shared start year, month and day index plus one, hour and
 * minute as they are. The public screenheight field should be set before initialization because
 * the text size is derived from it.
 */
package cn.com.pelrara.publicinspect.widget.datetimepicker;

import android.view.View;

import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.WheelDayChangeListener;
import cn.com.pelrara.publicinspect.WheelMonthChangeListener;

import java.util.Arrays;
import java.util.List;

public class WheelMain {
	
	private View view;
	private WheelView yearWheel;
	private WheelView monthWheel;
	private WheelView dayWheel;
	private WheelView hourWheel;
	private WheelView minuteWheel;
	/**
	 * Static, so every picker shares the year range; the year wheel and getTime both offset by
	 * startYear, so changing it after initialization shifts the reported year.
	 */
	private static int startYear = 1990;
	private static int endYear = 2100;
	private boolean timeEnabled;
	
	 public static int getStartYear() {
		return startYear;
	}

	 public static WheelView getMonthWheel(WheelMain wheelMain) {
			return wheelMain.monthWheel;
	}
	 public static WheelView getDayWheel(WheelMain wheelMain) {
			return wheelMain.dayWheel;
	}
	 
	public static WheelView getYearWheel(WheelMain wheelMain) {
			return wheelMain.yearWheel;
	}
	 
	public  View getView() {
		return view;
	}

	public  void setView(View view) {
		this.view = view;
	}

	public static int getSTART_YEAR() { return startYear; }
	public static int getEND_YEAR() { return endYear; }

	public static void setSTART_YEAR(int sTART_YEAR) { startYear = sTART_YEAR; }
	public static void setEND_YEAR(int eND_YEAR) { endYear = eND_YEAR; }
	public WheelMain(View view) {
		super();
		this.view = view;
		// Date only: the hour and minute wheels get hidden.
		this.timeEnabled = false;
		setView(view);
	}
	
	public WheelMain(View view, boolean timeEnabled) {
		super();
		this.view = view;
		this.timeEnabled = timeEnabled;
		setView(view);
	}
	
	public void initDateTimePicker(int year, int month, int day) {
		this.initDateTimePicker(year, month, day, 0, 0);
	}
	
	/**
	 * Read only during initDateTimePicker to size the wheel text; left at 0 it gives text size 0.
	 */
	public int screenheight;  
	/**
	 * @Description: 初始化日期时间选择器
	 */
	public void initDateTimePicker(int year, int month, int day, int h, int m) {
		// month is zero-based and day one-based: month 1, day 29 selects February 29. Months whose
		// one-based number is in monthL get 31 days, in monthS 30, and February 29 or 28 by the
		// Gregorian leap rule, so 2000 and 2024 give 29 and 1900 gives 28.
		String[] monthL={"1","3","5","7","8","10","12"};
		String[] monthS={"4","6","9","11"};
		final List<String>	monthLongList=Arrays.asList(monthL);
		final List<String> monthShortList=Arrays.asList(monthS);
	    // 年
		yearWheel = (WheelView) view.findViewById(R.id.year);
		NumericWheelAdapter numericWheelAdapter1=new NumericWheelAdapter(startYear, endYear);
		yearWheel.setAdapter(numericWheelAdapter1);// 设置"年"的显示数据
	    yearWheel.setCyclic(true);// 可循环滚动
	    yearWheel.setLabel("年");// 添加文字
		// With start year 1990, year 2024 selects index 34.
		yearWheel.setCurrentItem(year - startYear);// 初始化时显示的数据
		// 月
		monthWheel = (WheelView) view.findViewById(R.id.month);
		NumericWheelAdapter numericWheelAdapter2=new NumericWheelAdapter(1, 12);
		monthWheel.setAdapter(numericWheelAdapter2);
		monthWheel.setCyclic(true);
		monthWheel.setLabel("月");
	    // The adapter starts at 1, so the zero-based month is used directly as the index.
	    monthWheel.setCurrentItem(month);
	    // 日
	    dayWheel = (WheelView) view.findViewById(R.id.day);
	    dayWheel.setCyclic(true);
	    // 判断大小月及是否闰年,用来确定"日"的数据
	    if (monthLongList.contains(String.valueOf(month + 1))) {
			 NumericWheelAdapter numericWheelAdapter= new NumericWheelAdapter(1, 31);
			 dayWheel.setAdapter(numericWheelAdapter);
		} else if (monthShortList.contains(String.valueOf(month + 1))) {
			 NumericWheelAdapter numericWheelAdapter= new NumericWheelAdapter(1, 30);
			 dayWheel.setAdapter(numericWheelAdapter);
		} else {
			if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
					{ NumericWheelAdapter numericWheelAdapter= new NumericWheelAdapter(1, 29);
					  dayWheel.setAdapter(numericWheelAdapter);
					}
			else
					{ NumericWheelAdapter numericWheelAdapter= new NumericWheelAdapter(1, 28);
					  dayWheel.setAdapter(numericWheelAdapter);
					}
	    }
		
	   dayWheel.setLabel("日");
	   // Day adapters start at 1, hence day - 1.
	   dayWheel.setCurrentItem(day - 1);
		// 时
		hourWheel = (WheelView) view.findViewById(R.id.hour);
		// 分
		minuteWheel = (WheelView) view.findViewById(R.id.min);

		// Both wheels must exist in the layout in either branch, since both are shown or hidden
		// and given a text size below.
		if (timeEnabled) {
			hourWheel.setVisibility(View.VISIBLE);
			minuteWheel.setVisibility(View.VISIBLE);
			NumericWheelAdapter numericWheelAdapter3=new NumericWheelAdapter(0, 23);
			hourWheel.setAdapter(numericWheelAdapter3);
			hourWheel.setCyclic(true);
			hourWheel.setLabel("时");
			hourWheel.setCurrentItem(h);
			
			 NumericWheelAdapter numericWheelAdapter4= new NumericWheelAdapter(0, 59);
			minuteWheel.setAdapter(numericWheelAdapter4);
			minuteWheel.setCyclic(true);
			minuteWheel.setLabel("分");
			minuteWheel.setCurrentItem(m);
		} else {
			hourWheel.setVisibility(View.GONE);
			minuteWheel.setVisibility(View.GONE);
		}
		
		// Both listeners receive this picker and the long and short month lists; the day listener
		// goes on the year wheel and the month listener on the month wheel.
		WheelDayChangeListener wheelDayChangeListener= new WheelDayChangeListener(this, monthLongList, monthShortList); // 添加"年"监听
	    WheelMonthChangeListener monthChangeListener= new WheelMonthChangeListener(this, monthLongList, monthShortList);	// 添加"月"监听
		yearWheel.addChangingListener(wheelDayChangeListener);
		monthWheel.addChangingListener(monthChangeListener);
		
		// 根据屏幕高度设置文字大小
		int textSize = 0;
	    if (timeEnabled) 
		{
			// Integer division comes first: screenheight 1920 gives 19 * 3 = 57 with time shown
			// and 19 * 4 = 76 for date only.
			textSize = (screenheight / 100) * 3;
		}
		else {
			textSize = (screenheight / 100) * 4;
		}
			dayWheel.TEXT_SIZE = textSize;
			monthWheel.TEXT_SIZE = textSize;
			yearWheel.TEXT_SIZE = textSize;
			hourWheel.TEXT_SIZE = textSize;
			minuteWheel.TEXT_SIZE = textSize;
	}

	/**
	 * Produces yyyy-MM-dd, plus " HH:mm" when time is enabled; year index 34, month 0 and day 8
	 * with start 1990 give 2024-01-09.
	 */
	public String getTime() {
		StringBuffer sb = new StringBuffer();
		if (!timeEnabled) {
			sb.append(formatTwoDigits(yearWheel.getCurrentItem()+WheelMain.startYear)).append("-")
					.append(formatTwoDigits(monthWheel.getCurrentItem()+1)).append("-")
					.append(formatTwoDigits(dayWheel.getCurrentItem()+1));
		} else  {
			sb.append(formatTwoDigits(yearWheel.getCurrentItem()+WheelMain.startYear)).append("-")
					.append(formatTwoDigits(monthWheel.getCurrentItem()+1)).append("-")
					.append(formatTwoDigits(dayWheel.getCurrentItem()+1)).append(" ")
					.append(formatTwoDigits(hourWheel.getCurrentItem())).append(":")
					.append(formatTwoDigits(minuteWheel.getCurrentItem()));
		}
		return sb.toString();
	}

	/**
	 * 小于10补零
	 * @param value
	 */
	private static String formatTwoDigits(int value) {
		// Pads only values below 10, so 5 becomes 05 while 12 and the year pass through unchanged.
		if (value < 10) {
			return "0" + String.valueOf(value);
		} else {
			return String.valueOf(value);
		}
	}

}
