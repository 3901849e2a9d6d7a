/*
 * Edits the user's profile: nickname, signature and height through input dialogs, gender through
 * two check boxes kept mutually exclusive, birthday through year, month and day wheels, and the
 * avatar through pick and crop. onCreate injects the views and fills the year and month lists. It
 * then sets the wheels from a cached birthday or a built-in default, attaches the wheel listeners
 * and requests the server copy. The birthday field is shared with refreshDays, which sizes the day
 * wheel to the selected month. Saving sends the texts shown on screen plus gender and faceUrl.
 */
package com.soldelor.miaodashi.control.activity.mine;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.soldelor.miaodashi.R;
import com.soldelor.miaodashi.control.base.BaseActivity;
import com.soldelor.miaodashi.control.base.BaseApplication;
import com.soldelor.miaodashi.control.dialog.InputDialog;
import com.soldelor.miaodashi.control.dialog.PhotoChoiceDialog;
import com.soldelor.miaodashi.model.api.CommentDataManager;
import com.soldelor.miaodashi.model.api.UserModel;
import com.soldelor.miaodashi.utils.DisplayUtils;
import com.soldelor.miaodashi.utils.FileUtils;
import com.soldelor.miaodashi.utils.AndroidUtils;
import com.soldelor.miaodashi.view.customView.HighLightWheelView;
import com.soldelor.miaodashi.view.opensourceview.cropimage.CropImage;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 个人资料界面
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * The year wheel covers BASE_YEAR through MAX_YEAR inclusive, 31 entries, so a year's wheel
     * index is the year minus BASE_YEAR.
     */
    public static final int BASE_YEAR = 1970; //基准年份
    public static final int MAX_YEAR = 2000; //最大年份
    /**
     * Date.getYear() returns the year minus 1900, so adding this restores the calendar year; for
     * example getYear() 90 gives 90 + 1900 - 1970 = wheel index 20.
     */
    public static final int DATE_YEAR_OFFSET = 1900;//Date类新增的年份加数

    private List<String> yearList, monthList, dayList;
    Context context = this;
    /**
     * 昵称
     */
    @ViewInject(R.id.tv_user_name)
    TextView nameText;
    /**
     * 签名
     */
    @ViewInject(R.id.tv_sign)
    TextView signText;

    /**
     * 男
     */
    @ViewInject(R.id.cb_man)
    CheckBox manCheckBox;

    /**
     * 女
     */
    @ViewInject(R.id.cb_woman)
    CheckBox womanCheckBox;

    /**
     * 生日
     */
    @ViewInject(R.id.tv_birthday)
    TextView birthdayText;

    /**
     * 身高
     */
    @ViewInject(R.id.tv_heigh)
    TextView heightText;

    /**
     * Avatar sent by saveInfo; set to the local cropped file path when a crop returns under
     * request 3.
     */
    String faceUrl; //头像地址

    @ViewInject(R.id.iv_user_img)
    SimpleDraweeView userAvatar; //头像

    /**
     * Both gender boxes, walked by uncheckOthers to leave at most one checked.
     */
    private List<CheckBox> genderCheckBoxes; //性别选项

    String pendingValue;
    private String newNickname;
    private String newSign;
    private String newHeight;
    InputDialog inputDialog;
    /**
     * 1 for man, 0 for woman; it starts at 0, which matches initViews checking the woman box
     * before any listener is attached.
     */
    private int gender; //性别

    @ViewInject(R.id.hwv_year)
    HighLightWheelView yearWheel;
    @ViewInject(R.id.hwv_month)
    HighLightWheelView monthWheel;
    @ViewInject(R.id.hwv_day)
    HighLightWheelView dayWheel;

    Uri imageUri;
    /**
     * Birthday behind the wheels; as in java.util.Date, its month is 0-based and getDate() is the
     * day of the month.
     */
    Date birthday;

    /**
     * Last crop result path; faceUrl copies it only when it is non-empty.
     */
    String imagePath = "";

    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, UserInfoActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        // Injection must come before initViews, which uses the injected boxes and wheels.
        ViewUtils.inject(this);
        initViews();
        initYearList();
        initMonthList();

        //加载本地生日信息
        String localBirthday = getCacheOptionValue(optBirthdayKey);
        if (!TextUtils.isEmpty(localBirthday)) {
            try {
                birthday = dateFormat.parse(localBirthday);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            yearWheel.setData(yearList);
            int yearIndex = birthday.getYear() + DATE_YEAR_OFFSET - BASE_YEAR;
            yearWheel.setSelected(yearIndex);
            monthWheel.setData(monthList);
            // Date months are 0-based, which matches monthList, where "01" sits at index 0.
            int monthIndex = birthday.getMonth();
            monthWheel.setSelected(monthIndex);
            // Date.getDay() is the weekday, 0 to 6, so this list is provisional; refreshDays on
            // the next line refills this same list object from the month's length and selects the
            // day.
            dayWheel.setData(initDayList(birthday.getDay()));
            refreshDays(yearWheel, monthWheel);

            //再次确认日期
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshDays(yearWheel, monthWheel);
                }
            }, 200);


        } else {
            //默认生日
            birthday = new Date(90, 5, 15);
            // Only fills the shared dayList, which the day wheel receives a few lines down; the
            // return value is not used.
            initDayList(birthday.getDay());
            yearWheel.setData(yearList);
            yearWheel.setSelected(20);//初始化为1990

            monthWheel.setData(monthList);
            monthWheel.setSelected(5);//6月
            dayWheel.setData(dayList);

            refreshDays(yearWheel, monthWheel);
            // refreshDays has already selected index 14, day 15 minus 1, within the month's 30
            // days; this sets the same index again.
            dayWheel.setSelected(14);//15日
        }

        bindWheelListeners();

        //加载服务器信息
        loadUserInfo();
    }


    private void initViews() {
        // The box is checked before its listener is attached, so no callback fires and gender
        // keeps its initial 0.
        womanCheckBox.setChecked(true);

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_save_info).setOnClickListener(this);
        findViewById(R.id.iv_user_img).setOnClickListener(this);
        findViewById(R.id.tv_user_name).setOnClickListener(this);
        findViewById(R.id.tv_sign).setOnClickListener(this);

        findViewById(R.id.tv_heigh).setOnClickListener(this);

        if (genderCheckBoxes == null) {
            genderCheckBoxes = new ArrayList<>();
        }
        genderCheckBoxes.clear();

        genderCheckBoxes.add(manCheckBox);
        genderCheckBoxes.add(womanCheckBox);

        manCheckBox.setOnCheckedChangeListener(this);
        womanCheckBox.setOnCheckedChangeListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_user_img:
                showPhotoDialog();
                break;
            case R.id.tv_save_info:
                // The birthday sent is the text in birthdayText, not the birthday Date the wheels
                // edit.
                saveInfo(nameText.getText().toString().trim(), signText.getText().toString().trim(),
                        birthdayText.getText().toString().trim(), heightText.getText().toString().trim());
                break;
            case R.id.tv_user_name:
                // Each tap builds a fresh InputDialog, and its submit button gets a listener only
                // after show, with this activity passed to it.
                inputDialog = new InputDialog(context, "请输入新昵称");
                inputDialog.show();
                inputDialog.getTv_submit().setOnClickListener(new NicknameSubmitListener(this));
                break;

            case R.id.tv_sign:
                inputDialog = new InputDialog(context, "输入签名");
                inputDialog.show();
                inputDialog.getTv_submit().setOnClickListener(new SignSubmitListener(this));
                break;

            case R.id.tv_heigh:
                inputDialog = new InputDialog(context, "输入身高");
                inputDialog.show();
                inputDialog.getTv_submit().setOnClickListener(new HeightSubmitListener(this));
                break;
        }


    }


    private void bindWheelListeners() {
        this.yearWheel.setOnSelectListener(new YearSelectListener(this));
        this.monthWheel.setOnSelectListener(new MonthSelectListener(this));
        this.dayWheel.setOnSelectListener(new DaySelectListener(this));
    }

    /**
     * 初始化月份数据
     */
    private void initMonthList() {
        // Two-digit labels "01" to "12", so position i holds month i + 1.
        if (monthList == null) {
            monthList = new ArrayList<>();
        }
        monthList.clear();

        for (int i = 1; i <= 12; i++) {
            if (i < 10) {
                monthList.add("0" + i);
            } else {
                monthList.add("" + i);
            }
        }
    }

    /**
     * 初始化年份
     */
    private void initYearList() {

        if (yearList == null) {
            yearList = new ArrayList<>();
        }
        yearList.clear();

        // Years 1970 to 2000 as strings, 31 entries.
        for (int i = BASE_YEAR; i <= MAX_YEAR; i++) {
            yearList.add("" + i);
        }
    }


    /**
     * 初始化日期列表
     *
     * @param dateCount 当月的天数
     */
    private List<String> initDayList(int dateCount) {
        // Clears and refills the one shared dayList, so a wheel already holding this list sees the
        // new days; a dateCount of 0 or less leaves it empty.
        if (dayList == null) {
            dayList = new ArrayList<>();
        }
        dayList.clear();

        for (int i = 1; i <= dateCount; i++) {
            if (i < 10) {
                dayList.add("0" + i);
            } else {
                dayList.add("" + i);
            }
        }
        return dayList;
    }

    /**
     * Sizes the day wheel to birthday's month and clamps the day into it; for example, day 31 in a
     * 30-day month gives days 30, keeps day 30, selects index 29 and sets birthday's date to 30.
     */
    final void refreshDays(HighLightWheelView yearWheel, HighLightWheelView monthWheel) {
        Calendar cal = Calendar.getInstance();
        // clear() drops today's day of month, which would roll a short month over into the next.
        cal.clear();
        cal.set(Calendar.YEAR, birthday.getYear());
        cal.set(Calendar.MONTH, birthday.getMonth());


        // getActualMaximum gives the month's length, 28 to 31, which becomes the size of the day
        // list.
        final int days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        this.initDayList(days);

        // The day is kept, brought down to the month's last day where it is past it.
        int day = Math.min(birthday.getDate(), days);
        this.dayWheel.setSelected(day - 1);
        this.birthday.setDate(day);
        dayWheel.postInvalidate();
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // When the other box was checked, unchecking it fires this method again for that box,
        // which in turn unchecks buttonView; the setChecked(true) calls below restore the box just
        // picked.
        uncheckOthers(buttonView);

        switch (buttonView.getId()) {
            case R.id.cb_man:
                // Tapping the checked box to uncheck it arrives with isChecked false, so nothing
                // is re-checked, gender keeps its last value and both boxes end up unchecked.
                if (isChecked) {
                    LogUtils.d("--->GENDER " + " 男");
                    manCheckBox.setChecked(true);
                    gender = 1;
                }
                break;
            case R.id.cb_woman:
                if (isChecked) {
                    LogUtils.d("--->GENDER " + "女");
                    womanCheckBox.setChecked(true);
                    gender = 0;
                }
                break;
        }

    }

    private void uncheckOthers(CompoundButton buttonView) {
        if (genderCheckBoxes != null) {
            for (CheckBox box : genderCheckBoxes) {
                if (buttonView.getId() != box.getId()) {
                    box.setChecked(false);
                }
            }
        }
    }

    private void showPhotoDialog() {
        PhotoChoiceDialog pickDialog = new PhotoChoiceDialog(this);
        pickDialog.setInterface(new AvatarPickListener(this));
        pickDialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        LogUtils.d("--->resultCode" + resultCode);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Avatar crop box of 43 by 43 dp in pixels with a 1:1 ratio, returning under
                    // request code 3.
                    if (this.imageUri != null) {
                        CropImage.lauchForResult(this, DisplayUtils.dp2Px(context, 43), DisplayUtils.dp2Px(context, 43), 1, 1, this.imageUri.getPath(), true, 3);
                    }
                    break;
                case 2:
                    ContentResolver resolver = getContentResolver();
                    Uri localOriginalURI = data.getData();
                    String localRealPath = AndroidUtils.getImageRealPathFromURI(localOriginalURI, resolver);

                    Date date = new Date();
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
                    String time = simpleDateFormat.format(date);
                    File tempF = FileUtils.getFiles(context, time + ".jpg");
                    File oldFile = new File(localRealPath);
                    FileUtils.copyfile(oldFile, tempF, true);
                    // As with the camera result, cropping uses the timestamped copy and starts
                    // only when the original path exists.
                    if (new File(localRealPath).exists()) {

                        CropImage.lauchForResult(this, DisplayUtils.dp2Px(context, 43), DisplayUtils.dp2Px(context, 43), 1, 1, Uri.fromFile(tempF).getPath(), true, 3);
                    }
                    break;
                case 3:
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        imagePath = extras.getString("data");
                        LogUtils.d("---->path:" + imagePath);

                        // An empty or missing path keeps the current avatar and faceUrl, though
                        // imagePath already holds that empty value.
                        if (imagePath == null || imagePath.equals("")) {
                            return;
                        }
                        Uri uri = Uri.parse("file://" + imagePath);
                        userAvatar.setImageURI(uri);
                        faceUrl = imagePath;
                        LogUtils.d("---->faceUrl  :" + faceUrl);
                    }
                    break;
            }
        }

    }


    /**
     * The birthday parameter shadows the Date field of the same name and carries the on-screen
     * text.
     */
    private void saveInfo(String nickname, String signature, String birthday, String heigh) {
        LogUtils.d("---->saveUserInfo faceUrl " + faceUrl);
        CommentDataManager.getInstance().saveUserInfo(context, BaseApplication.getInstance().getUserId(), faceUrl, nickname, signature,
                gender, birthday, heigh, new SaveUserInfoCallback(this));
    }

    private void loadUserInfo() {
        UserModel.getInstance().getUserInfo(context, BaseApplication.getInstance().getUserId(), new UserInfoCallback(this));
    }
}
