/*
 * Handles the body analysis request for GeneralAnalysisActivity. Starting the request shows the
 * loading dialog. A reply that passes both the HTTP status check and the body "code" check is
 * parsed into an AnalysisBean. Its result fills the activity's text views and picks a body picture
 * from the body fat range and the stored gender. Failure and finish both close the pull-to-refresh
 * and the dialog, while success touches neither, and a missing network does nothing at all.
 */
package com.soldelor.miaodashi.control.activity.plan;

import com.lidroid.xutils.util.LogUtils;
import com.soldelor.miaodashi.R;
import com.soldelor.miaodashi.control.base.BaseApplication;
import com.soldelor.miaodashi.model.JavaBean.HomeBean.AnalysisBean;
import com.soldelor.miaodashi.utils.HttpUtils;
import com.soldelor.miaodashi.utils.JsonUtils;

import org.json.JSONObject;

class AnalysisCallback implements HttpUtils.LoadingListener {

    final GeneralAnalysisActivity activity;

    AnalysisCallback(GeneralAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingNoNetWork() {
    }

    @Override
    public void onLoadingStart() {
        activity.showLoadingDialog();
    }

    @Override
    public void onLoadingSuccess(int statusCode, JSONObject response) {
        // A non-200 status or a null body leaves every view as it was.
        if (statusCode == 200 && response != null) {
            LogUtils.d("--->getAnalysisData res " + response);
            // has checks that the field is present; optInt also accepts the number written as a
            // string, so "200" passes as well as 200.
            if (response.has("code") && response.optInt("code") == 200) {
                // response + "" is the JSON text from toString, read back into the bean; every
                // later line reads through getResult.
                AnalysisBean analysisBean = JsonUtils.parseJsonToBean(response + "",
                        AnalysisBean.class);
                activity.dateView.setText(analysisBean.getResult().getDate());
                activity.fatTypeView.setText(analysisBean.getResult().getBodyFatRange());
                // Values are joined to their labels as text, e.g. a BMI of 21.5 shows as "BMI :
                // 21.5".
                activity.bmiView.setText("BMI : " + analysisBean.getResult().getBmi());
                activity.bodyFatView.setText("体脂:" + analysisBean.getResult().getBodyFat());

                activity.bmiStateView.setText("BMI：" + analysisBean.getResult().getBmiRange());
                // The body fat range, like the waist-to-hip value below, fills two views.
                activity.bodyFatStateView.setText(analysisBean.getResult().getBodyFatRange());
                activity.waistHipPercentView.setText(analysisBean.getResult().getWaistToHip());
                activity.waistHipPerView.setText(analysisBean.getResult().getWaistToHip());

                activity.fatControlView.setText("脂肪控制：" + analysisBean.getResult().getFatControl());
                activity.muscleControlView.setText("肌肉控制：" + analysisBean.getResult().getMuscleControl());
                activity.proteinStateView.setText(analysisBean.getResult().getProtein());
                activity.saltStateView.setText(analysisBean.getResult().getInorganicSalt());
                activity.fatStateView.setText(analysisBean.getResult().getFat());
                activity.waterStateView.setText(analysisBean.getResult().getWater());

                // Only 0 and 1 pick a picture, 0 the img_man_ drawables and 1 the img_women_ ones;
                // any other gender value leaves the image unchanged.
                int gender = BaseApplication.getInstance().getGender();
                String bodyFatRange = analysisBean.getResult().getBodyFatRange();
                // Each range label is compared with the literal first, so a null range matches
                // none; any unmatched range also keeps the current picture.
                if ("体质偏低".equals(bodyFatRange)) {
                    if (gender == 0) {//nan
                        activity.bodyDataImageView.setImageResource(R.mipmap.img_man_low_fat);
                    } else if (gender == 1) {//nv
                        activity.bodyDataImageView.setImageResource(R.mipmap.img_women_low_fat);
                    }
                } else if ("健康".equals(bodyFatRange)) {
                    if (gender == 0) {
                        activity.bodyDataImageView.setImageResource(R.mipmap.img_man_health);
                    } else if (gender == 1) {
                        activity.bodyDataImageView.setImageResource(R.mipmap.img_women_health);
                    }
                } else if ("轻度肥胖".equals(bodyFatRange)) {
                    if (gender == 0) {
                        activity.bodyDataImageView.setImageResource(R.mipmap.img_man_light_fat);
                    } else if (gender == 1) {
                        activity.bodyDataImageView.setImageResource(R.mipmap.img_women_ligth_fat);
                    }
                } else if ("肥胖".equals(bodyFatRange)) {
                    if (gender == 0) {
                        activity.bodyDataImageView.setImageResource(R.mipmap.img_man_fat);
                    } else if (gender == 1) {
                        activity.bodyDataImageView.setImageResource(R.mipmap.img_women_fat);
                    }
                }
            }
        }
    }

    @Override
    public void onLoadingFailure(int statusCode, Throwable e, JSONObject errorResponse) {
        // Same steps as onLoadingFinish.
        activity.refreshScrollView.onRefreshComplete();
        activity.dismissLoadingDialog();
    }

    @Override
    public void onLoadingFinish() {
        activity.refreshScrollView.onRefreshComplete();
        activity.dismissLoadingDialog();
    }
}
