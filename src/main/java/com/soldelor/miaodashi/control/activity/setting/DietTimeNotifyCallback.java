package com.soldelor.miaodashi.control.activity.setting;

import com.lidroid.xutils.util.LogUtils;
import com.soldelor.miaodashi.utils.HttpUtils;

import org.json.JSONObject;

/**
 * Handles the reply to a notify change. A success only writes the response to the log; no UI is
 * updated.
 */
class DietTimeNotifyCallback implements HttpUtils.LoadingListener {
    final DietNotifyActivity activity;

    DietTimeNotifyCallback(DietNotifyActivity dietnotifyactivity) {
        activity = dietnotifyactivity;
    }

    @Override
    public void onLoadingFailure(int i, Throwable throwable, JSONObject jsonobject) {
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
    public void onLoadingSuccess(int i, JSONObject jsonobject) {
        // Both the HTTP status and the body's "code" are checked against 200.
        if (i == 200 && jsonobject != null) {
            LogUtils.d((new StringBuilder()).append("---> dietTimeNotify res  ").append(jsonobject).toString());
            if (jsonobject.has("code") && jsonobject.optInt("code") == 200) ;
        }
    }
}
