/*
 * Builds the new-report screen: a list of up to three report categories, each shown as a tappable
 * row that opens ReportActivity. onCreate inflates a panel layout into the InfPanel and keeps its
 * item container. It then calls loadSheetItems to fill sheetItems and addSheetItemViews to turn
 * each item into a row. That order is required because sheetItems is only created in
 * loadSheetItems. Category entries come from MainActivity.ContentConfig under key "0", with a
 * fixed three-item list when that lookup gives null.
 */
package cn.com.pelrara.publicinspect.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.ContentBO;
import cn.com.pelrara.publicinspect.MainActivity;
import cn.com.pelrara.publicinspect.StringConfigDAO.ShouYeCanstant;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.widget.InfPanel;

import java.util.ArrayList;
import java.util.List;

// 上报分类
public class ReportHomeActivity extends BaseActivity {

	private InfPanel panel;
	private View panelView;
	private ViewGroup itemContainer;
	/**
	 * Category rows in display order; the list index is captured by each row's click listener to
	 * pick the item to launch.
	 */
	List<SheetItemBO> sheetItems;
	private ArrayList<ContentBO> contentConfig;
	private List<String> pendingNames = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.reporthome);

		panel = (InfPanel) findViewById(R.id.sheet_panel);
		panel.setVisibility(View.VISIBLE);
		LayoutInflater mInflater = LayoutInflater.from(this);
		// The panel layout is inflated without a parent and attached to the InfPanel's inner
		// layout below, filling it in both directions.
		panelView = (View) mInflater
				.inflate(R.layout.sheet_panel_layout, null);
		itemContainer = (ViewGroup) panelView
				.findViewById(R.id.sheet_panel_item);
		LinearLayout.LayoutParams LayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		panel.getInfLayout().addView(panelView, LayoutParams);
		loadSheetItems();
		addSheetItemViews();

		// 标题
		TextView title = (TextView) findViewById(R.id.reporthome_title);
		Button back = (Button) findViewById(R.id.reporthome_back);
		title.setText("新上报");
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

	}

	private void addSheetItemViews() {

		// With an empty sheetItems no rows are added and the container stays empty.
		for (int i = 0; i < sheetItems.size(); i++) {
			// A final copy of the loop index so the click listener reads the right item after the
			// loop has moved on.
			final int k = i;
			SheetItemBO item = sheetItems.get(i);
			LinearLayout v = (LinearLayout) LayoutInflater.from(this).inflate(
					R.layout.sheet_icon_name_hint_open, null);
			TextView name = (TextView) v.findViewById(R.id.sheet_name);
			ImageView icon = (ImageView) v.findViewById(R.id.sheet_icon);
			TextView hint = (TextView) v.findViewById(R.id.sheet_hint);
			name.setText(item.getName());
			hint.setText(item.getHint());
			icon.setBackgroundResource(item.getIcon());

			// Background follows position so the rows look like one grouped block: a lone row gets
			// the full shape; otherwise the first is top, the last is bottom and the rest are
			// middle. With three items that gives up, middle, down.
			if (sheetItems.size() == 1) {
				v.setBackgroundResource(R.drawable.setting_full);
			} else {
				if (i == 0) {
					v.setBackgroundResource(R.drawable.setting_up);
				} else if (i == sheetItems.size() - 1) {
					v.setBackgroundResource(R.drawable.setting_down);
				} else {
					v.setBackgroundResource(R.drawable.setting_middle);
				}
			}
			itemContainer.addView(v);
			v.setClickable(true);
			v.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// ReportActivity receives the item's type id as "item" plus its name, hint and
					// page type.
					Intent intent = new Intent();
					intent.setClass(ReportHomeActivity.this,
							ReportActivity.class);
					intent.putExtra("item", sheetItems.get(k).getTypeID());
					intent.putExtra("title", sheetItems.get(k).getName());
					intent.putExtra("hint", sheetItems.get(k).getHint());
					intent.putExtra("pageType", sheetItems.get(k)
							.getPageType());

					startActivity(intent);

				}

			});

		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 加载上报部件
	 */
	private void loadSheetItems() {
		// A null result here selects the fixed three-item fallback at the end of this method.
		this.contentConfig = MainActivity.ContentConfig.get("0");
		sheetItems = new ArrayList<SheetItemBO>();
		if (contentConfig != null) {
			// i counts only accepted entries (funcid "1"), not every entry, and stops the loop
			// once three are taken.
			int i = 0;
			for (ContentBO contentBO : contentConfig) {

				if (i >= 3) {
					break;
				}
				if (contentBO.getFuncid().equals("1")) {
					SheetItemBO sheetItem = null;
					// Because i stays below 3, i % 3 is just i: the first accepted entry becomes
					// type 1 (report icon), the second type 2, the third type 3. For funcids
					// "2","1","1" the second entry becomes type 1 and the third becomes type 2.
					// Page type is TypeConvert.parseInt of the entry's content value, with 0
					// passed as the second argument.
					if (i % 3 == 0) {
						sheetItem = new SheetItemBO(1, R.drawable.icon_report,
								ShouYeCanstant.reportHomeType1,
								ShouYeCanstant.reportHint1, TypeConvert
										.parseInt(contentBO.getContentvalue(),
												0));

					} else if (i % 3 == 1) {
						sheetItem = new SheetItemBO(2,
								R.drawable.icon_advice,
								ShouYeCanstant.reportHomeType2,
								ShouYeCanstant.reportHint2, TypeConvert
										.parseInt(contentBO.getContentvalue(),
												0));

					} else {
						sheetItem = new SheetItemBO(3,
								R.drawable.icon_suggest,
								ShouYeCanstant.reportHomeType3,
								ShouYeCanstant.reportHint3, TypeConvert
										.parseInt(contentBO.getContentvalue(),
												0));
					}
					sheetItems.add(sheetItem);
					i++;

				}
			}

		} else {
			// Fallback when no config exists: all three categories, with page types 1, 2 and 3.
			SheetItemBO sheetItem = new SheetItemBO(1, R.drawable.icon_report,
					ShouYeCanstant.reportHomeType1, ShouYeCanstant.reportHint1,
					1);
			sheetItems.add(sheetItem);
			sheetItem = new SheetItemBO(2, R.drawable.icon_advice,
					ShouYeCanstant.reportHomeType2, ShouYeCanstant.reportHint2,
					2);
			sheetItems.add(sheetItem);
			sheetItem = new SheetItemBO(3, R.drawable.icon_suggest,
					ShouYeCanstant.reportHomeType3, ShouYeCanstant.reportHint3,
					3);
			sheetItems.add(sheetItem);
		}

	}

}
