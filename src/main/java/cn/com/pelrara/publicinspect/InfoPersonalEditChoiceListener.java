package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalEditActivity;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalEditActivity$1;

/**
 * Handles the gender choice dialog. The chosen index maps into the activity's gender array.
 */
public final class InfoPersonalEditChoiceListener implements DialogInterface.OnClickListener
{
  final InfoPersonalEditActivity$1 owner;
  
  public InfoPersonalEditChoiceListener(InfoPersonalEditActivity$1 param1)
  {
    owner = param1;
  }
  
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // paramInt is the index of the selected item. Both the button label and the stored sex use the
    // same array entry.
    InfoPersonalEditActivity.getGenderButton(owner.activity).setText(InfoPersonalEditActivity.getGenders(owner.activity)[paramInt]);
    InfoPersonalEditActivity.setSex(owner.activity, InfoPersonalEditActivity.getGenders(owner.activity)[paramInt]);
    paramDialogInterface.dismiss();
  }
}
