package com.soldelor.miaodashi.control.activity.punch;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.soldelor.miaodashi.R;

/**
 * Live counter for the diet text. Up to 60 characters it shows the length; beyond 60 it shows the
 * overflow as a negative number in title_color, so 65 characters display "-5".
 */
class DietWordCountWatcher implements TextWatcher {
    final DietPunchActivity activity;

    DietWordCountWatcher(DietPunchActivity dietPunchActivity) {
        activity = dietPunchActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Counts the untrimmed length, spaces included, while the commit sends trimmed text.
        if (!TextUtils.isEmpty(charSequence)) {
            activity.contentCountView.setText(charSequence.length() + "");
            activity.contentCountView.setTextColor(activity.getResources().getColor(R.color.punch_text_color));
            if (charSequence.length() > 60) {
                activity.contentCountView.setText("-" + (charSequence.length() - 60));
                activity.contentCountView.setTextColor(activity.getResources().getColor(R.color.title_color));
            } else if (charSequence.length() > 0 && charSequence.length() <= 60) {

            }
        } else {
            activity.contentCountView.setText("0");
            activity.contentCountView.setTextColor(activity.getResources().getColor(R.color.punch_text_color));
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
