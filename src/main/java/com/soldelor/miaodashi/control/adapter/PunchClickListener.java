/*
 * Handles the 打卡 button of one dialog row: it opens the punch screen for that row's type, then
 * closes the dialog held by the adapter.
 */
package com.soldelor.miaodashi.control.adapter;

import android.view.View;

import com.soldelor.miaodashi.config.AppConfig;
import com.soldelor.miaodashi.control.activity.punch.DietPunchActivity;
import com.soldelor.miaodashi.control.activity.punch.HabitPunchActivity;
import com.soldelor.miaodashi.control.activity.punch.SportPunchActivity;
import com.soldelor.miaodashi.model.JavaBean.HomeBean.PunchDialogBean;

class PunchClickListener implements View.OnClickListener {
    final PunchDialogAdapter adapter;
    final  PunchDialogBean.ResultEntity entity;

    PunchClickListener(PunchDialogAdapter adapter, PunchDialogBean.ResultEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        // Sport (6) and habit (7) open their own screens. Every other type, such as the meals 1 to
        // 5, goes to DietPunchActivity with the type passed on, and each branch then dismisses the
        // dialog.
        if (entity.getType()==AppConfig.PUNCH_TYPE_SPORT) {
            SportPunchActivity.launch(adapter.context);
            adapter.dialog.dismiss();
        } else if (entity.getType() == 7) {
            // 习惯打卡
            HabitPunchActivity.launch(adapter.context);
            adapter.dialog.dismiss();
        } else {
            DietPunchActivity.launch(adapter.context,entity.getType());
            adapter.dialog.dismiss();
        }

    }

}
