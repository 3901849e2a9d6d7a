/*
 * Opens a detail screen for a tapped carousel entry, launching it through the adapter's context.
 */
package com.soldelor.miaodashi.control.adapter;

import android.view.View;

import com.soldelor.miaodashi.control.activity.discover.InformationDetailActivity;
import com.soldelor.miaodashi.control.activity.discover.NewVideoDetailActivity;
import com.soldelor.miaodashi.model.JavaBean.HomeBean.HomeBean;

class BannerClickListener implements View.OnClickListener {
    final BannerAdapter adapter;
    final HomeBean.ResultEntity.CarouselsEntity entity;

    BannerClickListener(BannerAdapter adapter, HomeBean.ResultEntity.CarouselsEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        // Only types 2 and 4 open a screen, video detail and information detail; any other type
        // does nothing.
        switch (entity.getType()) {
            case 2:
                NewVideoDetailActivity.launch(adapter.context, entity.getId());
                break;
            case 4:
                InformationDetailActivity.launch(adapter.context, entity.getId());
                break;
        }
    }

}
