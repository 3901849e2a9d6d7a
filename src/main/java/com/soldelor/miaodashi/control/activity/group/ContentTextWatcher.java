package com.soldelor.miaodashi.control.activity.group;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.soldelor.miaodashi.R;

class ContentTextWatcher implements TextWatcher {

    final PublishDynamicActivity activity;

    ContentTextWatcher(PublishDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shows the character count. An empty text shows "0" and keeps whatever color was last
        // set.
        if (!TextUtils.isEmpty(s)) {
            activity.contentNumText.setText("" + s.length());
            activity.contentNumText.setTextColor(activity.getResources().getColor(
                    R.color.punch_text_color));
            // Above 60 characters, the number of extra characters is shown as a negative in the
            // title color. For example, 75 characters shows "-15".
            if (s.length() > 60) {
                activity.contentNumText.setText("-" + (s.length() - 60));
                activity.contentNumText.setTextColor(activity.getResources().getColor(
                        R.color.title_color));
            }
        } else {
            activity.contentNumText.setText("0");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
