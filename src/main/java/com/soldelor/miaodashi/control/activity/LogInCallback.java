/*
 * Forwards every success reply of the login request, whatever its status code or body, to the
 * login activity's handleLoginResult, which makes all the decisions. Failure, start, finish and
 * no-network events change nothing here.
 */
package com.soldelor.miaodashi.control.activity;

import com.soldelor.miaodashi.utils.HttpUtils;

import org.json.JSONObject;

class LogInCallback implements HttpUtils.LoadingListener {

    final LogInActivity activity;

    LogInCallback(LogInActivity activity) {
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
        activity.handleLoginResult(statusCode, response);
    }

    @Override
    public void onLoadingFailure(int statusCode, Throwable e, JSONObject errorResponse) {
    }

    @Override
    public void onLoadingFinish() {
    }
}
