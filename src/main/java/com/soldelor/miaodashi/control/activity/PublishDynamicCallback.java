/*
 * Completes a publish request. On HTTP 200 with code 200 it announces PUBLISH_DYNAMIC_SUCCESS by
 * broadcast, shows a success toast and closes the activity. It takes any BaseActivity, so several
 * screens can share it; other codes and failures leave the screen open with no message.
 */
package com.soldelor.miaodashi.control.activity;

import android.content.Intent;

import com.lidroid.xutils.util.LogUtils;
import com.soldelor.miaodashi.config.AppConfig;
import com.soldelor.miaodashi.control.base.BaseActivity;
import com.soldelor.miaodashi.utils.HttpUtils;

import org.json.JSONObject;

public class PublishDynamicCallback implements HttpUtils.LoadingListener {

    final BaseActivity activity;

    public PublishDynamicCallback(BaseActivity activity) {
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
        if (statusCode == 200 && response != null) {
            LogUtils.d("--->publishDynamic res " + response);
            if (response.has("code") && response.optInt("code") == 200) {
                Intent intent = new Intent(AppConfig.PUBLISH_DYNAMIC_SUCCESS);
                // The broadcast goes out before finish, so receivers can refresh while this screen
                // is closing.
                activity.sendBroadcast(intent);
                activity.showToast("发布成功");
                activity.finish();
            }
        }
    }

    @Override
    public void onLoadingFailure(int statusCode, Throwable e, JSONObject errorResponse) {
    }

    @Override
    public void onLoadingFinish() {
    }
}
