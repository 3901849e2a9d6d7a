/*
 * Lets the user write a text post with an optional photo and publish it through GroupModel. The
 * camera icon opens PhotoChoiceDialog. Results come back as request 1 (a camera capture, read from
 * imageUri) or request 2 (a gallery pick, read from the returned data), and both are passed into
 * CropImage. CropImage returns under request 3 with the cropped file path. That path is kept in
 * imagePath, previewed, and sent with the trimmed text when publish is tapped, while Umeng gets
 * page and session events in onResume and onPause.
 */
package com.soldelor.miaodashi.control.activity.group;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.soldelor.miaodashi.R;
import com.soldelor.miaodashi.control.activity.PublishDynamicCallback;
import com.soldelor.miaodashi.control.activity.WordCountWatcher;
import com.soldelor.miaodashi.control.base.BaseActivity;
import com.soldelor.miaodashi.control.base.BaseApplication;
import com.soldelor.miaodashi.control.dialog.PhotoChoiceDialog;
import com.soldelor.miaodashi.model.api.GroupModel;
import com.soldelor.miaodashi.utils.DisplayUtils;
import com.soldelor.miaodashi.utils.AnalyticsEvents;
import com.soldelor.miaodashi.utils.FileUtils;
import com.soldelor.miaodashi.utils.ImageLoaderUtil;
import com.soldelor.miaodashi.utils.AndroidUtils;
import com.soldelor.miaodashi.view.opensourceview.cropimage.CropImage;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 发布动态界面
 */
public class PublishDynamicActivity extends BaseActivity implements View.OnClickListener {

    Context context = this;
    private ImageView photoView;
    /**
     * Read by request 1 to find the captured photo; while null, a camera result starts no crop.
     */
    Uri imageUri;
    private EditText contentInput;
    TextView contentNumText;
    /**
     * Path of the cropped photo; null until a crop returns, and passed as it stands to
     * publishDynamic, so a post made without a photo sends null.
     */
    String imagePath;


    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, PublishDynamicActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_dynamic);
        bindViews();

    }

    private void bindViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_camera).setOnClickListener(this);
        findViewById(R.id.btn_publish).setOnClickListener(this);
        photoView = (ImageView) findViewById(R.id.iv_photo);
        contentInput = (EditText) findViewById(R.id.et_publish_dynamic);
        contentNumText = (TextView) findViewById(R.id.tv_content_num);
        contentInput.addTextChangedListener(new WordCountWatcher(contentNumText));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_camera:
                showPhotoDialog();
                break;
            case R.id.btn_publish:
                // The analytics event is recorded on every publish tap, before the request is sent
                // and whatever its outcome.
                AnalyticsEvents.onEvent(context, "commit_dynamic");
                publish();
                break;
        }
    }

    private void publish() {
        String content = contentInput.getText().toString().trim();
        // The trimmed text is sent even when empty; no length or emptiness check is made here.
        GroupModel.getInstance().publishDynamic(context, BaseApplication.getInstance().getUserId(), content, imagePath, new PublishDynamicCallback(this));
    }

    private void showPhotoDialog() {
        PhotoChoiceDialog pickDialog = new PhotoChoiceDialog(this);
        pickDialog.setInterface(new PhotoPickListener(this));
        pickDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        LogUtils.d("--->resultCode" + resultCode);

        // Any result other than RESULT_OK, such as a cancelled capture or crop, leaves imagePath
        // and the preview unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (this.imageUri != null) {
                        // Crop box of 333 by 204 dp converted to pixels with a 5:3 ratio; the last
                        // argument 3 is the request code the cropped result returns under.
                        CropImage.lauchForResult(this, DisplayUtils.dp2Px(context, 333), DisplayUtils.dp2Px(context, 204), 5, 3, this.imageUri.getPath(), true, 3);
                    }
                    break;
                case 2:
                    ContentResolver resolver = getContentResolver();
                    Uri localOriginalURI = data.getData();
                    // The picked URI is resolved to a file path, which is then copied into a new
                    // file named from the current time, to the second, with a .jpg suffix.
                    String localRealPath = AndroidUtils.getImageRealPathFromURI(localOriginalURI, resolver);

                    Date date = new Date();
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
                    String time = simpleDateFormat.format(date);
                    File tempF = FileUtils.getFiles(context, time + ".jpg");
                    File oldFile = new File(localRealPath);
                    FileUtils.copyfile(oldFile, tempF, true);
                    // Cropping starts on the copy, and only when the original path exists; the
                    // copy is attempted before this check.
                    if (new File(localRealPath).exists()) {
                        CropImage.lauchForResult(this, DisplayUtils.dp2Px(context, 333), DisplayUtils.dp2Px(context, 204), 5, 3, Uri.fromFile(tempF).getPath(), true, 3);
                    }
                    break;
                case 3:
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        imagePath = extras.getString("data");
                        LogUtils.d("---->path:" + imagePath);

                        // A missing or empty path hides the preview and returns early, and
                        // imagePath keeps that null or empty value for publish.
                        if (imagePath == null || imagePath.equals("")) {
                            photoView.setVisibility(View.GONE);
                            return;
                        }
                        photoView.setVisibility(View.VISIBLE);

                        ImageLoaderUtil.displayImage(ImageLoaderUtil.FilePrefix.FILE, imagePath, photoView);
                    }
                    break;
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("PublishDynamicActivity"); //统计页面
        MobclickAgent.onResume(this);           //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PublishDynamicActivity"); // 保证 onPageEnd 在onPause 之前调用
        MobclickAgent.onPause(this);
    }
}
