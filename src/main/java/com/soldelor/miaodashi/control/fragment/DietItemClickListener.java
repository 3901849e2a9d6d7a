/*
 * Item-click listener for the diet picture list. A tap only writes the tapped position to the
 * debug log, prefixed with "--->diet picture".
 */
package com.soldelor.miaodashi.control.fragment;

import android.view.View;

import com.lidroid.xutils.util.LogUtils;
import com.soldelor.miaodashi.control.adapter.ImageListAdapter;

/**
 * Logs which diet picture was tapped.
 */
class DietItemClickListener implements ImageListAdapter.OnItemClickLitener {

    final DietFragment dietFragment;

    DietItemClickListener(DietFragment dietFragment) {
        this.dietFragment = dietFragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        LogUtils.d("--->diet picture " + position);
    }
}
