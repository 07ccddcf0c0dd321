/*
 * A CountDownTimer that drives a button. Each tick disables it and shows the seconds left, and the
 * finish callback re-enables it. Call start() to begin.
 */
package cn.com.pelrara.publicinspect.util;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 按钮倒计时：计时中按钮不可点，显示“tickText(剩余秒数)”；结束后恢复可点并显示 finishText。
 */
public class TimeCount extends CountDownTimer {
    private final Button button;
    private final String finishText;
    private final String tickText;

    public TimeCount(Button button, String finishText, String tickText, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.finishText = finishText;
        this.tickText = tickText;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        // Adding 999 rounds up. For example, 4001 ms shows 5, and 4000 ms shows 4, so the label
        // never shows 0 before finishing.
        button.setText(tickText + "(" + (millisUntilFinished + 999) / 1000 + ")");
    }

    @Override
    public void onFinish() {
        button.setText(finishText);
        button.setEnabled(true);
    }
}
