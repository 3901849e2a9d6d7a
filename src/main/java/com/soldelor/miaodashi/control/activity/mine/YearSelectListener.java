package com.soldelor.miaodashi.control.activity.mine;

import com.soldelor.miaodashi.control.base.BaseActivity;
import com.soldelor.miaodashi.view.customView.HighLightWheelView;

/**
 * Sets the birthday's year from the wheel and shows the date.
 */
class YearSelectListener implements HighLightWheelView.OnSelectListener {

    final UserInfoActivity activity;

    YearSelectListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(String text) {
        activity.birthday.setYear(Integer.valueOf(text) - UserInfoActivity.DATE_YEAR_OFFSET);
        activity.refreshDays(activity.yearWheel, activity.monthWheel);
        String date = BaseActivity.dateFormat.format(activity.birthday);
        activity.cacheOptionValue("opt_birthday", date);
        activity.birthdayText.setText(date);
    }
}
