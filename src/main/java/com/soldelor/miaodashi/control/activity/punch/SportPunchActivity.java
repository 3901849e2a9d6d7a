/*
 * Screen for a sport punch: onCreate builds the views and calls HabitModel.getSportPlan with the
 * user id through SportPlanLoadListener. A photo is taken or picked through
 * SportPunchPhotoListener and goes through the crop screen. Its path is kept in photoPath, which
 * also switches the layout between a text-only view and a photo view; both show sportText. Commit
 * needs either trimmed text or a photo, and it calls HabitModel.commitSportPunch, with
 * CommitSportPunchListener handling the reply.
 */
package com.soldelor.miaodashi.control.activity.punch;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.soldelor.miaodashi.R;
import com.soldelor.miaodashi.control.dialog.PhotoChoiceDialog;
import com.soldelor.miaodashi.control.base.BaseActivity;
import com.soldelor.miaodashi.control.base.BaseApplication;
import com.soldelor.miaodashi.model.api.HabitModel;
import com.soldelor.miaodashi.utils.AnalyticsEvents;
import com.soldelor.miaodashi.utils.AndroidUtils;
import com.soldelor.miaodashi.utils.DisplayUtils;
import com.soldelor.miaodashi.utils.FileUtils;
import com.soldelor.miaodashi.utils.ImageLoaderUtil;
import com.soldelor.miaodashi.view.opensourceview.cropimage.CropImage;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SportPunchActivity extends BaseActivity implements View.OnClickListener {

    Context hostContext = this;
    private EditText sportEditText;
    TextView contentCountView, sportContentView;
    private TextView havePhotoContentView;

    /**
     * Empty or null means there is no photo, and commit then requires text.
     */
    String photoPath = "";
    /**
     * The trimmed text, captured at the moment of commit.
     */
    String punchContent = "";
    /**
     * Text shown beside the photo, or instead of it, after a crop; this class only reads it, and
     * it is null until assigned.
     */
    String sportText;

    private ImageView photoView;
    private RelativeLayout photoLayout;

    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SportPunchActivity.class);
        // The context must be an Activity, because it is cast for the transition after
        // startActivity.
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_right_in,
                R.anim.activity_left_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_punch);
        initViews();
        loadSportPlan();
    }

    private void initViews() {

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_commit).setOnClickListener(this);
        findViewById(R.id.iv_camera).setOnClickListener(this);


        sportEditText = (EditText) findViewById(R.id.et_sport_punch);
        contentCountView = (TextView) findViewById(R.id.tv_content_num);
        sportContentView = (TextView) findViewById(R.id.tv_sport_content);
        havePhotoContentView = (TextView) findViewById(R.id.tv_have_photo_content);
        photoLayout = (RelativeLayout) findViewById(R.id.rl_photoView);
        photoView = (ImageView) findViewById(R.id.iv_photo);

        sportEditText.addTextChangedListener(new SportPunchTextWatcher(this));

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_commit:
                AnalyticsEvents.onEvent(hostContext, "commit_sport_punch");
                punchContent = sportEditText.getText().toString().trim();
                // Either part is enough: a photo with empty text passes, and so does text without
                // a photo; the toast shows only when both are missing.
                if (TextUtils.isEmpty(punchContent) && (photoPath == null || "".equals(photoPath))) {
                    showToast("请上传运动照片或者想说的话哦");
                } else {
                    commitPunch(punchContent);
                }
                break;
            case R.id.iv_camera:
                showPhotoPicker();
                break;
        }

    }

    private void loadSportPlan() {
        //get plan
        HabitModel.getInstance().getSportPlan(hostContext, BaseApplication.getInstance().getUserId(), new SportPlanLoadListener(this));
    }

    private void commitPunch(String contentText) {
        // No length limit is enforced here, whatever the counter shows.
        HabitModel.getInstance().commitSportPunch(hostContext, BaseApplication.getInstance().getUserId(), contentText, photoPath, new CommitSportPunchListener(this));
    }


    /******
     * 以下是拍照或者从相册获取图片开始
     ******/
    Uri photoUri;

    private void showPhotoPicker() {
        PhotoChoiceDialog dialog = new PhotoChoiceDialog(this);
        dialog.setInterface(new SportPunchPhotoListener(this));
        dialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.d("--->resultCode" + resultCode);
        // Any result other than RESULT_OK, such as a cancelled crop, leaves photoPath and the
        // layout as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request 1 crops the file at photoUri; when photoUri is null nothing happens.
                case 1:
                    if (photoUri != null) {
                        CropImage.lauchForResult(this, DisplayUtils.dp2Px(hostContext, 333.0F), DisplayUtils.dp2Px(hostContext, 204.0F), 5, 3, photoUri.getPath(), true, 3);
                    }
                    break;
                // Request 2 resolves the album Uri to a path and copies that file into a new file
                // named from the current time, to the second. The crop then works on the copy.
                case 2:
                    ContentResolver resolver = getContentResolver();
                    String photo = AndroidUtils.getImageRealPathFromURI(data.getData(), resolver);
                    Date date2 = new Date(System.currentTimeMillis());
                    SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
                    String currentDate = format2.format(date2);
                    File toFile = FileUtils.getFiles(hostContext, currentDate + ".jpg");
                    FileUtils.copyfile(new File(photo), toFile, true);
                    LogUtils.d("--->toFile path " + Uri.fromFile(toFile).getPath());
                    // The crop starts only if the source file exists, but the copy is attempted
                    // first either way.
                    if (new File(photo).exists()) {
                        CropImage.lauchForResult(this, DisplayUtils.dp2Px(hostContext, 333.0F), DisplayUtils.dp2Px(hostContext, 204.0F), 5, 3, Uri.fromFile(toFile).getPath(), true, 3);
                    }
                    break;
                // Request 3 is the crop result; if it has no extras, the earlier photo and layout
                // stay in place.
                case 3:
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        // The crop screen returns the cropped file's path under the key data.
                        photoPath = extras.getString("data");
                        LogUtils.d("---->path:" + photoPath);
                        // With no path, the photo block is hidden and sportText is shown alone.
                        // With a path, the photo block is shown, sportText goes in
                        // havePhotoContentView, and the image is loaded from the file.
                        if (photoPath == null || photoPath.equals("")) {
                            photoLayout.setVisibility(View.GONE);
                            sportContentView.setVisibility(View.VISIBLE);
                            sportContentView.setText(sportText);
                        } else {
                            photoLayout.setVisibility(View.VISIBLE);
                            sportContentView.setVisibility(View.GONE);
                            havePhotoContentView.setText(sportText);
                            ImageLoaderUtil.displayImage(ImageLoaderUtil.FilePrefix.FILE, photoPath, photoView);
                        }
                    }
                    break;
            }
        }
    }

    /*****以下是拍照或者从相册获取图片结束****/

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page tracking; onPageEnd in onPause must use the same page name.
        MobclickAgent.onPageStart("SportPunchActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SportPunchActivity");
        MobclickAgent.onPause(this);
    }
}
