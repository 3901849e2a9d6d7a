/*
 * NotifyRemote ignores both arguments and does nothing; NOTIFY_ID is neither final nor used here.
 */
package com.soldelor.miaodashi.control.task;

import android.content.Context;

/**
 * 消息通知（空实现）
 */
public class RemoteNotifier {
	public static int NOTIFY_ID = 0x147;

	public static void NotifyRemote(Context context, int resId) {}
}
