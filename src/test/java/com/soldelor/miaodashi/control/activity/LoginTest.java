/*
 * Exercises the login screen against the stub server: requesting an SMS code and its countdown,
 * the input checks that show toasts, phone login routed by whether the user has base info, and the
 * QQ and WeChat paths. The phone helpers depend on their order. requestCode types the mobile,
 * clicks and polls the server until it records a code; logIn then types the mobile and the code,
 * clicks, and waits for the screen to finish before reading the intent it started. A successful
 * login is checked through the user id stored in shared preferences and the application's login
 * flag.
 */
package com.soldelor.miaodashi.control.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.soldelor.miaodashi.AppTestBase;
import com.soldelor.miaodashi.R;
import com.soldelor.miaodashi.control.activity.BaseInfo.WriteBaseInfoActivity;
import com.soldelor.miaodashi.control.base.BaseApplication;
import com.soldelor.miaodashi.utils.SharedPrefsUtils;
import com.soldelor.miaodashi.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTestBase {

    /**
     * The counter is shared by every test in the class. Adding it keeps two mobiles apart even
     * when both calls fall in the same microsecond.
     */
    private static int counter = 0;

    /** A mobile no earlier test has used, so each test meets a new user. */
    private static String newMobile() {
        // The mobile is "139" plus eight digits taken from the microsecond clock plus the counter,
        // modulo 10^8 and zero-padded, eleven characters in all. For example, 123456789012 µs with
        // counter 0 gives 56789012 and so "13956789012".
        return String.format("139%08d", (System.nanoTime() / 1000 + counter++) % 100000000);
    }

    private LogInActivity open() {
        return Robolectric.buildActivity(LogInActivity.class).setup().get();
    }

    private void type(LogInActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private String requestCode(LogInActivity activity, final String mobile) {
        type(activity, R.id.et_phone_number, mobile);
        activity.findViewById(R.id.tv_get_dynamic_code).performClick();
        // The code is sent asynchronously, so the server is polled until it holds one for this
        // mobile.
        waitUntil("the SMS code", () -> server.smsCodeFor(mobile) != null);
        return server.smsCodeFor(mobile);
    }

    private Intent logIn(LogInActivity activity, String mobile, String code) {
        type(activity, R.id.et_phone_number, mobile);
        type(activity, R.id.et_password, code);
        activity.findViewById(R.id.btn_login).performClick();
        waitUntil("the login screen to finish", activity::isFinishing);
        return nextStarted(activity);
    }

    @Test
    public void smsCodeIsRequestedAndCountsDown() {
        LogInActivity activity = open();
        String mobile = newMobile();
        assertEquals(4, requestCode(activity, mobile).length());
        // After one second of idling, the button shows the countdown label instead of its default
        // text.
        idleFor(1000);
        assertEquals("60秒后重新发送", ((TextView) activity.findViewById(R.id.tv_get_dynamic_code)).getText().toString());
    }

    @Test
    public void smsCodeNeedsAnElevenDigitMobile() {
        LogInActivity activity = open();
        activity.findViewById(R.id.tv_get_dynamic_code).performClick();
        assertEquals("手机号码不能为空", latestToast());
        // Ten digits are rejected before any request is made: the server holds no code for the
        // number and the button keeps its default label.
        type(activity, R.id.et_phone_number, "1380013800");
        activity.findViewById(R.id.tv_get_dynamic_code).performClick();
        assertEquals("请输入正确的手机号码", latestToast());
        idleFor(500);
        assertNull(server.smsCodeFor("1380013800"));
        assertEquals("获取验证码", ((TextView) activity.findViewById(R.id.tv_get_dynamic_code)).getText().toString());
    }

    @Test
    public void phoneLoginOfANewUserStoresItAndOpensBaseInfo() {
        LogInActivity activity = open();
        String mobile = newMobile();
        String code = requestCode(activity, mobile);
        Intent next = logIn(activity, mobile, code);
        assertEquals(WriteBaseInfoActivity.class.getName(), className(next));
        int userId = SharedPrefsUtils.getUserId(app());
        assertTrue(BaseApplication.getInstance().isLogin());
        // The push client id is uploaded after login on its own schedule, so the test waits for it
        // and then compares it with the push SDK's id.
        waitUntil("the client id upload", () -> server.clientIdOf(userId) != null);
        assertEquals(com.igexin.sdk.PushManager.getInstance().getClientid(app()), server.clientIdOf(userId));
    }

    @Test
    public void phoneLoginOfAUserWithBaseInfoOpensMain() {
        String mobile = newMobile();
        LogInActivity first = open();
        logIn(first, mobile, requestCode(first, mobile));
        // Marks the user as having base info on the server, so the second login must route to main
        // and store the flag as 1.
        server.setBaseInfo(SharedPrefsUtils.getUserId(app()), 1);

        LogInActivity again = open();
        Intent next = logIn(again, mobile, requestCode(again, mobile));
        assertEquals(MainActivity.class.getName(), className(next));
        assertEquals(1, SharedPrefsUtils.getHasBaseInfo(app()));
    }

    @Test
    public void phoneLoginRefusesBadInputAndWrongCode() {
        LogInActivity activity = open();
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals("手机号不能为空", latestToast());
        type(activity, R.id.et_phone_number, newMobile());
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals("验证码不能为空", latestToast());
        type(activity, R.id.et_password, "123");
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals("验证码必须为4位", latestToast());
        type(activity, R.id.et_password, "12a4");
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入合法的验证码", latestToast());

        String mobile = newMobile();
        String code = requestCode(activity, mobile);
        // Adds one modulo 10000 and pads to four digits, so the wrong code still passes the local
        // checks; for example "9999" becomes "0000".
        String wrong = String.format("%04d", (Integer.parseInt(code) + 1) % 10000);
        type(activity, R.id.et_password, wrong);
        activity.findViewById(R.id.btn_login).performClick();
        // The server rejects the code asynchronously. The screen must stay open and the user must
        // stay logged out.
        waitUntil("the wrong-code toast", () -> "验证码错误".equals(latestToast()));
        assertTrue(!activity.isFinishing());
        assertTrue(!BaseApplication.getInstance().isLogin());
    }

    @Test
    public void qqLoginSignsInTheSameUserEachTime() {
        LogInActivity activity = open();
        activity.findViewById(R.id.iv_qq_login).performClick();
        waitUntil("the QQ login", activity::isFinishing);
        assertEquals(WriteBaseInfoActivity.class.getName(), className(nextStarted(activity)));
        int userId = SharedPrefsUtils.getUserId(app());

        LogInActivity again = open();
        again.findViewById(R.id.iv_qq_login).performClick();
        waitUntil("the second QQ login", again::isFinishing);
        // A second QQ login must resolve to the same stored user id as the first.
        assertEquals(userId, SharedPrefsUtils.getUserId(app()));
    }

    @Test
    public void weixinLoginAnswersThroughWxEntryActivity() {
        LogInActivity activity = open();
        activity.findViewById(R.id.iv_weixin_login).performClick();
        // WeChat login hands off to WXEntryActivity. Once created, that activity starts the login
        // screen again with a weixinCode extra, and a login screen built from that intent
        // completes the login by itself.
        Intent toWeixinEntry = nextStarted(activity);
        assertEquals(WXEntryActivity.class.getName(), className(toWeixinEntry));

        ActivityController<WXEntryActivity> entry = Robolectric.buildActivity(WXEntryActivity.class, toWeixinEntry).create();
        Intent withCode = nextStarted(entry.get());
        assertEquals(LogInActivity.class.getName(), className(withCode));
        assertNotNull(withCode.getStringExtra("weixinCode"));

        LogInActivity answered = Robolectric.buildActivity(LogInActivity.class, withCode).setup().get();
        waitUntil("the WeChat login", answered::isFinishing);
        assertEquals(WriteBaseInfoActivity.class.getName(), className(nextStarted(answered)));
        assertTrue(BaseApplication.getInstance().isLogin());
    }
}
