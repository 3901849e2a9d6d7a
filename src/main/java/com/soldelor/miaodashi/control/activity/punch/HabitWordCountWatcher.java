/*
 * Updates the counter beside the habit text box on each edit. Up to 60 characters it shows the
 * length. Past 60 it shows the excess as a negative number in title_color, such as -3 for 63
 * characters.
 */
package com.soldelor.miaodashi.control.activity.punch;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.soldelor.miaodashi.R;

class HabitWordCountWatcher implements TextWatcher {
    final HabitPunchActivity activity;

    HabitWordCountWatcher(HabitPunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!TextUtils.isEmpty(s)) {
            activity.contentCountView.setText(s.length() + "");
            activity.contentCountView.setTextColor(activity.getResources().getColor(R.color.punch_text_color));
            if (s.length() > 60) {
                activity.contentCountView.setText("-" + (s.length() - 60));
                activity.contentCountView.setTextColor(activity.getResources().getColor(R.color.title_color));
            }
        } else {
            // Only the text is reset here and the color stays as last set, so emptying an
            // over-limit text leaves 0 in title_color.
            activity.contentCountView.setText("0");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
