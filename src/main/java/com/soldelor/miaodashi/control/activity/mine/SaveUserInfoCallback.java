/*
 * Handles the reply to the profile save request for UserInfoActivity. Only a response whose HTTP
 * status and body "code" are both 200 acts; the other callbacks are empty, so a failed save leaves
 * the screen open.
 */
package com.soldelor.miaodashi.control.activity.mine;

import android.content.Intent;

import com.soldelor.miaodashi.config.AppConfig;
import com.soldelor.miaodashi.utils.HttpUtils;

import org.json.JSONObject;

/**
 * After the profile is saved: tells the screens that show the user, and closes.
 */
class SaveUserInfoCallback implements HttpUtils.LoadingListener {

    final UserInfoActivity activity;

    SaveUserInfoCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingNoNetWork() {
    }

    @Override
    public void onLoadingStart() {
    }

    @Override
    public void onLoadingSuccess(int statusCode, JSONObject response) {
        if (statusCode == 200 && response != null && response.optInt("code") == 200) {
            // The broadcast is sent before the toast and finish, so receivers of
            // MODIFY_USER_INFO_SUCCESS hear of the change even as this screen closes.
            activity.sendBroadcast(new Intent(AppConfig.MODIFY_USER_INFO_SUCCESS));
            activity.showToast("保存成功");
            activity.finish();
        }
    }

    @Override
    public void onLoadingFailure(int statusCode, Throwable e, JSONObject response) {
    }

    @Override
    public void onLoadingFinish() {
    }
}
