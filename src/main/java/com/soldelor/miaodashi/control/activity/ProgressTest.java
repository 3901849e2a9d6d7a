/*
 * A test screen that fixes a percentage bar at 3%: the filled view and the remaining view get zero
 * widths and layout weights of 3 and 97.
 */
package com.soldelor.miaodashi.control.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldelor.miaodashi.R;
import com.soldelor.miaodashi.control.base.BaseActivity;

public class ProgressTest extends BaseActivity {
    private RelativeLayout progressView;
    private TextView percentText;
    private View rightView;
    private Context context=this;

    /**
     * Needs an Activity context, because the context is cast to Activity to play the slide-in
     * transition.
     */
    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ProgressTest.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progress);
        progressView = (RelativeLayout) findViewById(R.id.rl_peercentView);
        percentText = (TextView) findViewById(R.id.tv_percent);
        percentText.setText("3%");
        rightView = findViewById(R.id.rightView);
        // Weights 3 and 97 split the parent's width 3:97, matching the 3% label; a zero width lets
        // the weights alone decide, and these params only apply inside a LinearLayout parent.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 3);
        progressView.setLayoutParams(params1);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 97);
        rightView.setLayoutParams(params2);
    }

}
