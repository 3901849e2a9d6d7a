/*
 * Runs the resend countdown on the login screen. Each message with what 1 writes the remaining
 * seconds to the code button, counts down once, and schedules the next tick one second later.
 */
package com.soldelor.miaodashi.control.activity;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {

    final LogInActivity activity;

    CountdownHandler(LogInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                activity.getCodeView.setText(activity.countdownSeconds + "秒后重新发送");
                // The count is shown before it drops, so starting from 60 the button reads 60 down
                // to 1. When the count reaches 0 it is reset to 60 for the next countdown.
                activity.countdownSeconds--;
                if (activity.countdownSeconds == 0) {
                    activity.countdownSeconds = 60;
                    //倒计时结束, 恢复获取验证码按钮
                    activity.countdownHandler.postDelayed(activity.countdownTask, 0);
                } else {
                    //一秒后继续倒计时
                    activity.countdownHandler.removeMessages(1);
                    // Any pending tick was removed just before, so only one one-second chain stays
                    // queued.
                    activity.countdownHandler.sendEmptyMessageDelayed(1, 1000);
                }
                break;
        }
    }
}
