/*
 * Cached-birthday wheel listener for the base-info screen: each selected value becomes the day of
 * the activity's shared static date, and the formatted date is both cached under the birthday
 * option key and shown in the birthday text view.
 */
package com.soldelor.miaodashi.control.activity.BaseInfo;

import com.lidroid.xutils.util.LogUtils;
import com.soldelor.miaodashi.control.base.BaseActivity;
import com.soldelor.miaodashi.view.customView.HighLightWheelView;

/**
 * WriteBaseInfoActivity 选择日期监听
 *
 */
class BirthdayPickListener implements HighLightWheelView.OnSelectListener {
    final WriteBaseInfoActivity activity;

    BirthdayPickListener(WriteBaseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(String s) {
        // Integer.valueOf throws NumberFormatException if the wheel reports non-numeric text, so
        // the date stays unchanged.
        WriteBaseInfoActivity.currentDate.setDate(Integer.valueOf(s));
        LogUtils.d("--->day " + BaseActivity.dateFormat.format(WriteBaseInfoActivity.currentDate));

        activity.cacheOptionValue(BaseActivity.optBirthdayKey, "" + BaseActivity.dateFormat.format((WriteBaseInfoActivity.currentDate)));
        activity.birthDayText.setText( BaseActivity.dateFormat.format((WriteBaseInfoActivity.currentDate)));
    }
}
