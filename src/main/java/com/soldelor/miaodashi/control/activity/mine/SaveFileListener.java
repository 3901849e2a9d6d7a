/*
 * Handles the reply to saving a fat-loss record from EditFatFileActivity. On success it broadcasts
 * SAVE_FILE_SUCCESS, shows the server's message and closes the screen, and other outcomes do
 * nothing here.
 */
package com.soldelor.miaodashi.control.activity.mine;

import android.content.Intent;

import com.lidroid.xutils.util.LogUtils;
import com.soldelor.miaodashi.config.AppConfig;
import com.soldelor.miaodashi.utils.HttpUtils;

import org.json.JSONObject;

class SaveFileListener implements HttpUtils.LoadingListener {

    final EditFatFileActivity activity;

    SaveFileListener(EditFatFileActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onLoadingStart() {

    }

    @Override
    public void onLoadingSuccess(int code, JSONObject res) {
        if (code == 200 && res != null) {
            LogUtils.d("--->saveFile res " + res);
            if (res.has("code")) {
                // This runs only when the HTTP status and the body's code are both 200.
                if (res.optInt("code") == 200) {
                    Intent intent = new Intent(AppConfig.SAVE_FILE_SUCCESS);
                    // The broadcast goes out before finish, and SaveSuccessReceiver reloads the
                    // record screen's header in response.
                    activity.sendBroadcast(intent);
                    // The toast shows the server's des text, or an empty string when that key is
                    // absent.
                    String text = res.optString("des");
                    activity.showToast(text);
                    activity.finish();
                }
            }
        }
    }

    @Override
    public void onLoadingFinish() {

    }

    @Override
    public void onLoadingFailure(int code, Throwable e, JSONObject res) {

    }

    @Override
    public void onLoadingNoNetWork() {

    }
}
