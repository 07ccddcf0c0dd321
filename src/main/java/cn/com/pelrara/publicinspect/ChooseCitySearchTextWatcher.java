/*
 * Filters the city list as the user types in ChooseCityActivity's search box. Empty text, or no
 * loaded cities, brings back the full getCities list. Otherwise every city in getAllCities that
 * matches is collected into getSearchResults and shown: a city matches if its name contains the
 * text or its pinyin fits a pattern built from the text. Only onTextChanged does anything.
 */
package cn.com.pelrara.publicinspect;

import android.text.Editable;
import android.text.TextWatcher;

import cn.com.pelrara.publicinspect.home.ChooseCityActivity;
import cn.com.pelrara.publicinspect.util.HanziToPinyin;

import java.util.List;
import java.util.regex.Pattern;

public final class ChooseCitySearchTextWatcher
  implements TextWatcher
{
  final ChooseCityActivity activity;

  public ChooseCitySearchTextWatcher(ChooseCityActivity activity)
  {
    this.activity = activity;
  }

  public void afterTextChanged(Editable arg0)
  {
  }

  public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
  {
  }

  public void onTextChanged(CharSequence s, int start, int before, int count)
  {
    // null is checked before toString is called, so null text also takes this reset branch.
    if ((s == null) || (s.toString().equals("")) || (ChooseCityActivity.getAllCities(this.activity) == null) || (ChooseCityActivity.getAllCities(this.activity).size() == 0))
    {
      ChooseCityActivity.getAdapter(this.activity).setMdata(ChooseCityActivity.getCities(this.activity));
      ChooseCityActivity.getAdapter(this.activity).notifyDataSetChanged();
    }
    else {
      // Results are cleared first, so each change rebuilds the list from scratch.
      ChooseCityActivity.getSearchResults(this.activity).clear();
      String regEx = "";
      if ((s == null) || (s.length() == 0)) {
        regEx = "";
      }
      else {
        // typed characters in order, any pinyin letters between them
        StringBuilder temp = new StringBuilder();
        // Example: input bj gives [a-z]*\Qb\E[a-z]*\Qj\E[a-z]*, which matches beijing. Quoting
        // keeps characters such as a dot literal.
        temp.append("[a-z]*");
        for (int i = 0; i <= s.length() - 1; i++) {
          temp.append(Pattern.quote(String.valueOf(s.charAt(i)))).append("[a-z]*");
        }
        regEx = temp.toString();
      }
      for (ChooseCityActivity.CityBo c : (List<ChooseCityActivity.CityBo>) ChooseCityActivity.getAllCities(this.activity)) {
        // matches() must cover the whole pinyin string, while contains() only needs a substring of
        // the Chinese name.
        if ((c.getCityName().contains(s)) || (HanziToPinyin.getPinYin(c.getCityName()).matches(regEx)))
        {
        	ChooseCityActivity.getSearchResults(this.activity).add(c);
        }
      }
      // The adapter is switched to the results list, and it stays on that list until the text is
      // cleared.
      ChooseCityActivity.getAdapter(this.activity).setMdata(ChooseCityActivity.getSearchResults(this.activity));
      ChooseCityActivity.getAdapter(this.activity).notifyDataSetChanged();
    }
  }
}
