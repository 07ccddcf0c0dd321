/*
 * Holds the TextView for one row of the city-choosing list, together with the adaptor it belongs
 * to.
 */
package cn.com.pelrara.publicinspect;

import android.widget.TextView;

import cn.com.pelrara.publicinspect.home.ChooseCityActivity$ChooseCityAdaptor;

public final class ChooseCityAdaptorViewHolder
{
  public TextView textView;
  final ChooseCityActivity$ChooseCityAdaptor adaptor;

  public ChooseCityAdaptorViewHolder(ChooseCityActivity$ChooseCityAdaptor adaptor)
  {
    this.adaptor = adaptor;
  }
}
