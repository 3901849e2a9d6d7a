/*
 * Handles the server reply to a sport punch submission for SportPunchActivity. Only an HTTP 200
 * whose JSON body also carries code 200 has an effect: it sends the success broadcast, shows a
 * toast and closes the activity. The start, no-network, failure and finish callbacks are empty, so
 * any other outcome leaves the screen open with no message.
 */
package com.soldelor.miaodashi.control.activity.punch;

import android.content.Intent;

import com.lidroid.xutils.util.LogUtils;
import com.soldelor.miaodashi.config.AppConfig;
import com.soldelor.miaodashi.utils.HttpUtils;

import org.json.JSONObject;

class CommitSportPunchListener implements HttpUtils.LoadingListener {
    final SportPunchActivity activity;

    CommitSportPunchListener(SportPunchActivity activity) {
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
        // Both the transport status and the "code" field inside the body must equal 200; a body
        // without "code" is ignored.
        if (statusCode == 200 && result != null) {
            LogUtils.d("--->commitSportPunch res " + result);
            if (result.has("code")) {
                int code = result.optInt("code");
                if (code == 200) {
                    // The broadcast goes out before finish(), so any receiver registered for
                    // AppConfig.SPORT_PUNCH_SUCCESS hears of the new punch while this activity
                    // still exists.
                    Intent intent = new Intent(AppConfig.SPORT_PUNCH_SUCCESS);
                    activity.sendBroadcast(intent);

                    activity.showToast("提交成功");
                    activity.finish();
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
