/*
 * Receives the WeChat SDK's callback intent and lets IWXAPI.handleIntent dispatch it to onReq or
 * onResp. A successful authorization response passes its code to the login screen. The screen has
 * no layout and finishes in onCreate once the intent is handled.
 */
package com.soldelor.miaodashi.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.soldelor.miaodashi.control.activity.LogInActivity;

/**
 * 微信授权回调页面：授权成功后把code交给登录页面
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID");
        api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes later getIntent calls return this newer callback.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // An errCode of 0 means success in BaseResp. Other response types, and failed or cancelled
        // authorizations, are ignored.
        if (resp instanceof SendAuth.Resp && resp.errCode == 0) {
            LogInActivity.launch(this, ((SendAuth.Resp) resp).code);
        }
    }
}
