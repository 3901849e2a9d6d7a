/*
 * Routes the app when the splash animation ends. A logged-in user with base info 0 goes to
 * WriteBaseInfoActivity, any other logged-in user goes to MainActivity, and a logged-out user goes
 * to LogInActivity.
 */
package com.soldelor.miaodashi.control.activity;

import android.view.animation.Animation;

import com.soldelor.miaodashi.control.activity.BaseInfo.WriteBaseInfoActivity;
import com.soldelor.miaodashi.control.base.BaseApplication;
import com.soldelor.miaodashi.utils.SharedPrefsUtils;

/**
 * 启动页面跳转
 */
class SplashAnimationListener implements Animation.AnimationListener {

    final LoadingActivity activity;

    SplashAnimationListener(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Called for its effect before routing; its return value is not used.
        SharedPrefsUtils.isFirstBoot(activity);
        if (BaseApplication.getInstance().isLogin()) {
            if (BaseApplication.getInstance().getBaseInfo() == 0) {//基础数据未录入
                WriteBaseInfoActivity.launch(activity);
                // Each branch finishes the splash after launching the next screen, so pressing
                // back there does not return to it.
                activity.finish();
            } else {
                MainActivity.launch(activity);
                activity.finish();
            }
        } else {
            LogInActivity.launch(activity.context);
            activity.finish();
        }
    }
}
