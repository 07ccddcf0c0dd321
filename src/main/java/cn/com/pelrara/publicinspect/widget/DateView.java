/*
 * A date row that shows a title and a formatted date, and opens a DatePickerDialog when tapped.
 * The dialog starts from the shared `date` Calendar. The picked date goes to a
 * DateViewDateSetListener, which is built with this view. Display and getDateString both print
 * `date` through the static `format`. setDate parses text back into `date`. updateContent writes
 * the text to the inner content view and also to an optional linked TextView set with setLinkTxt.
 */
package cn.com.pelrara.publicinspect.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.DateViewDateSetListener;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.constance.Format;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期显示控件，点击后显示日期选择框，选中日期后隐藏日期选择框，并在控件里显示日期
 */
public class DateView extends RelativeLayout
{
	/**
	 * Every DateView shares this one formatter, and it is used both to parse in setDate and to
	 * print in getDateString, so a string taken from getDateString can be passed back to setDate.
	 */
	public static final SimpleDateFormat format = new SimpleDateFormat(
			Format.DATA_FORMAT_YMD_EN.toString());
	private TextView dateTitleView;
	private TextView contentView;
	private TextView linkTxt;
	/**
	 * Starts at the current time, so a new view shows today until setDate or the picker changes
	 * it.
	 */
	public Calendar date = Calendar.getInstance(Locale.CHINA);
	DatePickerDialog.OnDateSetListener dateSetListener = new DateViewDateSetListener(this);

	public DateView(Context context)
	{
		super(context);
		initView();
	}

	public DateView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initView();
	}

	public DateView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView();
	}

	private void initView()
	{
		// Inflated with a null root, so the layout's own root params are dropped and the params
		// built below apply instead.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.dateview, null);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// -1 is RelativeLayout.TRUE, which turns the vertical-centre rule on.
		params.addRule(CENTER_VERTICAL, -1);
		addView(view, params);
		dateTitleView = (TextView) view.findViewById(R.id.date_title);
		contentView = (TextView) view.findViewById(R.id.date_content);
		this.setOnClickListener(new OnClickListener()
		{

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v)
			{
				// Calendar.MONTH is zero-based, as DatePickerDialog expects, so it is passed
				// unchanged.
				new DatePickerDialog(DateView.this.getContext(), dateSetListener, date.get(Calendar.YEAR), date.get(Calendar.MONTH),
						date.get(Calendar.DAY_OF_MONTH)).show();
			}
		});
		updateContent(format.format(date.getTime()));
	}

	public void updateContent(String contentTxt)
	{
		contentView.setText(contentTxt);
		// linkTxt stays null until setLinkTxt is called; until then only the inner content view
		// changes.
		if (linkTxt != null)
			linkTxt.setText(contentTxt);
	}

	public String getDateString()
	{
		return format.format(date.getTime());
	}

	public void setDate(String dateStr)
	{
		try
		{
			// If parsing fails, `date` and the shown text stay as they were and only the stack
			// trace is printed.
			date.setTime(format.parse(dateStr));
			updateContent(format.format(date.getTime()));
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}
	}

	public void setDateTitle(String title)
	{
		dateTitleView.setText(title);
	}

	public void setLinkTxt(TextView linkTxt)
	{
		this.linkTxt = linkTxt;
	}
}
