/*
 * Stand-in for the WeChat SDK (a sign-in service, not rebuilt): an authorisation request is
 * granted on the device with a code made there, the same on every login from it, and answered
 * through the app's own wxapi.WXEntryActivity, as WeChat answers.
 */
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import java.util.UUID;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInApi(context, appId);
    }

    private static class StandInApi implements IWXAPI {
        private final Context context;
        private String appId;

        StandInApi(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            // Any request other than SendAuth.Req returns false and starts nothing in this stub,
            // whereas the WeChat SDK passes other requests, such as sharing, on to the WeChat app.
            if (!(req instanceof SendAuth.Req)) {
                return false;
            }
            SharedPreferences prefs = context.getSharedPreferences("wechat_stand_in", Context.MODE_PRIVATE);
            String device = prefs.getString("device", null);
            if (device == null) {
                device = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("device", device).commit();
            }
            Bundle bundle = new Bundle();
            bundle.putInt("_wxapi_command_type", 1);
            bundle.putInt("_wxapi_baseresp_errcode", 0);
            bundle.putString("_wxapi_baseresp_transaction", req.transaction);
            bundle.putString("_wxapi_sendauth_resp_token", Integer.toHexString((appId + device).hashCode()) + device);
            bundle.putString("_wxapi_sendauth_resp_state", ((SendAuth.Req) req).state);
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity"));
            intent.putExtras(bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            Bundle bundle = intent == null ? null : intent.getExtras();
            if (bundle == null || bundle.getInt("_wxapi_command_type") != 1) {
                return false;
            }
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.fromBundle(bundle);
            handler.onResp(resp);
            return true;
        }
    }
}
