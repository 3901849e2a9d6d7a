/*
 * Reads the punch status response into HomeFragment. It stores the returned rows as punchList,
 * takes the last row off as the habit punch state and styles habitPunchView from it. It then
 * copies values at fixed positions into the sport and diet flags and the completed counts. Nothing
 * happens on failure or finish.
 */
package com.soldelor.miaodashi.control.fragment;

import com.lidroid.xutils.util.LogUtils;
import com.soldelor.miaodashi.R;
import com.soldelor.miaodashi.model.JavaBean.HomeBean.PunchDialogBean;
import com.soldelor.miaodashi.utils.HttpUtils;
import com.soldelor.miaodashi.utils.JsonUtils;

import org.json.JSONObject;

class PunchListCallback implements HttpUtils.LoadingListener {
    final HomeFragment homeFragment;

    PunchListCallback(HomeFragment homeFragment) {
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
            LogUtils.d("--->queryPunch res " + response);
            if (response.has("code") && response.optInt("code") == 200) {
                PunchDialogBean punchDialogBean = JsonUtils.parseJsonToBean(response + "", PunchDialogBean.class);
                homeFragment.punchList.clear();
                homeFragment.punchList = punchDialogBean.getResult();
                // The last row is removed from punchList and read as the habit state, so punchList
                // keeps only the rows before it. The index size() - 1 comes from getResult() and
                // needs at least one row.
                PunchDialogBean.ResultEntity habitRow = homeFragment.punchList.remove(punchDialogBean.getResult().size() - 1);

                //获取打卡信息
                if (habitRow.getValue() == 0) {
                    //没有打卡
                    homeFragment.habitPunched = false;
                    // A value of 0 means not punched and gets the title text color with the punch
                    // background; any other value gets the checked style.
                    homeFragment.habitPunchView.setText("打卡");
                    homeFragment.habitPunchView.setTextColor(homeFragment.getActivity().getResources().getColor(R.color.title_color));
                    homeFragment.habitPunchView.setBackgroundResource(R.drawable.shape_punch_bg);

                } else {
                    //已打卡
                    homeFragment.habitPunched = true;
                    homeFragment.habitPunchView.setText("已打卡");
                    homeFragment.habitPunchView.setTextColor(homeFragment.getActivity().getResources().getColor(R.color.habit_punch_text_checked));
                    homeFragment.habitPunchView.setBackgroundResource(R.drawable.shape_have_punch_bg);
                }

                //运动，饮食
                LogUtils.d("---->getValue  " + punchDialogBean.getResult().get(5).getValue());
                // Values are taken by fixed position: 5 is the sport flag, where only exactly 1
                // marks it punched; 0 is diet; 1 to 4 are the habit, sport, diet and plan
                // completed counts. The response must keep that row order.
                if (punchDialogBean.getResult().get(5).getValue() == 1) {//运动
                    homeFragment.sportPunched = true;

                } else {
                    homeFragment.sportPunched = false;
                }

                //饮食
                homeFragment.dietPunched = punchDialogBean.getResult().get(0).getValue();

                //习惯打卡 已完成量
                homeFragment.habitCount = punchDialogBean.getResult().get(1).getValue();
                //运动打卡 已完成量
                homeFragment.sportCount = punchDialogBean.getResult().get(2).getValue();
                //饮食打卡 已完成量
                homeFragment.dietCount = punchDialogBean.getResult().get(3).getValue();
                //计划期普通打卡 已完成量
                homeFragment.planCount = punchDialogBean.getResult().get(4).getValue();

                LogUtils.d("---> punchList size " + homeFragment.punchList.size());
            }
        }
    }

    /**
     * Failures leave the previous punch flags, counts and button style in place.
     */
    @Override
    public void onLoadingFailure(int statusCode, Throwable e, JSONObject response) {

    }

    @Override
    public void onLoadingFinish() {

    }
}
