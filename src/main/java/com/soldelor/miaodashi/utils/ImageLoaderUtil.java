package com.soldelor.miaodashi.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 用ImageLoader显示本地或网络图片
 */
public class ImageLoaderUtil {

    public enum FilePrefix {
        HTTP(""), FILE("file://");

        private final String prefix;

        FilePrefix(String prefix) {
            this.prefix = prefix;
        }
    }

    public static void displayImage(FilePrefix prefix, String path, ImageView view) {
        ImageLoader.getInstance().displayImage(prefix.prefix + path, view);
    }
}
