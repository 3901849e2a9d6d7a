/*
 * Second step of the base-info entry flow: the user picks a height and a weight on two ruler
 * wheels, and these are passed on with the name, gender and birthday from the first step. onCreate
 * reads those three extras and finds the views. It then gives each wheel its value list, a default
 * value and a listener that copies every new value into a text view. The next button reads the two
 * text views and launches ChooseHabitActivity with all five values.
 */
package com.soldelor.miaodashi.control.activity.BaseInfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.soldelor.miaodashi.R;
import com.soldelor.miaodashi.control.base.BaseActivity;
import com.soldelor.miaodashi.view.customView.RulerView.RulerWheel;

import java.util.ArrayList;
import java.util.List;

/**
 * 录入当前身高/体重
 */
public class HighWeightActivity extends BaseActivity implements View.OnClickListener{

    private RulerWheel heightWheel,weightWheel;
    private String userName,birthDay;
    private int gender;

    /**
     * Carries the first step's values as extras under the keys onCreate reads; from must be an
     * Activity because of the transition cast.
     */
    public static void launch(Context from,String userName,int gender,String birthDay) {

        Intent intent = new Intent();
        intent.setClass(from,HighWeightActivity.class);
        intent.putExtra("name",userName);
        intent.putExtra("gender",gender);
        intent.putExtra("birthDay",birthDay);
        from.startActivity(intent);
        ((Activity)from).overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
    }

    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context,HighWeightActivity.class);
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_high_weight);

        userName = getIntent().getStringExtra("name");
        // Gender defaults to 1 when the extra is absent, as it is with the no-extra launch.
        gender = getIntent().getIntExtra("gender",1);
        birthDay = getIntent().getStringExtra("birthDay");

        initViews();
        initHeightWheel();
        initWeightWheel();
    }


    /**
     * Text views showing the current wheel values; onClick takes height and weight from these
     * views, not from the wheels.
     */
    TextView weightText,heightText;
    private void initViews(){

        heightWheel = (RulerWheel) findViewById(R.id.ruler_heigh);
        weightWheel = (RulerWheel) findViewById(R.id.ruler_weight);
        heightText = (TextView) findViewById(R.id.tv_high_data);
        weightText = (TextView) findViewById(R.id.tv_weight_data);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
    }

    private void initHeightWheel(){
        List<String> dataList = new ArrayList<>();

        // Builds whole centimetres from 120 to 199 in order: each pass adds the tens value, for
        // example 150, then 151 to 159, giving 80 entries.
        for(int i=120;i<200;i+=10){
            dataList.add(i+"");
            for(int j = 1;j<10;j++){
                dataList.add((i+j)+"");
            }
        }

        heightWheel.setData(dataList);
        // The wheel starts on 160, which is one of the values in the list.
        heightWheel.setSelectedValue("160");
        heightWheel.setScrollingListener(new RulerWheel.RulerWheelListener<String>() {
            @Override
            public void onScrollingStarted(RulerWheel wheel) {

            }

            @Override
            public void onChanged(RulerWheel wheel, String oldValue, String newValue) {

                heightText.setText(""+newValue);
            }

            @Override
            public void onScrollingFinished(RulerWheel wheel) {

            }
        });
    }
    private void initWeightWheel(){
        List<String> dataList = new ArrayList<>();

        // Builds kilograms from 35 to 149.9 in tenths: each whole value, for example 60, is
        // followed by 60.1 to 60.9, giving 115 × 10 = 1150 entries.
        for(int i=35;i<150;i++){
            dataList.add(i+"");
            for(int j = 1;j<10;j++){
                dataList.add(i+"."+j);
            }
        }
        weightWheel.setData(dataList);
        weightWheel.setSelectedValue("60");
        weightWheel.setScrollingListener(new RulerWheel.RulerWheelListener<String>() {
            @Override
            public void onScrollingStarted(RulerWheel wheel) {

            }

            @Override
            public void onChanged(RulerWheel wheel, String oldValue, String newValue) {

                weightText.setText(""+newValue);
            }

            @Override
            public void onScrollingFinished(RulerWheel wheel) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_next:
                // The trimmed text of each view is passed on as a string, for example "165" and
                // "58.5", without being parsed.
                String high = heightText.getText().toString().trim();
                String weight = weightText.getText().toString().trim();

                LogUtils.d("--->HIGH weight "+high+"  "+weight);

                ChooseHabitActivity.launch(context, userName, gender, birthDay, high, weight);

                break;
        }
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("HighWeightActivity");
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HighWeightActivity");
        MobclickAgent.onPause(this);
    }
}
