/*
 * Shows the body analysis screen: onCreate sets the layout, binds every text field and the body
 * image, then asks HabitModel for the current user's analysis data through an
 * AnalysisLoadingCallback built around this activity. Pulling the scroll view down is handled by a
 * GeneralAnalysisRefreshListener, which is also given this activity. The view fields and
 * loadAnalysisData have package visibility, so helper classes in this package that hold the
 * activity can reach them. onResume and onPause report this page's start and end to MobclickAgent.
 */
package com.soldelor.miaodashi.control.activity;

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

    TextView tvDate;//日期
    TextView tvFatType;//肥胖类型
    TextView tvBmi;//BMI
    TextView tvBodyFat;//体脂率
    TextView tvBmiState;//BMI 状态
    TextView tvBodyFatState;//体脂状态
    TextView tvWaistHipPercent;//腰臀比
    TextView tvWaistHipPer;//腰臀比状态
    TextView tvFatControl;//脂肪控制
    TextView tvMuscleControl;//肌肉控制
    TextView tvProteinState;//蛋白质
    TextView tvSaltState;//无机盐
    TextView tvFatState;//人体脂肪
    TextView tvWaterState; //水分
    ImageView bodyImage;
    PullToRefreshScrollView refreshScrollView;

    /**
     * The context must be an Activity, because it is cast to one to apply the slide-in transition
     * after the start request.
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
        setContentView(R.layout.activity_general_analysis);
        // initViews must run after setContentView, because findViewById only searches the layout
        // that has already been set.
        initViews();
        loadAnalysisData();
    }

    private void initViews() {
        refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pt_analysisView);

        findViewById(R.id.iv_back).setOnClickListener(this);

        tvDate = (TextView) findViewById(R.id.tv_date);//日期
        tvFatType = (TextView) findViewById(R.id.tv_fat_type);//肥胖类型
        tvBmi = (TextView) findViewById(R.id.tv_bmi);//BMI
        tvBodyFat = (TextView) findViewById(R.id.tv_body_fat);//体脂率
        tvBmiState = (TextView) findViewById(R.id.tv_bmi_state);//BMI 状态
        tvBodyFatState = (TextView) findViewById(R.id.tv_body_fat_state);//体脂状态
        tvWaistHipPercent = (TextView) findViewById(R.id.tv_waist_hip_percent);//腰臀比
        tvWaistHipPer = (TextView) findViewById(R.id.tv_waist_hip_per);//腰臀比状态
        tvFatControl = (TextView) findViewById(R.id.tv_fat_control);//脂肪控制
        tvMuscleControl = (TextView) findViewById(R.id.tv_muscle_control);//肌肉控制
        tvProteinState = (TextView) findViewById(R.id.tv_protein_state);//蛋白质
        tvSaltState = (TextView) findViewById(R.id.tv_salt_state);//无机盐
        tvFatState = (TextView) findViewById(R.id.tv_fat_state);//人体脂肪
        tvWaterState = (TextView) findViewById(R.id.tv_water_state); //水分
        bodyImage = (ImageView) findViewById(R.id.iv_body_dat_img);
        // The listener gets this activity, so it can reach the package-visible fields and methods
        // declared here.
        refreshScrollView.setOnRefreshListener(new GeneralAnalysisRefreshListener(this));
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
     * 加载身体指标数据
     */
    final void loadAnalysisData() {
        // The request is keyed by the user id held in BaseApplication, and the reply goes to
        // AnalysisLoadingCallback. The method is final and package-visible, so classes in this
        // package can call it again but cannot override it.
        HabitModel.getInstance().getAnalysisData(context, BaseApplication.getInstance().getUserId(), new AnalysisLoadingCallback(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name passed here must match the one given to onPageEnd in onPause, so that each
        // start is paired with an end.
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
