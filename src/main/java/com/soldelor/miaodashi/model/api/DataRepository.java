/*
 * Fetches body-page data by user id through HttpUtils.getAsync and submits punch records by
 * routing them to HabitModel's sport or diet call, depending on the punch type. A single lazily
 * created instance is shared through getInstance.
 */
package com.soldelor.miaodashi.model.api;

import android.content.Context;

import com.lidroid.xutils.util.LogUtils;
import com.soldelor.miaodashi.config.AppConfig;
import com.soldelor.miaodashi.control.base.SpCacheStore;
import com.soldelor.miaodashi.utils.HttpUtils;

/**
 * 身体页面数据和打卡接口
 */
public class DataRepository extends SpCacheStore {

    private DataRepository() {
    }

    private static DataRepository instance = null;

    public static synchronized DataRepository getInstance() {
        if (instance == null) {
            instance = new DataRepository();
        }
        return instance;
    }

    /**
     * 身体页面：轮播图和栏目
     */
    public void getBodyData(final Context c, int userId, final HttpUtils.LoadingListener listener) {
        String api = AppConfig.BODY_URL + userId;
        LogUtils.d("------>getBodyData api:" + api);
        HttpUtils.getAsync(c, api, null, listener);
    }

    /**
     * 打卡：type 6为运动打卡，1到5为各餐的饮食打卡；没有照片时photoPath为空
     */
    public void commitPunch(final Context c, int userId, int type, String content, String photoPath,
                            final HttpUtils.LoadingListener listener) {
        // Turns an empty photo path into null, so that a punch without a photo reaches HabitModel
        // in one form instead of two.
        String path = photoPath == null || photoPath.isEmpty() ? null : photoPath;
        // Only the type equal to PUNCH_TYPE_SPORT goes to the sport call, which takes no type;
        // every other value is passed on as the diet meal type.
        if (type == AppConfig.PUNCH_TYPE_SPORT) {
            HabitModel.getInstance().commitSportPunch(c, userId, content, path, listener);
        } else {
            HabitModel.getInstance().commitDietPunch(c, userId, type, content, "" + path, listener);
        }
    }
}
