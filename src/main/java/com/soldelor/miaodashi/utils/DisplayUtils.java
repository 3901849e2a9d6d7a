package com.soldelor.miaodashi.utils;

import android.content.Context;

/**
 * dp与px转换
 */
public class DisplayUtils {

    public static int dp2Px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
