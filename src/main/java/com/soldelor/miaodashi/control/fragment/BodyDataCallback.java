/*
 * Handles the body page request. A reply counts as a success only when both the HTTP status and
 * the JSON code are 200. It is then parsed into BodyBean, which fills the fragment's banner and
 * column adapter. Both failure and finish end the pull-to-refresh and hide the loading popup.
 * No-network and start events are ignored.
 */
package com.soldelor.miaodashi.control.fragment;

import com.soldelor.miaodashi.model.JavaBean.HomeBean.BodyBean;
import com.soldelor.miaodashi.utils.HttpUtils;
import com.soldelor.miaodashi.utils.JsonUtils;

import org.json.JSONObject;

/**
 * Shows the body page's banners and columns.
 */
class BodyDataCallback implements HttpUtils.LoadingListener {

    final BodyFragment bodyFragment;

    BodyDataCallback(BodyFragment bodyFragment) {
        this.bodyFragment = bodyFragment;
    }

    @Override
    public void onLoadingNoNetWork() {
    }

    @Override
    public void onLoadingStart() {
    }

    @Override
    public void onLoadingSuccess(int statusCode, JSONObject response) {
        if (statusCode == 200 && response != null && response.optInt("code") == 200) {
            // Appending "" turns the JSONObject into its JSON text, which is what the parser
            // takes.
            BodyBean bean = JsonUtils.parseJsonToBean(response + "", BodyBean.class);
            // An absent or empty carousel list skips showBanner, so the banner keeps whatever it
            // showed before.
            if (bean.getResult().getCarousels() != null && bean.getResult().getCarousels().size() > 0) {
                bodyFragment.showBanner(bean.getResult().getCarousels());
            }
            // The columns are passed on as they are, even when null.
            bodyFragment.columnAdapter.setData(bean.getResult().getColumns(), true);
        }
    }

    @Override
    public void onLoadingFailure(int statusCode, Throwable e, JSONObject response) {
        bodyFragment.refreshListView.onRefreshComplete();
        bodyFragment.hideLoadingPopup();
    }

    @Override
    public void onLoadingFinish() {
        bodyFragment.refreshListView.onRefreshComplete();
        bodyFragment.hideLoadingPopup();
    }
}
