/*
 * Hosts the app's five-tab home screen: four tabs swap fragments inside R.id.fm_content by hiding
 * every created tab fragment and showing one, while the middle punch tab opens a dialog and, when
 * it closes, moves the selection back to home. On creation it injects views, builds the home tab,
 * registers a receiver for three punch-success broadcasts, saves the version code, starts a
 * background version check that reports to UpdateHandler, and queries punch items for the current
 * user. Two back presses within three seconds leave the app. The static saveClientId uploads the
 * push client id and applies the saved push switch.
 */
package com.soldelor.miaodashi.control.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.igexin.sdk.PushManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;
import com.soldelor.miaodashi.R;
import com.soldelor.miaodashi.config.AppConfig;
import com.soldelor.miaodashi.control.activity.setting.SettingActivity;
import com.soldelor.miaodashi.control.adapter.PunchDialogAdapter;
import com.soldelor.miaodashi.control.dialog.PunchDialog;
import com.soldelor.miaodashi.control.base.BaseApplication;
import com.soldelor.miaodashi.control.fragment.DiscoverFragment;
import com.soldelor.miaodashi.control.fragment.GroupFragment;
import com.soldelor.miaodashi.control.fragment.HomeFragment;
import com.soldelor.miaodashi.control.fragment.MineFragment;
import com.soldelor.miaodashi.control.task.TaskManager;
import com.soldelor.miaodashi.model.JavaBean.HomeBean.PunchDialogBean;
import com.soldelor.miaodashi.model.JavaBean.UserBean.VersionUpdateBean;
import com.soldelor.miaodashi.model.api.HabitModel;
import com.soldelor.miaodashi.model.api.UserModel;
import com.soldelor.miaodashi.utils.ActivityStack;
import com.soldelor.miaodashi.utils.AnalyticsEvents;
import com.soldelor.miaodashi.utils.AndroidUtils;
import com.soldelor.miaodashi.utils.Md5Utils;
import com.soldelor.miaodashi.utils.SharedPrefsUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * The same object as this; it is passed wherever a Context or Activity is needed, including
     * from inside UpdateHandler.
     */
    private Activity activity = this;
    private UpdateHandler updateHandler;

    /**
     * backPressed and backPressCount drive the double-back exit in dispatchKeyEvent;
     * ResetFlagsRunnable puts both back to false and 0 three seconds after the first press.
     */
    boolean backPressed = false;
    int backPressCount = 0;
    /**
     * The icon and label fields are filled by ViewUtils.inject in onCreate, so none of them may be
     * used before that call.
     */
    @ViewInject(R.id.iv_homeTab)
    ImageView homeTabIcon;
    @ViewInject(R.id.iv_groupTab)
    ImageView groupTabIcon;
    @ViewInject(R.id.iv_punchTab)
    ImageView punchTabIcon;
    @ViewInject(R.id.iv_discoverTab)
    ImageView discoverTabIcon;
    @ViewInject(R.id.iv_mineTab)
    ImageView mineTabIcon;

    @ViewInject(R.id.tv_homeTab)
    TextView homeTabLabel;
    @ViewInject(R.id.tv_groupTab)
    TextView groupTabLabel;
    @ViewInject(R.id.tv_punchTab)
    TextView punchTabLabel;
    @ViewInject(R.id.tv_discoverTab)
    TextView discoverTabLabel;
    @ViewInject(R.id.tv_mineTab)
    TextView mineTabLabel;

    HomeFragment homeFragment;
    DiscoverFragment discoverFragment;
    GroupFragment groupFragment;
    MineFragment mineFragment;
    /**
     * The same list object is passed to every PunchDialogAdapter built in showPunchDialog.
     */
    List<PunchDialogBean.ResultEntity> punchList = new ArrayList<>();
    private PunchDialogAdapter punchAdapter;

    /**
     * Filled in initTabs; index i matches tabLayoutIds[i], in the order home, group, punch,
     * discover, mine.
     */
    private RelativeLayout[] tabLayouts = new RelativeLayout[5];
    private int[] tabLayoutIds = {R.id.rl_homeTab, R.id.rl_groupTab, R.id.rl_punchTab, R.id.rl_discoverTab, R.id.rl_mineTab};
    /**
     * One instance is created with the activity, so the same object is unregistered and registered
     * in registerPunchReceiver and unregistered again in onDestroy.
     */
    private BroadcastReceiver punchReceiver = new PunchReceiver(this);

    /**
     * Needs an Activity context; from any other Context use launchForNewTask, because starting an
     * activity outside an Activity without FLAG_ACTIVITY_NEW_TASK fails.
     */
    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        context.startActivity(intent);
    }

    public static void launchForNewTask(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tabs' fragments are made again below, so the fragment manager restores none of its
        // own after a recreation; restored ones would lie, never hidden, under the new ones.
        super.onCreate(null);
        setContentView(R.layout.activity_main);

        // Must run right after setContentView: it fills the @ViewInject fields that initTabs,
        // onClick and resetTabs rely on.
        ViewUtils.inject(this);
        // Created before checkAppVersion, which hands it to the background task as the place to
        // send its result.
        updateHandler = new UpdateHandler(activity);

        ActivityStack.getInstance().addActivity(this);
        initTabs();
        registerPunchReceiver();
        SharedPrefsUtils.saveVersionCode(activity);
        checkAppVersion(activity, updateHandler);
        queryPunch();

    }

    /**
     * Binds each of the five tab containers to onClick, then creates, adds and shows the home
     * fragment and paints the home tab as selected.
     */
    private void initTabs() {
        for (int i = 0; i < tabLayouts.length; i++) {
            tabLayouts[i] = (RelativeLayout) findViewById(tabLayoutIds[i]);
            tabLayouts[i].setOnClickListener(this);
        }
        // On the call from onCreate homeFragment is still null, so the fragment is created here;
        // add and show are two transactions committed in that order.
        if (homeFragment == null) {
            homeFragment = HomeFragment.newInstance();
            addFragment(homeFragment);
            showFragment(homeFragment);

        } else {
            showFragment(homeFragment);
        }
        homeTabIcon = (ImageView) findViewById(R.id.iv_homeTab);
        homeTabIcon.setImageResource(R.mipmap.icon_home_tab_selected);
        homeTabLabel.setTextColor(getResources().getColor(R.color.tab_text_checked));
    }


    /**
     * A single filter covers the habit, sport and diet punch-success actions, all delivered to the
     * one punchReceiver.
     */
    private void registerPunchReceiver() {
        IntentFilter punchFilter = new IntentFilter();
        punchFilter.addAction(AppConfig.HABIT_PUNCH_SUCCESS);
        punchFilter.addAction(AppConfig.SPORT_PUNCH_SUCCESS);
        punchFilter.addAction(AppConfig.DIET_PUNCH_SUCCESS);
        // Unregistering a receiver that is not registered throws IllegalArgumentException;
        // ignoring it lets this method register the first time and re-register without a
        // duplicate.
        try {
            unregisterReceiver(punchReceiver);
        } catch (Exception e) {
        }
        registerReceiver(punchReceiver, punchFilter);
    }

    private void playShakeAnimation() {
        //设置一个动画
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.shake);
        //设置控件移动后，停留在结束位置上
        animation.setFillAfter(true);

    }

    /**
     * Each tab case logs an analytics event, resets all five tabs to their normal look and
     * highlights its own; a fragment tab creates its fragment on first selection and shows it
     * again only if it is hidden, so tapping the current tab again runs no transaction.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_homeTab:
                AnalyticsEvents.onEvent(activity, "home_tab");
                resetTabs();
                homeTabIcon.setImageResource(R.mipmap.icon_home_tab_selected);
                homeTabLabel.setTextColor(getResources().getColor(R.color.tab_text_checked));
                if (homeFragment == null) {
                    homeFragment = HomeFragment.newInstance();
                    addFragment(homeFragment);
                    showFragment(homeFragment);
                } else {
                    if (homeFragment.isHidden()) {
                        showFragment(homeFragment);
                    }
                }
                break;
            case R.id.rl_groupTab:
                AnalyticsEvents.onEvent(activity, "group_tab");
                resetTabs();
                groupTabIcon.setImageResource(R.mipmap.icon_group_tab_selected);
                groupTabLabel.setTextColor(getResources().getColor(R.color.tab_text_checked));
                if (groupFragment == null) {
                    groupFragment = GroupFragment.newInstance();
                    addFragment(groupFragment);
                    showFragment(groupFragment);

                } else {
                    if (groupFragment.isHidden()) {
                        showFragment(groupFragment);
                    }
                }
                break;
            // The punch tab has no fragment: the previous fragment stays on screen under the
            // dialog, and TabDismissListener moves the selection to home when the dialog closes.
            case R.id.rl_punchTab:
                AnalyticsEvents.onEvent(activity, "punch_tab");
                resetTabs();
                punchTabIcon.setImageResource(R.mipmap.icon_punch_tab_selected);
                punchTabLabel.setTextColor(getResources().getColor(R.color.tab_text_checked));
                showPunchDialog();
                break;
            case R.id.rl_discoverTab:
                AnalyticsEvents.onEvent(activity, "discover_tab");
                resetTabs();
                discoverTabIcon.setImageResource(R.mipmap.icon_discover_tab_selected);
                discoverTabLabel.setTextColor(getResources().getColor(R.color.tab_text_checked));
                if (discoverFragment == null) {
                    discoverFragment = DiscoverFragment.newInstance();
                    addFragment(discoverFragment);
                    showFragment(discoverFragment);
                } else {
                    if (discoverFragment.isHidden()) {
                        showFragment(discoverFragment);
                    }
                }
                break;
            case R.id.rl_mineTab:
                AnalyticsEvents.onEvent(activity, "mine_tab");
                resetTabs();
                mineTabIcon.setImageResource(R.mipmap.icon_mine_tab_selected);
                mineTabLabel.setTextColor(getResources().getColor(R.color.tab_text_checked));
                if (mineFragment == null) {
                    mineFragment = MineFragment.newInstance();
                    addFragment(mineFragment);
                    showFragment(mineFragment);
                } else {
                    if (mineFragment.isHidden()) {
                        showFragment(mineFragment);
                    }
                }
                break;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only back events that are not ACTION_UP count. Trace from count 0: the first press makes
        // count 1, sets backPressed, shows the toast, schedules the reset in 3 s and consumes the
        // event. A second press before the reset finds count 1 with backPressed set, makes count 2
        // and passes the event on to the default back handling. A further press while still
        // flagged makes count 3 and reaches the branch that ends the process.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() != KeyEvent.ACTION_UP) {
            LogUtils.d("--->dispatchKeyEvent ");
            if (backPressCount == 1 && backPressed) {
                backPressCount++;
                return super.dispatchKeyEvent(event);
            }

            backPressCount++;

            if (!backPressed && 1 == backPressCount % 2) {
                backPressed = true;
                Toast.makeText(activity, "再按一次退出喵大师", Toast.LENGTH_SHORT).show();
                // After 3 s both flags return to their start values, so the next press is treated
                // as a first press and shows the toast again.
                mainHandler.postDelayed(new ResetFlagsRunnable(this), 3 * 1000);
                return true;
            } else if (backPressed) {
                // Lets the analytics SDK save its session before System.exit ends the process.
                MobclickAgent.onKillProcess(this);
                finish();
                System.exit(0);
                return true;
            }

        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * The transaction is committed asynchronously, so the fragment attaches on a later pass of the
     * main thread; plain commit throws IllegalStateException if it is called after the state has
     * been saved.
     */
    public void addFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.fm_content, fragment);//第一个参数需要一个容器的id
        ft.commit();//一定要记得提交

    }

    public void removeFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.remove(fragment);
        // 提交
        ft.commit();

    }

    /**
     * Builds one transaction that hides every tab fragment created so far and then shows the
     * target, so only the target is visible once it runs; show must follow the hides because the
     * target is itself one of the hidden fields.
     */
    public void showFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (homeFragment != null) {
            ft.hide(homeFragment);
        }
        if (groupFragment != null) {
            ft.hide(groupFragment);
        }
        if (discoverFragment != null) {
            ft.hide(discoverFragment);
        }
        if (mineFragment != null) {
            ft.hide(mineFragment);
        }
        ft.show(fragment);
        // Allowing state loss stops a call that arrives after onSaveInstanceState, such as one
        // from the punch dialog's dismiss listener, from throwing; such a change can be dropped if
        // the activity is later restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * Returns false for a tab field that has not been created yet instead of failing on null.
     */
    public boolean fragmentIsVisible(Fragment fragment) {
        if (fragment == null) {
            return false;
        }
        return fragment.isVisible();
    }

    /**
     * Returns the first visible fragment in the manager's list, or null when none is visible; the
     * list can hold null entries, hence the check.
     */
    public Fragment getVisibleFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.isVisible())
                return fragment;
        }
        return null;
    }

    /**
     * Puts all five tabs back to their normal icon and text colour; every caller then highlights
     * one tab.
     */
    private void resetTabs() {
        homeTabIcon.setImageResource(R.mipmap.icon_home_tab);
        homeTabLabel.setTextColor(getResources().getColor(R.color.tab_text_normal));
        groupTabIcon.setImageResource(R.mipmap.icon_group_tab);
        groupTabLabel.setTextColor(getResources().getColor(R.color.tab_text_normal));
        punchTabIcon.setImageResource(R.mipmap.icon_punch_tab);
        punchTabLabel.setTextColor(getResources().getColor(R.color.tab_text_normal));
        discoverTabIcon.setImageResource(R.mipmap.icon_discover_tab);
        discoverTabLabel.setTextColor(getResources().getColor(R.color.tab_text_normal));
        mineTabIcon.setImageResource(R.mipmap.icon_mine_tab);
        mineTabLabel.setTextColor(getResources().getColor(R.color.tab_text_normal));
    }

    // 检查新版本，结果交给handler处理
    private void checkAppVersion(Context context, Handler handler) {
        // The installed version string goes to UpdateCheckTask, which runs on the task manager's
        // worker and replies through the given handler.
        String version = AndroidUtils.getVersion(context);
        LogUtils.d("--->version " + version);
        TaskManager.createParserTaskManager().addTask(new UpdateCheckTask(this, context, version, handler));
    }


    /**
     * Message 17 carries a VersionUpdateBean under "body". MSG_DOWNLOAD_PROGRESS carries download
     * progress in "file_len", "file_done" and "file_path".
     */
    private class UpdateHandler extends Handler {
        /**
         * A non-static inner class, so it reads the outer activity and updateHandler fields
         * directly.
         */
        @SuppressLint("NewApi")
        WeakReference<Activity> activityRef;

        UpdateHandler(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Only result code 2 opens the update dialog, which is handed updateHandler; any
                // other code shows nothing.
                case 17:
                    Bundle bundle = msg.getData();
                    VersionUpdateBean versionUpdateBean = (VersionUpdateBean) bundle.getSerializable("body");
                    LogUtils.d("---> CODE "+versionUpdateBean.getResult().getCode());
                    if (versionUpdateBean.getResult().getCode() == 2) {
                        SettingActivity.ShowUpdateDialog(activity, updateHandler, versionUpdateBean);
                    }
                    break;
                case AppConfig.MSG_DOWNLOAD_PROGRESS:
                    int lengthOfFile = msg.getData().getInt(AppConfig.KEY_FILE_LEN);
                    int totalReadLength = msg.getData().getInt(AppConfig.KEY_FILE_DONE);
                    String url = msg.getData().getString(AppConfig.KEY_FILE_PATH);

                    // A new Notification is built for every progress message and posted under id
                    // 100, so each message replaces the previous one.
                    NotificationManager nm = (NotificationManager) activity.getSystemService(NOTIFICATION_SERVICE);
                    Notification notif = new Notification();
                    notif.icon = R.mipmap.ic_launcher;
                    notif.tickerText = "程序更新";
                    notif.vibrate = new long[]{0, 0, 0, 0};
                    notif.contentIntent = PendingIntent.getBroadcast(activity, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
                    notif.contentView = new RemoteViews(activity.getPackageName(), R.layout.update_progressbar_layout);
                    // While bytes remain, the percentage always shows exactly one decimal: 512 of
                    // 2048 bytes gives 25.0%. FLAG_NO_CLEAR keeps the notice from being swiped
                    // away, and the progress bar's maximum is the file length itself.
                    if (totalReadLength < lengthOfFile) {
                        DecimalFormat df = new DecimalFormat();
                        df.setMaximumFractionDigits(1);
                        df.setMinimumFractionDigits(1);
                        String percent = df.format(totalReadLength * 100.0F / lengthOfFile);
                        notif.flags = Notification.FLAG_NO_CLEAR;
                        notif.contentView.setTextViewText(R.id.content_view_text1, percent + "%");
                        notif.contentView.setProgressBar(R.id.content_view_progress, lengthOfFile, totalReadLength, false);
                    } else if (totalReadLength == lengthOfFile) {
                        String fileName = Md5Utils.md5To16(url);
                        Uri uri = Uri.fromFile(new File(new File(AppConfig.DOWNLOAD_DIR), fileName));
                        Intent in = new Intent(Intent.ACTION_VIEW);
                        in.setDataAndType(uri, "application/vnd.android.package-archive");
                        PendingIntent installPendingIntent = PendingIntent.getActivity(activity, 0, in, 0);
                        notif.flags = Notification.FLAG_AUTO_CANCEL;
                        notif.defaults = Notification.DEFAULT_SOUND;
                        notif.setLatestEventInfo(activity, "喵大师", "新版本下载完成,点击安装。", installPendingIntent);

                    }
                    nm.notify(100, notif);
                    break;
            }
        }
    }

    /**
     * Reads the push SDK's client id, sends it to the server for userId, then applies the stored
     * push switch, which counts as on if it was never saved; being static, it needs no
     * MainActivity instance.
     */
    public static void saveClientId(Context context, int userId) {
        String cid = PushManager.getInstance().getClientid(context);
        LogUtils.d("--->main cid " + cid);
        uploadClientId(context, cid, userId);
        boolean pushSwitch = (boolean) SharedPrefsUtils.get(context, SharedPrefsUtils.messagePushSwitch, true);
        if (pushSwitch) {
            // 开启通知服务
            PushManager.getInstance().turnOnPush(context);
        } else {
            // 关闭通知服务
            PushManager.getInstance().turnOffPush(context);
        }
    }

    private static void uploadClientId(final Context context, String cid, int userId) {
        UserModel.getInstance().saveClientId(context, userId, cid, new ClientIdCallback());
    }

    /**
     * Puts backPressed and backPressCount back to false and 0 when it runs on mainHandler.
     */
    private class ResetFlagsRunnable implements Runnable {

        private MainActivity activity;

        public ResetFlagsRunnable(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.backPressed = false;
            activity.backPressCount = 0;
        }
    }

    /**
     * Field initializers run before onCreate, so this handler already exists when dispatchKeyEvent
     * posts to it; it is built on the main thread with the activity, so posted runnables run on
     * that thread.
     */
    Handler mainHandler = new FlagResetHandler(this);

    /**
     * Holds only a weak reference to the activity and handles no message codes itself; it is used
     * just to run the posted ResetFlagsRunnable.
     */
    private static class FlagResetHandler extends Handler {
        WeakReference<MainActivity> mActivity;

        FlagResetHandler(MainActivity activity) {
            mActivity = new WeakReference<MainActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            }
        }
    }

    //显示记惯弹窗
    private void showPunchDialog() {
        // A new dialog and adapter are made on every punch-tab tap, both over the shared
        // punchList; the dialog is shown before its list view gets the adapter.
        final PunchDialog punchDialog = new PunchDialog(activity);
        punchDialog.show();
        punchAdapter = new PunchDialogAdapter(activity, punchList, punchDialog);
        punchDialog.getLv_punch().setAdapter(punchAdapter);
        // However the dialog closes, this listener moves the selection back to the home tab.
        punchDialog.setOnDismissListener(new TabDismissListener(this));
    }

    //TAB弹窗关闭监听
    private class TabDismissListener implements DialogInterface.OnDismissListener {

        private MainActivity activity;

        public TabDismissListener(MainActivity activity) {
            this.activity = activity;
        }

        /**
         * activity and the outer fields refer to the same MainActivity, because the listener is
         * always built with this.
         */
        @Override
        public void onDismiss(DialogInterface dialog) {
            activity.resetTabs();
            homeTabIcon.setImageResource(R.mipmap.icon_home_tab_selected);
            homeTabLabel.setTextColor(getResources().getColor(R.color.tab_text_checked));
            if (homeFragment != null)
                activity.showFragment(homeFragment);
        }
    }

    /**
     * Asks for the punch items of the user id held by BaseApplication; the reply goes to a
     * QueryPunchCallback that holds this activity.
     */
    public void queryPunch() {
        HabitModel.getInstance().queryPunch(activity, BaseApplication.getInstance().getUserId(), new QueryPunchCallback(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering a receiver that is not registered throws, so any exception is ignored
        // here.
        try {
            unregisterReceiver(punchReceiver);
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause so the analytics SDK can time each visit to this
        // screen.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
