/*
 * Click handler for the gender choice dialog. The clicked index picks an entry from the activity's
 * genders array, which must cover it. That entry becomes both the gender button's label and the
 * stored sex value, and then the dialog is dismissed.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalEditActivity;

public final class InfoPersonalEditChoiceListener implements DialogInterface.OnClickListener
{
  final InfoPersonalEditActivity owner;
  
  public InfoPersonalEditChoiceListener(InfoPersonalEditActivity param1)
  {
    owner = param1;
  }
  
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    InfoPersonalEditActivity.getGenderButton(owner).setText(InfoPersonalEditActivity.getGenders(owner)[paramInt]);
    InfoPersonalEditActivity.setSex(owner, InfoPersonalEditActivity.getGenders(owner)[paramInt]);
    paramDialogInterface.dismiss();
  }
}
