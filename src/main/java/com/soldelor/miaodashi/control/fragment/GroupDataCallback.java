package com.soldelor.miaodashi.control.fragment;

import com.lidroid.xutils.util.LogUtils;
import com.soldelor.miaodashi.model.JavaBean.GroupBean.GroupBean;
import com.soldelor.miaodashi.utils.HttpUtils;
import com.soldelor.miaodashi.utils.JsonUtils;

import org.json.JSONObject;

/**
 * Applies one group page to the adapter; maxId stores the last item's id as the next cursor.
 */
class GroupDataCallback implements HttpUtils.LoadingListener {
    final GroupFragment groupFragment;
    final boolean isRefresh;

    GroupDataCallback(GroupFragment groupFragment, boolean isRefresh) {
        this.groupFragment = groupFragment;
        this.isRefresh = isRefresh;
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
            LogUtils.d("---> getGroupData res  " + response);
            if (response.has("code") && response.optInt("code") == 200) {
                GroupBean groupBean = JsonUtils.parseJsonToBean(response + "", GroupBean.class);
                groupFragment.adapter.setData(groupBean.getResult().getList(), isRefresh);
                // Only when next is 1 does the cursor move, and it reads the last item, so the
                // list must then be non-empty. E.g. ids 90, 85, 80 give maxId 80.
                if (groupBean.getResult().getNext() == 1) {
                    groupFragment.hasMore = true;
                    //记录当前列表最后一条数据的id
                    groupFragment.maxId = groupBean.getResult().getList().get(groupBean.getResult().getList().size() - 1).getId();
                    LogUtils.d("--->maxId " + groupFragment.maxId);
                } else {
                    groupFragment.hasMore = false;
                }
            }
        }
    }

    @Override
    public void onLoadingFailure(int statusCode, Throwable e, JSONObject response) {
        groupFragment.hideLoadingPopup();
        groupFragment.listView.onRefreshComplete();
    }

    @Override
    public void onLoadingFinish() {
        // Finish and failure both stop the pull indicator and the popup.
        groupFragment.hideLoadingPopup();
        groupFragment.listView.onRefreshComplete();
    }
}
