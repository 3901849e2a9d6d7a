/*
 * Static pixel measurements for an activity: dp to px rounding, the display size, the visible
 * window frame, the content view's drawn area, and the status bar height read from that frame's
 * top. Each area call returns a new AreaSize.
 */
package com.soldelor.miaodashi.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.View;
import android.view.Window;

/**
 * 界面尺寸计算工具，提供获取应用可见区域大小，屏幕物理分辨率，应用视图区域大小，状态栏高度和全屏分辨率
 */
public class DisplayUtils {

    /**
     * dp与px转换
     */
    public static int dp2Px(Context context, float dp) {
        // Adding 0.5 before the cast rounds half up for positive sizes: 3dp at density 1.5 gives
        // 4.5 + 0.5 = 5; negative values truncate toward zero instead.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 获取屏幕的大小
     */
    @SuppressLint("NewApi")
	public static AreaSize getScreenArea(Activity activity){
        AreaSize areaSize = new AreaSize();
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        // The size follows the current rotation, so width and height swap when the device turns.
        display.getSize(size);
        areaSize.width = size.x;
        areaSize.height = size.y;
        return areaSize;
    }

    /**
     * 获取应用区域大小
     */
    public static AreaSize getAppArea(Activity activity){
        AreaSize area = new AreaSize();
        Rect rect = new Rect();
        // The visible frame excludes areas covered by system windows, so its height shrinks while
        // the soft keyboard shows.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        area.width = rect.width();
        area.height = rect.height();
        return area;
    }

    /**
     * 获取绘制应用区域的大小
     */
    public static AreaSize getAppViewArea(Activity activity){
        AreaSize area = new AreaSize();
        Rect rect = new Rect();
        Window window = activity.getWindow();
        View view = window.findViewById(android.R.id.content);
        // Before the first layout the content view measures 0 by 0.
        view.getDrawingRect(rect);
        area.width = rect.width();
        area.height = rect.height();
        return area;
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Activity activity){
        Rect rect = new Rect();
        // The visible frame starts below the status bar; its bottom, not its top, moves up while
        // the soft keyboard shows.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect.top;
    }

    public static int getScreenHeight(Activity activity){
    	AreaSize area = getScreenArea(activity);
    	return area.height;
    }
    /**
     * 区域大小，包括宽度和高度
     */
    public static class AreaSize{
        /** 宽度 */
        public int width;
        /** 高度 */
        public int height;
    }
}
