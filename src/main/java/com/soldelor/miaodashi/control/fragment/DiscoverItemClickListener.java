/*
 * Opens the detail screen for a tapped discover list item, choosing the screen by the item's type
 * and passing its link id.
 */
package com.soldelor.miaodashi.control.fragment;

import android.view.View;

import com.soldelor.miaodashi.control.activity.discover.InformationDetailActivity;
import com.soldelor.miaodashi.control.activity.discover.NewVideoDetailActivity;
import com.soldelor.miaodashi.model.JavaBean.DiscoverBean.DiscoverListBean;

class DiscoverItemClickListener implements View.OnClickListener {
    final DiscoverListBean.Result.DiscoverListItem item;
    final DiscoverFragment.DiscoverAdapter adapter;

    DiscoverItemClickListener(DiscoverFragment.DiscoverAdapter adapter, DiscoverListBean.Result.DiscoverListItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Type 2 opens the video detail and type 4 the information detail; any other type matches
        // no case, so the tap does nothing.
        switch (item.getType()) {
            case 2://视频
                NewVideoDetailActivity.launch(adapter.context, item.getLinkId());//新版视频详情
                break;
            case 4://资讯
                InformationDetailActivity.launch(adapter.context, item.getLinkId());
                break;
        }
    }

}
