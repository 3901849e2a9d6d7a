/*
 * Answers a pick on the day wheel: it writes the day into the activity's birthday, formats it with
 * the shared date format, caches it under the birthday option key and shows it.
 */
package com.soldelor.miaodashi.control.activity.mine;

import com.soldelor.miaodashi.control.base.BaseActivity;
import com.soldelor.miaodashi.view.customView.HighLightWheelView;

/**
 * Sets the birthday's day from the wheel and shows the date.
 */
class DaySelectListener implements HighLightWheelView.OnSelectListener {

    final UserInfoActivity activity;

    DaySelectListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(String text) {
        // Integer.valueOf throws NumberFormatException for non-numeric wheel text, and a day past
        // the month's end rolls the Date into the next month.
        activity.birthday.setDate(Integer.valueOf(text));
        String date = BaseActivity.dateFormat.format(activity.birthday);
        activity.cacheOptionValue(BaseActivity.optBirthdayKey, date);
        activity.birthdayText.setText(date);
    }
}
