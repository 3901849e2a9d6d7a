/*
 * Receives push SDK broadcasts and branches on the integer "action" extra. For 10001 it sends a
 * feedback receipt built from the task and message ids, then decodes any payload into a string and
 * hands it to PushActionHandler. For 10002 and 10007 it only logs the client id or the online
 * flag. For 10009 it reads the "sn" and "code" strings and parses the code. Nothing is stored
 * here.
 */
package com.soldelor.miaodashi.control.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.igexin.sdk.PushManager;
import com.lidroid.xutils.util.LogUtils;
import com.soldelor.miaodashi.config.PushActionHandler;

public class PushReceiver extends BroadcastReceiver {

    public static StringBuilder logBuffer = new StringBuilder();


    @Override
    public void onReceive(Context context, Intent intent) {

        // Every branch reads from this bundle, so an intent without extras cannot be handled.
        Bundle bundle = intent.getExtras();
        LogUtils.d("---->GetuiSdkDemo+onReceive() action=" + bundle.getInt("action"));

        switch (bundle.getInt("action")) {

            case 10001:
                // 获取透传数据
                byte[] payload = bundle.getByteArray("payload");

                // 第三方回执调用接口
                String taskid = bundle.getString("taskid");
                String messageid = bundle.getString("messageid");
                boolean result = PushManager.getInstance().sendFeedbackMessage(
                        context, taskid, messageid, 90001);

                LogUtils.d("---->第三方回执接口调用" + (result ? "成功" : "失败"));

                if (payload != null) {
                    String data = new String(payload);
                    LogUtils.d("------->data:" + data);
                    PushActionHandler.getInstance().dealwithAction(data, context);
                }
                break;

            case 10002:
                // 获取ClientID(CID)
                String cid = bundle.getString("clientid");
                LogUtils.d("--->pushReceiver cid " + cid);
                break;
            case 10007:
                // getBoolean yields false when the key is absent, so a missing flag logs as
                // offline.
                boolean online = bundle.getBoolean("onlineState");
                LogUtils.d("--->GetuiSdkDemo online = " + online);
                break;
            case 10009:
                bundle.getString("sn");
                String code = bundle.getString("code");
                // the result code is parsed but not handled
                switch (Integer.valueOf(code)) {
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

}
