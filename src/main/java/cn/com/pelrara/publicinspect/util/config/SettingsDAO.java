/*
 * Shows a dialog for editing the server address, prefilled from SysConfig.getServerURL. On OK the
 * text is validated and one trailing slash is dropped. The result is then stored with
 * SysConfig.save, and only after that does SysConfig.setServerURL update the in-memory URL. The
 * dialog closes only after a successful save; otherwise it stays open with the field focused and
 * shaken.
 */
package cn.com.pelrara.publicinspect.util.config;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.RegularExpression;

public class SettingsDAO
{
    public SettingsDAO(Context context)
    {
        this.context = context;
        // Loaded once per instance and reused by every failed OK click in setServerUrl.
        shakeAnimation = AnimationUtils.loadAnimation(this.context, R.anim.shake);
    }

    public void setServerUrl()
    {
        LayoutInflater factory = LayoutInflater.from(context);
        View view = factory.inflate(R.layout.server_setting, null);
        serverEdit = (EditText)view.findViewById(R.id.setting_edit);
        serverEdit.setText(SysConfig.getServerURL());
        okButton = (Button)view.findViewById(R.id.server_setting_btn_ok);
        cancelButton = (Button)view.findViewById(R.id.server_setting_btn_cancel);
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
        .setTitle(R.string.settings_serverset_title)
        .setView(view);
        AlertDialog dialog = builder.create();
        dialog.show();
        Display display = dialog.getWindow().getWindowManager().getDefaultDisplay();
        // Full display width and half the height plus 15 pixels, so a 1080x1920 display gives a
        // 1080x975 window.
        dialog.getWindow().setLayout(display.getWidth(), display.getHeight() / 2 + 15);
        okButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                String url = serverEdit.getText().toString();
                // Stays false both for rejected text and for a failed database write; the branch
                // at the end uses it to choose between closing the dialog and shaking the field.
                boolean isSaved = false;
                if (!RegularExpression.isUrlText(url))
                {
                    Toast.makeText(context, "只能为数字、字母、英文符号（. : /）, 且不能为空.",
                        Toast.LENGTH_SHORT).show();
                }
                else
                {
                    //如果url末尾处以"/"结尾,则删除
                    int index = url.lastIndexOf("/");
                    if (index == url.length() - 1)
                    {
                        url = url.substring(0, url.length() - 1);
                    }
                    // Written to the SysConfig table before the in-memory value changes, so a
                    // failed write leaves the current URL as it was.
                    isSaved = SysConfig.save("PUBLIC_INSPECT_GENERAL_SERVERURL", url);
                    if (!isSaved)
                    {
                        Toast.makeText(context, R.string.settings_serverport_fail,
                            Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        Toast.makeText(context, R.string.settings_serverport_ok,
                            Toast.LENGTH_SHORT).show();
                        // Besides storing the URL, this also recomputes the IM server host from
                        // it.
                        SysConfig.setServerURL(url);
                    }
                }
                if (isSaved)
                {
                    dialog.cancel();
                }
                else
                {
                    serverEdit.requestFocus();
                    serverEdit.startAnimation(shakeAnimation);
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dialog.cancel();
            }
        });
    }

    Context context;
    Animation shakeAnimation;
    /**
     * Reassigned on every setServerUrl call; the OK listener reads it when clicked.
     */
    EditText serverEdit;
    private Button okButton;
    private Button cancelButton;
}
