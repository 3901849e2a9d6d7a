/*
 * Applies one page of the user's own posts to MineFragment's adapter, replacing on refresh and
 * appending otherwise. When the server reports another page, it records the last post's id in
 * maxId, which loadMineData sends as the cursor for the next request. Failure and finish both end
 * the refresh and hide the popup.
 */
package com.soldelor.miaodashi.control.fragment;

import com.lidroid.xutils.util.LogUtils;
import com.soldelor.miaodashi.model.JavaBean.GroupBean.GroupBean;
import com.soldelor.miaodashi.utils.HttpUtils;
import com.soldelor.miaodashi.utils.JsonUtils;

import org.json.JSONObject;

class MineDataCallback implements HttpUtils.LoadingListener {
    final MineFragment mineFragment;
    final boolean isRefresh;

    MineDataCallback(MineFragment mineFragment, boolean isRefresh) {
        this.mineFragment = mineFragment;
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
            LogUtils.d("---> getMineData res  " + response);
            if (response.has("code") && response.optInt("code") == 200) {
                GroupBean groupBean = JsonUtils.parseJsonToBean(response + "", GroupBean.class);
                mineFragment.mineAdapter.setData(groupBean.getResult().getList(), isRefresh);
                //判断是否还有下一页数据
                if (groupBean.getResult().getNext() == 1) {
                    // Reading the last item relies on the list being non-empty whenever next is 1.
                    // For example, posts with ids 90, 85, 80 leave maxId at 80.
                    mineFragment.hasMore = true;
                    //记录当前列表最后一条数据的id
                    mineFragment.maxId = groupBean.getResult().getList().get(groupBean.getResult().getList().size() - 1).getId();
                    LogUtils.d("--->maxId " + mineFragment.maxId);
                } else {
                    // With hasMore false, MineLoadMoreListener shows a toast instead of
                    // requesting.
                    mineFragment.hasMore = false;
                }
            }
        }
    }

    @Override
    public void onLoadingFailure(int statusCode, Throwable e, JSONObject response) {
        mineFragment.refreshListView.onRefreshComplete();
        mineFragment.hideLoadingPopup();
    }

    @Override
    public void onLoadingFinish() {
        mineFragment.refreshListView.onRefreshComplete();
        mineFragment.hideLoadingPopup();
    }
}
