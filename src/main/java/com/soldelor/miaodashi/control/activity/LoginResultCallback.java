/*
 * Passes each success reply of a login request unchanged to handleLoginResult on the login
 * activity, so the status and body checks live in one place. It behaves the same as LogInCallback,
 * and its other hooks are empty.
 */
package com.soldelor.miaodashi.control.activity;

import com.soldelor.miaodashi.utils.HttpUtils;

import org.json.JSONObject;

class LoginResultCallback implements HttpUtils.LoadingListener {

    final LogInActivity activity;

    LoginResultCallback(LogInActivity activity) {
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
