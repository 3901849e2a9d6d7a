/*
 * Builds the discover feed request and the video and information detail requests, handing each to
 * HttpUtils.getAsync with the caller's listener, so results come back through that listener and
 * not as return values. Callers reach one lazily created instance through getInstance, and the
 * class keeps no request state of its own.
 */
package com.soldelor.miaodashi.model.api;

import android.content.Context;

import com.lidroid.xutils.util.LogUtils;
import com.soldelor.miaodashi.config.AppConfig;
import com.soldelor.miaodashi.control.base.SpCacheStore;
import com.soldelor.miaodashi.utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("all")
public class DiscoverModel extends SpCacheStore {

    private DiscoverModel() {
    }

    private static DiscoverModel instance = null;

    /**
     * Synchronized so that two threads calling this first at the same moment cannot both see null
     * and create separate instances.
     */
    public static synchronized DiscoverModel getInstance() {
        if (instance == null) {
            instance = new DiscoverModel();
        }
        return instance;
    }

    public void getDiscoverList(final Context c, int pageIndex, int userId, final HttpUtils.LoadingListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        // The ints become strings by concatenation (page 3 gives "3") because the params map holds
        // only strings.
        params.put("index", pageIndex + "");
        params.put("userId", userId + "");
        LogUtils.d("------>discoverList param:" + params.toString());
        LogUtils.d("------>discoverList api:" + AppConfig.DISCOVERY_LIST_URL);
        HttpUtils.getAsync(c, AppConfig.DISCOVERY_LIST_URL, params, listener);
    }

    public void getVideoDetail(final Context c, int vid, int userId, final HttpUtils.LoadingListener listener) {
        // The id is appended to the base URL and userId goes in a query string, so vid 5 and user
        // 9 give VIDEO_DETAIL_URL + "5?userId=9". No params map is passed because the query is
        // already in the URL.
        String url = AppConfig.VIDEO_DETAIL_URL + vid + "?userId=" + userId;
        LogUtils.d("------>getVideoDetail api:" + url);
        HttpUtils.getAsync(c, url, null, listener);
    }

    public void getInformationDetail(final Context c, int id, int userId, final HttpUtils.LoadingListener listener) {
        String url = AppConfig.INFORMATION_DETAIL_URL + id + "?userId=" + userId;
        LogUtils.d("------>getInformationDetail api:" + url);
        HttpUtils.getAsync(c, url, null, listener);
    }
}
