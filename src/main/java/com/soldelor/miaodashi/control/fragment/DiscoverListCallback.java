/*
 * Handles the discover list response for DiscoverFragment. With a 200 status and body code 200, it
 * parses the body, hands the list to the adapter in refresh or append mode, and updates the
 * fragment's paging state. Both failure and finish end the pull-to-refresh and hide the loading
 * popup.
 */
package com.soldelor.miaodashi.control.fragment;

import com.lidroid.xutils.util.LogUtils;
import com.soldelor.miaodashi.model.JavaBean.DiscoverBean.DiscoverListBean;
import com.soldelor.miaodashi.utils.HttpUtils;
import com.soldelor.miaodashi.utils.JsonUtils;

import org.json.JSONObject;

class DiscoverListCallback implements HttpUtils.LoadingListener {
    final DiscoverFragment discoverFragment;
    final boolean isRefresh;

    /**
     * isRefresh is fixed for each request and tells the adapter whether to replace the list or
     * append the parsed items.
     */
    DiscoverListCallback(DiscoverFragment discoverFragment, boolean isRefresh) {
        this.discoverFragment = discoverFragment;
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
            LogUtils.d("--->getDiscoverList res " + response);
            if (response.has("code") && response.optInt("code") == 200) {
                DiscoverListBean discoverListBean = JsonUtils.parseJsonToBean(response + "", DiscoverListBean.class);
                discoverFragment.adapter.setData(discoverListBean.getResult().getList(), isRefresh);
                // The page counter moves on only when the server reports next as 1. For example,
                // page 1 with next 1 leaves page at 2 and hasMore true for the next load-more.
                if (discoverListBean.getResult().getNext() == 1) {
                    discoverFragment.hasMore = true;
                    discoverFragment.page++;
                } else {
                    discoverFragment.hasMore = false;
                }
            }
        }
    }

    @Override
    public void onLoadingFailure(int statusCode, Throwable e, JSONObject response) {
        discoverFragment.listView.onRefreshComplete();
        discoverFragment.hideLoadingPopup();
    }

    @Override
    public void onLoadingFinish() {
        discoverFragment.listView.onRefreshComplete();
        discoverFragment.hideLoadingPopup();
    }
}
