/*
 * Row-click listener for the body page list. Every row, whatever its position or id, launches the
 * diet plan screen.
 */
package com.soldelor.miaodashi.control.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.soldelor.miaodashi.control.activity.plan.DietPlanActivity;

/**
 * A column row opens the plan.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {

    final BodyFragment bodyFragment;

    ItemClickListener(BodyFragment bodyFragment) {
        this.bodyFragment = bodyFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Fragment.getActivity returns null once the fragment is detached, so this relies on the
        // fragment still being attached.
        DietPlanActivity.launch(bodyFragment.getActivity());
    }
}
