/*
 * Runnable that jumps the ScrollView inside detailScrollView to its top-left corner with scrollTo,
 * which does not animate.
 */
package com.soldelor.miaodashi.control.activity.discover;

/**
 * Scrolls the detail back to its top.
 */
class ScrollToTopTask implements Runnable {

    final VideoPlayerDetailActivity activity;

    ScrollToTopTask(VideoPlayerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.detailScrollView.getRefreshableView().scrollTo(0, 0);
    }
}
