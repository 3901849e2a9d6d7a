/*
 * Login screen offering three ways in: a phone number with a 4-digit code, QQ, or WeChat. For the
 * phone path, requestVerifyCode checks the number, restarts the countdown message and asks
 * UserModel to send a code. The login button then checks the code and sends it through logIn,
 * whose callback is given this activity. QQ login runs through the Tencent SDK: onActivityResult
 * forwards results to qqLoginListener, which calls qqLogin with the openid and token. For WeChat,
 * the screen sends an auth request; the launch overload that takes a code string reopens the
 * screen with a weixinCode extra, which onCreate passes to weixinLogin. handleLoginResult stores
 * the user and moves on to the next screen.
 */
package com.soldelor.miaodashi.control.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.igexin.sdk.PushManager;
import com.lidroid.xutils.util.LogUtils;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;
import com.soldelor.miaodashi.R;
import com.soldelor.miaodashi.config.AppConfig;
import com.soldelor.miaodashi.control.activity.BaseInfo.WriteBaseInfoActivity;
import com.soldelor.miaodashi.control.base.BaseActivity;
import com.soldelor.miaodashi.model.JavaBean.UserBean.UserBean;
import com.soldelor.miaodashi.model.api.UserModel;
import com.soldelor.miaodashi.utils.ActivityStack;
import com.soldelor.miaodashi.utils.JsonUtils;
import com.soldelor.miaodashi.utils.SharedPrefsUtils;
import com.soldelor.miaodashi.utils.AnalyticsEvents;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpStatus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页面
 */
public class LogInActivity extends BaseActivity implements View.OnClickListener {
    private EditText phoneEdit, passwordEdit;

    TextView getCodeView;
    /**
     * A single listener instance is used both by qq.login and by onActivityResult, so the SDK
     * result reaches the same object that started the login.
     */
    private QqLoginListener qqLoginListener = new QqLoginListener();
    /**
     * This starts at 60 and has package visibility, so same-package helpers built with this
     * activity, such as the countdown handler, can read it.
     */
    int countdownSeconds = 60;
    /**
     * Read from the "logOut" extra in onCreate. It decides whether the back button closes only
     * this screen or the whole app.
     */
    private boolean logOutFlag = false;

    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, LogInActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
    }

    public static void launch(Context context, boolean logOut) {
        Intent intent = new Intent();
        intent.setClass(context, LogInActivity.class);
        intent.putExtra("logOut", logOut);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
    }

    /**
     * Unlike the other overloads, this one applies no transition and casts nothing, so any Context
     * works.
     */
    public static void launch(Context context, String weixinCode) {
        Intent intent = new Intent();
        intent.setClass(context, LogInActivity.class);
        intent.putExtra("weixinCode", weixinCode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_in);
        initViews();
        PushManager.getInstance().initialize(this.getApplicationContext());
        String weixinCode = getIntent().getStringExtra("weixinCode");
        // Defaults to false when the extra is missing, as it is with the plain launch overload.
        logOutFlag = getIntent().getBooleanExtra("logOut", false);
        // Only whether a code arrived is logged, never the code itself.
        LogUtils.d("--->weixinCode " + (weixinCode != null ? "received" : "null"));
        if (weixinCode != null && "" != weixinCode) {
            showToast("授权成功，正在跳转");
            weixinLogin(weixinCode);
        }
    }

    private void initViews() {
        getCodeView = (TextView) findViewById(R.id.tv_get_dynamic_code);
        getCodeView.setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.iv_qq_login).setOnClickListener(this);
        findViewById(R.id.iv_weixin_login).setOnClickListener(this);
        phoneEdit = (EditText) findViewById(R.id.et_phone_number);
        passwordEdit = (EditText) findViewById(R.id.et_password);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_get_dynamic_code:
                passwordEdit.setFocusable(true);
                requestVerifyCode();
                break;

            case R.id.btn_login:
                AnalyticsEvents.onEvent(context, "log_in");
                hideKeyboard();
                String phoneStr = phoneEdit.getText().toString();
                // Only the code is trimmed. The phone string is sent exactly as typed.
                String passwordStr = passwordEdit.getText().toString().trim();

                if (TextUtils.isEmpty(phoneStr)) {
                    Toast.makeText(context, "手机号不能为空", Toast.LENGTH_SHORT).show();
                    phoneEdit.requestFocus();
                    showKeyboard();
                } else if (TextUtils.isEmpty("" + passwordStr)) {
                    Toast.makeText(context, "验证码不能为空", Toast.LENGTH_SHORT).show();
                    passwordEdit.requestFocus();
                    showKeyboard();
                } else {

                    LogUtils.d("--->code length " + passwordStr.length());
                    // "12a4" passes the length check but fails isNumeric. "1234" is sent as the
                    // int 1234, and "0123" is sent as 123 because parseInt drops the leading zero.
                    if (passwordStr.length() != 4) {
                        Toast.makeText(context, "验证码必须为4位", Toast.LENGTH_SHORT).show();
                    } else if (!isNumeric(passwordStr)) {
                        Toast.makeText(context, "请输入合法的验证码", Toast.LENGTH_SHORT).show();
                    } else {
                        if (passwordStr != null) {
                            logIn(phoneStr, Integer.parseInt(passwordStr));
                        }
                    }
                }
                break;
            case R.id.iv_qq_login:
                AnalyticsEvents.onEvent(context, "log_in_qq");
                // A new Tencent instance is created for each tap, using the app id string given
                // here.
                Tencent qq = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
                qq.login(this, "YOUR_QQ_APP_ID", qqLoginListener);
                break;
            case R.id.iv_weixin_login:
                AnalyticsEvents.onEvent(context, "log_in_weixin");
                LogUtils.d("-----> onclick wx login");
                // The WeChat API is registered, and then an auth request with the snsapi_userinfo
                // scope is sent. The reply does not come back to this onClick.
                IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID");
                api.registerApp("YOUR_WEIXIN_APP_ID");
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                api.sendReq(req);
                break;
        }
    }

    /**
     * The pattern uses * and matches() checks the whole string, so only strings made entirely of
     * digits pass, including the empty string. Callers therefore rely on the earlier empty and
     * length checks.
     */
    public boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");

        Matcher isNum = pattern.matcher(str);

        return isNum.matches();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded to the Tencent SDK so that the QQ authorization result reaches
        // qqLoginListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, qqLoginListener);
    }

    /**
     * Each instance gets its own handler and runnable, both holding this activity.
     */
    Handler countdownHandler = new CountdownHandler(this);
    Runnable countdownTask = new EnableCodeButtonRunnable(this);

    /**
     * 获取验证码倒计时
     */
    private void requestVerifyCode() {
        String phoneStr = phoneEdit.getText().toString();
        if (TextUtils.isEmpty(phoneStr)) {
            Toast.makeText(context, "手机号码不能为空", Toast.LENGTH_SHORT).show();
            phoneEdit.requestFocus();
            showKeyboard();
        } else if (phoneStr.length() != 11) {
            Toast.makeText(context, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
        } else {
            // Removing any pending message 1 before posting a new one keeps at most one countdown
            // tick queued when the user taps again.
            countdownHandler.removeMessages(1);
            // The first countdown tick arrives one second after the request.
            countdownHandler.sendEmptyMessageDelayed(1, 1000);
            LogUtils.d("---> mobile " + phoneEdit.getText().toString().trim());
            // The code request is sent right after the countdown starts. InvitationCodeCallback
            // handles the reply.
            UserModel.getInstance().getInvitationCode(context, phoneStr, new InvitationCodeCallback(this));
        }
    }

    /**
     * 登录接口
     */
    private void logIn(String mobile, int code) {
        // The code travels as an int, already checked to be 4 digits in onClick.
        UserModel.getInstance().logIn(context, mobile, code, new LogInCallback(this));
    }

    /**
     * Only an HTTP 200 reply with a body is handled. Code 151 shows a wrong-code toast, code 500
     * shows the server's result text, and any other reply is parsed into a UserBean that must
     * itself carry code 200. Any other status is ignored silently.
     */
    void handleLoginResult(int status, JSONObject res) {

        if (status == HttpStatus.SC_OK && res != null) {
            LogUtils.d("---> logIn res " + res);
            if (res.has("code") && res.optInt("code") == 151) {
                showToast("验证码错误");
            } else if (res.has("code") && res.optInt("code") == 500) {
                showToast(res.optString("result"));
            } else {
                try {
                    // The JSON is turned into text for the parser. Parse errors and null results
                    // are caught below and only printed, so the user sees nothing.
                    UserBean data = JsonUtils.parseJsonToBean(res + "", UserBean.class);
                    if (data != null && data.getCode() == HttpStatus.SC_OK) {

                        // Other receivers get the LOGIN_SUCCESS broadcast before the user data is
                        // saved.
                        Intent intent = new Intent(AppConfig.LOGIN_SUCCESS);
                        context.sendBroadcast(intent);

                        SharedPrefsUtils.saveVersionCode(context);
                        SharedPrefsUtils.saveUser(context, data);
                        SharedPrefsUtils.saveGender(context, data.getResult().getSex());
                        MainActivity.saveClientId(context, data.getResult().getId());

                        MobclickAgent.onProfileSignIn(data.getResult().getId() + "");
                        LogUtils.d("---> baseInfo " + data.getResult().getBaseInfo());
                        // A baseInfo of 0 sends the user to fill in basic details first. Any other
                        // value opens the main screen.
                        if (data.getResult().getBaseInfo() == 0) {

                            WriteBaseInfoActivity.launch(context);
                        } else {
                            MainActivity.launch(context);
                        }
                        // Finishing here keeps the login screen out of the back stack.
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //QQ登录监听类
    private class QqLoginListener implements IUiListener {
        /**
         * The response is cast to JSONObject. If access_token or openid is missing, a
         * JSONException is thrown, printed, and no login request is sent.
         */
        @Override
        public void onComplete(Object response) {
            LogUtils.d("---->qq onComplete---->");

            try {
                String access_token = ((JSONObject) response).getString("access_token");
                String openid = ((JSONObject) response).getString("openid");
                showToast("授权成功，正在跳转");
                qqLogin(openid, access_token);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError uiError) {
            // Errors and cancels are only logged, and the screen stays as it is.
            LogUtils.d("---->qq onError---->" + uiError.toString());
        }

        @Override
        public void onCancel() {
            LogUtils.d("---->qq onCancel---->");
        }
    }

    /**
     * qq 登录接口
     */
    private void qqLogin(String openid, String access_token) {
        LogUtils.d("--->qqLogin exe---->" + openid);
        // QqLoginCallback, built with this activity, handles the server reply.
        UserModel.getInstance().getQQlogin(context, openid, access_token, new QqLoginCallback(this));

    }

    /**
     * 微信登录接口
     */
    private void weixinLogin(String code) {

        // This is reached from onCreate when a weixinCode extra is present. LoginResultCallback
        // handles the reply.
        UserModel.getInstance().getWeixinlogin(context, code, new LoginResultCallback(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("LogInActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LogInActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onBackPressed() {
        LogUtils.d("---> logOut " + logOutFlag);
        // When the screen was opened for a logout, back closes it and then asks ActivityStack to
        // exit the app. Otherwise back only closes this screen.
        if (logOutFlag) {
            LogUtils.d("---> logOut 33 " + logOutFlag);
            finish();
            ActivityStack.getInstance().AppExit();
        } else {
            finish();
        }
    }
}
