/*
 * Application subclass that, when the process starts, keeps itself in static fields, turns off
 * xUtils debug logs, initializes Fresco and Universal Image Loader, and registers WeChat and QQ
 * credentials with the Umeng share config. The user accessors read through SharedPrefsUtils using
 * the static instance, so they work only after onCreate has run. isWifi is a standalone check on
 * the active network.
 */
package com.soldelor.miaodashi.control.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.socialize.PlatformConfig;
import com.soldelor.miaodashi.R;
import com.soldelor.miaodashi.utils.SharedPrefsUtils;

public class BaseApplication extends Application {

    /**
     * Set in onCreate; getInstance returns null before then.
     */
    public static BaseApplication instance = null;
    private static Context context = null;

    private Activity currentActivity = null;

    @TargetApi(14)
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = this;
        // Disables the library's debug-level logging for the whole process.
        LogUtils.allowD = false;
        // 初始化Fresco
        Fresco.initialize(context);
        // 初始化ImageLoader
        initImageLoader(this);

        //       微信 appid appsecret
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");

    }

    public static BaseApplication getInstance() {
        return instance;
    }

    /**
     * 获取当前用户的id
     */
    public int getUserId() {
        return SharedPrefsUtils.getUserId(instance);
    }

    /**
     * 获取当前用户的性别
     */
    public int getGender() {
        return SharedPrefsUtils.getGender(instance);
    }

    /**
     * 获取当前用户的用户类型
     */
    public int getUserType() {
        return SharedPrefsUtils.getUserType(instance);
    }

    /**
     * 获取当前用户昵称
     */
    public String getNickName() {
        return SharedPrefsUtils.getUserName(instance);
    }

    /**
     * 获取当前用户头像
     */
    public String getFaceUrl() {
        return SharedPrefsUtils.getFaceUrl(instance);
    }

    /**
     * 获取是否 登录
     *
     * @return true 表示登录，false 未登录
     */
    public boolean isLogin() {
        // Any id below 1 counts as logged out, e.g. an id of 0 gives false and an id of 15 gives
        // true.
        if (getUserId() < 1) {
            return false;
        }
        return true;
    }

    /**
     * 自己的基本信息是否完善
     */
    public int getBaseInfo() {

        return SharedPrefsUtils.getHasBaseInfo(instance);

    }


    /**
     * 初始化ImageLoader
     */
    private static void initImageLoader(Context context) {
        // 初始化ImageLoader
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .showStubImage(R.mipmap.ic_img_loading) // 设置图片在加载中显示的图片
                .showImageForEmptyUri(R.mipmap.ic_img_loading) // 设置图片Uri为空或是错误时显示的图片
                .showImageOnFail(R.mipmap.ic_img_loading) // 设置图片加载或解码过程中发生错误显示的图片
                .build();
        // The default options decode with IN_SAMPLE_INT, which subsamples by a whole-number
        // factor, and with RGB_565, which uses 2 bytes per pixel instead of 4; they cache in
        // memory and on disk and use the same loading image for stub, empty URI and failure. The
        // configuration keeps weak references in memory, holds only one size per image URI, runs 4
        // normal-priority threads in FIFO order and names disk files by the MD5 of the URI.
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY)
                .memoryCache(new WeakMemoryCache()).denyCacheImageMultipleSizesInMemory()
                .threadPoolSize(4).discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .defaultDisplayImageOptions(options).build();
        ImageLoader imageLoader = ImageLoader.getInstance();
        // ImageLoader rejects display calls until init has run, and doing it here in
        // Application.onCreate covers every activity.
        imageLoader.init(configuration);
    }

    public static boolean isWifi(Context mContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when no network is connected, which returns false, as does
        // any active network whose type is not Wi-Fi, such as mobile data.
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo != null
                && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }

}
