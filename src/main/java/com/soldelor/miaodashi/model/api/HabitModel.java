/*
 * Wraps the habit and punch-in endpoints. Home data, habit lists, plans, punch queries and
 * analysis are fetched with HttpUtils.getAsync by appending one id to a base URL. Habit, sport and
 * diet punch-ins are posted as JSON bodies, and the sport and diet posts can attach an image under
 * the key "img". No method returns anything; results arrive only through the listener passed in.
 * Callers share one lazily created instance obtained through getInstance.
 */
package com.soldelor.miaodashi.model.api;

import android.content.Context;

import com.lidroid.xutils.util.LogUtils;
import com.soldelor.miaodashi.config.AppConfig;
import com.soldelor.miaodashi.control.base.SpCacheStore;
import com.soldelor.miaodashi.utils.HttpUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@SuppressWarnings("all")
public class HabitModel extends SpCacheStore {

    private HabitModel() {
    }

    private static HabitModel instance = null;

    public static synchronized HabitModel getInstance() {
        if (instance == null) {
            instance = new HabitModel();
        }
        return instance;
    }

    public void getHomeData(final Context c, int userId, final HttpUtils.LoadingListener listener) {
        // userId becomes the last path segment, so 12 gives INDEX_URL + "12". Every GET in this
        // class builds its URL the same way.
        String url = AppConfig.INDEX_URL + userId;
        LogUtils.d("------>getHomeData api:" + url);
        HttpUtils.getAsync(c, url, null, listener);
    }

    public void getPunchHabit(final Context c, int habitId, final HttpUtils.LoadingListener listener) {
        // Unlike the other GETs here, the appended segment is a habit id, not a user id.
        String url = AppConfig.HABIT_LIST_URL + habitId;
        LogUtils.d("------>getPunchHabit api:" + url);
        HttpUtils.getAsync(c, url, null, listener);
    }

    public void commitHabitPunch(final Context c, int userId, String content, String relContent, final HttpUtils.LoadingListener listener) {
        String url = AppConfig.NEW_HABIT_WEIBO_URL + userId;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("visibility", 0);
        map.put("content", content);
        // relContent travels next to content in the same JSON body. This punch carries no image
        // and uses the four-argument post without a file map.
        map.put("relContent", relContent);
        JSONObject param = new JSONObject(map);
        LogUtils.d("------>commitHabitPunch api:" + url);
        LogUtils.d("------>commitHabitPunch param:" + param);
        HttpUtils.post(c, url, param, listener);
    }

    public void commitSportPunch(final Context c, int userId, String content, String url,
                                 final HttpUtils.LoadingListener listener) {
        String api = AppConfig.NEW_SPORT_WEIBO_URL + userId;
        JSONObject param = null;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("visibility", 0);
        map.put("content", content);
        param = new JSONObject(map);
        // A null url sends text only with a null file map. A non-null url builds a file map, which
        // stays empty if no file exists at that path.
        if (url == null) {
            LogUtils.d("------>commitSportPunch api:" + api);
            LogUtils.d("------>commitSportPunch param:" + param);
            HttpUtils.post(c, api, param, null, listener);
        } else {
            Map<String, File> image = new HashMap<String, File>();
            File file = new File(url);
            if (file.exists()) {
                image.put("img", file);
            }
            LogUtils.d("------>commitSportPunch api:" + api);
            LogUtils.d("------>commitSportPunch param:" + param);
            HttpUtils.post(c, api, param, image, listener);
        }
    }

    public void commitDietPunch(final Context c, int userId, int mealTime, String content, String url, final HttpUtils.LoadingListener listener) {
        String api = AppConfig.NEW_DIET_WEIBO_URL + userId;
        Map<String, Object> map = new HashMap<String, Object>();
        // mealTime goes into the JSON as a number, next to the fixed visibility of 0.
        map.put("mealTime", mealTime);
        map.put("visibility", 0);
        map.put("content", content);
        JSONObject param = new JSONObject(map);
        Map<String, File> image = new HashMap<String, File>();
        // url must not be null, because it goes straight into new File, which throws
        // NullPointerException on null. A path with no file just leaves the image map empty.
        File file = new File(url);
        if (file.exists()) {
            image.put("img", file);
        }
        LogUtils.d("------>commitDietPunch api:" + api);
        LogUtils.d("------>commitDietPunch param:" + param);
        HttpUtils.post(c, api, param, image, listener);
    }

    public void queryPunch(final Context c, int userId, final HttpUtils.LoadingListener listener) {
        String url = AppConfig.WEIBO_QUERY_URL + userId;
        LogUtils.d("------>queryPunch api:" + url);
        HttpUtils.getAsync(c, url, null, listener);
    }

    public void getDietPlan(final Context c, int userId, final HttpUtils.LoadingListener listener) {
        String url = AppConfig.DIET_PLAN_URL + userId;
        LogUtils.d("------>getDietPlan api:" + url);
        HttpUtils.getAsync(c, url, null, listener);
    }

    public void getSportPlan(final Context c, int userId, final HttpUtils.LoadingListener listener) {
        String url = AppConfig.SPORT_PLAN_URL + userId;
        LogUtils.d("------>getSportPlan api:" + url);
        HttpUtils.getAsync(c, url, null, listener);
    }

    public void getAnalysisData(final Context c, int userId, final HttpUtils.LoadingListener listener) {
        String url = AppConfig.ANALYSIS_URL + userId;
        LogUtils.d("------>getAnalysisData api:" + url);
        HttpUtils.getAsync(c, url, null, listener);
    }
}
