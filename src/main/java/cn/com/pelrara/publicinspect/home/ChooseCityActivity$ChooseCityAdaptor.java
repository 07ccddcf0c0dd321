/*
 * Feeds the city list, where each row is a header label, the located-city row or a selectable
 * city, all taken from the one list given to setMdata. Position 1 is always drawn with the locate
 * layout, which matches the order arrangeCities builds. Every other row picks the header layout or
 * the item layout from the flag field.
 */
package cn.com.pelrara.publicinspect.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.ChooseCityAdaptorViewHolder;
import cn.com.pelrara.publicinspect.jinjiang.R;

import java.util.List;

public class ChooseCityActivity$ChooseCityAdaptor extends BaseAdapter {
  /**
   * The list is held by reference and stays null until setMdata runs, so the list view must not
   * ask for a count before then.
   */
  private List<ChooseCityActivity.CityBo> cityList;
  private Context context;

  public ChooseCityActivity$ChooseCityAdaptor(Context context) {
    this.context = context;
  }

  public void setMdata(List<ChooseCityActivity.CityBo> cityList) {
    this.cityList = cityList;
  }

  @Override
  public int getCount() {
    return cityList.size();
  }

  @Override
  public ChooseCityActivity.CityBo getItem(int item) {
    return cityList.get(item);
  }

  @Override
  public long getItemId(int id) {
    // Row ids are not used; every row reports 0.
    return 0;
  }

  @Override
  public boolean isEnabled(int position) {
    // Header rows are never clickable, and neither is a row whose code is the literal text "null".
    ChooseCityActivity.CityBo bo = getItem(position);
    return (!bo.flag) && (!bo.getCityCode().equals("null"));
  }

  @Override
  public View getView(int index, View view, ViewGroup parent) {
    ChooseCityActivity.CityBo cityBo = getItem(index);
    // The recycled view passed in is ignored, so each call inflates a fresh layout.
    View tempView = null;
    if (index == 1) {
      tempView = LayoutInflater.from(context).inflate(R.layout.choose_city_locate, null);
      View userDefineView = tempView.findViewById(R.id.choose_city_locate_view);
      TextView tempText = (TextView) tempView.findViewById(R.id.choose_city_locate_city);
      // 此处通过定位获取
      if (cityBo.getCityCode() == null||cityBo.getCityCode().equals("-1")) {
        // A null code or the "-1" sentinel means no location is known yet, so the whole locate
        // block is hidden.
        userDefineView.setVisibility(View.GONE);
      } else {
        userDefineView.setVisibility(View.VISIBLE);
        tempText.setText(cityBo.getCityName());
      }
    } else {
      ChooseCityAdaptorViewHolder aholder = null;
      if (cityBo.flag) {
        tempView = LayoutInflater.from(context).inflate(R.layout.choose_city_listview_flag, null);
        aholder = new ChooseCityAdaptorViewHolder(this);
        aholder.textView = (TextView) tempView.findViewById(R.id.choose_city_listitem_flag);
      } else {
        tempView = LayoutInflater.from(context).inflate(R.layout.choose_city_listviewitem, null);
        aholder = new ChooseCityAdaptorViewHolder(this);
        aholder.textView = (TextView) tempView.findViewById(R.id.choose_city_list_item);
      }
      // Header rows and city rows both show the name, read through nameOf.
      aholder.textView.setText(ChooseCityActivity.CityBo.nameOf(cityBo));
    }
    return tempView;
  }
}
