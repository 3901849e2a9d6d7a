/*
 * Receives the server reply to a diet-time notify request. On HTTP 200 with a body it only logs
 * the reply, and none of its callbacks changes anything on screen.
 */
package com.soldelor.miaodashi.control.activity.setting;

import com.lidroid.xutils.util.LogUtils;
import com.soldelor.miaodashi.utils.HttpUtils;

import org.json.JSONObject;

class DietTimeNotifyCallback implements HttpUtils.LoadingListener {
    final DietNotifyActivity activity;

    DietTimeNotifyCallback(DietNotifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingFailure(int statusCode, Throwable e, JSONObject response) {
    }

    @Override
    public void onLoadingFinish() {
    }

    @Override
    public void onLoadingNoNetWork() {
    }

    @Override
    public void onLoadingStart() {
    }

    @Override
    public void onLoadingSuccess(int statusCode, JSONObject response) {
        // Any status other than 200, or a null body, is ignored without logging.
        if (statusCode == 200 && response != null) {
            LogUtils.d("---> dietTimeNotify res  " + response);
            if (response.has("code") && response.optInt("code") == 200) ;
        }
    }
}
