/*
 * Handles the server reply after DietPunchActivity submits a meal punch. Success needs HTTP status
 * 200 and a JSON body code of 200. On success it broadcasts AppConfig.DIET_PUNCH_SUCCESS, shows a
 * toast and finishes the activity. Every other callback does nothing.
 */
package com.soldelor.miaodashi.control.activity.punch;

import android.content.Intent;

import com.lidroid.xutils.util.LogUtils;
import com.soldelor.miaodashi.config.AppConfig;
import com.soldelor.miaodashi.utils.HttpUtils;

import org.json.JSONObject;

class DietCommitListener implements HttpUtils.LoadingListener {
    final DietPunchActivity activity;

    DietCommitListener(DietPunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStart() {

    }

    @Override
    public void onLoadingSuccess(int code, JSONObject res) {
        if (code == 200 && res != null) {
            LogUtils.d("--->commitDietPunch  res " + res);
            // Both checks are needed: an HTTP 200 reply with any other body code leaves the screen
            // open and shows no message.
            if (res.has("code") && res.optInt("code") == 200) {
                Intent intent = new Intent(AppConfig.DIET_PUNCH_SUCCESS);
                activity.sendBroadcast(intent);
                activity.showToast("打卡成功");
                activity.finish();
            }
        }
    }

    @Override
    public void onLoadingFailure(int code, Throwable throwable, JSONObject res) {

    }

    @Override
    public void onLoadingFinish() {

    }

    @Override
    public void onLoadingNoNetWork() {

    }
}
