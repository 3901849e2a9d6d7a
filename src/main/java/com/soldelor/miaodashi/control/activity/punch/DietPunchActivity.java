/*
 * Screen for a meal punch: the user picks a photo, may write some text, and submits both with the
 * meal type. The photo passes through the activity results in order. Camera (1) or album (2)
 * produce a file, and the crop screen (3) returns the final path into photoPath. Only a non-empty
 * photoPath lets the commit button call HabitModel.commitDietPunch. DietPhotoPickListener,
 * DietWordCountWatcher and DietCommitListener each keep a reference to this activity, and the
 * first two use its package-visible fields.
 */
package com.soldelor.miaodashi.control.activity.punch;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import java.util.HashMap;

/**
 * <p/>
 * Description:饮食打卡
 */
public class DietPunchActivity extends BaseActivity implements View.OnClickListener {
    Context hostContext = this;
    private Button commitButton;
    private ImageView photoView;

    private EditText contentEditText;
    private TextView dietNameView;

    TextView contentCountView;

    /**
     * Stays empty until a crop result arrives; commit is refused while it is empty or null.
     */
    String photoPath = "";

    /**
     * Meal type taken from the launching intent: 1 to 5 select the breakfast, morning snack,
     * lunch, afternoon snack or dinner title. It is 0 when the extra is missing and is sent to the
     * server unchanged.
     */
    int punchType = 0;//打卡类型

    //启动这个Activity的Launch方法
    public static void launch(final Context context, final int type) {
        Intent intent = new Intent();
        intent.setClass(context, DietPunchActivity.class);
        intent.putExtra("type", type);
        // The context must be an Activity: it is cast for the transition only after startActivity
        // has already run, so any other context starts the screen and then throws
        // ClassCastException.
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_right_in,
                R.anim.activity_left_out);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diet_punch);
        Intent it = getIntent();
        punchType = it.getIntExtra("type", 0);
        initViews();
    }

    private void initViews() {

        findViewById(R.id.iv_back).setOnClickListener(this);
        photoView = (ImageView) findViewById(R.id.iv_photo);
        photoView.setOnClickListener(this);

        commitButton = (Button) findViewById(R.id.btn_commit);
        commitButton.setOnClickListener(this);

        dietNameView = (TextView) findViewById(R.id.tv_diet_name);
        contentCountView = (TextView) findViewById(R.id.tv_content_num);
        contentEditText = (EditText) findViewById(R.id.et_diet_punch);

        // A value outside 1 to 5 leaves the layout's own title text in place.
        switch (punchType) {
            case 1:
                dietNameView.setText("早餐打卡");
                break;
            case 2:
                dietNameView.setText("上午加餐打卡");
                break;
            case 3:
                dietNameView.setText("午餐打卡");
                break;
            case 4:
                dietNameView.setText("下午加餐打卡");
                break;
            case 5:
                dietNameView.setText("晚餐打卡");
                break;
        }
        contentEditText.addTextChangedListener(new DietWordCountWatcher(this));
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_photo:
                showPhotoPicker();
                break;
            case R.id.btn_commit:
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("type" ,punchType + "");
                AnalyticsEvents.onEvent(hostContext, "commit_diet_punch", map);
                LogUtils.d("--->mPhotoPath " + photoPath);
                // Only the photo is required; the text may be empty and its length is not checked
                // here.
                if ("".equals(photoPath) || photoPath == null) {
                    showToast("请上传您的饮食照片哦");
                } else {
                    commitPunch();
                }
                break;
        }
    }

    private void commitPunch() {
        // Sends the trimmed text and the cropped photo path; the listener closes this screen only
        // on a confirmed success.
        HabitModel.getInstance().commitDietPunch(hostContext, BaseApplication.getInstance().getUserId(), punchType, contentEditText.getText().toString().trim(), photoPath, new DietCommitListener(this));
    }

    /******
     * 以下是拍照或者从相册获取图片开始
     ******/
    Uri photoUri;

    private void showPhotoPicker() {
        PhotoChoiceDialog dialog = new PhotoChoiceDialog(this);
        // The listener starts the camera or the album with request codes 1 and 2, and both results
        // arrive in onActivityResult below.
        dialog.setInterface(new DietPhotoPickListener(this));
        dialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.d("--->resultCode" + resultCode);
        // A cancelled camera, album or crop returns a different result code and changes nothing,
        // so an earlier photo stays.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request 1: the camera wrote to the photoUri set by DietPhotoPickListener. That
                // file goes to the crop screen, which answers with request 3; a null photoUri
                // skips the crop.
                case 1:
                    if (photoUri != null) {
                        LogUtils.d("--->mUri.getPath() " + photoUri.getPath());
                        CropImage.lauchForResult(this, DisplayUtils.dp2Px(hostContext, 333.0F), DisplayUtils.dp2Px(hostContext, 204.0F), 5, 3, photoUri.getPath(), true, 3);
                    }
                    break;
                // Request 2: the album Uri is resolved to a file path and copied into a new file
                // named from the current time, so the crop works on the copy, not the original.
                case 2:
                    ContentResolver resolver = getContentResolver();
                    String photo = AndroidUtils.getImageRealPathFromURI(data.getData(), resolver);
                    Date date2 = new Date(System.currentTimeMillis());
                    SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
                    String currentDate = format2.format(date2);
                    File toFile = FileUtils.getFiles(hostContext, currentDate + ".jpg");
                    FileUtils.copyfile(new File(photo), toFile, true);
                    LogUtils.d("--->toFile path " + Uri.fromFile(toFile).getPath());
                    // The crop starts only when the picked source file exists, but the copy is
                    // attempted before this check.
                    if (new File(photo).exists()) {

                        CropImage.lauchForResult(this, DisplayUtils.dp2Px(hostContext, 333.0F), DisplayUtils.dp2Px(hostContext, 204.0F), 5, 3, Uri.fromFile(toFile).getPath(), true, 3);
                    }
                    break;
                // Request 3 is the crop result.
                case 3:
                    Bundle extras = data.getExtras();
                    // Cleared first so that a crop result without extras also drops any earlier
                    // photo and blocks the commit.
                    photoPath = "";
                    if (extras != null) {
                        // The crop screen returns the output file path under the key data; a null
                        // value is also rejected at commit.
                        photoPath = extras.getString("data");
                        LogUtils.d("---->path:" + photoPath);
                        ImageLoaderUtil.displayImage(ImageLoaderUtil.FilePrefix.FILE, photoPath, photoView);

                    }
                    break;
            }
        }
    }
    /*****以下是拍照或者从相册获取图片结束****/

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page tracking: onPageStart here and onPageEnd in onPause use the same page name
        // and must stay paired.
        MobclickAgent.onPageStart("DietPunchActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("DietPunchActivity");
        MobclickAgent.onPause(this);
    }
}
