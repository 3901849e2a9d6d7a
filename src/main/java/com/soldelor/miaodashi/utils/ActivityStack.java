/*
 * Keeps the Activity instances registered through addActivity so they can be finished by exact
 * class or all at once. Every method is synchronized on the single shared instance, so registering
 * and finishing from different threads do not interleave.
 */
package com.soldelor.miaodashi.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 打开的Activity栈，用于按类关闭页面和退出应用
 */
public class ActivityStack {

    private static ActivityStack instance;

    private final List<Activity> activities = new ArrayList<Activity>();

    private ActivityStack() {
    }

    public static synchronized ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    /**
     * The same activity added twice is stored twice, and removeActivity drops only the first copy.
     */
    public synchronized void addActivity(Activity activity) {
        activities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭该类的所有页面
     */
    public synchronized void finishActivity(Class<?> cls) {
        Iterator<Activity> it = activities.iterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            // Matches the exact runtime class, so subclasses of cls are left open; removing
            // through the iterator avoids a ConcurrentModificationException.
            if (activity.getClass().equals(cls)) {
                it.remove();
                activity.finish();
            }
        }
    }

    /**
     * 退出应用：关闭所有页面
     */
    public synchronized void AppExit() {
        // Looping over a copy keeps the iteration valid even if the list changes during a finish
        // call.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
