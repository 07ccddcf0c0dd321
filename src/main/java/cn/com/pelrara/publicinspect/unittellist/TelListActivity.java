/*
 * Shows a searchable, paged list of units with addresses and phone numbers. The adapter is built
 * on the same unitList instance that the activity clears, and the public static accessors let
 * TelListSearchWatcher and TelListLoadListener read and change the keyword, page index, list,
 * adapter and cancel icon from outside. Searches and load-more requests both go through startLoad,
 * which cancels any running BaseAsyn before starting a new one, so only one load is tracked at a
 * time. Leaving the page stops the list indicators and cancels that load before finishing.
 */
package cn.com.pelrara.publicinspect.unittellist;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.TelListLoadListener;
import cn.com.pelrara.publicinspect.TelListSearchWatcher;
import cn.com.pelrara.publicinspect.asyn.BaseAsyn;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class TelListActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener
{

    private static String logTag = "[NewsDetailActivity]";
    private Button backButton;
    private Button searchButton;
    private ImageView cancelImageView;
    private EditText searchEditText;
    private XListView listView;
    private UnitListAdapter adapter;
    private BaseAsyn loadTask;

    /**
     * This same instance is handed to the adapter, so clearing or filling it changes the rows once
     * notifyDataSetChanged is called.
     */
    private List<UnitBO> unitList = new ArrayList();

    private String keyword = "";
    /**
     * Reset to 0 by each new search so paging starts over for the new keyword.
     */
    private int pageIndex = 0;

    /**
     * Returns the value just stored, so a caller can assign and use the new page index in one
     * expression.
     */
    public static int setPageIndex(TelListActivity telListActivity, int pageIndex)
    {
        return telListActivity.pageIndex = pageIndex;
    }

    public static ImageView getCancelImageView(TelListActivity telListActivity)
    {
        return telListActivity.cancelImageView;
    }

    public static String getKeyword(TelListActivity telListActivity)
    {
        return telListActivity.keyword;
    }

    public static int getPageIndex(TelListActivity telListActivity)
    {
        return telListActivity.pageIndex;
    }

    public static List getUnitList(TelListActivity telListActivity)
    {
        return telListActivity.unitList;
    }

    public static UnitListAdapter getAdapter(TelListActivity telListActivity)
    {
        return telListActivity.adapter;
    }

    public static XListView getListView(TelListActivity telListActivity)
    {
        return telListActivity.listView;
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.telfragment);
        backButton = (Button) findViewById(R.id.back);
        searchButton = (Button) findViewById(R.id.btn_search);
        cancelImageView = (ImageView) findViewById(R.id.btn_cancel);
        searchEditText = (EditText) findViewById(R.id.tel_edit);
        listView = (XListView) findViewById(R.id.list);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);

        adapter = new UnitListAdapter(this, unitList);
        listView.setAdapter(adapter);

        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        cancelImageView.setOnClickListener(this);

        // 搜索框的监听
        searchEditText.addTextChangedListener(new TelListSearchWatcher(this));

        // listView第一次加载
        listView.startLoadMore();

    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    public void onClick(View v)
    {
        try
        {
            // Any exception thrown by these branches is caught below and dropped without logging.
            switch (v.getId())
            {
                case R.id.back:
                    closePage();
                    break;
                case R.id.btn_cancel:
                {
                    // Clearing the box and hiding the cancel icon, then searching, reloads the
                    // list with an empty keyword.
                    searchEditText.setText("");
                    cancelImageView.setVisibility(View.GONE);
                    performSearch();
                }
                break;
                case R.id.btn_search:
                    performSearch();
                    break;
            }
        }
        catch (Exception ex)
        {
        }
    }

    private void closePage()
    {
        listView.stopRefresh();
        listView.stopLoadMore();

        cancelLoad();
        finish();
    }

    private void performSearch()
    {

        // The keyword and page index are reset and the old rows cleared and redrawn before
        // startLoad, so the new load starts from an empty list instead of adding to the previous
        // results.
        keyword = searchEditText.getText().toString().trim();
        pageIndex = 0;
        unitList.clear();
        adapter.setData(unitList);
        adapter.notifyDataSetChanged();
        startLoad();
    }

    private void cancelLoad()
    {
        // Only a task not yet cancelled is cancelled and forgotten; an already cancelled task
        // keeps its reference until startLoad replaces it.
        if (null != loadTask)
        {
            if (!loadTask.isCancelled())
            {
                loadTask.cancel(true);
                loadTask = null;
            }
        }
    }

    private void startLoad()
    {

        cancelLoad();

        loadTask = new BaseAsyn(this);
        // The listener gets this activity, so it works on the state exposed by the static
        // accessors.
        loadTask.setOnAysnListener(new TelListLoadListener(this));
        loadTask.execute();

    }

    public void onRefresh()
    {
        // Pull-to-refresh only stops both indicators and starts no new load, so the rows stay as
        // they are.
        Logger.debug(logTag, "refresh");
        listView.stopRefresh();
        listView.stopLoadMore();

        // 取消异步线程
        if (null != loadTask)
        {
            if (loadTask.isCancelled())
            {
                loadTask.cancel(true);
            }
        }
    }

    public void onLoadMore()
    {
        startLoad();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {

        switch (keyCode)
        {
            // Back is handled here instead of by the default so the running load is cancelled
            // before finishing; returning true stops further handling of the key.
            case KeyEvent.KEYCODE_BACK:
                closePage();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

}
