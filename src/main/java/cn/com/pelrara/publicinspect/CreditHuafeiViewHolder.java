/*
 * Holds references to one adapter row's views (a layout, title and content text views, and a
 * button) along with the CreditHuafeiAdapter that owns it; the public constructor ignores its byte
 * argument.
 */
package cn.com.pelrara.publicinspect;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.infopersonal.CreditHuafeiAdapter;

public final class CreditHuafeiViewHolder {
  public LinearLayout layout;
  public TextView title;
  public TextView content;
  public Button button;
  final CreditHuafeiAdapter adapter;

  private CreditHuafeiViewHolder(CreditHuafeiAdapter adapter) {
    this.adapter = adapter;
  }

  public CreditHuafeiViewHolder(CreditHuafeiAdapter adapter, byte paramByte) {
    this(adapter);
  }
}
