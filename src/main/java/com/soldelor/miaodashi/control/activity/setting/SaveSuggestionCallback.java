/*
 * Handles the server reply to a submitted suggestion. Only an HTTP 200 reply whose JSON also has
 * code 200 shows a success toast and closes the feedback screen. Any other status, a null body or
 * any other code leaves the screen open with no message, and the failure and no-network callbacks
 * are empty.
 */
package com.soldelor.miaodashi.control.activity.setting;

import com.lidroid.xutils.util.LogUtils;
import com.soldelor.miaodashi.utils.HttpUtils;

import org.json.JSONObject;

class SaveSuggestionCallback implements HttpUtils.LoadingListener {
    final SuggestionFeedbackActivity activity;

    SaveSuggestionCallback(SuggestionFeedbackActivity activity) {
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
        if (statusCode == 200 && response != null) {
            LogUtils.d("--->saveSuggestion res " + response);
            if (response.has("code") && response.optInt("code") == 200) {
                activity.showToast("提交成功");
                activity.finish();
            }
        }
    }
}
