/*
 * Base for the app's activities that registers each one with ActivityStack, closes itself at once
 * when launched with the intent extra exit set to "1", and offers loading popups, toasts, keyboard
 * helpers and a small option cache. The loading popup is shown and hidden by posting
 * ShowLoadingRunnable or DismissLoadingRunnable to the layout root, so that work runs later on the
 * UI thread; the dismiss runs 100 ms after it is posted. Instance methods use this activity's own
 * loadingPopupWindow, while the static Context overloads share one static loadingPopup across all
 * activities. Pause and destroy both close this activity's loading popup.
 */
package com.soldelor.miaodashi.control.base;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import com.soldelor.miaodashi.R;
import com.soldelor.miaodashi.utils.ActivityStack;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BaseActivity extends Activity {
    /**
     * Created with the activity on the main thread, so toasts posted through it run on the UI
     * thread even when showToast is called from another thread.
     */
    protected Handler handler = new Handler();
    /**
     * Static and shared by every activity; opened lazily from the preferences file named by the
     * baseInfoDateKey value, by onCreate or by the option cache methods, whichever runs first.
     */
    protected static SharedPreferences baseInfoPrefs;
    public Context context = this;
    /**
     * The single loading popup shared by all activities through the static
     * showLoadingDialog(Context) overloads; it is separate from the per-activity
     * loadingPopupWindow.
     */
    public static PopupWindow loadingPopup;
    public PopupWindow loadingPopupWindow;
    public static PopupWindow backFirstPopup;

    protected static DisplayMetrics displayMetrics;


    public static final String baseInfoDateKey = "base_info_date";
    public static final String optHeightKey = "opt_height";
    public static final String optBirthdayKey = "opt_birthday";
    public static Date currentDate;
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 通过"exit"标记判断是否直接关闭
        String exit = getIntent().getStringExtra("exit");
        if (exit != null && exit.equals("1")) {
            // The activity finishes here before it is added to ActivityStack, so it skips the
            // registration below.
            this.finish();
        } else {

            if (baseInfoPrefs == null) {
                baseInfoPrefs = context.getSharedPreferences(baseInfoDateKey, Context.MODE_PRIVATE);
            }

            ActivityStack.getInstance().addActivity(this);// 将每一个Activity都存入ActivityStack中
        }
    }


    public void showLoadingDialog() {

        View popupView = LayoutInflater.from(this).inflate(R.layout.dialog_loading, null);
        View contentView = findContentRoot(this);
        // Posting defers showing the popup to the root view's queue on the UI thread instead of
        // doing it in the middle of the caller's work.
        contentView.post(new ShowLoadingRunnable(this, popupView, contentView));

    }

    public void dismissLoadingDialog() {
        View contentView = findContentRoot(this);
        // The dismiss reads loadingPopupWindow only when it runs 100 ms later, so it closes
        // whatever popup the field holds at that time.
        contentView.postDelayed(new DismissLoadingRunnable(this), 100);
    }

    /**
     * Returns the root of the layout given to setContentView, which is the first child of the
     * android.R.id.content frame; getChildAt gives null if no content has been set yet.
     */
    private static View findContentRoot(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * 显示加载中弹框的静态方法
     */
    public static void showLoadingDialog(Context context) {

        View popupView = View.inflate(context, R.layout.dialog_loading, null);
        // context must be an Activity, or the cast throws ClassCastException.
        View contentView = findContentRoot((Activity) context);
        contentView.post(new ShowLoadingContextRunnable(context, popupView, contentView));

    }

    public static void dismissLoadingDialog(Context context) {

        View contentView = findContentRoot((Activity) context);
        contentView.postDelayed(new DismissLoadingContextRunnable(context), 100);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The activity is unregistered from ActivityStack first, and then the loading and
        // back-first popups are closed so that neither stays over a destroyed window.
        ActivityStack.getInstance().removeActivity(this);
        dismissLoadingDialog();
        hiddenBackFirstPop();
    }

    @Override
    public void finish() {
        super.finish();
        // 左入右出
        overridePendingTransition(R.anim.activity_left_in, R.anim.activity_right_out);
    }

    protected void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // getCurrentFocus returns null when no view has focus; the resulting exception is
            // swallowed, so in that case the call does nothing, and showKeyboard below behaves the
            // same way.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {

        }
    }

    protected void showKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(getCurrentFocus(), InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception e) {
        }
    }

    public void showToast(final String message) {
        handler.post(new ShowToastRunnable(this, message));
    }

    protected void showToast(final int message) {
        handler.post(new ShowToastResRunnable(this, message));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closing the popup on pause keeps it from staying on screen behind another activity; a
        // load that continues after resume must call showLoadingDialog again.
        dismissLoadingDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 隐藏弹框
     */
    public static void hiddenBackFirstPop() {

        // Does nothing when no back-first popup has been set or when it is already hidden.
        if (backFirstPopup != null && backFirstPopup.isShowing()) {
            backFirstPopup.dismiss();
        }

    }

    /**
     * 保存选项值
     */
    public void cacheOptionValue(String key, String value) {

        // Opens the shared preferences here as well, in case the static field is still null.
        if (baseInfoPrefs == null) {
            baseInfoPrefs = context.getSharedPreferences(baseInfoDateKey, Context.MODE_PRIVATE);
        }
        // A null or empty key throws before anything is written; commit writes synchronously and
        // its boolean result is ignored.
        if (TextUtils.isEmpty(key)) {
            throw new RuntimeException("key not be null");
        }
        baseInfoPrefs.edit().putString(key, value).commit();
    }

    /**
     * 获取选项值
     */
    public String getCacheOptionValue(String key) {
        if (TextUtils.isEmpty(key)) {
            throw new RuntimeException("key not be null");
        }
        if (baseInfoPrefs == null) {
            baseInfoPrefs = context.getSharedPreferences(baseInfoDateKey, Context.MODE_PRIVATE);

        }
        // A key that was never stored reads as the empty string, e.g.
        // getCacheOptionValue(optHeightKey) before any cacheOptionValue call returns "".
        return baseInfoPrefs.getString(key, "");
    }


}
