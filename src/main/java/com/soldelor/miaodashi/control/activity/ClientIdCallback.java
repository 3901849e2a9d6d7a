/*
 * Receives the reply to the request that saves the client id. Only an HTTP 200 reply with a body
 * is logged, and every other outcome is ignored, so nothing on screen depends on it.
 */
package com.soldelor.miaodashi.control.activity;

import com.lidroid.xutils.util.LogUtils;
import com.soldelor.miaodashi.utils.HttpUtils;

import org.json.JSONObject;

final class ClientIdCallback implements HttpUtils.LoadingListener{

    ClientIdCallback() {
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
            LogUtils.d("---->saveClientId res " + response);
        }
    }

    @Override
    public void onLoadingFailure(int statusCode, Throwable e, JSONObject errorResponse) {
    }

    @Override
    public void onLoadingFinish() {
    }
}
