/*
 * Caches JSON objects and plain String, Integer and Boolean values in one SharedPreferences file
 * named by SpCacheKey.CACHE_FILE_NAMES, with keys taken from SpCacheKey values. The file is opened
 * lazily on first use and kept for the life of the instance, so a subclass that overrides
 * getCacheFileName changes the file only for instances that have not yet been used. Every write
 * uses commit, which writes synchronously.
 */
package com.soldelor.miaodashi.control.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.soldelor.miaodashi.config.SpCacheKey;

import org.json.JSONException;
import org.json.JSONObject;

public class SpCacheStore {
    private SharedPreferences prefs;

    protected SpCacheStore() {
    }

    protected String getCacheFileName() {
        return SpCacheKey.CACHE_FILE_NAMES.getKey();
    }

    /**
     * Synchronized so that two threads opening the store at the same time still end up with a
     * single cached SharedPreferences.
     */
    protected synchronized SharedPreferences getPreferences(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(getCacheFileName(), Context.MODE_PRIVATE);
        }
        return prefs;
    }

    /**
     * 使用SharePreference 缓存 json 数据
     */
    public void setChacheDataToSharePreference(Context context, SpCacheKey key, JSONObject jsonObject) {
        // A null object is ignored rather than stored; otherwise the object's JSON text is saved
        // as a string.
        if (jsonObject != null)
            getPreferences(context).edit().putString(key.getKey(), "" + jsonObject).commit();
    }

    /**
     * 从 SharePreference 中 json 格式数据转化成JSONObject对象
     */
    public JSONObject getChacheDataFromSharePreference(Context context, SpCacheKey key) {
        JSONObject object = null;
        // Returns null when the key is absent or when its stored text is not valid JSON, e.g. a
        // value saved as "abc" through the string setter.
        if (getPreferences(context).contains(key.getKey())) {
            String jstr = getPreferences(context).getString(key.getKey(), "");
            try {
                object = new JSONObject(jstr);
            } catch (JSONException e) {
            }
        }
        return object;
    }

    /**
     * 获取缓存的字符串
     */
    public String getChacheStrFromSharePreference(Context context, SpCacheKey key) {
        return getPreferences(context).getString(key.getKey(), "");
    }

    /**
     * 缓存 String Integer boolean
     *
     * @param keyType 数据类型 String Integer boolean
     */
    public void setChacheDataToSharePreference(Context context, SpCacheKey key, Class keyType, Object value) {
        // With no type the value is stored in its string form, so null becomes "null"; a type that
        // does not match the value, e.g. Integer.class with "5", writes nothing.
        if (keyType == null) {
            getPreferences(context).edit().putString(key.getKey(), "" + value).commit();
        } else if (keyType == String.class && value instanceof String) {
            getPreferences(context).edit().putString(key.getKey(), "" + value).commit();
        } else if (keyType == Integer.class && value instanceof Integer) {
            // The value round-trips through its string form, e.g. 42 becomes "42" and then 42
            // again.
            getPreferences(context).edit().putInt(key.getKey(), Integer.valueOf("" + value)).commit();
        } else if (keyType == Boolean.class && value instanceof Boolean) {
            getPreferences(context).edit().putBoolean(key.getKey(), Boolean.valueOf("" + value)).commit();
        }
    }

    /**
     * 获取 String Integer boolean
     */
    public <T> T getChacheDataFromSharePreference(Context context, SpCacheKey key, Class<T> clazz) {
        // Missing keys read as "", 0 or false depending on the type, and any other class gives
        // null; a key that was written with a different type makes SharedPreferences throw
        // ClassCastException.
        Object object = null;
        if (clazz == String.class) {
            object = getPreferences(context).getString(key.getKey(), "");
        } else if (clazz == Integer.class) {
            object = getPreferences(context).getInt(key.getKey(), 0);
        } else if (clazz == Boolean.class) {
            object = Boolean.valueOf("" + getPreferences(context).getBoolean(key.getKey(), false));
        }
        return (T) object;
    }
}
