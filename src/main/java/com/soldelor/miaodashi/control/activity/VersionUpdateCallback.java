/*
 * Passes the version-update reply to the handler held by UpdateCheckTask. Any HTTP 200 reply with
 * a body is parsed into VersionUpdateBean and sent as a message, without checking the JSON code
 * field. If the task has no handler, the parsed result is dropped.
 */
package com.soldelor.miaodashi.control.activity;

import android.os.Message;

import com.lidroid.xutils.util.LogUtils;
import com.soldelor.miaodashi.model.JavaBean.UserBean.VersionUpdateBean;
import com.soldelor.miaodashi.utils.HttpUtils;
import com.soldelor.miaodashi.utils.JsonUtils;

import org.json.JSONObject;

class VersionUpdateCallback implements HttpUtils.LoadingListener {

    final UpdateCheckTask task;

    VersionUpdateCallback(UpdateCheckTask task) {
        this.task = task;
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
            LogUtils.d("--->checkUpdate res " + response);
            VersionUpdateBean versionUpdateBean = JsonUtils.parseJsonToBean(response + "",
                    VersionUpdateBean.class);

            if (task.handler != null) {
                Message msg = task.handler.obtainMessage();
                // The message carries what 17 and holds the bean under the key body in its data
                // bundle; a receiver must use the same two values.
                msg.what = 17;
                msg.getData().putSerializable("body", versionUpdateBean);
                msg.sendToTarget();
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
