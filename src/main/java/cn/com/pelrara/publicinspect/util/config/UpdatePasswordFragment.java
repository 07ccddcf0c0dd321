/*
 * Screen for changing the signed-in user's password. It reads the old password and two copies of
 * the new one, checks the new value, and hands the change to a background task. onCreate inflates
 * the layout and wires the back and submit buttons, and onCreateView returns that same view.
 * Submitting calls updatePassword, which starts the task and shows a modal progress dialog. The
 * result table later stored through setResult is read by update, which closes that dialog and
 * reports the outcome by toast.
 */
package cn.com.pelrara.publicinspect.util.config;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.BaseFragment;
import cn.com.pelrara.publicinspect.MainActivity;
import cn.com.pelrara.publicinspect.UpdatePasswordDialogListener;
import cn.com.pelrara.publicinspect.UpdatePasswordTask;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.RegularExpression;

import java.util.Hashtable;

/**
 * 修改密码功能
 * 
 */
public class UpdatePasswordFragment extends BaseFragment 
{	
	/** 修改密码进度条 */
	private ProgressDialog progressDialog;
	/** 修改密码后台任务 */
	private AsyncTask updateTask = null;
	/** 根视图view */
	ViewGroup rootView;
	/** 修改密码返回结果 */
	private Hashtable result = new Hashtable();
	EditText oldPasswordField;
	EditText newPasswordField;
	EditText confirmPasswordField;
	private Button submitButton;
	private View.OnClickListener submitClickListener;
	String pendingPassword;
	/**
	 * Returns the view inflated in onCreate rather than inflating here, which relies on the
	 * fragment lifecycle running onCreate first.
	 */
	@Override
	public ViewGroup onCreateView(LayoutInflater inflater,	ViewGroup container, Bundle savedInstanceState) 
	{
		super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
	}

	/** 显示修改密码界面 */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		rootView = (ViewGroup)LayoutInflater.from(getActivity()).inflate(R.layout.password_update, null);
		Button backButton= (Button) rootView.findViewById(R.id.backButton);
	 	backButton.setOnClickListener( new View.OnClickListener() 
	 	{
			@Override
			public void onClick(View v) {
				MainActivity mainActivity = getMainActivity();
				mainActivity.popBackStack();
			}
	       	});
	 	// Registers a back-button entry with the main activity and shows the name it returns as
	 	// the button's label.
	 	backButton.setText(getMainActivity().addBackButton(new MainActivity.BackButtonBO("关于", null)).name);
		oldPasswordField = (EditText) rootView.findViewById(R.id.txt_old_password);
		newPasswordField = (EditText) rootView.findViewById(R.id.txt_new_password1);
		confirmPasswordField = (EditText) rootView.findViewById(R.id.txt_new_password2);
		submitButton = (Button) rootView.findViewById(R.id.update_btnSubmit);
		submitClickListener = new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Only the submit button's id is handled; clicks from other views do nothing.
				switch(v.getId()) 
				{
					case R.id.update_btnSubmit:
						String oldPassword = oldPasswordField.getText().toString();
						// The new passwords are trimmed, but the old one is sent as typed.
						String newPassword1 = newPasswordField.getText().toString().trim();
						String newPassword2 = confirmPasswordField.getText().toString().trim();
						// All three fields are cleared before any check, so a rejected entry has
						// to be retyped in full.
						oldPasswordField.setText("");
						newPasswordField.setText("");
						confirmPasswordField.setText("");
						// The character check runs only when both new fields are non-empty; if
						// either is blank it is skipped and control goes straight to the match
						// check.
						if (!newPassword1.equals("") && !newPassword2.equals(""))
					    {
					    	if(!RegularExpression.isUserName(newPassword1) || !RegularExpression.isUserName(newPassword2))
							{
								Logger.warn("[UpdatePasswordFragment]", "invalid user name");
								Toast.makeText(getActivity(), "密码只能由汉字、数字、字母、下划线组成", Toast.LENGTH_SHORT).show();
								return;
							}
					    }
						// 两次输入一致性检查  
	     		        if(!newPassword1.equals(newPassword2))
	     		        {   
	     		            new AlertDialog.Builder(rootView.getContext())   
	     		                .setIcon(R.drawable.alert_dialog_icon)   
	     		                .setTitle(R.string.alert_dialog_title)   
	     		                .setMessage("两次密码输入不一致，请重新输入！")   
	     		                .setPositiveButton(R.string.alert_dialog_ok, new UpdatePasswordDialogListener(UpdatePasswordFragment.this))   
	     		                .show();       
	     		            return;
	     		        }   
						pendingPassword = newPassword1;
						// The id comes from the current personal record, queried again at submit
						// time.
						updatePassword(InfoPersonalDAO.queryCurinfoPersonal().getId(), oldPassword, pendingPassword);
						break;
	        		}
				}
		};
        submitButton.setOnClickListener(submitClickListener);
		return;
	}
	
	
	
	public void updatePassword(int inspectorId, String oldPassword, String newPassword) 
	{
		UpdatePasswordDAO updateAccess  = new UpdatePasswordDAO();
		updateTask = new UpdatePasswordTask(this, updateAccess,inspectorId, oldPassword, newPassword);
		updateTask.execute();
		// Indeterminate, non-cancelable dialog that stays up until update dismisses it.
		progressDialog = ProgressDialog.show(getActivity(),"请稍候...", "正在修改,请稍候...", true);
	}

	/**
	 * Static setter that hands a result table into the fragment; it returns the same table it
	 * stores.
	 */
	public static Hashtable setResult(UpdatePasswordFragment fragment, Hashtable pResult)
	{
		fragment.result = pResult;
		return pResult;
	}
	
	/** 密码更新 */
	public Boolean update()
	{
		// Precondition: updatePassword has run, since it creates the dialog dismissed here.
		progressDialog.dismiss();
		Boolean bSuccess = false;
		// A null table, or one without iSuccess, counts as failure and makes the method return
		// false.
		if(result != null && result.containsKey("iSuccess"))
		{
			bSuccess = (Boolean)result.get("iSuccess");
			if(bSuccess)
			{
				Toast.makeText(getActivity(), "修改密码成功.", Toast.LENGTH_SHORT).show();
			}
			else
			{
				// A failure table must carry nCode, since unboxing a missing value would throw.
				int nCode = (Integer)result.get("nCode");
				String description = (String)result.get("strReason");;
				Logger.debug("[UpdatePasswordFragment]", "Error code:" + nCode);
				Logger.debug("[UpdatePasswordFragment]", "更新失败原因:" + description);
				// Only codes -1, 1, 2 and -999 show the reason; any other code is just logged.
				switch (nCode) {
					case -999:
					case -1:
					case 1:
					case 2:
						Toast.makeText(getActivity(), description, Toast.LENGTH_SHORT).show();
						break;
				}
			}
		}
		else
		{
			Toast.makeText(getActivity(), "解析登录结果错误,无法修改密码.", Toast.LENGTH_SHORT).show();
			Logger.error("[UpdatePasswordFragment]", "登录结果Hashtable不包含KEY_PASS.");
		}
		// Returns false both for a reported failure and for an unreadable result.
		return bSuccess;
	}
}
