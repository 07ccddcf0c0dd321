/*
 * Sorts cities by a one-character tag. A missing tag is worked out from the first pinyin letter of
 * the city name and stored on the CityBo, so later comparisons reuse it.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.home.ChooseCityActivity;
import cn.com.pelrara.publicinspect.util.HanziToPinyin;

import java.util.Comparator;

public final class CityBoTagComparator
  implements Comparator<ChooseCityActivity.CityBo>
{
  final ChooseCityActivity activity;

  public CityBoTagComparator(ChooseCityActivity activity)
  {
    this.activity = activity;
  }

  public int compare(ChooseCityActivity.CityBo lhs, ChooseCityActivity.CityBo rhs)
  {
    int result = 0;

    char lt = lhs.getTag();
    char rt = rhs.getTag();

    // A tag of 0 means the tag is not set yet. For example, a name whose pinyin starts with b gets
    // tag b.
    if (lt == 0) {
      lt = HanziToPinyin.getPinYin(ChooseCityActivity.CityBo.nameOf(lhs)).charAt(0);
      lhs.setTag(lt);
    }
    if (rt == 0) {
      rt = HanziToPinyin.getPinYin(ChooseCityActivity.CityBo.nameOf(rhs)).charAt(0);
      rhs.setTag(rt);
    }

    // Only the tags are compared, so cities that share a first letter compare equal and return 0.
    if (lt < rt) {
      result = -1;
    }
    else if (lt > rt) {
      result = 1;
    }
    return result;
  }
}
