/*
 * Builds request URLs and JSON bodies for comment lists, replies, likes, dynamic details and
 * profile saving, then hands each one to HttpUtils along with the caller's LoadingListener, which
 * receives the outcome. Reads call HttpUtils.getAsync with ids and paging values appended to an
 * AppConfig base URL as path segments, and writes call HttpUtils.post with a JSON body. The class
 * keeps no request state of its own, so its calls may be made in any order on the one shared
 * instance.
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

/**
 * 评论、回复和点赞接口
 */
public class CommentDataManager extends SpCacheStore {

    private CommentDataManager() {
    }

    private static CommentDataManager instance = null;

    /**
     * Synchronized so that two threads calling at once cannot create two instances; every later
     * call returns the same object.
     */
    public static synchronized CommentDataManager getInstance() {
        if (instance == null) {
            instance = new CommentDataManager();
        }
        return instance;
    }

    /**
     * 视频评论列表，page从0开始
     */
    public void videoCommentList(final Context c, int videoId, int page, final HttpUtils.LoadingListener listener) {
        // With videoId 12 and page 0 the URL is VIDEO_COMMENT_LIST_URL followed by 12/0, so the
        // base constant must supply the separator before the id.
        String api = AppConfig.VIDEO_COMMENT_LIST_URL + videoId + "/" + page;
        LogUtils.d("------>videoCommentList api:" + api);
        HttpUtils.getAsync(c, api, null, listener);
    }

    /**
     * 评论视频(type 1)或回复评论(type 2)，replyId是视频或评论的id
     */
    public void videoReplyComment(final Context c, int videoId, int userId, String content, int type, int replyId,
                                  final HttpUtils.LoadingListener listener) {
        // The user id goes in the path, while the video id, text, type and reply target go in the
        // JSON body built by replyParam.
        String api = AppConfig.VIDEO_COMMENT_URL + userId;
        HttpUtils.post(c, api, replyParam(videoId, content, type, replyId), listener);
    }

    /**
     * 新鲜事评论列表，page从0开始
     */
    public void informationCommentList(final Context c, int id, int page, final HttpUtils.LoadingListener listener) {
        String api = AppConfig.INFORMATION_COMMENT_LIST_URL + id + "/" + page;
        LogUtils.d("------>informationCommentList api:" + api);
        HttpUtils.getAsync(c, api, null, listener);
    }

    public void getDynamicDetail(final Context c, int dynamicId, int userId, final HttpUtils.LoadingListener listener) {
        // Unlike the other reads, this one sends the user id as a query parameter rather than a
        // path segment.
        String api = AppConfig.WEIBO_DETAIL_URL + dynamicId + "?userId=" + userId;
        LogUtils.d("------>getDynamicDetail api:" + api);
        HttpUtils.getAsync(c, api, null, listener);
    }

    /**
     * 动态评论列表，offset是已加载的条数
     */
    public void dynamicCommentList(final Context c, int dynamicId, int offset, final HttpUtils.LoadingListener listener) {
        // The last segment is a count of items, not a page number: after 20 comments are shown,
        // the next request ends in /20.
        String api = AppConfig.WEIBO_COMMENT_LIST_URL + dynamicId + "/" + offset;
        LogUtils.d("------>dynamicCommentList api:" + api);
        HttpUtils.getAsync(c, api, null, listener);
    }

    public void clickPraise(final Context c, int dynamicId, int userId, final HttpUtils.LoadingListener listener) {
        String api = AppConfig.WEIBO_PRAISE_URL + dynamicId + "/" + userId;
        LogUtils.d("------>clickPraise api:" + api);
        HttpUtils.getAsync(c, api, null, listener);
    }

    /**
     * 评论动态(type 1)或回复评论(type 2)，replyId是动态或评论的id
     */
    public void dynamicReplyComment(final Context c, int dynamicId, int userId, String content, int type, int replyId,
                                    final HttpUtils.LoadingListener listener) {
        String api = AppConfig.WEIBO_COMMENT_URL + userId;
        HttpUtils.post(c, api, replyParam(dynamicId, content, type, replyId), listener);
    }

    /**
     * 保存个人资料，gender 1为男、0为女；faceUrl是本地图片时作为新头像上传
     */
    public void saveUserInfo(final Context c, int userId, String faceUrl, String nickname, String signature, int gender,
                             String birthday, String height, final HttpUtils.LoadingListener listener) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userId", userId);
        map.put("userName", nickname);
        map.put("signature", signature);
        map.put("gender", gender);
        map.put("birthday", birthday);
        map.put("height", height);
        Map<String, File> files = new HashMap<String, File>();
        // A value starting with http, which includes https, is treated as already on the server
        // and is not added to the files map; a local path goes in under faceUrl, and a null value
        // adds no file.
        if (faceUrl != null && !faceUrl.startsWith("http")) {
            files.put("faceUrl", new File(faceUrl));
        }
        LogUtils.d("------>saveUserInfo api:" + AppConfig.UPDATE_USER_URL);
        HttpUtils.post(c, AppConfig.UPDATE_USER_URL, new JSONObject(map), files, listener);
    }

    /**
     * Shared by video and dynamic replies, so both endpoints receive the same four keys: id,
     * content, type and replyId.
     */
    private static JSONObject replyParam(int targetId, String content, int type, int replyId) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", targetId);
        map.put("content", content);
        map.put("type", type);
        map.put("replyId", replyId);
        return new JSONObject(map);
    }
}
