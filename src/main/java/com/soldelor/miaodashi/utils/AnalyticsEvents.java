/*
 * Static wrappers that pass a custom event id, and optionally a map of string attributes, straight
 * to Umeng's MobclickAgent.onEvent.
 */
package com.soldelor.miaodashi.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * 友盟自定义事件统计
 */
public class AnalyticsEvents {

    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        MobclickAgent.onEvent(context, eventId, map);
    }
}
