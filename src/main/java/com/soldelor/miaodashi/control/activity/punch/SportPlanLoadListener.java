/*
 * Handles the sport plan reply for SportPunchActivity. On HTTP 200 with body code 200 it keeps the
 * "result" text in activity.sportText and shows it in sportContentView, which is made visible only
 * on this path. The other callbacks are empty, so a failed load leaves the view as it was.
 */
package com.soldelor.miaodashi.control.activity.punch;

import android.view.View;

import org.json.JSONObject;

import com.lidroid.xutils.util.LogUtils;
import com.soldelor.miaodashi.utils.HttpUtils;

class SportPlanLoadListener implements HttpUtils.LoadingListener {
    final SportPunchActivity activity;

    SportPlanLoadListener(SportPunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStart() {

    }

    @Override
    public void onLoadingNoNetWork() {

    }

    @Override
    public void onLoadingSuccess(int statusCode, JSONObject result) {
        if (statusCode == 200 && result != null) {
            LogUtils.d("--->getSportPlan res " + result);
            if (result.has("code")) {
                int code = result.optInt("code");
                if (code == 200) {
                    // optString does not throw when "result" is absent. It returns an empty
                    // string, so the view still turns visible, just with no text.
                    activity.sportText = result.optString("result");
                    activity.sportContentView.setVisibility(View.VISIBLE);
                    activity.sportContentView.setText(activity.sportText);
                }
            }
        }
    }

    @Override
    public void onLoadingFailure(int statusCode, Throwable error, JSONObject result) {

    }

    @Override
    public void onLoadingFinish() {

    }
}
