/*
 * Handles the server reply to the diet-time load. An HTTP 200 reply whose JSON body also carries
 * code 200 is parsed into a SettingDietTimeBean, and its settings list is handed to the activity's
 * adapter. The reminder switch is then set from the open flag. The failure, no-network, start and
 * finish callbacks leave the screen as it was.
 */
package com.soldelor.miaodashi.control.activity.setting;

import com.lidroid.xutils.util.LogUtils;
import com.soldelor.miaodashi.model.JavaBean.UserBean.SettingDietTimeBean;
import com.soldelor.miaodashi.utils.HttpUtils;
import com.soldelor.miaodashi.utils.JsonUtils;

import org.json.JSONObject;

class DietTimeLoadCallback implements HttpUtils.LoadingListener {
    final DietNotifyActivity activity;

    DietTimeLoadCallback(DietNotifyActivity activity) {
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
            LogUtils.d("---> getDietTime res  " + response);
            if (response.has("code") && response.optInt("code") == 200) {
                // The JSONObject is turned back into a string by concatenation so the parser can
                // read it as text.
                SettingDietTimeBean settingDietTimeBean = JsonUtils.parseJsonToBean(response + "", SettingDietTimeBean.class);
                activity.adapter.setData(settingDietTimeBean.getResult().getSeetings(), true);
                // Only an open value of exactly 1 checks the switch; 0 or any other value unchecks
                // it.
                if (settingDietTimeBean.getResult().getOpen() == 1) {
                    activity.notifyCheckBox.setChecked(true);
                } else {
                    activity.notifyCheckBox.setChecked(false);
                }
            }
        }
    }
}
