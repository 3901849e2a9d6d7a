/*
 * Keeps SportPunchActivity's counter view in step with the punch text as it is typed. Up to 60
 * characters it shows the length in the normal colour. Past 60 it shows how many characters are
 * over, as a negative number, in the title colour. Only onTextChanged does any work.
 */
package com.soldelor.miaodashi.control.activity.punch;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.soldelor.miaodashi.R;

class SportPunchTextWatcher implements TextWatcher {
    final SportPunchActivity activity;

    SportPunchTextWatcher(SportPunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 超过 60 字时显示超出的字数
        int remain = 60;
        if (!TextUtils.isEmpty(s)) {
            activity.contentCountView.setText(s.length() + "");
            activity.contentCountView.setTextColor(activity.getResources().getColor(R.color.punch_text_color));
            // For example, 65 characters first set "65" and then overwrite it with "-5" in
            // title_color. Exactly 60 stays "60".
            if (s.length() > remain) {
                activity.contentCountView.setText("-" + (s.length() - remain));
                activity.contentCountView.setTextColor(activity.getResources().getColor(R.color.title_color));
            }
        } else {
            // Empty or null text shows 0. The text colour is left as whichever branch last set it.
            activity.contentCountView.setText("0");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
