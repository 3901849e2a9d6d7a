package com.soldelor.miaodashi.control.fragment;

import com.soldelor.miaodashi.view.opensourceview.pullToRefresh.PullToRefreshBase;

class DiscoverLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final DiscoverFragment discoverFragment;

    DiscoverLoadMoreListener(DiscoverFragment discoverFragment) {
        this.discoverFragment = discoverFragment;
    }

    @Override
    public void onLastItemVisible() {
        // hasMore holds the server's last next flag, so more is only requested while another
        // page exists.
        if (discoverFragment.hasMore) {
            discoverFragment.loadData(false);
        } else {
            discoverFragment.showToast("没有更多啦");
            discoverFragment.hasMore = false;
        }
    }
}
