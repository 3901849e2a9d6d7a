/*
 * Collects the user-account endpoints: mobile-code login, two third-party login flows, a
 * mobile-number request, profile and base-info updates, client id registration, messages, diet
 * notices, weight-loss records, feedback and a version check. Most reads append ids as path
 * segments and call HttpUtils.getAsync. getInvitationCode instead passes the mobile in a param
 * map, and versionUpdate uses HttpUtils.getSync. Writes build a JSONObject from a HashMap and call
 * HttpUtils.post, adding a map of local files when images are uploaded. Every method returns
 * nothing and reports only through the listener passed in, from one lazily created instance.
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
public class UserModel extends SpCacheStore {

    private UserModel() {
    }

    private static UserModel instance = null;

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized UserModel getInstance() {
        if (instance == null) {
            instance = new UserModel();
        }
        return instance;
    }

    public void getAllHabit(final Context c, int userId, final HttpUtils.LoadingListener listener) {
        String api = AppConfig.HABIT_LIST_ALL_URL + userId;
        LogUtils.d("------>getAllHabit api:" + api);
        HttpUtils.getAsync(c, api, null, listener);
    }

    /**
     * weight goes out under the JSON key "nowWeight".
     */
    public void commitBaseInfo(final Context c, int userId, String nickname, int gender, String birthday,
                               String height, String weight, String habits, final HttpUtils.LoadingListener listener) {
        // userId is the path segment, and all profile fields go in one JSON body. gender is sent
        // as a number, while height and weight stay strings as passed.
        String api = AppConfig.COMPLETE_USER_INFO_URL + userId;
        JSONObject param = null;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("gender", gender);
        map.put("nickname", nickname);
        map.put("birthday", birthday);
        map.put("height", height);
        map.put("nowWeight", weight);
        map.put("habits", habits);
        param = new JSONObject(map);
        LogUtils.d("------>commitBaseInfo api:" + api);
        LogUtils.d("------>commitBaseInfo param:" + param);
        HttpUtils.post(c, api, param, listener);
    }

    public void logIn(final Context c, String mobile, int code, final HttpUtils.LoadingListener listener) {
        JSONObject param = null;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("mobile", mobile);
        // code is an int, so the JSON carries it as a number, not a string.
        map.put("code", code);
        param = new JSONObject(map);
        // the request body carries the verification code, so only the endpoint is logged
        LogUtils.d("------>logIn api:" + AppConfig.LOGIN_URL);
        HttpUtils.post(c, AppConfig.LOGIN_URL, param, listener);
    }

    public void getQQlogin(final Context c, String openId, String token, final HttpUtils.LoadingListener listener) {
        // Only the endpoint is logged, so openid and the access token stay out of the log.
        LogUtils.d("------>qq login api:" + AppConfig.OTHER_LOGIN_URL);
        JSONObject params = null;
        Map<String, String> map = new HashMap<String, String>();
        map.put("openid", openId);
        map.put("access_token", token);
        // mode is sent as the string "3". getWeixinlogin posts to the same endpoint with "2", so
        // the mode value is what tells the two flows apart.
        map.put("mode", 3 + "");
        params = new JSONObject(map);
        HttpUtils.post(c, AppConfig.OTHER_LOGIN_URL, params, listener);

    }

    public void getWeixinlogin(final Context c, String code, final HttpUtils.LoadingListener listener) {
        LogUtils.d("------>weixin login api:" + AppConfig.OTHER_LOGIN_URL);
        JSONObject param = null;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("code", code);
        // Uses the same endpoint as getQQlogin. It differs by sending mode "2" and a single code
        // in place of openid and access_token.
        map.put("mode", 2 + "");
        param = new JSONObject(map);
        HttpUtils.post(c, AppConfig.OTHER_LOGIN_URL, param, listener);
    }

    public void getInvitationCode(final Context c, String number, final HttpUtils.LoadingListener listener) {
        Map<String, String> map = new HashMap<String, String>();
        // Concatenating with "" turns a null number into the string "null" rather than a null
        // value. The mobile travels in the param map, not in the path.
        map.put("mobile", "" + number);
        LogUtils.d("------>getInvitationCode api:" + AppConfig.VALIDATE_MOBILE_URL);
        LogUtils.d("------>getInvitationCode param:" + map.toString());
        HttpUtils.getAsync(c, AppConfig.VALIDATE_MOBILE_URL, map, listener);
    }

    public void getMineData(final Context c, int userId, int targetId, final HttpUtils.LoadingListener listener) {
        // The URL has two path segments in a fixed order, so userId 7 and targetId 12 give
        // WEIBO_URL + "7/12".
        String api = AppConfig.WEIBO_URL + userId + "/" + targetId;
        LogUtils.d("------>getMineData api:" + api);
        HttpUtils.getAsync(c, api, null, listener);
    }

    public void getUserInfo(final Context c, int userId, final HttpUtils.LoadingListener listener) {
        String api = AppConfig.USER_INFO_URL + userId;
        LogUtils.d("------>getUserInfo api:" + api);
        HttpUtils.getAsync(c, api, null, listener);
    }

    public void saveClientId(final Context c, int userId, String clientId, final HttpUtils.LoadingListener listener) {
        JSONObject param = null;

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userId", userId);
        map.put("clientId", clientId);
        // os is fixed at the string "1", while userId goes as a number. Unlike most posts here,
        // the user id is in the body, not the URL.
        map.put("os", 1 + "");
        param = new JSONObject(map);
        LogUtils.d("------>saveClientId api:" + AppConfig.SAVE_CLIENT_ID_URL);
        LogUtils.d("------>saveClientId param:" + param);
        HttpUtils.post(c, AppConfig.SAVE_CLIENT_ID_URL, param, listener);
    }

    public void getMessageData(final Context c, int userId, int page, final HttpUtils.LoadingListener listener) {
        // The page number follows the user id, so user 4 and page 2 give COMMENT_MESSAGE_URL +
        // "4/2".
        String api = AppConfig.COMMENT_MESSAGE_URL + userId + "/" + page;
        LogUtils.d("------>getMessageData api:" + api);
        HttpUtils.getAsync(c, api, null, listener);
    }

    public void getDietTime(final Context c, int userId, final HttpUtils.LoadingListener listener) {
        String api = AppConfig.DIET_NOTICE_URL + userId;
        LogUtils.d("------>getDietTime api:" + api);
        HttpUtils.getAsync(c, api, null, listener);
    }

    public void dietTimeNotify(final Context c, int userId, int noticeId, final HttpUtils.LoadingListener listener) {
        // The whole request is carried in the path, so user 4 and notice 3 give
        // DIET_NOTICE_SETTING_URL + "4/3", and no params are passed.
        String api = AppConfig.DIET_NOTICE_SETTING_URL + userId + "/" + noticeId;
        LogUtils.d("------>dietTimeNotify api:" + api);
        HttpUtils.getAsync(c, api, null, listener);
    }

    public void reduceFatList(final Context c, int userId, int resultType, final HttpUtils.LoadingListener listener) {
        // resultType is the second path segment after the user id and selects which list the
        // server returns.
        String api = AppConfig.LOSS_WEIGHT_LIST_URL + userId + "/" + resultType;
        LogUtils.d("------>reduceFatList api:" + api);
        HttpUtils.getAsync(c, api, null, listener);
    }

    public void reduceFatHead(final Context c, int userId, final HttpUtils.LoadingListener listener) {
        String api = AppConfig.LOSS_WEIGHT_HEAD_URL + userId;
        LogUtils.d("------>reduceFatHead api:" + api);
        HttpUtils.getAsync(c, api, null, listener);
    }

    public void saveReduceFile(final Context c, int userId, String weight, String waist, String hipline,
                               String thigh, String headImg, String sideImg, int planID, final HttpUtils.LoadingListener listener) {
        String api = AppConfig.NEW_LOSS_WEIGHT_URL + userId;
        JSONObject param = null;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("weight", weight);
        map.put("waist", waist);
        map.put("hipline", hipline);
        map.put("thigh", thigh);
        // planID goes out under the key "id", and the body measurements stay strings as passed.
        map.put("id", planID);
        param = new JSONObject(map);
        // If either image path is null, neither image is sent and the file map is null. The upload
        // branch needs both paths.
        if (headImg == null || sideImg == null) {
            LogUtils.d("------>saveReduceFile api:" + api);
            LogUtils.d("------>saveReduceFile param:" + param);
            HttpUtils.post(c, api, param, null, listener);
        } else {
            Map<String, File> image = new HashMap<String, File>();
            File file = new File(headImg);
            // Each file is checked on its own, so a missing front image still lets an existing
            // side image upload under "sideImg". The front image goes under "frontImg".
            if (file.exists()) {
                image.put("frontImg", file);
            }
            File sideImgFile = new File(sideImg);
            if (sideImgFile.exists()) {
                image.put("sideImg", sideImgFile);
            }
            LogUtils.d("------>saveReduceFile api:" + api);
            LogUtils.d("------>saveReduceFile param:" + param);
            HttpUtils.post(c, api, param, image, listener);
        }
    }

    public void versionUpdate(final Context c, String version, final HttpUtils.LoadingListener listener) {
        Map<String, String> map = new HashMap<String, String>();
        // The version goes in the "v" param. This is the only call in these methods made through
        // getSync instead of getAsync.
        map.put("v", version);
        LogUtils.d("------>versionUpdate api:" + AppConfig.NEW_VERSION_URL);
        HttpUtils.getSync(c, AppConfig.NEW_VERSION_URL, map, listener);
    }

    public void saveSuggestion(final Context c, int userId, String content, final HttpUtils.LoadingListener listener) {
        JSONObject param = null;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userId", userId);
        map.put("content", content);
        param = new JSONObject(map);
        LogUtils.d("------>saveSuggestion api:" + AppConfig.SAVE_SUGGESTION_URL);
        LogUtils.d("------>saveSuggestion param:" + param);
        HttpUtils.post(c, AppConfig.SAVE_SUGGESTION_URL, param, listener);
    }

    public void modifyUserInfo(final Context c, int userId, String faceUrl, String username, final HttpUtils.LoadingListener listener) {
        JSONObject param = null;
        Map<String, Object> map = new HashMap<String, Object>();
        // The body key is "userName", while the avatar travels as a file part named "faceUrl".
        map.put("userId", userId);
        map.put("userName", username);
        param = new JSONObject(map);
        Map<String, File> fileParams = new HashMap<String, File>();
        // faceUrl must not be null, because startsWith is called on it before any other check.
        LogUtils.d("--->faceurl true " + faceUrl.startsWith("http"));
        // a local path means a new avatar file to upload
        if (!faceUrl.startsWith("http")) {
            // A value starting with "http" is an avatar already on the server, so nothing is
            // attached. In that case the file map reaches the five-argument post empty, not null.
            File f = new File(faceUrl);
            if (f.exists()) {
                fileParams.put("faceUrl", f);
            }
        }
        LogUtils.d("----->modifyUserInfo api：" + AppConfig.UPDATE_USER_URL);
        LogUtils.d("----->modifyUserInfo param：" + param);
        HttpUtils.post(c, AppConfig.UPDATE_USER_URL, param, fileParams, listener);
    }
}
