package com.soldelor.miaodashi.control.activity.mine;

import com.soldelor.miaodashi.control.base.BaseActivity;
import com.soldelor.miaodashi.view.customView.HighLightWheelView;

/**
 * Sets the birthday's month from the wheel and shows the date.
 */
class MonthSelectListener implements HighLightWheelView.OnSelectListener {

    final UserInfoActivity activity;

    MonthSelectListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(String text) {
        activity.birthday.setMonth(Integer.valueOf(text) - 1);
        // A day past the new month's end rolls into the month after; day 0 is the month's last day.
        if (activity.birthday.getMonth() != Integer.valueOf(text) - 1) {
            activity.birthday.setDate(0);
        }
        activity.refreshDays(activity.yearWheel, activity.monthWheel);
        String date = BaseActivity.dateFormat.format(activity.birthday);
        activity.cacheOptionValue(BaseActivity.optBirthdayKey, date);
        activity.birthdayText.setText(date);
    }
}
