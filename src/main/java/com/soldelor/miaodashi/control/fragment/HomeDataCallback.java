/*
 * Fills the home screen's banner, header values, plan and diet/sport text, and habit list from the
 * home data response. Only a 200 status with body code 200 changes anything. Either failure or
 * finish ends the scroll view's refresh and hides the loading popup.
 */
package com.soldelor.miaodashi.control.fragment;

import com.lidroid.xutils.util.LogUtils;
import com.soldelor.miaodashi.model.JavaBean.HomeBean.HomeBean;
import com.soldelor.miaodashi.utils.HttpUtils;
import com.soldelor.miaodashi.utils.JsonUtils;

import org.json.JSONObject;

class HomeDataCallback implements HttpUtils.LoadingListener {
    final HomeFragment homeFragment;

    HomeDataCallback(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onLoadingNoNetWork() {

    }

    @Override
    public void onLoadingStart() {

    }

    @Override
    public void onLoadingSuccess(int statusCode, JSONObject response) {
        if (statusCode == 200 && response != null) {
            LogUtils.d("--->getHomeData res " + response);
            if (response.has("code") && response.optInt("code") == 200) {
                // All values come from getResult(). BMI and body fat get fixed label prefixes, so
                // a bmi of 21.5 shows as BMI : 21.5. The habit list is always passed with refresh
                // true, so it is replaced, never appended.
                HomeBean homeBean = JsonUtils.parseJsonToBean(response + "", HomeBean.class);
                //添加banner
                if(homeBean.getResult().getCarousels() != null&&homeBean.getResult().getCarousels().size()>0){
                    // The banner is replaced only when carousels are present and non-empty; an
                    // empty or missing list leaves any banner already shown.
                    homeFragment.showBanner(homeBean.getResult().getCarousels());
                }
                homeFragment.dietIndex = homeBean.getResult().getIndex();
                //添加Bmi
                homeFragment.bmiView.setText("BMI : " + homeBean.getResult().getBmi());
                //设置体脂
                homeFragment.bodyFatView.setText("体脂:" + homeBean.getResult().getBodyFat());
                //设置脂类型
                homeFragment.fatTypeView.setText(homeBean.getResult().getFatType());
                //设置计划期
                homeFragment.planTimeView.setText(homeBean.getResult().getPlanPeriod());
                //设置饮食内容
                if (homeBean.getResult().getDiet() != null) {
                    // A null diet skips setText, so the text from an earlier load stays instead of
                    // being cleared.
                    homeFragment.dietContent.setText(homeBean.getResult().getDiet());
                }
                //设置运动内容
                if (homeBean.getResult().getSport() != null) {
                    // The same holds for sport: a null value keeps the previous text.
                    homeFragment.sportContent.setText(homeBean.getResult().getSport());
                }

                //习惯
                homeFragment.habitAdapter.setData(homeBean.getResult().getHabits(),true);
            }
        }
    }

    @Override
    public void onLoadingFailure(int statusCode, Throwable e, JSONObject response) {
        // Failure and finish both end the pull-to-refresh and hide the popup, so whichever one the
        // loader calls clears the loading state.
        homeFragment.scrollView.onRefreshComplete();
        homeFragment.hideLoadingPopup();
    }

    @Override
    public void onLoadingFinish() {
        homeFragment.scrollView.onRefreshComplete();
        homeFragment.hideLoadingPopup();
    }
}
