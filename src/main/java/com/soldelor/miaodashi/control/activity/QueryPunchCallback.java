/*
 * Loads the punch list for the main screen. A reply with HTTP 200 and code 200 is parsed into
 * PunchDialogBean, and its result replaces the activity's punchList. Other codes and failures keep
 * the old list.
 */
package com.soldelor.miaodashi.control.activity;

import com.lidroid.xutils.util.LogUtils;
import com.soldelor.miaodashi.model.JavaBean.HomeBean.PunchDialogBean;
import com.soldelor.miaodashi.utils.HttpUtils;
import com.soldelor.miaodashi.utils.JsonUtils;

import org.json.JSONObject;

class QueryPunchCallback implements HttpUtils.LoadingListener {

    final MainActivity activity;

    QueryPunchCallback(MainActivity activity) {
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
        if (statusCode == 200 && response != null) {
            LogUtils.d("--->queryPunch res " + response);
            if (response.has("code") && response.optInt("code") == 200) {
                PunchDialogBean punchDialogBean = JsonUtils.parseJsonToBean(response + "",
                        PunchDialogBean.class);

                // The old list object is emptied before the field is pointed at the parsed result,
                // so anything still holding the old list sees it empty.
                activity.punchList.clear();
                activity.punchList = punchDialogBean.getResult();
                LogUtils.d("---> main punchList size " + activity.punchList.size());
            }
        }
    }

    @Override
    public void onLoadingFailure(int statusCode, Throwable e, JSONObject errorResponse) {
    }

    @Override
    public void onLoadingFinish() {
    }
}
