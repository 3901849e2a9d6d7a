/*
 * Handles the reply to the Qq login request. The body is logged in full and then passed, with its
 * status code, to handleLoginResult, which decides what happens; all other hooks are empty.
 */
package com.soldelor.miaodashi.control.activity;

import com.lidroid.xutils.util.LogUtils;
import com.soldelor.miaodashi.utils.HttpUtils;

import org.json.JSONObject;

class QqLoginCallback implements HttpUtils.LoadingListener {

    final LogInActivity activity;

    QqLoginCallback(LogInActivity activity) {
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
        LogUtils.d("---->qqLogin" + response.toString());
        activity.handleLoginResult(statusCode, response);
    }

    @Override
    public void onLoadingFailure(int statusCode, Throwable e, JSONObject errorResponse) {
    }

    @Override
    public void onLoadingFinish() {
    }
}
