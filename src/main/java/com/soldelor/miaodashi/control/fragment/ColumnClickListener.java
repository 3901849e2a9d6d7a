/*
 * Click handler made for each column entry. Any click launches the diet plan screen, using the
 * context of the view that was tapped.
 */
package com.soldelor.miaodashi.control.fragment;

import android.view.View;

import com.soldelor.miaodashi.control.activity.plan.DietPlanActivity;
import com.soldelor.miaodashi.model.JavaBean.HomeBean.BodyBean;

/**
 * A column's description opens the plan.
 */
class ColumnClickListener implements View.OnClickListener {

    final BodyFragment.BodyColumnAdapter adapter;
    final BodyBean.ResultEntity.ColumnsEntity column;

    ColumnClickListener(BodyFragment.BodyColumnAdapter adapter, BodyBean.ResultEntity.ColumnsEntity column) {
        this.adapter = adapter;
        this.column = column;
    }

    @Override
    public void onClick(View v) {
        DietPlanActivity.launch(v.getContext());
    }
}
