/*
 * Shows the current user's body-composition analysis screen. launch opens it from another activity
 * with a slide transition. onCreate binds the text and image views, then requests the analysis
 * data for the logged-in user through HabitModel, with an AnalysisCallback holding this activity.
 * The pull-to-refresh scroll view gets its own RefreshListener, and page visits plus resume/pause
 * are reported to Umeng analytics.
 */
package com.soldelor.miaodashi.control.activity.plan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.soldelor.miaodashi.R;
import com.soldelor.miaodashi.control.base.BaseActivity;
import com.soldelor.miaodashi.control.base.BaseApplication;
import com.soldelor.miaodashi.model.api.HabitModel;
import com.soldelor.miaodashi.view.opensourceview.pullToRefresh.PullToRefreshScrollView;

public class GeneralAnalysisActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Field initializers run after the superclass constructor, so this already refers to the
     * activity; this field is the context that loadAnalysisData passes to HabitModel.
     */
    private Context context = this;

    ImageView bodyDataImageView;
    TextView dateView;//日期
    TextView fatTypeView;//肥胖类型
    TextView bmiView;//bmi值
    TextView bodyFatView;//体脂率
    TextView bmiStateView;//bmi状态
    TextView bodyFatStateView;//体脂率状态
    TextView waistHipPercentView;//腰臀比
    TextView waistHipPerView;//腰臀比说明
    TextView fatControlView;//脂肪值控制
    TextView muscleControlView;//肌肉量控制
    TextView proteinStateView;//蛋白质是否正常
    TextView saltStateView;//无机盐是否正常
    TextView fatStateView;//脂肪是否正常
    TextView waterStateView;//水分描述

    PullToRefreshScrollView refreshScrollView;

    /**
     * The context must be an Activity because it is cast for overridePendingTransition; an
     * application or service context throws ClassCastException. The transition call follows
     * startActivity directly so it applies to this launch.
     */
    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, GeneralAnalysisActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because each findViewById there looks it up in
        // this layout and returns null without it.
        setContentView(R.layout.activity_general_analysis);
        initViews();
        // The request starts only after initViews, so every view field is bound before any reply
        // can arrive.
        loadAnalysisData();
    }

    private void initViews() {
        // The pull-to-refresh view receives a RefreshListener holding this activity, set at the
        // end of this method.
        refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pt_analysisView);
        findViewById(R.id.iv_back).setOnClickListener(this);
        dateView = (TextView) findViewById(R.id.tv_date);
        fatTypeView = (TextView) findViewById(R.id.tv_fat_type);
        bmiView = (TextView) findViewById(R.id.tv_bmi);
        bodyFatView = (TextView) findViewById(R.id.tv_body_fat);
        bmiStateView = (TextView) findViewById(R.id.tv_bmi_state);
        bodyFatStateView = (TextView) findViewById(R.id.tv_body_fat_state);
        waistHipPercentView = (TextView) findViewById(R.id.tv_waist_hip_percent);
        waistHipPerView = (TextView) findViewById(R.id.tv_waist_hip_per);
        fatControlView = (TextView) findViewById(R.id.tv_fat_control);
        muscleControlView = (TextView) findViewById(R.id.tv_muscle_control);
        proteinStateView = (TextView) findViewById(R.id.tv_protein_state);
        saltStateView = (TextView) findViewById(R.id.tv_salt_state);
        fatStateView = (TextView) findViewById(R.id.tv_fat_state);
        waterStateView = (TextView) findViewById(R.id.tv_water_state);
        bodyDataImageView = (ImageView) findViewById(R.id.iv_body_dat_img);

        refreshScrollView.setOnRefreshListener(new RefreshListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Package-private and final; each call sends the stored user id from BaseApplication together
     * with a new AnalysisCallback bound to this activity.
     */
    final void loadAnalysisData() {
        HabitModel.getInstance().getAnalysisData(context, BaseApplication.getInstance().getUserId(), new AnalysisCallback(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same page name is used in onPause, so Umeng can pair the start and end of each
        // visit.
        MobclickAgent.onPageStart("GeneralAnalysisActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("GeneralAnalysisActivity");
        MobclickAgent.onPause(this);
    }
}
