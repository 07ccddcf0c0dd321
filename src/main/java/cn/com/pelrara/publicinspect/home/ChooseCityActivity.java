/*
 * Lets the user pick a city, or a district under it, builds the sectioned list the adapter shows,
 * and starts loading that city's configuration. onCreate binds the data and locate services and
 * splits the supported cities by area grade. It then sets the static current city from the last
 * location or from the "-1" sentinel, and has arrangeCities insert letter headers, hot cities and
 * the located-city row. An item click either opens a district dialog or goes straight to
 * selectCity. The static accessors give the listener, callback and receiver classes, which sit in
 * another package, access to private state.
 */
package cn.com.pelrara.publicinspect.home;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.BasicDataService;
import cn.com.pelrara.publicinspect.ChooseCityCloseListener;
import cn.com.pelrara.publicinspect.ChooseCityConfigCallback;
import cn.com.pelrara.publicinspect.ChooseCityDialogClickListener;
import cn.com.pelrara.publicinspect.ChooseCityEmptyClickListener;
import cn.com.pelrara.publicinspect.ChooseCityLocateReceiver;
import cn.com.pelrara.publicinspect.ChooseCitySearchTextWatcher;
import cn.com.pelrara.publicinspect.ChooseCityServiceConnection;
import cn.com.pelrara.publicinspect.ChooseCityLocateConnection;
import cn.com.pelrara.publicinspect.CityBoTagComparator;
import cn.com.pelrara.publicinspect.MainFunctionDAO;
import cn.com.pelrara.publicinspect.generalsearch.LocateService;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.HanziToPinyin;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.config.ActivityHelper;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.widget.XProgressDialog;

import com.baidu.location.BDLocation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.io.Serializable;

public class ChooseCityActivity extends BaseActivity {
  /**
   * Read directly by ChooseCityActivity$ServerAsyncTask, which shares this package.
   */
  String logTag = "[ChooseCityActivity]";

  private ListView cityListView;
  private ChooseCityActivity$ChooseCityAdaptor adapter;
  private Button backButton;
  private EditText searchEdit;
  private TextView titleText;
  /**
   * Holds the top-level cities, meaning any area grade other than 3. After arrangeCities it also
   * holds the header rows, the hot-city copies and the locate rows, and it is the adapter's data.
   */
  private List<ChooseCityActivity.CityBo> cities;
  /**
   * Districts (area grade 3), matched to a clicked city through their senior code.
   */
  List<ChooseCityActivity.CityBo> subCities;
  /**
   * Every supported city, left unsorted and without headers. selectCity checks membership here,
   * and CityBo equality compares only the city code.
   */
  private List<ChooseCityActivity.CityBo> allCities;
  /**
   * Static, so it outlives this activity and is reused on the next launch. A city code of "-1"
   * marks that no location is known yet.
   */
  private static ChooseCityActivity.CityBo currentCity;
  /**
   * Read from the launch intent. When true, the hint overlay shows, the back key asks before
   * quitting, and selectCity always fetches configuration.
   */
  private boolean firstTime = false;

  private List<ChooseCityActivity.CityBo> searchResults = new ArrayList<ChooseCityActivity.CityBo>();

  public static String IS_FIRST_TIME = "isFirstTime";
  public static final String GET_CITY_END = "cn.com.pelrara.publicinspect.home.ChooseCityActivity.cityend";
  // 进度条
  public XProgressDialog progressDialog = null;

  private BasicDataService dataService;
  private ServiceConnection dataServiceConnection = new ChooseCityServiceConnection(
      ChooseCityActivity.this);
  private LocateService locateService;
  private ServiceConnection locateServiceConnection = new ChooseCityLocateConnection(this);
  private BroadcastReceiver locateReceiver;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Set on entry, and cleared in onDestroy or when selectCity closes without fetching.
    SysConfig.isPelraraData = true;
    ActivityHelper.configHelper(this);
    Intent serviceIntent = new Intent();
    serviceIntent.setClass(this, BasicDataService.class);
    // The service is both bound and started, so it keeps running after onDestroy unbinds unless
    // stopService is called there.
    bindService(serviceIntent, dataServiceConnection, Context.BIND_AUTO_CREATE);
    startService(serviceIntent);

    Intent locateServiceIntent = new Intent();
    locateServiceIntent.setClass(this, LocateService.class);
    startService(locateServiceIntent);
    bindService(locateServiceIntent, locateServiceConnection, Context.BIND_AUTO_CREATE);

    setContentView(R.layout.choose_city);
    Intent oldIntent = getIntent();
    if (oldIntent != null) {
      firstTime = oldIntent.getBooleanExtra(IS_FIRST_TIME, false);
    }

    cityListView = (ListView) findViewById(R.id.choose_city_list);

    titleText = (TextView) findViewById(R.id.choose_city_title_txt);
    backButton = (Button) findViewById(R.id.choose_city_title_back);
    backButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ChooseCityActivity.this.finish();
      }
    });

    firstHintView = findViewById(R.id.first_hint_view);
    // First launch has no way back, and the four hint images are looked up and hidden before
    // showHintViews animates them in.
    if (firstTime) {
      backButton.setVisibility(View.GONE);
      firstHintView.setVisibility(View.VISIBLE);
      firstHintView.setClickable(true);
      for (int i = 0; i < hintCount; i++) {
        hintViews[i] = (ImageView) findViewById(hintIds[i]);
        hintViews[i].setVisibility(View.GONE);
      }
      showHintViews();
    } else {
      backButton.setVisibility(View.VISIBLE);
      firstHintView.setVisibility(View.GONE);
      Toast.makeText(ChooseCityActivity.this, "请选择您想要访问的城市！", Toast.LENGTH_SHORT).show();
    }

     searchEdit = (EditText) findViewById(R.id.choose_city_search_content);

    adapter = new ChooseCityActivity$ChooseCityAdaptor(this);
    this.titleText.setText(R.string.choose_city_titile);
    cities = new ArrayList<ChooseCityActivity.CityBo>();
    subCities = new ArrayList<ChooseCityActivity.CityBo>();
    allCities = new ArrayList<ChooseCityActivity.CityBo>();
    // A null or empty supported list leaves all three lists empty, so only the locate header and
    // the locate row are shown.
    if (SysConfig.supportedCityList != null && SysConfig.supportedCityList.size() > 0) {
      for (ChooseCityActivity.CityBo cityBo : SysConfig.supportedCityList) {
        allCities.add(cityBo);
        int areaGrade = TypeConvert.parseInt(cityBo.getAreaGrade(), -1);
        // Grade 3 marks a district; any other grade goes to the top list.
        if (areaGrade == 3) {
          subCities.add(cityBo);
        } else {
          cities.add(cityBo);
        }
      }
    }
    // A missing or sentinel city is replaced only when the locate service is already set and has a
    // last fix.
    if (currentCity == null || currentCity.getCityCode() == null||currentCity.getCityCode().equals("-1")) {
      if (locateService != null && locateService.getLastLocation() != null) {
        BDLocation location = locateService.getLastLocation();
        currentCity = new ChooseCityActivity.CityBo(location.getCityCode(), location.getCity());
      }
    }
    if (currentCity == null || currentCity.getCityCode() == null||currentCity.getCityCode().equals("-1")) {
       // Still unknown, so the "-1" sentinel is stored and LocateService.setSendBroadcast is
       // turned on; the receiver registered next listens for the locate-success action.
       currentCity = new ChooseCityActivity.CityBo("-1", "");
       LocateService.setSendBroadcast(true);
    }
    IntentFilter locateFilter = new IntentFilter();
    locateFilter.addAction("cn.com.pelrara.publicinspect.generalsearch.locateService.locate_success");
    locateReceiver = new ChooseCityLocateReceiver(this);
    registerReceiver(locateReceiver, locateFilter);
    // arrangeCities must run before setMdata because it inserts the header and locate rows that
    // the adapter expects at fixed positions.
    arrangeCities(cities);
    adapter.setMdata(cities);
    cityListView.setAdapter(adapter);

    cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ChooseCityActivity.CityBo cityBo = (ChooseCityActivity.CityBo) parent.getItemAtPosition(position);
        final List<ChooseCityActivity.CityBo> filteBos = new ArrayList<ChooseCityActivity.CityBo>();
        // Collects the districts whose senior code matches the clicked city's code, compared
        // case-insensitively.
        for (ChooseCityActivity.CityBo subBo : subCities) {
          if (subBo.getSeniorCode().equalsIgnoreCase(cityBo.getCityCode())) {
            filteBos.add(subBo);
          }
        }
        if (filteBos.size() > 0) {
          // Entry 0 is the city itself, and entries 1 to n are its districts indented with tabs.
          // For example, two districts give an array of three names.
          String[] names = new String[filteBos.size() + 1];
          names[0] = cityBo.getCityName();
          for (int i = 1; i <= filteBos.size(); i++) {
            ChooseCityActivity.CityBo xx = filteBos.get(i - 1);
            names[i] = "\t\t\t\t" + xx.getCityName();
          }
          final ChooseCityActivity.CityBo fcityBo = cityBo;
          new AlertDialog.Builder(ChooseCityActivity.this).setTitle("选择区域")
              .setItems(names, new ChooseCityDialogClickListener(ChooseCityActivity.this, fcityBo, filteBos))
              .show();
        } else {
          // 选择一个城市
          selectCity(ChooseCityActivity.this, cityBo);
        }
      }

    });

    searchEdit.addTextChangedListener(new ChooseCitySearchTextWatcher(ChooseCityActivity.this));
  }

  /**
   * Turns the sorted list into display order in place, so the caller's list is changed directly.
   */
  private void arrangeCities(List<ChooseCityActivity.CityBo> cities) {
    // 排序
    Collections.sort(cities, new CityBoTagComparator(this));
    // 只有一个城市时，用拼音首字母作为索引
    if (cities.size() == 1) {
      ChooseCityActivity.CityBo city = cities.get(0);
      // With a single city, the tag is set here from the first pinyin character of its name.
      char tag = HanziToPinyin.getPinYin(ChooseCityActivity.CityBo.nameOf(city)).charAt(0);
      city.setTag(tag);
    }

    // Walks the sorted list and inserts a header before each run of equal tags. Both index and
    // size move past the inserted row, so the city just shifted right is not visited twice. For
    // example, tags A, A, B become [A header, A, A, B header, B]. A first tag of 0 would match the
    // starting value and get no header.
    char lastLerrter = 0;
    // 在每组首字母前插入索引标签
    for (int index = 0, size = cities.size(); index < size; index++) {
      ChooseCityActivity.CityBo cityBo = cities.get(index);
      char tag = cityBo.getTag();
      if (lastLerrter != tag) {
        ChooseCityActivity.CityBo flagBo = new ChooseCityActivity.CityBo("", cityBo.getTag() + "".toUpperCase());
        flagBo.setFlag(true);
        cities.add(index, flagBo);
        index++;
        size++;
        lastLerrter = tag;
      }
    }
    // 处理热门城市
    List<ChooseCityActivity.CityBo> hotCities = new ArrayList<ChooseCityActivity.CityBo>();
    // This scan runs after the headers were inserted, but header rows are built with hot left
    // false, so only cities are collected.
    for (ChooseCityActivity.CityBo city : cities) {
      if (city.hot) {
        hotCities.add(city);
      }
    }
    // 将热门城市排到最前
    for (ChooseCityActivity.CityBo hotCityBo : hotCities) {
      // Each insert at position 0 reverses the order, so hot cities appear at the top in reverse
      // list order and also stay in their letter group.
      cities.add(0, hotCityBo);
    }
    if (hotCities.size() > 0) {
      ChooseCityActivity.CityBo flag = new ChooseCityActivity.CityBo("", "热门城市");
      flag.setFlag(true);
      cities.add(0, flag);
    }
    // 处理定位城市
    ChooseCityActivity.CityBo locate = new ChooseCityActivity.CityBo();
    // A copy holding only the code and name, so the static current city object itself is never
    // placed in the list.
    locate.setCityCode(currentCity.getCityCode());
    locate.setCityName(currentCity.getCityName());
    cities.add(0, locate);
    ChooseCityActivity.CityBo flag = new ChooseCityActivity.CityBo("", "定位当前所在城市");
    flag.setFlag(true);
    // Final layout: position 0 is the locate header, position 1 is the located city (the adapter's
    // special row), and position 2 is the hot header when any city is hot.
    cities.add(0, flag);
  }

  @Override
  protected void onDestroy() {
    // 释放基础数据服务
    try {
      // The data service is stopped only while its stage is below 2; otherwise it keeps running
      // after it is unbound.
      if (dataService.getCurrentStage() < 2) {
        Intent stopServiceIntent = new Intent();
        stopServiceIntent.setClass(this, BasicDataService.class);
        stopService(stopServiceIntent);
      }
      unbindService(dataServiceConnection);
      unbindService(locateServiceConnection);
      if (locateReceiver != null) {
        unregisterReceiver(locateReceiver);
      }
      SysConfig.isPelraraData = false;
    } catch (Exception e) {
      new StringBuilder("unbind:").append(e.getMessage());
    }
    super.onDestroy();
  }

  public void hideIM() {
    try {
      InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
      // Without a focused view there is no window token, so nothing is hidden.
      if (getCurrentFocus() != null) {
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
            InputMethodManager.HIDE_NOT_ALWAYS);
      }
    } catch (Exception e) {
      Logger.error(logTag, "隐藏输入法失败" + e.getMessage(), e);
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (firstTime) {
        // On the first launch, back first closes the hint overlay if it is showing, and otherwise
        // asks whether to quit; the key is consumed once the dialog is shown.
        if (firstHintView.getVisibility() == ListView.VISIBLE) {
          firstHintView.setVisibility(ListView.GONE);
          return false;
        }
        new AlertDialog.Builder(this)
            .setIcon(R.drawable.alert_dialog_icon)
            .setTitle(R.string.alert_dialog_title)
            .setMessage("是否退出？")
            .setPositiveButton(R.string.alert_dialog_ok,
                new ChooseCityCloseListener(ChooseCityActivity.this))
            .setNegativeButton(R.string.alert_dialog_cancel,
                new ChooseCityEmptyClickListener(ChooseCityActivity.this)).show();
        return true;
      }
    }
    // Outside the first launch, the back key falls through to the default handling.
    return super.onKeyDown(keyCode, event);
  }

  View firstHintView;
  /**
   * hintIds and hintViews must both hold hintCount entries, since the loops index them with the
   * same counter.
   */
  private int hintCount = 4;
  private int[] hintIds = { R.id.hint0, R.id.hint1, R.id.hint2, R.id.hint3 };
  private ImageView[] hintViews = new ImageView[hintCount];

  private void showHintViews() {
    for (int i = 0; i < hintCount; i++) {
      if (i < hintCount)
        hintViews[i].setVisibility(ListView.VISIBLE);

      if (i == hintCount - 1)
        firstHintView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            firstHintView.setVisibility(ListView.GONE);
          }
        });

      // Even hints use the right-slide resource and odd ones use the left-slide one. Each
      // animation lasts 500 ms, and the start offsets are 0, 1000, 2000 and 3000 ms, so the hints
      // appear one after another.
      if (i % 2 == 0) {
        Animation flickeringAnim = AnimationUtils.loadAnimation(this, R.anim.i_slide_in_right);
        flickeringAnim.setDuration(500);
        flickeringAnim.setStartOffset(i * 1000);
        hintViews[i].setAnimation(flickeringAnim);
      } else {
        Animation flickeringAnim = AnimationUtils.loadAnimation(this, R.anim.i_slide_in_left);
        flickeringAnim.setDuration(500);
        flickeringAnim.setStartOffset(i * 1000);
        hintViews[i].setAnimation(flickeringAnim);
      }
    }
  }

  /**
   * On the first launch, the chosen city is written into SysConfig before support is checked. An
   * unsupported city only raises a toast. Otherwise the configuration is fetched behind a progress
   * dialog, unless this is a later visit that keeps the current city, in which case the screen
   * just closes.
   */
  public static void selectCity(ChooseCityActivity activity, ChooseCityActivity.CityBo cityBo) {
    SysConfig.isPelraraData = true;
    if(activity.firstTime)
    {
      SysConfig.setNowSeniorCityCode(cityBo.getSeniorCode());
      SysConfig.setNowcitycode(cityBo.getCityCode());
      SysConfig.setNowcityName(cityBo.getCityName());
      SysConfig.setNowLocateCitycode(cityBo.getLocateCode());
      SysConfig.setNowLocateCityName(cityBo.getLocateName());
    }
    // contains goes through CityBo.equals, so any entry with the same city code counts, whatever
    // its name.
    if (!activity.allCities.contains(cityBo)) {
      String msg = "对不起，你选择的城市暂时不支持";
      Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    } else {
      MainFunctionDAO.GetCityConfigAsyTask task = new MainFunctionDAO.GetCityConfigAsyTask();
      task.setCaller(new ChooseCityConfigCallback(activity, cityBo));
      // A later visit that keeps the current city code skips the fetch.
      if (activity.firstTime||!cityBo.getCityCode().equals(SysConfig.getNowcitycode())) {
        task.execute(cityBo.getCityCode());
        // Stored in the public field so code outside this method can reach and close the dialog.
        activity.progressDialog = new XProgressDialog(activity, R.style.xprogressdialog);
        activity.progressDialog.setMessage("正在获取城市配置信息，请稍候...");
        activity.progressDialog.show();
      } else
      {
        SysConfig.isPelraraData = false;
        activity.finish();
      }
    }
  }

  public static BasicDataService getDataService(ChooseCityActivity activity) {
    return activity.dataService;
  }

  public static BasicDataService setDataService(ChooseCityActivity activity,
      BasicDataService dataService) {
    activity.dataService = dataService;
    return dataService;
  }

  public static LocateService setLocateService(ChooseCityActivity activity,
      LocateService locateService) {
    activity.locateService = locateService;
    return locateService;
  }

  public static ChooseCityActivity.CityBo getCurrentCity() {
    return currentCity;
  }

  public static ChooseCityActivity.CityBo setCurrentCity(ChooseCityActivity.CityBo currentCity) {
    // The value is static and shared by every instance; the argument is returned as given.
    ChooseCityActivity.currentCity = currentCity;
    return currentCity;
  }

  public static List getAllCities(ChooseCityActivity activity) {
    return activity.allCities;
  }

  public static List getCities(ChooseCityActivity activity) {
    return activity.cities;
  }

  public static ChooseCityActivity$ChooseCityAdaptor getAdapter(ChooseCityActivity activity) {
    return activity.adapter;
  }

  public static List getSearchResults(ChooseCityActivity activity) {
    return activity.searchResults;
  }

  public static boolean isFirstTime(ChooseCityActivity activity) {
    return activity.firstTime;
  }

  public static LocateService getLocateService(ChooseCityActivity activity) {
    return activity.locateService;
  }


/**
 * A city, a district or a header row, with the flag marking headers. It is Serializable so it can
 * travel as an Intent extra.
 */
public static class CityBo implements Serializable {
  private static final long serialVersionUID = 8925593929241330698L;
  public static String nameOf(ChooseCityActivity.CityBo bo) {
    return bo.cityName;
  }

  private String seniorCode = "";
  private String areaGrade = "";
  private String extraInfo = "";
  private String locateName = "";
  /**
   * Read directly by the adapter and arrangeCities; hot cities are copied into the top section.
   */
  boolean hot = false;
  // 是否为索引标签
  boolean flag = false;
  private String serverAddr = "";
  private char tag = 0;

  private String cityCode;
  private String cityName;
  
  private boolean supportPI;

  public CityBo() {
  }

  public CityBo(String cityCode, String cityName) {
    this.cityCode = cityCode;
    this.cityName = cityName;
  }

  public String getCityCode() {
    return cityCode;
  }

  public void setCityCode(String cityCode) {
    this.cityCode = cityCode;
  }

  public String getCityName() {
    return cityName;
  }

  public void setCityName(String cityName) {
    this.cityName = cityName;
  }

  public String getSeniorCode() {
    return seniorCode;
  }

  public void setSeniorCode(String seniorCode) {
    this.seniorCode = seniorCode;
  }

  public String getAreaGrade() {
    return areaGrade;
  }

  public void setAreaGrade(String areaGrade) {
    this.areaGrade = areaGrade;
  }

  public String getLocateCode() {
    // A district (grade "3") reports its senior code and any other row reports its own code. For
    // example, a district under parent code X yields X.
    if (areaGrade != null && areaGrade.equals("3")) {
      return seniorCode;
    } else {
      return this.cityCode;
    }
  }

  public String getLocateName() {
    return locateName;
  }

  public void setLocateName(String locateName) {
    this.locateName = locateName;
  }

  public char getTag() {
    return tag;
  }

  public void setTag(char tag) {
    this.tag = tag;
  }

  public boolean isHot() {
    return hot;
  }

  public void setHot(boolean hot) {
    this.hot = hot;
  }

  public boolean isFlag() {
    return flag;
  }

  public void setFlag(boolean flag) {
    this.flag = flag;
  }

  public boolean isSupportPI() {
    return supportPI;
  }

  public void setSupportPI(boolean supportPI) {
    this.supportPI = supportPI;
  }

  public String getServerAddr() {
    return serverAddr;
  }

  public void setServerAddr(String serverAddr) {
    this.serverAddr = serverAddr;
  }

  @Override
  public int hashCode() {
    // The hash uses only cityCode, which keeps it consistent with equals.
    int prime = 31;
    int result = 1;
    result = prime * result + ((cityCode == null) ? 0 : cityCode.hashCode());
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    if (getClass() != obj.getClass())
      return false;
    ChooseCityActivity.CityBo other = (ChooseCityActivity.CityBo) obj;
    // Two rows with the same code are equal even when their names or flags differ, and two null
    // codes are equal too.
    if (cityCode == null) {
      if (other.cityCode != null)
        return false;
    } else if (!cityCode.equals(other.cityCode))
      return false;
    return true;
  }

}
}
