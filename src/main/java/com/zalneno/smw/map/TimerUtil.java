/*
 * Runs a 60-second countdown on a button: the button is disabled and shows the seconds left, then
 * is re-enabled when time runs out.
 */
package com.zalneno.smw.map;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码按钮的倒计时：start() 后按钮停用并每秒显示剩余秒数，60 秒后恢复为“重新发送”
 */
public class TimerUtil {
    private TextView button;
    private CountDownTimer countDownTimer;

    public TimerUtil(Activity activity, TextView button) {
        this.button = button;
    }

    public void start() {
        // Cancels any running timer first, so a second start restarts the count instead of two
        // timers writing to one button.
        cancel();
        button.setEnabled(false);
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division: 59,980 ms left shows 59.
                button.setText("已发送(" + millisUntilFinished / 1000 + ")");
            }

            @Override
            public void onFinish() {
                button.setEnabled(true);
                button.setText("重新发送");
            }
        };
        countDownTimer.start();
    }

    /**
     * Stops the countdown without changing the button's text or enabled state.
     */
    public void cancel() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
