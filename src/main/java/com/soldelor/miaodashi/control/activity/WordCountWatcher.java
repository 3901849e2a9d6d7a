/*
 * Shows the length of the watched text in a counter view. Once the text passes 60 characters it
 * switches to a negative overflow figure in another color; only onTextChanged does any work.
 */
package com.soldelor.miaodashi.control.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import com.soldelor.miaodashi.R;

public class WordCountWatcher implements TextWatcher {

    final TextView counter;

    public WordCountWatcher(TextView counter) {
        this.counter = counter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shows the character count. An empty text shows "0" in the normal color.
        if (!TextUtils.isEmpty(s)) {
            counter.setText("" + s.length());
            counter.setTextColor(counter.getResources().getColor(
                    R.color.punch_text_color));
            // Past 60 the count is replaced: 65 characters show -5 in title_color, while 45
            // characters show 45 in punch_text_color.
            if (s.length() > 60) {
                counter.setText("-" + (s.length() - 60));
                counter.setTextColor(counter.getResources().getColor(
                        R.color.title_color));
            }
        } else {
            counter.setText("0");
            counter.setTextColor(counter.getResources().getColor(R.color.punch_text_color));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
