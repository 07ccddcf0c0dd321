/*
 * Runs a keyword search over law clauses and shows the results as a list of level-4 rows, each of
 * which can expand to show its deeper rows. onCreate builds the views, adds a ruler layout and a
 * keyword widget over the list, and then takes one of two paths. When LawActivity.isOnLineData is
 * set, it starts an asynchronous search whose callback and cancel listener reach private state
 * through the static accessors. Otherwise loadLocalData fills lawItemList from the local DAO and
 * the nested adapter is created at once. Taps on rows come back to onClick through tags that hold
 * the row's LawItemBO.
 */
package cn.com.pelrara.publicinspect.law;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.LawSearchCancelListener;
import cn.com.pelrara.publicinspect.LawSearchFinishCallback;
import cn.com.pelrara.publicinspect.LawSearchResizeListener;
import cn.com.pelrara.publicinspect.PublicInspectApp;
import cn.com.pelrara.publicinspect.jinjiang.R;

import java.util.ArrayList;
import android.content.Context;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import cn.com.pelrara.publicinspect.LawSearchViewHolder;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LawSearchActivity extends BaseActivity implements View.OnClickListener {
    /**
     * MSG_RESIZE and VIEW_BIGGER share the value 1 but are tested against different message
     * fields: what and arg1.
     */
    public static final int MSG_RESIZE = 1;
    public static final int VIEW_BIGGER = 1;
    public static final int VIEW_SMALLER = 2;

    public LawResizeLayout mRootLayout = null;
    /**
     * Built when the field is initialised and holds this activity; listeners get it through
     * getSoftInputHandler.
     */
    private LawSearchActivity$SoftInputHander handler = new LawSearchActivity$SoftInputHander(this);

    private ViewGroup rootView = null;
    private ListView listView = null;
    private LawSearchActivity.LawSearchAdapter adapter = null;
    /**
     * This list is the adapter's backing list, since the same reference is passed to the
     * constructor. Items added or changed here appear after notifyDataSetChanged.
     */
    private ArrayList<LawItemBO> lawItemList = new ArrayList<LawItemBO>();
    private LawLocalDAO lawDao = null;

    private TextView titleView = null;
    private Button backButton = null;
    /**
     * Package-private so the adapter can highlight matches. If it is null, getView leaves the
     * content text unset.
     */
    String searchKeyWord = null;
    private EditText searchEditText = null;
    private Button searchButton = null;
    private Button refreshButton = null;
    private TextView noResultView = null;
    private TextView statInfoView = null;

    /**
     * Package-private because the soft-input handler switches its visibility.
     */
    LawSearchKeyWordWidget keyWordWidget = null;

    FrameLayout mainFrame = null;
    public RulerRelativeLayout rulerLayout = null;

    // 供监听器和回调类访问的方法
    public static LawSearchActivity.LawSearchAdapter setSearchAdapter(LawSearchActivity activity,
            LawSearchActivity.LawSearchAdapter adapter) {
        // onCreate creates an adapter only on the local path. On the online path this field stays
        // null until something assigns it through this accessor.
        activity.adapter = adapter;
        return adapter;
    }

    public static LawSearchActivity$SoftInputHander getSoftInputHandler(LawSearchActivity activity) {
        return activity.handler;
    }

    public static ArrayList getLawItemList(LawSearchActivity activity) {
        return activity.lawItemList;
    }

    public static TextView getNoResultView(LawSearchActivity activity) {
        return activity.noResultView;
    }

    public static TextView getStatInfoView(LawSearchActivity activity) {
        return activity.statInfoView;
    }

    public static LawSearchActivity.LawSearchAdapter getSearchAdapter(LawSearchActivity activity) {
        return activity.adapter;
    }

    public static ListView getListView(LawSearchActivity activity) {
        return activity.listView;
    }

    public static ProgressDialog getProgressDialog(LawSearchActivity activity) {
        return activity.progressDialog;
    }

    /**
     * Created only on the online path, so getProgressDialog returns null when the local data is
     * used.
     */
    private ProgressDialog progressDialog;

    /**
     * Views are looked up on rootView rather than on the activity, because setContentView is only
     * called at the very end.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rootView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.law_search, null);

        lawDao = new LawLocalDAO();

        listView = (ListView) rootView.findViewById(R.id.law_search_list);
        backButton = (Button) rootView.findViewById(R.id.law_menu_back);
        backButton.setOnClickListener(this);

        // 有输入法状态改变后的布局监听
        mRootLayout = (LawResizeLayout) rootView.findViewById(R.id.law_search_root_layout);
        // Size changes of the root layout reach the listener, which can post MSG_RESIZE to the
        // soft-input handler.
        mRootLayout.setOnResizeListener(new LawSearchResizeListener(this));

        searchButton = (Button) rootView.findViewById(R.id.law_menu_search_btn);
        searchEditText = (EditText) rootView.findViewById(R.id.law_menu_search_text);

        searchButton.setOnClickListener(this);

        refreshButton = (Button) rootView.findViewById(R.id.law_menu_refresh_btn);
        refreshButton.setVisibility(View.GONE);

        // Replaces the button's layout params so that it sits at the right edge, centred
        // vertically, with a 3 dp right margin. These rules only take effect if the parent is a
        // RelativeLayout.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.rightMargin = PublicInspectApp.dip2px(3);
        searchButton.setLayoutParams(lp);

        noResultView = (TextView) rootView.findViewById(R.id.law_search_none);
        statInfoView = (TextView) rootView.findViewById(R.id.law_search_statinfo);

        mainFrame = (FrameLayout) rootView.findViewById(R.id.law_search_main_frame);

        // The ruler shares the frame with the list and is linked to it, but it starts hidden.
        rulerLayout = new RulerRelativeLayout(this);
        rulerLayout.setContentListView(listView);
        rulerLayout.setVisibility(View.GONE);
        rulerLayout.setTopStretchHeight(80);
        mainFrame.addView(rulerLayout);

        // 加载关键词列表
        ArrayList<String> keyWordList = LawKeyWord.getInstance().getKeyWordList();
        // The search for a tapped keyword starts a fresh instance of this activity and finishes
        // this one. The search button, by contrast, leaves the current instance on the stack.
        keyWordWidget = new LawSearchKeyWordWidget(this, keyWordList) {
            @Override
            public void doSearch(String keyWord) {
                Intent intent;
                intent = new Intent(LawSearchActivity.this, LawSearchActivity.class);
                intent.putExtra("searchContent", keyWord);
                LawSearchActivity.this.startActivity(intent);
                LawSearchActivity.this.finish();
            }
        };

        // Starts hidden; the handler shows it when a resize message carries an arg1 other than
        // VIEW_BIGGER.
        keyWordWidget.setVisibility(View.GONE);
        mainFrame.addView(keyWordWidget);

        if (LawActivity.isOnLineData) {
            statInfoView.setVisibility(View.GONE);
            // The null check means the dialog and its cancel listener are set up only once per
            // instance.
            if (this.progressDialog == null) {
                this.progressDialog = new ProgressDialog(this);

                this.progressDialog.setTitle("提示");
                this.progressDialog.setMessage("正在加载中，请稍候...");
                this.progressDialog.setCancelable(true);
                this.progressDialog.setOnCancelListener(new LawSearchCancelListener(this));
            }

            this.progressDialog.show();
            Intent intent = getIntent();
            searchKeyWord = intent.getStringExtra("searchContent");
            searchEditText.setText(searchKeyWord);
            // A null or empty keyword starts no search and only shows a toast.
            if (searchKeyWord != null && !searchKeyWord.equals("")) {
                String lawName = intent.getStringExtra("lawName");
                // 开启异步线程执行搜索任务
                LawAsyTask.LawSearchAsyTask searchAsyTask = new LawAsyTask.LawSearchAsyTask(searchKeyWord, lawName);
                // The callback receives the results, since on this path the list and adapter are
                // not filled here.
                searchAsyTask.setCaller(new LawSearchFinishCallback(this));
                searchAsyTask.execute("");
            } else {
                Toast.makeText(this, "对不起，搜索关键词不能为空", Toast.LENGTH_SHORT).show();
            }
        } else {
            // The local search runs on the calling thread before the adapter exists, so the
            // adapter is handed a list that is already filled.
            loadLocalData();

            adapter = new LawSearchActivity.LawSearchAdapter(this, this, R.layout.law_search_list_item,
                    lawItemList);
            listView.setAdapter(adapter);
        }

        setContentView(rootView);
    }

    private void loadLocalData() {
        Intent intent = getIntent();
        // With no intent nothing is searched, and the list, ruler and stats stay empty.
        if (intent != null) {
            searchKeyWord = intent.getStringExtra("searchContent");
            searchEditText.setText(searchKeyWord);
            String lawName = intent.getStringExtra("lawName");
            ArrayList<LawItemBO> orgLawItemList = lawDao.searchByKeyWord(searchKeyWord, lawName);

            // Holds one ruler label for each kept item, in the same order as lawItemList.
            ArrayList dataList = new ArrayList();
            // Holds the most recent level-4 name in brackets. Deeper items found before any
            // level-4 item get no prefix.
            String preText = "";
            int childTotal = 0;
            int parentTotal = 0;
            for (LawItemBO lawItem : orgLawItemList) {

                // Items with a level below 4 are dropped: they are not listed, labelled or
                // counted.
                if (lawItem.getLevel() >= 4) {

                    // Every kept item starts hidden and collapsed. The adapter lists level-4 items
                    // whatever their visibility, so at first only the level-4 rows appear.
                    lawItem.setVisible(false);
                    lawItem.setExpanded(false);
                    lawItemList.add(lawItem);
                    if (lawItem.getLevel() == 4) {
                        preText = "【" + lawItem.getName() + "】 ";
                        parentTotal++;
                    } else {
                        childTotal++;
                    }

                    // Caps a ruler label near 40 characters: for a 12-character prefix, at most 28
                    // characters of the clause name are used, or fewer if the name is shorter. If
                    // the prefix itself reaches 40, none of the clause name is used.
                    int maxSize = Math.max(0, 40 - preText.length());
                    if (maxSize > lawItem.getName().length()) {
                        maxSize = lawItem.getName().length();
                    }
                    // A level-4 item's label is only its bracketed name; a deeper item's label
                    // adds its truncated name after the prefix of its parent.
                    if (lawItem.getLevel() == 4) {
                        dataList.add(preText);
                    } else {
                        dataList.add(preText + lawItem.getName().substring(0, maxSize));
                    }
                }
            }
            rulerLayout.setDisplayList(dataList);
            // An empty result shows the no-result text and hides the stats line.
            if (lawItemList == null || lawItemList.size() == 0) {
                noResultView.setVisibility(View.VISIBLE);
                statInfoView.setVisibility(View.GONE);
            } else {
                statInfoView.setVisibility(View.VISIBLE);
                String allItemStr = "满足搜索条件的结果：条例" + parentTotal + "个，款项" + childTotal + "项";
                SpannableString msp = new SpannableString(allItemStr);
                // Span offsets come from the lengths of the string prefixes, so the two counts
                // turn red. For example, with 12 clauses and 5 items, the prefix is 12 characters
                // long, so "12" spans 12–14 and "5" spans 18–19.
                int begin1 = "满足搜索条件的结果：条例".length();
                int end1 = ("满足搜索条件的结果：条例" + parentTotal).length();

                msp.setSpan(new ForegroundColorSpan(Color.RED), begin1, end1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                begin1 = ("满足搜索条件的结果：条例" + parentTotal + "个，款项").length();
                end1 = ("满足搜索条件的结果：条例" + parentTotal + "个，款项" + childTotal).length();

                msp.setSpan(new ForegroundColorSpan(Color.RED), begin1, end1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                statInfoView.setText(msp);
            }
        }
    }

    /**
     * 设置二级条款的可见状态
     */
    public void setChildExpanded(boolean isVisible, LawItemBO parentItem) {
        // Scans the whole list and turns on a flag at the row whose id matches the parent. The
        // flag is turned off at the next level-4 row, and each deeper row passed while it is on
        // gets the visibility. For [A(4), a1(5), a2(6), B(4), b1(5)] with parent A, only a1 and a2
        // change.
        LawItemBO item = null;
        boolean bInParent = false;
        for (int i = 0; i < lawItemList.size(); i++) {
            item = lawItemList.get(i);
            if (bInParent == true) {
                // The end check runs before the id check. Otherwise the parent, itself a level-4
                // row, would turn the flag off as soon as it had turned it on.
                if (item.getLevel() == 4) {
                    bInParent = false;
                }
            }

            if (item.getId().equals(parentItem.getId())) {
                bInParent = true;
            }

            // The level test keeps the parent row's own visibility unchanged.
            if (bInParent == true && item.getLevel() > 4) {
                item.setVisible(isVisible);
            }
        }
    }

    /**
     * 获取当前条款在list中的位置
     */
    public int getListPositon(ArrayList<LawItemBO> viewChilds, LawItemBO parentItem) {
        // Matches by id and returns the first index found. If nothing matches it returns 0, which
        // looks the same as a match at the first position.
        for (int i = 0; i < viewChilds.size(); i++) {
            if (viewChilds.get(i).getId().equals(parentItem.getId())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Handles both the header buttons and the row views. Row views carry the LawItemBO that
     * getView set as their tag.
     */
    @Override
    public void onClick(View v) {
        Intent intent;

        switch (v.getId()) {
            case R.id.law_menu_back:
                finish();
                break;
            case R.id.law_menu_search_btn:
                // The new instance searches the typed text, while this one stays on the back
                // stack.
                String searchText = searchEditText.getText().toString();
                intent = new Intent(this, LawSearchActivity.class);
                intent.putExtra("searchContent", searchText);
                startActivity(intent);
                break;
            case R.id.law_search_list_item_stretchima_rlt: {
                LawItemBO item = (LawItemBO) v.getTag();
                ImageView stretchImageView = (ImageView) v
                        .findViewById(R.id.law_search_list_item_stretchima);

                // Only level-4 rows toggle. The flag, the icon and the visibility of the deeper
                // rows change together so that they stay consistent.
                if (item.getLevel() == 4) {
                    if (item.isExpanded() == true) {
                        item.setExpanded(false);
                        stretchImageView.setBackgroundResource(R.drawable.law_view_stretch_up);
                        setChildExpanded(false, item);
                    } else {
                        item.setExpanded(true);
                        stretchImageView.setBackgroundResource(R.drawable.law_view_stretch_down);
                        setChildExpanded(true, item);
                    }
                }
                // Runs for every tap on this area so the adapter rebuilds its list of visible
                // rows.
                adapter.notifyDataSetChanged();
                break;
            }
            case R.id.law_search_list_item_lawname: {
                LawItemBO item = (LawItemBO) v.getTag();
                intent = new Intent(this, LawViewActivity.class);
                intent.putExtra("lawName", item.getName());
                startActivity(intent);
                break;
            }
            case R.id.law_search_list_item_content:
                LawItemBO item = (LawItemBO) v.getTag();
                // Only deeper items open the viewer. They pass their parent's name and their own
                // index in the DAO's list, which defaults to 0 if the item is not found there.
                if (item.getLevel() > 4) {
                    ArrayList<LawItemBO> viewChilds = null;
                    LawItemBO parentItem = lawDao.getParent(item);
                    viewChilds = lawDao.getLawDicItemList(item);
                    int listPositon = getListPositon(viewChilds, item);
                    intent = new Intent(this, LawViewActivity.class);
                    intent.putExtra("lawName", parentItem.getName());
                    intent.putExtra("lawPosition", listPositon);
                    startActivity(intent);
                }
                break;
        }
    }

/**
 * 法规查询的adapter
 */
public static class LawSearchAdapter extends ArrayAdapter<LawItemBO> {
    /**
     * Used to read the keyword and the ruler, and set as the click listener on every row.
     */
    final LawSearchActivity activity;

    private LayoutInflater inflater;

    /**
     * The same list object that was passed to the constructor, which in this activity is
     * lawItemList.
     */
    private List<LawItemBO> items = null;
    private int itemLayoutId = 0;

    public LawSearchAdapter(LawSearchActivity activity, Context context,
                                              int textViewResourceId, List objects) {
        super(context, textViewResourceId, objects);
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
        this.items = objects;
        this.itemLayoutId = textViewResourceId;
    }

    /**
     * 获取可见的记录列表
     */
    public ArrayList<LawItemBO> getVisibleList() {
        // Builds a new list on every call: items of level 4 or lower are always included, and
        // deeper items only when they are visible. getCount, getItem, getItemId and getView each
        // rebuild it, which costs a full pass per call.
        ArrayList<LawItemBO> visibleList = new ArrayList<LawItemBO>();
        for (LawItemBO lawItem : items) {
            if (lawItem.getLevel() > 4) {
                if (lawItem.isVisible() == true) {
                    visibleList.add(lawItem);
                }
            } else {
                visibleList.add(lawItem);
            }
        }

        return visibleList;
    }

    @Override
    public int getCount() {
        return getVisibleList().size();
    }

    @Override
    public LawItemBO getItem(int arg0) {
        return getVisibleList().get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The id string is parsed as a long, so an id that is not numeric throws
        // NumberFormatException.
        return Long.parseLong(getVisibleList().get(arg0).getId());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LawSearchViewHolder viewHolder;
        if (convertView == null) {
            convertView = this.inflater.inflate(itemLayoutId, null);
            viewHolder = new LawSearchViewHolder(this);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.law_search_list_item_content);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.law_search_list_item_stretchima);
            viewHolder.countView = (TextView) convertView.findViewById(R.id.law_search_list_item_lawname);
            viewHolder.childLayout = (LinearLayout) convertView.findViewById(R.id.law_search_list_item_lawbar);
            viewHolder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.law_search_list_item_stretchima_rlt);
            convertView.setTag(viewHolder);
            // Each time a row view is newly inflated, the ruler is redrawn from its current
            // labels.
            activity.rulerLayout.refreshRuler(activity.rulerLayout.getDisplayList());
        } else {
            viewHolder = (LawSearchViewHolder) convertView.getTag();
        }

        LawItemBO item = getVisibleList().get(position);
        // Runs for every row that is bound, so the last position bound is the one passed to the
        // ruler.
        activity.rulerLayout.setRulerStretchPos(position);
        if (item.getLevel() > 4) {
            if (item.isVisible()) {
                viewHolder.titleView.setVisibility(View.VISIBLE);
                viewHolder.childLayout.setVisibility(View.GONE);
                String child_str = item.getName();
                SpannableString msp = new SpannableString(child_str);
                if (activity.searchKeyWord != null) {
                    // Pattern.quote makes the keyword match literally, so "a.b" matches only
                    // "a.b". Every occurrence that does not overlap an earlier one gets a red
                    // span.
                    Pattern p = Pattern.compile(Pattern.quote(activity.searchKeyWord)); // 搜索的敏感字符串
                    Matcher m = p.matcher(msp);

                    // 把需要搜索的字符串标为红色
                    while (m.find()) {
                        int start = m.start(); // 搜索到字符的开始下标
                        int end = m.end(); // 搜索到字符的结束下标
                        msp.setSpan(new ForegroundColorSpan(Color.RED), start, end,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    viewHolder.titleView.setBackgroundResource(R.drawable.case_list_item_bg);
                    viewHolder.titleView.setTextSize(18);
                    viewHolder.titleView.setGravity(Gravity.LEFT);
                    viewHolder.titleView.setText(msp);
                }
            } else {
                viewHolder.childLayout.setVisibility(View.GONE);
                viewHolder.titleView.setVisibility(View.GONE);
            }
        } else {
            // Level-4 rows show the law bar with an icon for the expanded state, and a label such
            // as "name (3)" that includes the search child count.
            viewHolder.childLayout.setVisibility(View.VISIBLE);
            viewHolder.titleView.setVisibility(View.GONE);
            if (item.isExpanded()) {
                viewHolder.iconView.setBackgroundResource(R.drawable.law_view_stretch_down);
            } else {
                viewHolder.iconView.setBackgroundResource(R.drawable.law_view_stretch_up);
            }
            viewHolder.countView.setText(item.getName() + " (" + item.getSearchChildCount() + ")");
        }

        // Tags and listeners are set again on every bind so that recycled views point at the
        // current item when onClick reads them.
        viewHolder.itemLayout.setTag(item);
        viewHolder.itemLayout.setOnClickListener(activity);
        viewHolder.countView.setTag(item);
        viewHolder.countView.setOnClickListener(activity);
        viewHolder.titleView.setTag(item);
        viewHolder.titleView.setOnClickListener(activity);

        return convertView;
    }

}
}
