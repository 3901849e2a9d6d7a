/*
 * Base for support-library fragments that offers a loading popup, toasts and keyboard helpers, and
 * closes BaseActivity's back-first popup when the fragment pauses or stops. Loading is shown and
 * hidden by posting ShowLoadingFragmentRunnable and DismissLoadingFragmentRunnable to the host
 * activity's layout root; hiding waits 200 ms and also happens on destroy. The cached activity
 * field is set in onActivityCreated and refreshed by showLoadingPopup, and hiding does nothing
 * while it is null.
 */
package com.soldelor.miaodashi.control.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import com.soldelor.miaodashi.R;

public class BaseFragment extends Fragment {

    protected Handler handler = new Handler();

    /**
     * Host activity cached for hideLoadingPopup; it is null until onActivityCreated runs.
     */
    Activity activity;

    public PopupWindow loadingPopupWindow;

    public static PopupWindow backFirstPopup;
    protected static DisplayMetrics displayMetrics;

    // 在Fragment所依赖的Activity被创建后调用
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = this.getActivity();
    }

    private View findContentRoot(Activity activity) {
        // Gives null when the fragment has no activity, so that callers can skip posting instead
        // of failing.
        return activity == null ? null : ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * 显示加载中
     */
    public void showLoadingPopup() {
        activity = this.getActivity();
        View popupView = View.inflate(activity, R.layout.dialog_loading, null);
        View contentView = findContentRoot(activity);
        // Nothing is shown if the host has no content view yet.
        if (contentView != null) {
            contentView.post(new ShowLoadingFragmentRunnable(this, popupView, contentView));
        }
    }

    /**
     * 关闭加载中
     */
    public void hideLoadingPopup() {

        View contentView = findContentRoot(activity);
        if (contentView != null) {
            contentView.postDelayed(new DismissLoadingFragmentRunnable(this), 200);
        }
    }

    /**
     * 显示提示信息
     */
    public void showToast(final String message) {
        if (message == null || getActivity() == null) {
            // Skips null text and detached fragments, which have no activity to show the toast in.
            return;
        }
        handler.post(new ShowToastFragmentRunnable(this, message));
    }

    /**
     * 显示提示信息
     */
    protected void showToast(final int message) {
        handler.post(new ShowToastResFragmentRunnable(this, message));
    }

    /**
     * 隐藏键盘
     */
    protected void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                    Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    /**
     * 显示键盘
     */
    protected void showKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                    Activity.INPUT_METHOD_SERVICE);
            imm.showSoftInput(getActivity().getCurrentFocus(), InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
        // This closes the popup held in BaseActivity's static field, not this class's own
        // backFirstPopup, which only the static method below acts on.
        BaseActivity.hiddenBackFirstPop();
    }

    public static void hiddenBackFirstPop() {

        if (backFirstPopup != null && backFirstPopup.isShowing()) {
            backFirstPopup.dismiss();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        BaseActivity.hiddenBackFirstPop();
    }

    // 在Fragment被销毁时调用
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The hide is posted, so it runs after the fragment is destroyed, through the cached
        // activity's layout root.
        hideLoadingPopup();
    }

}
