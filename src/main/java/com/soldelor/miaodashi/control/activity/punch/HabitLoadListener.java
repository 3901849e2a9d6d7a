/*
 * Receives the habit list for HabitPunchActivity and puts it into the grid's adapter. It acts only
 * when the HTTP status and the JSON body code are both 200. The start, failure, finish and
 * no-network callbacks do nothing, so a failed load leaves the grid empty.
 */
package com.soldelor.miaodashi.control.activity.punch;

import com.lidroid.xutils.util.LogUtils;
import com.soldelor.miaodashi.model.JavaBean.UserBean.HabitBean;
import com.soldelor.miaodashi.utils.HttpUtils;
import com.soldelor.miaodashi.utils.JsonUtils;

import org.json.JSONObject;

class HabitLoadListener implements HttpUtils.LoadingListener {
    final HabitPunchActivity activity;

    HabitLoadListener(HabitPunchActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onLoadingStart() {

    }

    @Override
    public void onLoadingSuccess(int code, JSONObject res) {
        if (code == 200 && res != null) {
            LogUtils.d("--->getPunchHabit res " + res);
            if (res.has("code") && res.optInt("code") == 200) {
                // The whole response is turned back into a string and mapped to HabitBean.
                // Its result list replaces the adapter contents.
                HabitBean habitBean = JsonUtils.parseJsonToBean("" + res, HabitBean.class);
                // Passing true clears the adapter first, so a repeated load replaces the list
                // instead of adding to it.
                activity.habitAdapter.setData(habitBean.getResult(), true);
            }
        }

    }

    @Override
    public void onLoadingFailure(int code, Throwable throwable, JSONObject res) {

    }

    @Override
    public void onLoadingFinish() {

    }

    @Override
    public void onLoadingNoNetWork() {

    }
}
