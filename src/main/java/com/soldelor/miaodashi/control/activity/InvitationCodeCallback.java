/*
 * Handles the reply to the invitation-code request by logging an HTTP 200 body. The start,
 * failure, finish and no-network events do nothing, and the screen is left as it was.
 */
package com.soldelor.miaodashi.control.activity;

import com.lidroid.xutils.util.LogUtils;
import com.soldelor.miaodashi.utils.HttpUtils;

import org.json.JSONObject;

class InvitationCodeCallback implements HttpUtils.LoadingListener {

    final LogInActivity activity;

    InvitationCodeCallback(LogInActivity activity) {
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
            LogUtils.d("---> getInvitationCode res " + response);
        }
    }

    @Override
    public void onLoadingFailure(int statusCode, Throwable e, JSONObject errorResponse) {
    }

    @Override
    public void onLoadingFinish() {
    }
}
