/*
 * Shows a searchable, paged list of ConductProcessBO items and opens the detail screen for the one
 * that is tapped. Loading runs on a BaseAsyn task whose listener is a ListLoadListener bound to
 * this activity. Static accessors let other classes read and update the keyword, the start id, the
 * shared list, the adapter, the list view, and the clear button. search resets the paging state
 * and starts a new task, and onLoadMore starts the task again with the current state. Only one
 * task is kept at a time, because every start cancels the previous one.
 */
package cn.com.pelrara.publicinspect.conductprocess;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.asyn.BaseAsyn;
import cn.com.pelrara.publicinspect.TelTextWatcher;
import cn.com.pelrara.publicinspect.ListLoadListener;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理流程列表Activity层
 */
public class ConductProcessListActivity extends BaseActivity implements View.OnClickListener,
        XListView.IXListViewListener {
    private static String logTag = "[ConductProcessListActivity]";
    private Button backButton;
    private Button searchButton;
    private ImageView clearButton;
    private EditText telEdit;
    private XListView listView;
    private ConductProcessListAdapter adapter;

    private BaseAsyn asyncTask;
    // 处理流程列表
    private List<ConductProcessBO> processes = new ArrayList<ConductProcessBO>();
    private String keyword = "";
    // 当前加载的条目编号
    private int startId = 0;

    public static int setStartId(ConductProcessListActivity activity, int startId) {
        activity.startId = startId;
        return startId;
    }

    public static ConductProcessListAdapter getAdapter(ConductProcessListActivity activity) {
        return activity.adapter;
    }

    public static ImageView getClearButton(ConductProcessListActivity activity) {
        return activity.clearButton;
    }

    public static String getKeyword(ConductProcessListActivity activity) {
        return activity.keyword;
    }

    public static int getStartId(ConductProcessListActivity activity) {
        return activity.startId;
    }

    public static List getProcesses(ConductProcessListActivity activity) {
        return activity.processes;
    }

    public static XListView getListView(ConductProcessListActivity activity) {
        return activity.listView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conductprocess_list_fragment);

        backButton = (Button) findViewById(R.id.back);
        searchButton = (Button) findViewById(R.id.btn_search);
        clearButton = (ImageView) findViewById(R.id.btn_cancel);
        telEdit = (EditText) findViewById(R.id.tel_edit);
        listView = (XListView) findViewById(R.id.list);

        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);

        adapter = new ConductProcessListAdapter(this, processes);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is skipped and every other position is shifted down by one, so
                // position 1 opens adapter item 0. The upper bound keeps positions past the last
                // item from reaching getItem.
                if (position > 0 && position <= adapter.getCount()) {
                    ConductProcessBO bo = adapter.getItem(position - 1);
                    Intent intent = new Intent(ConductProcessListActivity.this, ConductProcessDetailActivity.class);
                    // The key must match the one ConductProcessDetailActivity reads, and the
                    // object is passed as a Serializable.
                    intent.putExtra("ConductProcessBO", bo);
                    startActivity(intent);
                }
            }
        });

        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        // The watcher is given the whole activity rather than just the field, which lets it reach
        // state through the static accessors.
        telEdit.addTextChangedListener(new TelTextWatcher(this));

        // Starts the list in its load-more state. Later pages are requested through onLoadMore,
        // which calls startTask.
        listView.startLoadMore();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        try {
            int id = view.getId();
            switch (id) {
                case R.id.back: {
                    exit();
                    break;
                }
                case R.id.btn_search: {
                    search();
                    break;
                }
                case R.id.btn_cancel: {
                    // Clearing the text, hiding the clear button, and searching again reloads the
                    // list with an empty keyword.
                    telEdit.setText("");
                    clearButton.setVisibility(View.GONE);
                    search();
                    break;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 退出应用或返回上一步
     */
    private void exit() {
        // The widget's refresh and load-more indicators are stopped before the task is cancelled
        // and the screen closes.
        listView.stopRefresh();
        listView.stopLoadMore();

        cancelTask();

        finish();
    }

    /**
     * 查询
     */
    private void search() {
        // The keyword is trimmed, so "  abc " searches for "abc". Paging restarts from 0 for each
        // new search.
        keyword = telEdit.getText().toString().trim();
        startId = 0;

        // The shared list is emptied in place and the adapter is told about it, so the old rows
        // disappear before the new results arrive.
        processes.clear();
        adapter.setData(processes);
        adapter.notifyDataSetChanged();

        startTask();
    }

    /**
     * 取消工作线程
     */
    private void cancelTask() {
        if (asyncTask != null && !asyncTask.isCancelled()) {
            asyncTask.cancel(true);
            asyncTask = null;
        }
    }

    /**
     * 启动后台获取数据
     */
    private void startTask() {
        // Any task that has not been cancelled is cancelled first, so overlapping searches or page
        // loads leave only the newest task running.
        cancelTask();

        asyncTask = new BaseAsyn(this);
        asyncTask.setOnAysnListener(new ListLoadListener(this));
        asyncTask.execute();
    }

    
    @Override
    public void onRefresh() {
        Logger.debug(logTag, "refresh");
        // A pull-to-refresh only stops both indicators and starts no new load.
        listView.stopRefresh();
        listView.stopLoadMore();
        if (asyncTask != null&&asyncTask.isCancelled()) {
            asyncTask.cancel(true);
        }
    }

    @Override
    public void onLoadMore() {
        startTask();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                exit();
                handled = true;
                break;
            }
            default: {
                handled = super.onKeyDown(keyCode, event);
                break;
            }
        }
        return handled;
    }

}
