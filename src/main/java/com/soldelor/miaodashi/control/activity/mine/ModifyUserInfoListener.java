/*
 * Handles the server reply to a nickname change for ModifyUserInfoActivity. On success it
 * broadcasts the change, replaces the stored user with the returned one, and updates the shown
 * name and its dialog. Failures are only logged, so the dialog and the old name stay as they were.
 */
package com.soldelor.miaodashi.control.activity.mine;

import android.content.Intent;

import com.lidroid.xutils.util.LogUtils;
import com.soldelor.miaodashi.config.AppConfig;
import com.soldelor.miaodashi.model.JavaBean.UserBean.UserBean;
import com.soldelor.miaodashi.utils.HttpUtils;
import com.soldelor.miaodashi.utils.JsonUtils;
import com.soldelor.miaodashi.utils.SharedPrefsUtils;

import org.json.JSONObject;

class ModifyUserInfoListener implements HttpUtils.LoadingListener {

    final ModifyUserInfoActivity activity;

    ModifyUserInfoListener(ModifyUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStart() {
        LogUtils.d("--->Start");
    }

    @Override
    public void onLoadingSuccess(int code, JSONObject res) {
        if (code == 200 && res != null) {
            LogUtils.d("--->modifyUserInfo res " + res);
            // Any exception thrown while parsing or applying the reply is caught and printed, and
            // steps already done by then are not undone.
            try {
                UserBean userBean = JsonUtils.parseJsonToBean(res + "", UserBean.class);
                if (userBean != null) {
                    if (userBean.getCode() == 200) {
                        Intent intent = new Intent(AppConfig.MODIFY_USER_INFO_SUCCESS);
                        activity.context.sendBroadcast(intent);
                        // Clearing runs before saving, so the clear cannot wipe the user that was
                        // just saved.
                        SharedPrefsUtils.clear(activity.context);
                        SharedPrefsUtils.saveUser(activity.context, userBean);
                        activity.nickname = userBean.getResult().getNickname();
                        activity.nameView.setText(activity.nickname);
                        // The dialog is dismissed only if it is still showing, since the reply may
                        // arrive after the user has closed it.
                        if (activity.nameDialog.isShowing()) {
                            activity.nameDialog.dismiss();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onLoadingFinish() {

    }

    @Override
    public void onLoadingFailure(int code, Throwable e, JSONObject res) {
        LogUtils.d("--->e " + e + "--->errorResponse" + res);
    }

    @Override
    public void onLoadingNoNetWork() {

    }
}
