/*
 * Tag-click listener built for one column row, holding that row's adapter and view holder. Tapping
 * a tag launches the diet plan screen from the tapped view's context.
 */
package com.soldelor.miaodashi.control.fragment;

import android.view.View;

import com.soldelor.miaodashi.control.activity.plan.DietPlanActivity;
import com.soldelor.miaodashi.view.customView.MultipleTextViewGroup;

/**
 * A column's tag opens the plan.
 */
class MultipleTextClickListener implements MultipleTextViewGroup.OnMultipleTVItemClickListener {

    final BodyFragment.BodyColumnAdapter adapter;
    final BodyFragment.BodyColumnAdapter.ColumnViewHolder holder;

    MultipleTextClickListener(BodyFragment.BodyColumnAdapter adapter, BodyFragment.BodyColumnAdapter.ColumnViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onMultipleTVItemClick(View view, int position) {
        // The tag position is not consulted, so every tag in every column opens the same screen.
        DietPlanActivity.launch(view.getContext());
    }
}
