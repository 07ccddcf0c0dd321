/*
 * Submits a survey answer and remark for the vote screen's user, then reports the outcome to
 * VoteActivity's handler as a message.
 */
package cn.com.pelrara.publicinspect;

import android.os.Message;

import cn.com.pelrara.publicinspect.survey.SurveyDAO;
import cn.com.pelrara.publicinspect.vote.VoteActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public final class SurveySubmitTask implements Runnable {
    public SurveySubmitTask(VoteActivity activity, String answer, String remark) {
        this.activity = activity;
        this.answer = answer;
        this.remark = remark;
    }

    @Override
    public final void run() {
        String userid = VoteActivity.getPhoneNumber(this.activity);
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMddHHmmss");
        // The report number is the user id, then the time as yyMMddHHmmss, then a random 0 to 9999
        // padded to four digits. A random value of 42 gives the tail "0042".
        String reportNo = userid + dateFormat.format(date) + String.format("%04d", new Object[] { Integer.valueOf(new Random().nextInt(10000)) });

        int resultRate = SurveyDAO.reportSurveyData(userid, this.activity.SURVEY_ID, this.answer, this.remark, null, reportNo, null);

        Message msg = new Message();
        // A result of zero sends arg1 3. Any other value sends arg1 4, with that value in arg2.
        if (resultRate == 0) {
            msg.arg1 = 3;
        } else {
            msg.arg1 = 4;
            msg.arg2 = resultRate;
        }

        VoteActivity.getHandler().sendMessage(msg);
    }

    final VoteActivity activity;
    final String answer;
    final String remark;
}
