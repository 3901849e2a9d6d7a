/*
 * Handles the reply to a praise request for DynamicDetailActivity, updating only the praise count
 * and icon from the returned "result". Every other callback is empty, so a failed request leaves
 * the old values on screen.
 */
package com.soldelor.miaodashi.control.activity.group;

import com.soldelor.miaodashi.R;
import com.soldelor.miaodashi.utils.HttpUtils;

import org.json.JSONObject;

/**
 * Shows the post's praise count and whether the user now praises it.
 */
class PraiseCallback implements HttpUtils.LoadingListener {

    final DynamicDetailActivity activity;

    PraiseCallback(DynamicDetailActivity activity) {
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
        if (statusCode == 200 && response != null && response.optInt("code") == 200) {
            JSONObject result = response.optJSONObject("result");
            activity.praiseCount.setText(String.valueOf(result.optInt("praiseCount")));
            // Same rule as the detail header: praised 1 shows the punch icon, and anything else,
            // including a missing key read as 0, shows the loading image.
            activity.praiseIcon.setImageResource(result.optInt("praised") == 1 ? R.mipmap.icon_habit_punch : R.mipmap.ic_img_loading);
        }
    }

    @Override
    public void onLoadingFailure(int statusCode, Throwable e, JSONObject response) {
    }

    @Override
    public void onLoadingFinish() {
    }
}
