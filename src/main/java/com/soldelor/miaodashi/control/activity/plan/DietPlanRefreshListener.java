/*
 * Reloads the whole diet plan whenever the user pulls the DietPlanActivity list by calling
 * loadDietPlan, whose callback then replaces every row.
 */
package com.soldelor.miaodashi.control.activity.plan;

import android.widget.ListView;

import com.soldelor.miaodashi.view.opensourceview.pullToRefresh.PullToRefreshBase;

class DietPlanRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final DietPlanActivity activity;
    DietPlanRefreshListener(DietPlanActivity activity){this.activity=activity;}
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadDietPlan();
    }
}
