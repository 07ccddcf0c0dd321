/*
 * Broadcast receiver that, on the HomeActivity login-success action, asks each page fragment held
 * by a DownHolderFragment to refresh its view.
 */
package cn.com.pelrara.publicinspect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.pelrara.publicinspect.home.DownHolderFragment;
import cn.com.pelrara.publicinspect.home.HomeActivity;
import cn.com.pelrara.publicinspect.home.fragment.HomeCaseFragment;

import com.blankj.utilcode.utils.EmptyUtils;

public final class DownHolderLoginReceiver extends BroadcastReceiver
{
  final DownHolderFragment fragment;

  public DownHolderLoginReceiver(DownHolderFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
      String action = intent.getAction();

      // Calling equals on the constant allows a null action. The fragment list must also be
      // non-empty.
      if (HomeActivity.LOGIN_SUCCESS.equals(action) && EmptyUtils.isNotEmpty(this.fragment.fragments))
      {
          for (int x = 0; x < this.fragment.fragments.size(); x++)
          {
              // Every entry is cast to HomeCaseFragment, so an entry of any other type makes the
              // cast throw.
              HomeCaseFragment fragment = (HomeCaseFragment) this.fragment.fragments.get(x);
              fragment.RefreshView();
          }
      }
  }
}
