package com.soldelor.miaodashi.control.activity.setting;

import com.lidroid.xutils.util.LogUtils;
import com.soldelor.miaodashi.model.JavaBean.UserBean.SettingDietTimeBean;
import com.soldelor.miaodashi.utils.HttpUtils;
import com.soldelor.miaodashi.utils.JsonUtils;

import org.json.JSONObject;

/**
 * Fills the diet time list and the notify switch from the server's settings.
 */
class DietTimeLoadCallback implements HttpUtils.LoadingListener {
    final DietNotifyActivity activity;

    DietTimeLoadCallback(DietNotifyActivity dietnotifyactivity) {
        activity = dietnotifyactivity;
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
        // Both the HTTP status and the body's "code" must be 200; any other reply leaves the
        // screen unchanged.
        if (i == 200 && jsonobject != null) {
            LogUtils.d((new StringBuilder()).append("---> getDietTime res  ").append(jsonobject).toString());
            if (jsonobject.has("code") && jsonobject.optInt("code") == 200) {
                SettingDietTimeBean settingdiettimebean = (SettingDietTimeBean) JsonUtils.parseJsonToBean((new StringBuilder())
                        .append("")
                        .append(jsonobject)
                        .toString(), SettingDietTimeBean.class);
                // true replaces the adapter's current rows instead of appending.
                activity.adapter.setData(settingdiettimebean.getResult().getSeetings(), true);
                // Only open == 1 turns the switch on; any other value turns it off.
                if (settingdiettimebean.getResult().getOpen() == 1) {
                    activity.notifyCheckBox.setChecked(true);
                } else {
                    activity.notifyCheckBox.setChecked(false);
                }
            }
        }
    }
}
