/*
 * Puts the verification-code button back to its first label and enables it; any exception is
 * printed and swallowed, so the posting thread keeps running.
 */
package com.soldelor.miaodashi.control.activity;

class EnableCodeButtonRunnable implements Runnable {

    final LogInActivity activity;

    EnableCodeButtonRunnable(LogInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.getCodeView.setText("获取验证码");
            activity.getCodeView.setEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
