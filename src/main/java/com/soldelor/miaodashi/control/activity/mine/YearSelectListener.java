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
        int month = activity.birthday.getMonth();
        activity.birthday.setYear(Integer.valueOf(text) - UserInfoActivity.DATE_YEAR_OFFSET);
        // 29 February rolls into March in a year without it; day 0 is February's last day.
        if (activity.birthday.getMonth() != month) {
            activity.birthday.setDate(0);
        }
        activity.refreshDays(activity.yearWheel, activity.monthWheel);
        String date = BaseActivity.dateFormat.format(activity.birthday);
        activity.cacheOptionValue(BaseActivity.optBirthdayKey, date);
        activity.birthdayText.setText(date);
    }
}
