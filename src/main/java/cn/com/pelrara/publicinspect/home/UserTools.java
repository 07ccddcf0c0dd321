/*
 * Gates actions behind a login check and, for volunteer actions, a volunteer-type check, and runs
 * the IDone callback only when the gate passes. A user counts as logged in when the current
 * personal record has a non-empty phone number; otherwise a toast is shown and the login screen
 * opens. After login, volunteer gating either runs the callback, reports a pending application, or
 * sends the user to registration.
 */
package cn.com.pelrara.publicinspect.home;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalLoginActivity;
import cn.com.pelrara.publicinspect.infopersonal.V2.RegisterConfirmActivity;
import cn.com.pelrara.publicinspect.itf.IDone;

public class UserTools {

    public static void isShowLogin(Activity mContext, IDone doc) {

        // Loads the current personal record and delegates, so the check reflects the record stored
        // at call time.
        UserTools.isShowLogin(InfoPersonalDAO.queryCurinfoPersonal(), mContext, doc);
    }

    public static void isShowLogin(InfoPersonalBO infoPersonalBO, Activity mContext, IDone doc) {

        if (infoPersonalBO.getTelPhone() == null || "".equalsIgnoreCase(infoPersonalBO.getTelPhone())) {
            Toast.makeText(mContext, "请先登录！", Toast.LENGTH_SHORT).show();
            // Opens login with request code 3. The XGridItemClickListener self-deal branch uses the
            // same code.
            mContext.startActivityForResult(new Intent(mContext, InfoPersonalLoginActivity.class), 3);
            // Any other activity is closed after launching login; HomeActivity stays open so it
            // can receive the result for code 3.
            if (!(mContext instanceof HomeActivity)) {
                mContext.finish();
            }
        } else if (doc != null) {
            doc.doCallBack();
        }
    }

    public static void isVolunteer(String volType, Activity mContext, IDone doc) {

        InfoPersonalDAO dao = new InfoPersonalDAO();
        InfoPersonalBO infoPersonalBO = dao.queryCurinfoPersonal();
        // Unlike isShowLogin, this starts login without a request code and always finishes the
        // calling activity.
        if (infoPersonalBO.getTelPhone() == null || "".equalsIgnoreCase(infoPersonalBO.getTelPhone())) {
            Toast.makeText(mContext, "请先登录！", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(mContext, InfoPersonalLoginActivity.class);
            mContext.startActivity(intent);
            mContext.finish();
        } else {
            // Passing needs volType to name a type and the record to be a volunteer of that type,
            // so a volType matching neither constant never passes.
            if ((InfoPersonalBO.VOLTYPE_CITYMANAGER.equals(volType) && infoPersonalBO.isCityManagerVol())
                    || (InfoPersonalBO.VOLTYPE_WOMENFEDERATION.equals(volType) && infoPersonalBO.isWomenFederationVol())) {
                // 是志愿者
                if (doc != null) {
                    doc.doCallBack();
                }
            } else {
                // 不是志愿者，未在审核中时跳转注册
                String status = infoPersonalBO.getVolStatus(volType);
                // A pending application only shows a toast: no screen opens and the callback does
                // not run.
                if (status != null && InfoPersonalBO.STATUS_APPLY.equals(status)) {
                    Toast.makeText(mContext, "已申请，正在审核中，请稍后~", Toast.LENGTH_SHORT).show();
                } else {
                    if (status != null && InfoPersonalBO.STATUS_NOPASS.equals(status)) {
                        Toast.makeText(mContext, "审核不通过，请重新提交信息~", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, "请先注册成为该类型志愿者！", Toast.LENGTH_SHORT).show();
                    }
                    // Rejected users and users who never applied both land on registration with
                    // pagetype 1.
                    Intent intent = new Intent(mContext, RegisterConfirmActivity.class);
                    intent.putExtra("pagetype", 1);
                    mContext.startActivity(intent);
                }
            }
        }

    }
}
