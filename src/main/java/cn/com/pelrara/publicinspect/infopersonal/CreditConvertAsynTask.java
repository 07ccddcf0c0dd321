/*
 * Runs a credit-exchange request off the UI thread and updates the locally cached credit. The
 * constructors load the current user's phone and marks from InfoPersonalDAO and build a
 * cancellable progress dialog. onPreExecute shows the dialog, and doInBackground builds a
 * transaction ID and sends the exchange through CreditGuiZeDAO. onPostExecute dismisses the dialog
 * and, for a non-null result, moves the needed mark from current to exchanged credit, saves both
 * to SharedPrefTool and shows a toast.
 */
package cn.com.pelrara.publicinspect.infopersonal;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.CreditConvertCancelListener;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.sharedpref.SharedPrefTool;
import cn.com.pelrara.publicinspect.widget.XProgressDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class CreditConvertAsynTask extends AsyncTask<Object, Object, Object>
{
    private Context context;
    private XProgressDialog progressDialog;
    private int exchangeType = 0;
    private String telPhone;
    private InfoPersonalBO infoPersonal;
    private CreditGuiZeBO guiZe;
    /**
     * Snapshot of the user's current and exchanged marks, taken at construction and adjusted after
     * success.
     */
    int curMark;
    int excMark;

    /**
     * With this constructor guiZe stays null, so doInBackground returns null and the task reports
     * failure.
     */
    public CreditConvertAsynTask(Context context)
    {
        this.context = context;
        this.exchangeType = 0;
        loadUserInfo();
        initProgressDialog();
    }

    public CreditConvertAsynTask(Context context, int exchangeType, CreditGuiZeBO guiZe)
    {
        this.context = context;
        this.exchangeType = exchangeType;
        this.guiZe = guiZe;
        loadUserInfo();
        initProgressDialog();
    }

    private void loadUserInfo()
    {
        infoPersonal = InfoPersonalDAO.queryCurinfoPersonal();
        if (infoPersonal != null)
        {
            telPhone = infoPersonal.getTelPhone();
            curMark = infoPersonal.getCurMark();
            excMark = infoPersonal.getExcMark();
        }
        else
        {
            // Without a user the phone is empty and both marks stay 0, which also makes
            // doInBackground return null.
            telPhone = "";
        }
    }

    private void initProgressDialog()
    {
        progressDialog = new XProgressDialog(context, R.style.xprogressdialog);
        progressDialog.setMessage("正在兑换，请稍后...");
        progressDialog.setCancelable(true);
        // The cancel listener receives this task, so cancelling the dialog can act on the task.
        progressDialog.setOnCancelListener(new CreditConvertCancelListener(this));
    }

    @Override
    protected Object doInBackground(Object... params)
    {
        // A request is sent only with a non-empty phone and a rule.
        if (this.telPhone != null && !this.telPhone.equals("") && this.guiZe != null)
        {
            SimpleDateFormat myFmt3 = new SimpleDateFormat("yyMMddHHmmss");
            StringBuilder strBuilder = new StringBuilder();
            // The ID is the phone, a 12-digit yyMMddHHmmss timestamp and a zero-padded random
            // 0000–9999, e.g. 42 becomes "0042".
            strBuilder.append(telPhone).append(myFmt3.format(new Date()))
                    .append(String.format("%04d", new Random().nextInt(10000)));
            String transactionId = strBuilder.toString();
            return CreditGuiZeDAO.sendExchangedToServer(this.guiZe.getGuiZeId(), this.exchangeType, this.guiZe.getNeedMark(),
                    this.telPhone, transactionId);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object message)
    {
        if (!this.isCancelled())
        {
            if (progressDialog != null)
            {
                progressDialog.dismiss();
            }
            if (message != null)
            {
                // Any non-null result counts as success, e.g. current 100 and needed 30 give 70,
                // and exchanged 20 gives 50; both are stored as strings.
                curMark = curMark - guiZe.getNeedMark();
                excMark = excMark + guiZe.getNeedMark();
                SharedPrefTool.setValue("SP_USER_INFO", "USER_INFO_CURMARK", curMark + "");
                SharedPrefTool.setValue("SP_USER_INFO", "USER_INFO_EXCMARK", excMark + "");
                Toast.makeText(context, "兑换成功", Toast.LENGTH_SHORT).show();
            }
            else
            {
                Toast.makeText(context, "兑换失败", Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    protected void onPreExecute()
    {
        if (progressDialog != null)
        {
            progressDialog.show();
        }
    }
}
