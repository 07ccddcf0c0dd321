/*
 * Vertical container for lists loaded page by page: a ListView that takes the spare height, with a
 * hidden ProgressBar below it. Its scroll listener starts a StepLoadTask with the next item
 * position whenever the last row is in view, more rows are expected and no load is flagged as
 * running. Callers set totalNum and the StepLoadEvents callbacks. Static accessors hand the
 * private list, progress bar and callbacks to code that holds the view.
 */
package cn.com.pelrara.publicinspect.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import cn.com.pelrara.publicinspect.StepLoadTask;

public class StepLoadListView extends LinearLayout{

	private ListView listView;
	private ProgressBar progressBar;
	/**
	 * The expected total item count; -1 means unknown, which blocks loading.
	 */
	int totalNum=-1;  
	/**
	 * Only read by the listener; it must be true while a load runs, or each scroll event at the
	 * bottom starts another task.
	 */
	public boolean loading=false;
	boolean firstRun=true;
	public StepLoadListView(Context context) {
		super(context);
		initLayout(context);
	}
	public StepLoadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout(context);
	}
	public void setListViewOnTouchListener(View.OnTouchListener l) {
		listView.setOnTouchListener(l);
	}
	
	private void initLayout(Context context) {
		this.setOrientation(LinearLayout.VERTICAL);
		this.setGravity(Gravity.CENTER_HORIZONTAL);
		// 内部列表
		listView = new ListView(context);
		listView.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,1));
		listView.setCacheColorHint(0);
		listView.setVerticalScrollBarEnabled(false);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {// 当有发生滚动事件时触发此事件
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {
						// 状态改变
					}
					public void onScroll(AbsListView view,
							int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {// 在滚动过程中触发此动作
						
						// The first onScroll callback is ignored, whatever its values.
						if(firstRun){
							firstRun=false;
							return;
						}
												
						if(totalNum<=0)
							return;
						// Loading stops once the loaded row count reaches totalNum.
						if(totalItemCount ==totalNum)
							return;
						if(firstVisibleItem+visibleItemCount==totalItemCount){//滚动到底部了
							if(!loading){//并且没有正在加载
								// Passes the position after the last loaded row, counting from 1,
								// so 20 loaded rows give 21.
								new StepLoadTask(StepLoadListView.this,totalItemCount+1).execute(0);//滚动到底部加载数据								
							}
						}
					}
				});
		this.addView(listView);
		// 内部进度条
		progressBar = new ProgressBar(context);
		progressBar.setVisibility(View.GONE);
		progressBar.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		this.addView(progressBar);
		
		listView.setDivider(null);
		listView.setSelector(new ColorDrawable(0));
	}
	public int getTotalNum() {
		return totalNum;
	}
	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}
	public static StepLoadEvents getLoadEvents(StepLoadListView v){
		return v.loadEvents;
	}
	public void setStepLoadEvents(StepLoadEvents loadEvents) {
		this.loadEvents = loadEvents;
	}
	public static ProgressBar getProgressBar(StepLoadListView v){
		return v.progressBar;
	}
	public static ListView getListView2(StepLoadListView v){
		return v.listView;
	}
	public ListView getListView() {
		return listView;
	}
	private StepLoadEvents loadEvents;
	
	public interface StepLoadEvents{		
		boolean DealLoadResult(Object obj );//加载数据后，对数据进行处理的方法
		Object LoadAction(int pageindex,int pagesize);//加载数据的方法
	}
}
