/*
 * First step of the base-info entry flow: it takes a name, a gender chosen from a popup and a
 * birthday picked on year, month and day wheels, then passes them to HighWeightActivity. The
 * wheels and the birthday text share the static currentDate. onCreate sets that date from the
 * cached birthday or a default, selects the wheels to match, and only then binds the listeners.
 * Each year or month choice updates currentDate, rebuilds the day list through updateDays, caches
 * the date and displays it. The next button checks the three inputs in order and maps the gender
 * label to an int.
 */
package com.soldelor.miaodashi.control.activity.BaseInfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;
import com.soldelor.miaodashi.R;
import com.soldelor.miaodashi.control.dialog.GenderPopup;
import com.soldelor.miaodashi.control.base.BaseActivity;
import com.soldelor.miaodashi.utils.DisplayUtils;
import com.soldelor.miaodashi.view.customView.HighLightWheelView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 录入年龄的第一步，即录入姓名和出生年月确定年龄
 */
public class WriteBaseInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled by ViewUtils.inject in onCreate, which has to run before the wheels are used.
     */
    @ViewInject(R.id.hwv_year)
    HighLightWheelView yearWheel;
    @ViewInject(R.id.hwv_month)
    HighLightWheelView monthWheel;
    @ViewInject(R.id.hwv_day)
    HighLightWheelView dayWheel;

    @ViewInject(R.id.tv_birthDay)
    TextView birthDayText;
    @ViewInject(R.id.et_name)
    private EditText nameEdit;
    /**
     * Holds the gender label set from the popup; while it is empty, the next button stops with a
     * toast.
     */
    TextView genderText;
    private ImageView arrowImage;
    private List<String> items = new ArrayList<>();

    public static void launch(Context from) {

        Intent intent = new Intent();
        intent.setClass(from,WriteBaseInfoActivity.class);
        from.startActivity(intent);
        ((Activity)from).overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_base_info);

        // Fills every @ViewInject field; the wheel setup below depends on it.
        ViewUtils.inject(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);

        titleLayout = (RelativeLayout) findViewById(R.id.rl_titleView);
        nameLayout = (LinearLayout) findViewById(R.id.ll_nameView);
        genderLayout = (LinearLayout) findViewById(R.id.ll_genderView);
        birthLayout = (LinearLayout) findViewById(R.id.ll_birthView);

        arrowImage = (ImageView) findViewById(R.id.iv_down_arrow);
        genderText = (TextView) findViewById(R.id.tv_gender);
        arrowImage.setOnClickListener(this);

        initYears();
        initMonths();

        // When a birthday has been cached earlier, the wheels are restored to that date.
        String birthDay = getCacheOptionValue(optBirthdayKey);
        if(!TextUtils.isEmpty(birthDay)){
            try {
                currentDate = dateFormat.parse(birthDay);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            yearWheel.setData(years);
            // The wheel index is the year's offset from 1970; Date.getYear counts from 1900, so
            // 1985 gives 85 + 1900 - 1970 = 15.
            int yearIndex = currentDate.getYear() + BASE_YEAR - START_YEAR;
            yearWheel.setSelected(yearIndex);

            monthWheel.setData(months);
            // getMonth is 0-based, which matches the index of "01" to "12" in months.
            monthWheel.setSelected(currentDate.getMonth());

            buildDays(currentDate.getDay());
            dayWheel.setData(days);
            // Rebuilds the day list for the cached month and clamps currentDate's day to fit it.
            updateDays(yearWheel, monthWheel);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // getDate is the 1-based day of the month, so the 15th maps to index 14; this
                    // selection runs 200 ms after onCreate posts it.
                    dayWheel.setSelected(currentDate.getDate() - 1);
                }
            }, 200);
        }else {
            // The Date constructor takes the year as an offset from 1900 and a 0-based month, so
            // this is 15 June 1990.
            currentDate = new Date(90,5,15);
            buildDays(currentDate.getDay());
            yearWheel.setData(years);
            // Index 20 is 1990, month index 5 is June and day index 14 is the 15th, all matching
            // the default date.
            yearWheel.setSelected(20);
            monthWheel.setData(months);
            monthWheel.setSelected(5);
            dayWheel.setData(days);
            updateDays(yearWheel, monthWheel);
            dayWheel.setSelected(14);
        }

        // Listeners are attached only after the initial selections above have been made.
        bindWheelListeners();
    }

    private void bindWheelListeners() {
        yearWheel.setOnSelectListener(new HighLightWheelView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                // Remembered so that a month change caused by setting the year can be detected.
                int month = currentDate.getMonth();
                // The wheel shows the full year, for example "1988", while Date stores 88.
                currentDate.setYear(Integer.valueOf(text) - BASE_YEAR);
                // 29 February rolls into March in a year without it; day 0 is February's last day.
                if (currentDate.getMonth() != month) {
                    currentDate.setDate(0);
                }
                updateDays(yearWheel, monthWheel);
                LogUtils.d("--->year "+dateFormat.format(currentDate));
                // The new date is cached under the key onCreate reads and written to birthDayText,
                // which the next button later checks and sends.
                cacheOptionValue(optBirthdayKey,dateFormat.format(currentDate)+"");
                birthDayText.setText(dateFormat.format(currentDate));
            }
        });

        monthWheel.setOnSelectListener(new HighLightWheelView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                // Month labels run from 01 to 12, so 1 is subtracted to get Date's 0-based month.
                currentDate.setMonth(Integer.valueOf(text) - 1);
                // A day past the new month's end rolls into the month after; day 0 is the month's
                // last day.
                if (currentDate.getMonth() != Integer.valueOf(text) - 1) {
                    currentDate.setDate(0);
                }
                updateDays(yearWheel, monthWheel);
                LogUtils.d("--->month "+dateFormat.format(currentDate));
                cacheOptionValue(optBirthdayKey,dateFormat.format(currentDate)+"");
                birthDayText.setText(dateFormat.format(currentDate));
            }
        });
        // Day choices go to BirthdayPickListener, which is given this activity.
        dayWheel.setOnSelectListener(new BirthdayPickListener(this));
    }

    /**
     * The year wheel covers 1970 to 2000 inclusive, which is 31 entries.
     */
    public static final int START_YEAR = 1970, END_YEAR = 2000;
    public static final int BASE_YEAR = 1900; // 起始年份的偏差

    /**
     * Static, so a single date is shared by every instance of this screen within the same process.
     */
    static Date currentDate;
    private List<String> years, months, days;

    /**
     * 对年和月的集合进行初始化
     */
    private void initYears() {
        if (years == null) {
            years = new ArrayList<String>();
        }
        years.clear();

        for (int i = START_YEAR; i <= END_YEAR; i++) {
            years.add(String.valueOf(i));
        }
    }

    private void initMonths() {
        if (months == null) {
            months = new ArrayList<String>();
        }
        months.clear();

        for (int i = 1; i <= 12; i++) {
            if (i < 10) {
                months.add("0" + i);
            } else {
                months.add("" + i);
            }
        }
    }

    /**
     * 构建日集合
     */
    private List<String> buildDays(int count) {
        // Clears and refills the one days list in place; for example, count 30 gives "01" to "30".
        if (days == null) {
            days = new ArrayList<String>();
        }
        days.clear();

        for (int i = 1; i <= count; i++) {
            if (i < 10) {
                days.add("0" + i);
            } else {
                days.add("" + i);
            }
        }
        return days;
    }
    /**
     * 当年或者月被选择的时候，需要动态更新天
     */
    final void updateDays(HighLightWheelView yearWheel, HighLightWheelView monthWheel) {
        // clear() drops today's date and time fields, leaving the day of month at 1. If today's
        // day were kept, for example the 31st, a February setting would spill into March before
        // the maximum was read.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, currentDate.getYear() + BASE_YEAR);
        calendar.set(Calendar.MONTH, currentDate.getMonth());
        // Day
        buildDays(calendar.getActualMaximum(Calendar.DATE));
        // The day is kept, brought down to the month's last day where it is past it; the day wheel
        // and currentDate both sit on it.
        int day = Math.min(currentDate.getDate(), days.size());
        dayWheel.setSelected(day - 1);
        currentDate.setDate(day);
        dayWheel.postInvalidate();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_next:
                String name = nameEdit.getText().toString().trim();
                String birthDay = birthDayText.getText().toString().trim();

                // The checks run in the order name, gender, birthday; the first empty one shows
                // its toast and stops the step.
                if(TextUtils.isEmpty(name)){
                    showToast("请填写姓名");
                    return;
                }
                if(TextUtils.isEmpty(genderText.getText().toString().trim())){
                    showToast("请选择性别");
                    return;
                }
                if(TextUtils.isEmpty(birthDay)){
                    showToast("请选择出生日期");
                    return;
                }

                // "男" gives 0, "女" gives 1, and any other label leaves the value at 0.
                int genderInt = 0;

                if(!genderText.getText().toString().trim().equals("男")){
                    if(genderText.getText().toString().trim().equals("女")){
                        genderInt = 1;
                    }
                }

                LogUtils.d("--->name gen  bir  "+name+" "+genderInt+" "+birthDay);

                HighWeightActivity.launch(context,name,genderInt,birthDay);

                break;
            case R.id.iv_down_arrow:

                GenderPopup popupWindow = new GenderPopup(context, arrowImage);
                // The popup is 69 by 79 dp.
                popupWindow.setWidth(DisplayUtils.dp2Px(context, 69));
                popupWindow.setHeight(DisplayUtils.dp2Px(context, 79));

                // The y offset puts the popup's top below the status bar, title, name, gender and
                // birthday rows, plus 20 dp; status stays 0 until the window first gains focus.
                popupWindow.showAtLocation(birthLayout,Gravity.TOP,0,status+titleLayout.getHeight()+nameLayout.getHeight()
                        +genderLayout.getHeight()+birthLayout.getHeight()+DisplayUtils.dp2Px(context, 20));

                // Male and female taps go to listeners that are given this activity and the popup.
                popupWindow.getTv_man().setOnClickListener(new MaleClickListener(this,popupWindow));
                popupWindow.getTv_woman().setOnClickListener(new FemaleClickListener(this,popupWindow));

                break;
        }
    }

    private int status;
    private RelativeLayout titleLayout;
    private LinearLayout nameLayout,genderLayout,birthLayout;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus){
            // Recorded on each focus gain, for use in the popup offset in onClick.
            status = DisplayUtils.getStatusBarHeight(this);
        }
    }

    /**
     * Left empty, so the back key does nothing here; only the back icon closes this screen.
     */
    @Override
    public void onBackPressed() {
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("WriteBaseInfoActivity");
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("WriteBaseInfoActivity");
        MobclickAgent.onPause(this);
    }
}
