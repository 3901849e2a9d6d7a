/*
 * Fetches the group feed page by page and publishes a user's post with an optional image, passing
 * each request to HttpUtils along with the caller's listener. Callers get one lazily created
 * instance through getInstance.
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
public class GroupModel extends SpCacheStore {

    private GroupModel() {
    }

    private static GroupModel instance = null;

    public static synchronized GroupModel getInstance() {
        if (instance == null) {
            instance = new GroupModel();
        }
        return instance;
    }

    public void getGroupData(final Context c, int maxId, final HttpUtils.LoadingListener listener) {
        // maxId is appended as the last path segment, so 40 gives WEIBO_LIST_URL + "40". Paging
        // follows whatever id the caller supplies.
        String api = AppConfig.WEIBO_LIST_URL + maxId;
        LogUtils.d("------>getGroupData api:" + api);
        HttpUtils.getAsync(c, api, null, listener);
    }

    public void publishDynamic(final Context c, int userId, String content, String imgurl, final HttpUtils.LoadingListener listener) {
        String api = AppConfig.NEW_WEIBO_URL + userId;
        JSONObject param = null;
        Map<String, Object> map = new HashMap<String, Object>();
        // visibility is fixed at 0, and only content changes from one post to the next.
        map.put("visibility", 0);
        map.put("content", content);
        param = new JSONObject(map);
        LogUtils.d("--->img " + imgurl);
        // A null path sends text only, with a null file map. Any other path builds a file map,
        // even if that map ends up empty.
        if (imgurl == null) {
            LogUtils.d("------>publishDynamic api:" + api);
            LogUtils.d("------>publishDynamic param:" + param);
            HttpUtils.post(c, api, param, null, listener);
        } else {
            Map<String, File> image = new HashMap<String, File>();
            File img = new File(imgurl);
            // A path with no file behind it is dropped without notice, so the post goes out as
            // text with an empty file map.
            if (img.exists()) {
                image.put("img", img);
            }
            LogUtils.d("------>publishDynamic api:" + api);
            LogUtils.d("------>publishDynamic param:" + param);
            HttpUtils.post(c, api, param, image, listener);
        }
    }
}
