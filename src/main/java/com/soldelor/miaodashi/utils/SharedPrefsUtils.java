/*
 * Stores app settings and the signed-in user's profile in the private preferences file share_data,
 * and tracks the installed version code in a separate file named cache_version. put and get pick
 * the typed SharedPreferences call from the runtime type of the value or the default, and the
 * named savers and getters wrap them with fixed keys. Writes go through EditorCompat, which uses
 * apply when the platform has it and commit otherwise. clear only empties share_data, so the
 * version record survives it.
 */
package com.soldelor.miaodashi.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lidroid.xutils.util.LogUtils;
import com.soldelor.miaodashi.model.JavaBean.UserBean.UserBean;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * 快捷的缓存工具，可以实现永久的缓存。
 */
public class SharedPrefsUtils {

  /** 程序共享key-value数据文件名称 */
  public static final String prefsName = "share_data";

  /** 消息推送开关key */
  public static final String messagePushSwitch = "message_push_switch";

  /** 手机端的版本号key */
  public static final String versionCode = "version_code";

  // ###=====================用户信息==========================
  public static final String userId = "user_id";
  public static final String userGender = "user_gender";
  public static final String faceUrl = "face_url";
  public static final String nickName = "nick_name";
  public static final String userType = "user_type";
  public static final String hasBaseInfo = "has_baseinfo";
  public static final String clientId = "client_id";

  // =============================================SharedPreferences缓存方法==================================================
  /** 保存数据的方法，我们需要拿到保存数据的具体类型，然后根据类型调用不同的保存方法 */
  public static void put(Context context, String key, Object object) {
    SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sp.edit();
    if (object instanceof String) {
      editor.putString(key, (String) object);
    } else if (object instanceof Integer) {
      editor.putInt(key, ((Integer) object).intValue());
    } else if (object instanceof Boolean) {
      editor.putBoolean(key, ((Boolean) object).booleanValue());
    } else if (object instanceof Float) {
      editor.putFloat(key, ((Float) object).floatValue());
    } else if (object instanceof Long) {
      editor.putLong(key, ((Long) object).longValue());
    } else {
      editor.putString(key, object.toString());
    }
    EditorCompat.apply(editor);
  }

  /** 得到保存数据的方法，我们根据默认值得到保存的数据的具体类型，然后调用相对于的方法获取值 */
  public static Object get(Context context, String key, Object defaultObject) {
    SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    Object result = null;
    if (defaultObject instanceof String) {
      result = sp.getString(key, (String) defaultObject);
    } else if (defaultObject instanceof Integer) {
      result = Integer.valueOf(sp.getInt(key, ((Integer) defaultObject).intValue()));
    } else if (defaultObject instanceof Boolean) {
      result = Boolean.valueOf(sp.getBoolean(key, ((Boolean) defaultObject).booleanValue()));
    } else if (defaultObject instanceof Float) {
      result = Float.valueOf(sp.getFloat(key, ((Float) defaultObject).floatValue()));
    } else if (defaultObject instanceof Long) {
      result = Long.valueOf(sp.getLong(key, ((Long) defaultObject).longValue()));
    }
    return result;
  }

  /** 移除key对应的值 */
  public static void remove(Context context, String key) {
    SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sp.edit();
    editor.remove(key);
    EditorCompat.apply(editor);
  }

  /** 清除所有数据 */
  public static void clear(Context context) {
    SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sp.edit();
    editor.clear();
    EditorCompat.apply(editor);
  }

  /** 查询 key 是否存在 */
  public static boolean contains(Context context, String key) {
    SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    return sp.contains(key);
  }

  /** 返回所有的键值对 */
  public static Map<String, ?> getAll(Context context) {
    SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    return sp.getAll();
  }

  // =============================================版本判断方法,开机启动方法==================================================
  /** 首次启动检测方法 */
  public static boolean isFirstBoot(Context context) {
    SharedPreferences preferences = context.getSharedPreferences("cache_version", Context.MODE_PRIVATE);
    int oldVersion = preferences.getInt(SharedPrefsUtils.versionCode, 0);
    int currentVersion = AndroidUtils.getVersionCode(context);
    boolean isFirstBoot = false;
    if (currentVersion > oldVersion) {
      isFirstBoot = true;
      saveVersionCode(context);// 更新最新版本号
    }
    return isFirstBoot;
  }

  /** 保存当前版本标示 */
  public static void saveVersionCode(Context context) {
    int currentVersion = AndroidUtils.getVersionCode(context);
    LogUtils.d("--->save currentVersion " + currentVersion);
    SharedPreferences preferences = context.getSharedPreferences("cache_version", Context.MODE_PRIVATE);
    // commit writes synchronously, so the version is saved before isFirstBoot returns.
    preferences.edit().putInt(versionCode, currentVersion).commit();
  }

  /** 保存clientId */
  public static void saveClientId(Context context, String id) {
    put(context, clientId, id);
  }

  /** 获取clientId */
  public static String getClientId(Context context) {
    // An unset id comes back as the empty default.
    return (String) get(context, clientId, "");
  }

  /** 保存用户信息 */
  public static void saveUser(Context context, UserBean bean) {
    LogUtils.d("--->saveUser  ");
    put(context, userId, bean.getResult().getId());
    put(context, nickName, bean.getResult().getNickname());
    put(context, faceUrl, bean.getResult().getUserFace());
    put(context, userGender, bean.getResult().getSex());
    put(context, hasBaseInfo, bean.getResult().getBaseInfo());
  }

  public static void saveBaseInfo(Context context, int basInfo) {
    // Written as an int, matching the Integer default that getHasBaseInfo reads with.
    put(context, hasBaseInfo, basInfo);
  }

  public static void saveGender(Context context, int gender) {
    put(context, userGender, gender);
  }

  /**
   * The Integer cast and unboxing assume the value was stored as an int; an unset key gives 0.
   */
  public static int getUserId(Context context) {
    return (Integer) get(context, userId, 0);
  }

  public static int getGender(Context context) {
    return (Integer) get(context, userGender, 0);
  }

  public static int getUserType(Context context) {
    return (Integer) get(context, userType, 0);
  }

  public static String getUserName(Context context) {
    return (String) get(context, nickName, "");
  }

  public static String getFaceUrl(Context context) {
    return (String) get(context, faceUrl, "");
  }

  public static int getHasBaseInfo(Context context) {
    return (Integer) get(context, hasBaseInfo, 0);
  }

  // =============================================工具类==================================================

  /** 创建一个解决SharedPreferencesCompat.apply方法的一个工具类 */
  private static class EditorCompat {
    /**
     * Looked up once when the nested class first loads; it stays null if Editor has no public
     * apply method.
     */
    private static final Method applyMethod = loadApplyMethod();

    private static Method loadApplyMethod() {
      Method method = null;
      try {
        method = SharedPreferences.Editor.class.getMethod("apply");
      } catch (NoSuchMethodException e) {}
      return method;
    }

    /** 有apply方法时调用apply，否则退回commit */
    public static void apply(SharedPreferences.Editor editor) {
      // Any reflection failure falls through to commit, so the edit is still saved, only
      // synchronously.
      try {
        if (applyMethod != null) {
          applyMethod.invoke(editor);
          return;
        }
      } catch (IllegalArgumentException e) {} catch (IllegalAccessException e) {} catch (InvocationTargetException e) {}
      editor.commit();
    }
  }
}
