/*
 * Loads the diet plan for DietPlanActivity. The start of loading shows a dialog, and a body code
 * of 200 replaces all of the adapter's rows and scrolls to the server's index. Failure or finish
 * stops the pull indicator and closes the dialog.
 */
package com.soldelor.miaodashi.control.activity.plan;


import com.lidroid.xutils.util.LogUtils;
import com.soldelor.miaodashi.model.JavaBean.HomeBean.DietPlanBean;
import com.soldelor.miaodashi.utils.HttpUtils;
import com.soldelor.miaodashi.utils.JsonUtils;

import org.json.JSONObject;

class DietPlanLoadCallback implements HttpUtils.LoadingListener{
    final DietPlanActivity activity;
    DietPlanLoadCallback(DietPlanActivity activity){this.activity = activity;}
    @Override
    public void onLoadingNoNetWork() {

    }

    @Override
    public void onLoadingStart() {
        activity.showLoadingDialog();
    }

    @Override
    public void onLoadingSuccess(int httpCode, JSONObject res) {
        if(httpCode == 200 && res != null) {
            LogUtils.d("--->getDietPlan res " + res);
            if(res.has("code") && res.optInt("code") == 200 ) {
                DietPlanBean bean = JsonUtils.parseJsonToBean(res + "", DietPlanBean.class);
                activity.adapter.setData(bean.getResult().getList(), true);
                // The list is scrolled one row past the returned index; for example, an index of 2
                // selects position 3 of the underlying ListView.
                int position = bean.getResult().getIndex() + 1;
                LogUtils.d("--->position " + position);
                activity.listView.getRefreshableView().setSelection(position);
                activity.adapter.notifyDataSetInvalidated();
            }
        }
    }

    @Override
    public void onLoadingFailure(int httpCode, Throwable error, JSONObject res) {
        // Both failure and finish end the loading state, so it clears whichever way the request
        // ends.
        activity.listView.onRefreshComplete();
        activity.dismissLoadingDialog();
    }

    @Override
    public void onLoadingFinish() {
        activity.listView.onRefreshComplete();
        activity.dismissLoadingDialog();
    }
}
