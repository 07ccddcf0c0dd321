/*
 * Groups static helpers for an Android UI and for data exchange: hiding and showing the keyboard,
 * sizing a ListView to its content, moving an EditText cursor to the end, converting lists of maps
 * to and from JSON text, publishing online state, and showing or hiding a TextView by its text.
 * The JSON helpers pair up: listmapToStr and mapToStr build text through mapToJson, while
 * strToListMap parses an array and passes each element to strToMap. The online-state helpers
 * compare with UserConfig and broadcast only on a change.
 */
package cn.com.pelrara.publicinspect.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.util.config.UserConfig;
import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtil {
    /**
     * 隐藏键盘
     */
    public static void hideInputKeyboard(Activity act) {
        try {
            InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
            View view = act.getCurrentFocus();
            // getCurrentFocus is null when no view has focus; then there is no window token to
            // pass, and nothing is hidden.
            if (null != view) {
                imm.hideSoftInputFromWindow(act.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception ex) {
            Logger.error("[CommonUtil]", ex.getMessage() + "", ex);
        }
    }

    public static void showInputKeyboard(Activity act) {
        try {
            InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the current keyboard state, so calling this while the keyboard
            // is shown hides it.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception ex) {
            Logger.error("[CommonUtil]", ex.getMessage() + "", ex);
        }
    }

    public static void setListViewHeightBasedOnChildren(ListView listView) {
        int totalHeight = getLisViewHeigh(listView);
        // A zero or negative total, from a missing or empty adapter, leaves the current layout
        // height untouched.
        if (totalHeight > 0) {
            setListViewHeigh(listView, totalHeight);
        }
    }

    public static final int getLisViewHeigh(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return 0;
        }
        int totalHeight = 0;
        int adapterCount = listAdapter.getCount();
        for (int i = 0; i < adapterCount; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        // Dividers sit only between rows, so there are count minus one: three rows of 100 px with
        // a 2 px divider give 304, while an empty adapter gives minus the divider height.
        totalHeight += listView.getDividerHeight() * (adapterCount - 1);
        return totalHeight;
    }

    public static void setListViewHeigh(ListView listView, int height) {
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Precondition: the ListView already has layout params, as set when it is placed in a
        // layout; only the height is replaced.
        params.height = height;
        listView.setLayoutParams(params);
    }

    public static void moveToRightEdge(EditText edit) {
        try {
            Editable text = edit.getText();
            // A zero-length selection at the text length puts the cursor after the last character;
            // a null text falls back to position 0.
            Selection.setSelection(text, (text != null) ? text.length() : 0);
        } catch (Exception ex) {
            Logger.error("[CommonUtil]", "moveToRightEdgeForEditText异常！", ex);
        }
    }

    /**
     * 将list Map<>转换成string
     *
     * @param lmap：将要转换的list
     * @return JSON数组字符串
     */
    public static String listmapToStr(List<HashMap<String, Object>> lmap) {
        String str = "";
        // A null or empty list yields the empty string, not "[]".
        if (lmap != null && lmap.size() != 0) {
            JSONArray jlist = new JSONArray();
            for (HashMap<String, Object> map : lmap) {
                // mapToJson returns null for an empty map, so such an element is passed to put as
                // null.
                jlist.put(mapToJson(map));
            }
            str = jlist.toString();
        }
        return str;
    }

    /**
     * 将Stirng 转换成 list Map<>
     *
     * @param str
     * @return
     */
    public static List<HashMap<String, Object>> strToListMap(String str) {
        // Null or empty input returns null, while any other string returns a list, possibly empty.
        if (str == null || "".equals(str)) {
            return null;
        }

        // 将字符串转换成list<Map<>>对象
        List<HashMap<String, Object>> listMap = new ArrayList<HashMap<String, Object>>();
        try {
            JSONArray jlist = new JSONArray(str);
            for (int i = 0; i < jlist.length(); i++) {
                // getJSONObject throws for an element that is not an object, which ends parsing
                // and returns the maps read so far.
                String smap = jlist.getJSONObject(i).toString();
                listMap.add(strToMap(smap));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return listMap;
    }

    /**
     * 将map<> 转换成string
     *
     * @param map
     * @return
     */
    public static String mapToStr(HashMap<String, Object> map) {
        // Null or empty maps give the empty string, which also keeps the null from mapToJson from
        // being dereferenced.
        return (map == null || map.size() == 0) ? "" : mapToJson(map).toString();
    }

    private static JSONObject mapToJson(HashMap<String, Object> map) {
        if (map == null || map.size() == 0) {
            return null;
        }

        JSONObject jmap = new JSONObject();
        try {
            for (Map.Entry<String, Object> ms : map.entrySet()) {
                // A rejected put, such as a non-finite double, is logged, and the object built so
                // far is returned.
                jmap.put(ms.getKey(), ms.getValue());
            }
        } catch (Exception e) {
            Logger.warn("[CommonUtil]", "argsToString()异常！");
        }

        return jmap;
    }

    /**
     * 将Stirng 转换成 Map<>
     *
     * @param str 字符串
     * @return
     */
    public static HashMap<String, Object> strToMap(String str) {
        if (str == null || "".equals(str)) {
            return null;
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        try {
            JSONObject jmap = new JSONObject(str);
            Iterator<String> its = jmap.keys();
            while (its.hasNext()) {
                String key = its.next();
                // getString coerces each value to text, so {"n":1} comes back as n mapped to "1",
                // and nested objects come back as their JSON text.
                map.put(key, jmap.getString(key));
            }
        } catch (JSONException e) {
            // On a parse error the map built so far is returned; it is empty when the string was
            // not a JSON object.
            Logger.error("[CommonUtil]", "", e);
        }

        return map;
    }

    /**
     * 检查网络状态，变化时发送广播
     *
     * @param context
     * @param bOnline
     */
    public static synchronized void checkOnlineState(Context context, boolean bOnline) {
        // Comparing with the stored flag keeps repeated calls with the same state silent;
        // synchronized keeps check and update together so two threads cannot both broadcast one
        // change.
        if (bOnline != UserConfig.isOnline()) {
            // 设置网络状态
            UserConfig.setOnline(bOnline);
            // 传输网络状态
            Intent netIntent = new Intent("cn.com.pelrara.publicinspect.NET_CHANGE");
            context.sendBroadcast(netIntent);
        }
    }

    public static void checkOnlineState(Context context, CommonResult commonResult) {
        if (commonResult != null) {
            // An error code of -999 counts as offline and any other code as online; a null result
            // changes nothing.
            final boolean online = commonResult != null && commonResult.getErrorCode() != -999;
            checkOnlineState(context, online);
        }
    }

    /**
     * 检查字符串是否有效
     *
     * @param str
     * @return
     */
    public static boolean isStrInvalidate(String str) {
        // Returns true when the string is usable: non-null, non-empty and not the literal text
        // null in any letter case, so "NULL" counts as unusable.
        return (str != null) && !str.equals("") && !str.equalsIgnoreCase("null");
    }

    /**
     * 设置文字相关的控件
     *
     * @param view  控件
     * @param value 控件的文字
     */
    public static void setTextViewText(TextView view, String value) {
        // Unusable text hides the view with GONE, so it also gives up its layout space, and its
        // earlier text stays in place.
        if (isStrInvalidate(value)) {
            view.setVisibility(android.view.View.VISIBLE);
            view.setText(value);
        } else {
            view.setVisibility(android.view.View.GONE);
        }
    }
}
