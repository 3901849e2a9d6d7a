/*
 * Handles one page of the fat-file record list for ReduceFatFileActivity. When the body code is
 * 200, it passes the parsed rows to the activity's adapter, then records whether another page
 * exists and the cursor for it. The clear flag, fixed when the callback is built, decides whether
 * the rows replace or extend the list. Failure and finish both end the pull-to-refresh and close
 * the loading dialog.
 */
package com.soldelor.miaodashi.control.activity.mine;

import com.lidroid.xutils.util.LogUtils;
import com.soldelor.miaodashi.model.JavaBean.UserBean.ReduceFatListBean;
import com.soldelor.miaodashi.utils.HttpUtils;
import com.soldelor.miaodashi.utils.JsonUtils;

import org.json.JSONObject;

class ReduceFatListCallback implements HttpUtils.LoadingListener{
    final ReduceFatFileActivity activity;
    final boolean clear;
    ReduceFatListCallback(ReduceFatFileActivity activity, boolean clear){this.activity=activity;this.clear=clear;}
    @Override
    public void onLoadingNoNetWork() {

    }

    @Override
    public void onLoadingStart() {

    }

    @Override
    public void onLoadingSuccess(int httpCode, JSONObject res) {
        if(httpCode == 200 && res != null) {
            LogUtils.d("---> reduceFatList res  " + res);
            if(res.has("code") && res.optInt("code") == 200 ) {
                ReduceFatListBean bean = JsonUtils.parseJsonToBean(res + "", ReduceFatListBean.class);
                // A refresh replaces the rows; a next page is added below them.
                activity.adapter.setData(bean.getResult().getList(), clear);
                if(bean.getResult().getNext() == 1) {
                    activity.hasMore = true;
                    // currentPage holds the id of the last row, not a page number; for example,
                    // rows with ids 40, 39 and 38 store 38.
                    activity.currentPage = bean.getResult().getList().get(bean.getResult().getList().size() - 1).getId();
                    LogUtils.d("--->maxId " + activity.currentPage);
                }else{
                    activity.hasMore = false;
                }
            }
        }
    }

    @Override
    public void onLoadingFailure(int httpCode, Throwable error, JSONObject res) {
        activity.refreshList.onRefreshComplete();
        activity.dismissLoadingDialog();
    }

    @Override
    public void onLoadingFinish() {
        activity.refreshList.onRefreshComplete();
        activity.dismissLoadingDialog();
    }
}
