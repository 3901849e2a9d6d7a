/*
 * Handles broadcasts from the push SDK by switching on the integer "action" extra. For 10001 it
 * sends a feedback receipt with the task and message ids through PushManager, then decodes any
 * payload bytes into a string and passes it to PushActionHandler. For 10002 it stores the
 * delivered client id through SharedPrefsUtils. Other actions are ignored.
 */
package com.soldelor.miaodashi.control.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.igexin.sdk.PushManager;
import com.lidroid.xutils.util.LogUtils;
import com.soldelor.miaodashi.config.PushActionHandler;
import com.soldelor.miaodashi.utils.SharedPrefsUtils;

public class PushDemoReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		Bundle bundle = intent.getExtras();

		// getInt gives 0 when the intent carries no "action" key, so such broadcasts fall through
		// to the default branch.
		switch (bundle.getInt("action")) {

		case 10001:
			// 获取透传(payload)数据
			byte[] payload = bundle.getByteArray("payload");
			// 第三方回执调用接口
			String taskid = bundle.getString("taskid");
			String messageid = bundle.getString("messageid");
			boolean result = PushManager.getInstance().sendFeedbackMessage(
					context, taskid, messageid, 90001);
			System.out.println("----->第三方回执接口调用"
					+ (result ? "成功" : "失败"));
			LogUtils.d("----->第三方回执接口调用" + (result ? "成功" : "失败"));

			if (payload != null) {
				// The bytes are decoded with the platform default charset.
				String data = new String(payload);
				LogUtils.d("------->data:"+data);
				PushActionHandler.getInstance().dealwithAction(data, context);
			}
			break;

		case 10002:
			// 获取ClientID(CID)并保存
			String cid = bundle.getString("clientid");
			LogUtils.d("----cid:"+cid);
			SharedPrefsUtils.saveClientId(context, cid);
			break;
		default:
			break;
		}
	}

}
