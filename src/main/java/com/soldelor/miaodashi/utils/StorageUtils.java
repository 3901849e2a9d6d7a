/*
 * Reports whether the storage holding a directory has a given number of megabytes free, creating
 * the directory first if it is missing.
 */
package com.soldelor.miaodashi.utils;

import android.os.StatFs;

import java.io.File;

/**
 * 存储空间工具类
 */
public class StorageUtils {

    /**
     * 目录所在的存储是否还有sizeMB兆的可用空间，目录不存在时先创建
     */
    public static boolean isAvaiableSpace(String dirPath, int sizeMB) {
        File dir = new File(dirPath);
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        StatFs stat = new StatFs(dir.getPath());
        // Integer division rounds down, so 1.9 MB free counts as 1 and fails a check for 2.
        return stat.getAvailableBytes() / (1024 * 1024) >= sizeMB;
    }
}
