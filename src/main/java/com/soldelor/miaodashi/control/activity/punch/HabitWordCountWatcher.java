package com.soldelor.miaodashi.control.activity.punch;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.soldelor.miaodashi.R;

/**
 * Same counter as the diet screen: the length up to 60, then "-N" for the overflow in title_color,
 * so 62 characters display "-2". The habit commit checks the trimmed length against the same 60.
 */
class HabitWordCountWatcher implements TextWatcher {
    final HabitPunchActivity activity;

    HabitWordCountWatcher(HabitPunchActivity habitPunchActivity) {
        activity = habitPunchActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        if (!TextUtils.isEmpty(charSequence)) {
            activity.contentCountView.setText(charSequence.length() + "");
            activity.contentCountView.setTextColor(activity.getResources().getColor(R.color.punch_text_color));
            if (charSequence.length() > 60) {
                activity.contentCountView.setText("-" + (charSequence.length() - 60));
                activity.contentCountView.setTextColor(activity.getResources().getColor(R.color.title_color));
            }
        } else {
            activity.contentCountView.setText("0");
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
