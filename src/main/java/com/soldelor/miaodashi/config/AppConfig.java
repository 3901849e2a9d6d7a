/*
 * Holds the app's shared constants. These are string markers for finished actions, number codes
 * for meal, sport and request types, and download states and message codes with their bundle keys.
 * It also holds storage directories under external storage and every server endpoint, each built
 * by adding a path to BASE_URL. All values are worked out once, when the class is first loaded.
 * Each directory string is built from the one before it, and BASE_URL is built from HOST. Nothing
 * is recomputed later, so assigning a non-final field afterwards changes only that field.
 */
package com.soldelor.miaodashi.config;

import android.os.Environment;

/**
 * Only static members and no instance state; it is read purely for its values.
 */
public class AppConfig {
    /**
     * This is a compile-time constant, so the compiler copies its value into every class that
     * reads it, and those classes must be recompiled to see a change.
     */
    public static final boolean DEBUG = false;

    /**打完卡发布习惯时标记*/
    public static final String HABIT_PUNCH_SUCCESS = "habit_punch_success";

    /**打完卡发布运动时标记*/
    public static final String SPORT_PUNCH_SUCCESS = "sport_punch_success";

    /**打完卡发布饮食时标记*/
    public static final String DIET_PUNCH_SUCCESS = "diet_punch_success";

    /**发布动态后标记*/
    public static final String PUBLISH_DYNAMIC_SUCCESS = "publish_dynamic_success";

    /** 登录成功之后的一个状态 */
    public static final String LOGIN_SUCCESS = "login_success";

    /** 登出成功之后的一个状态 */
    public static final String LOGOUT_SUCCESS = "logout_success";

    /** 保存文件成功 */
    public static final String SAVE_FILE_SUCCESS = "save_file_success";

    /**
     * Its text differs from every other marker here, which keeps the markers apart when they are
     * compared by value.
     */
    public static final String MODIFY_USER_INFO_SUCCESS = "modify_user_info_success";

    //饮食打卡的类型
    /**早餐类型*/
    public static final int PUNCH_TYPE_BREAKFAST = 1;

    /**早餐加餐类型*/
    public static final int PUNCH_TYPE_BREAKFAST_ADD = 2;

    /**午餐类型*/
    public static final int PUNCH_TYPE_LUNCH = 3;

    /**午餐加餐类型*/
    public static final int PUNCH_TYPE_LUNCH_ADD = 4;

    /**晚餐类型*/
    public static final int PUNCH_TYPE_DINNER = 5;

    /**运动打卡类型*/
    public static final int PUNCH_TYPE_SPORT = 6;

    /**图片选择返回标识*/
    public static final int REQUEST_CODE_SELECT_PHOTO = 17;

    /**裁剪图片*/
    public static final int REQUEST_CODE_CROP_PHOTO = 18;

    /**图片预览标识*/
    public static final int REQUEST_CODE_PREVIEW = 100;

    /**下载状态相关介绍**/
    public static final int DOWNLOAD_STATE_START	= 1;		//下载的状态，开始
    /**
     * The states run from 1 to 4 and none is zero, so an int field still at its default of 0
     * matches no state.
     */
    public static final int DOWNLOAD_STATE_PAUSE	= 2;		//下载的状态，暂停
    public static final int DOWNLOAD_STATE_FINISH	= 3;		//下载的状态，完成
    public static final int DOWNLOAD_STATE_ERROR	= 4;		//下载的状态，错误

    /**下载关系**/
    public static final int MSG_DOWNLOAD_PROGRESS 	= 1000;	    //通知下载进度msg
    /**
     * The message codes start at 1000, so they never collide with the download state values 1 to 4
     * if both are kept in the same int.
     */
    public static final int MSG_DOWNLOAD_FAILED 	= 1001;	    //通知下载失败

    /**
     * KEY_FILE_LEN and KEY_FILE_DONE form a pair, so progress is done divided by length; for
     * example, 262144 done of 524288 is one half.
     */
    public static final String KEY_FILE_LEN 		= "file_len";//文件总长度
    public static final String KEY_FILE_DONE 		= "file_done";//已经下载的长度
    public static final String KEY_FILE_PATH 		= "file_path";//文件存储的本地路径
    public static final String KEY_ERROR_MSG 		= "error_msg";//错误信息

    //运动计划类型关系
    public static final String TYPE_SPORT_PLAN = "3";

    //饮食计划类型关系
    public static final String TYPE_DIET_PLAN = "2";


    /** 测试服务器地址 */
    private static final String TEST_HOST = "apitest.health-app.example/api/";

    /** 正式服务器地址 */
    private static final String RELEASE_HOST = "api.health-app.example/";

    /**
     * HOST is not final, and BASE_URL reads it only once, during class setup, so assigning HOST
     * later leaves BASE_URL and every endpoint below unchanged.
     */
    private static String HOST = "api.health-app.example/";

    public static final String BASE_URL = "https://" + HOST;

    //设置分割大小
    public static long FILE_CHUNK_SIZE = 524288;		//设置默认文件切片下载的大小

    //存储路径的关系

    public static String SDCARD_ROOT = Environment
            .getExternalStorageDirectory().getPath() + "/";					    //SD卡跟目录
    /**
     * SDCARD_ROOT comes from the external storage directory, read once at class load, and every
     * directory below is built from it in turn.
     */
    public static String APP_ROOT_DIR = SDCARD_ROOT
            + "/healthapp/";											        //本软件在SD卡上的根目录
    /**
     * These are plain string joins; nothing here checks or creates the directories.
     */
    public static String DOWNLOAD_DIR = APP_ROOT_DIR
            + "download/";													//本软件下载目录
    /**
     * This one ends without a slash, so a file name needs a separator added before it.
     */
    public static String DOWNLOAD_IMG_DIR = APP_ROOT_DIR
            + "download/img";													//本软件下载图片目录
    public static String CACHE_DIR = APP_ROOT_DIR
            + "cache/";														//本软件缓存目录
    /**
     * Like CACHE_DIR it ends in a slash, so a file name can be added straight on.
     */
    public static String CACHE_IMG_DIR=APP_ROOT_DIR
            + "cache/img/"; //本软件对于图片的缓存地址
    /**
     * Traced through the chain, this is SDCARD_ROOT + "/healthapp/cache/head.jpg", in the same
     * folder as everything else cached in CACHE_DIR.
     */
    public static String HEAD_IMG_PATH = CACHE_DIR + "head.jpg"; //头像存储路径


    /** 其他应用登陆接口 */
    public static final String OTHER_LOGIN_URL = BASE_URL + "user/otherlogin";

    /** 探索接口 */
    public static final String DISCOVERY_LIST_URL = BASE_URL + "discovery/list";

    /** 首页信息接口 */
    public static final String INDEX_URL = BASE_URL + "index/";

    /** 所有习惯接口 */
    public static final String HABIT_LIST_ALL_URL = BASE_URL+ "livingHabits/list/all/";

    /** 完善用户信息接口 */
    public static final String COMPLETE_USER_INFO_URL = BASE_URL+ "user/completionUserInfo/";

    /** 习惯列表接口 */
    public static final String HABIT_LIST_URL = BASE_URL+ "livingHabits/list/";

    /** 习惯打卡接口 */
    public static final String NEW_HABIT_WEIBO_URL = BASE_URL+ "weibo/new/habit/";

    /** 运动打卡接口 */
    public static final String NEW_SPORT_WEIBO_URL = BASE_URL + "weibo/new/sport/";

    /** 饮食打卡接口 */
    public static final String NEW_DIET_WEIBO_URL = BASE_URL + "weibo/new/diet/";

    /** 群组接口*/
    public static final String WEIBO_LIST_URL = BASE_URL+ "weibo/list/";

    /** 发布群组动态接口 */
    public static final String NEW_WEIBO_URL = BASE_URL + "weibo/new/";

    /** 群组动态详情接口 */
    public static final String WEIBO_QUERY_URL = BASE_URL + "weibo/query/";

    /** 登录的请求地址 */
    public static final String LOGIN_URL = BASE_URL + "user/login";

    /** 饮食计划接口 */
    public static final String DIET_PLAN_URL = BASE_URL + "healthyPlan/diet/";

    /** 运动计划接口 */
    public static final String SPORT_PLAN_URL = BASE_URL + "healthyPlan/sport/";

    /** 群组动态接口 */
    public static final String WEIBO_URL = BASE_URL + "weibo/";

    /** 用户信息获取接口 */
    public static final String USER_INFO_URL = BASE_URL + "user/info/";

    /** 保存ClientId接口 */
    public static final String SAVE_CLIENT_ID_URL = BASE_URL + "user/saveClientid";

    /** 验证手机号接口 */
    public static final String VALIDATE_MOBILE_URL = BASE_URL + "user/validateMobile";

    /** 评论信息接口    */
    public static final String COMMENT_MESSAGE_URL = BASE_URL + "message/comment/";

    /** 饮食提醒接口 */
    public static final String DIET_NOTICE_URL = BASE_URL + "notice/diet/";

    /** 饮食提醒设置接口 */
    public static final String DIET_NOTICE_SETTING_URL = BASE_URL + "notice/diet/setting/";

    /** 减重记录接口 */
    public static final String LOSS_WEIGHT_LIST_URL = BASE_URL + "lossWeight/list/";

    /** 首次创建减重记录    */
    public static final String LOSS_WEIGHT_HEAD_URL = BASE_URL + "lossWeight/head/";

    /** 减重修改创建接口    */
    public static final String NEW_LOSS_WEIGHT_URL = BASE_URL + "lossWeight/new/";

    /** 分析接口    */
    public static final String ANALYSIS_URL = BASE_URL + "analysis/";

    /** 习惯分类接口    */
    public static final String HABIT_LIST_BY_TYPE_URL = BASE_URL + "livingHabits/list/";

    /** 视频详情接口    */
    public static final String VIDEO_DETAIL_URL = BASE_URL + "video/detail/";

    /** 新鲜事详情接口 */
    public static final String INFORMATION_DETAIL_URL = BASE_URL + "information/detail/";

    /** 保存反馈建议接口    */
    public static final String SAVE_SUGGESTION_URL = BASE_URL + "user/saveSuggestion";

    /** 更新用户信息 */
    public static final String UPDATE_USER_URL = BASE_URL + "user/update";

    /** 检测新版本更新 */
    public static final String NEW_VERSION_URL = BASE_URL+ "version/new";

    /** 身体页面接口 */
    public static final String BODY_URL = BASE_URL + "body/";

    /** 视频评论列表接口 */
    public static final String VIDEO_COMMENT_LIST_URL = BASE_URL + "comment/video/list/";

    /** 视频评论、回复接口 */
    public static final String VIDEO_COMMENT_URL = BASE_URL + "comment/video/new/";

    /** 新鲜事评论列表接口 */
    public static final String INFORMATION_COMMENT_LIST_URL = BASE_URL + "comment/information/list/";

    /** 群组动态详情接口 */
    public static final String WEIBO_DETAIL_URL = BASE_URL + "weibo/detail/";

    /** 群组动态评论列表接口 */
    public static final String WEIBO_COMMENT_LIST_URL = BASE_URL + "comment/weibo/list/";

    /** 群组动态评论、回复接口 */
    public static final String WEIBO_COMMENT_URL = BASE_URL + "comment/weibo/new/";

    /** 群组动态点赞接口 */
    public static final String WEIBO_PRAISE_URL = BASE_URL + "weibo/praise/";
}
