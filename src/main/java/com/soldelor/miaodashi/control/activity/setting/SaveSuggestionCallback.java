package com.soldelor.miaodashi.control.activity.setting;

import com.lidroid.xutils.util.LogUtils;
import com.soldelor.miaodashi.utils.HttpUtils;

import org.json.JSONObject;

/**
 * Shows a toast and closes the feedback screen only on a confirmed save.
 */
class SaveSuggestionCallback implements HttpUtils.LoadingListener {
    final SuggestionFeedbackActivity activity;

    SaveSuggestionCallback(SuggestionFeedbackActivity suggestionfeedbackactivity) {
        activity = suggestionfeedbackactivity;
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
        // Both the HTTP status and the body's "code" must be 200. Any other reply leaves the
        // screen open with the text kept and no message.
        if (i == 200 && jsonobject != null) {
            LogUtils.d((new StringBuilder()).append("--->saveSuggestion res ").append(jsonobject).toString());
            if (jsonobject.has("code") && jsonobject.optInt("code") == 200) {
                activity.showToast("提交成功");
                activity.finish();
            }
        }
    }
}
