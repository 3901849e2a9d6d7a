/*
 * Keeps the counter under the diet text box current on each edit. Up to 60 characters it shows the
 * length in punch_text_color. Past 60 it shows how far over the text is, in title_color.
 */
package com.soldelor.miaodashi.control.activity.punch;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.soldelor.miaodashi.R;

class DietWordCountWatcher implements TextWatcher {
    final DietPunchActivity activity;

    DietWordCountWatcher(DietPunchActivity activity) {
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
                // Counts the raw text, spaces included; for example, 65 characters show -5.
                activity.contentCountView.setText("-" + (s.length() - 60));
                activity.contentCountView.setTextColor(activity.getResources().getColor(R.color.title_color));
            } else if (s.length() > 0 && s.length() <= 60) {

            }
        } else {
            // Empty text resets both the count and the color, which undoes an earlier over-limit
            // state.
            activity.contentCountView.setText("0");
            activity.contentCountView.setTextColor(activity.getResources().getColor(R.color.punch_text_color));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
