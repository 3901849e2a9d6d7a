/*
 * Holds the SharedPreferences file name for cached values, read through getKey.
 */
package com.soldelor.miaodashi.config;

public enum SpCacheKey {
    /** 这里是属性列表的文件名称 */
    CACHE_FILE_NAMES("Cache_Sharepreference_file");

    private String key;

    private SpCacheKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
