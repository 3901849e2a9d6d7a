/*
 * Lets the user write a group post with an optional cropped photo and sends it through GroupModel.
 * The camera icon opens a photo-choice dialog; camera results (request 1) and gallery results
 * (request 2) both go to CropImage, and its result (request 3) sets imagePath and shows the
 * preview. The publish button sends the trimmed text and that path for the current user.
 */
package com.soldelor.miaodashi.control.activity;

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
import com.soldelor.miaodashi.control.dialog.PhotoChoiceDialog;
import com.soldelor.miaodashi.control.base.BaseActivity;
import com.soldelor.miaodashi.control.base.BaseApplication;
import com.soldelor.miaodashi.model.api.GroupModel;
import com.soldelor.miaodashi.utils.AnalyticsEvents;
import com.soldelor.miaodashi.utils.AndroidUtils;
import com.soldelor.miaodashi.utils.DisplayUtils;
import com.soldelor.miaodashi.utils.FileUtils;
import com.soldelor.miaodashi.utils.ImageLoaderUtil;
import com.soldelor.miaodashi.view.opensourceview.cropimage.CropImage;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PublishDynamicActivity extends BaseActivity implements View.OnClickListener {
    private ImageView photoView;
    private EditText contentEdit;

    String imagePath;
    Uri imageUri;
    TextView contentNumText;
    Context context=this;

    /**
     * Needs an Activity context, because the context is cast to Activity to play the slide-in
     * transition.
     */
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

        initViews();
    }

    /**
     * Wires back, camera and publish to onClick, and attaches WordCountWatcher so the count label
     * follows the text as it changes.
     */
    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_camera).setOnClickListener(this);
        findViewById(R.id.btn_publish).setOnClickListener(this);
        photoView = (ImageView) findViewById(R.id.iv_photo);
        contentEdit = (EditText) findViewById(R.id.et_publish_dynamic);
        contentNumText = (TextView) findViewById(R.id.tv_content_num);
        contentEdit.addTextChangedListener(new WordCountWatcher(contentNumText));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_camera:
                showPhotoChooser();
                break;
            case R.id.btn_publish:
                AnalyticsEvents.onEvent(context,"commit_dynamic");
                publishContent();
                break;
        }
    }

    /**
     * The text is trimmed before sending; imagePath stays null until a crop result arrives and is
     * passed on as it is.
     */
    private void publishContent() {
        String content = contentEdit.getText().toString().trim();
        GroupModel.getInstance().publishDynamic(context, BaseApplication.getInstance().getUserId(), content, imagePath, new PublishDynamicCallback(this));
    }

    /**
     * The choice made in the dialog goes to a PhotoPickListener that holds this activity.
     */
    private void showPhotoChooser() {
        PhotoChoiceDialog dialog = new PhotoChoiceDialog(this);
        dialog.setInterface(new PhotoPickListener(this));
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.d("--->resultCode" + resultCode);
        // A cancelled or failed result for any request is ignored.
        if (resultCode != RESULT_OK)
            return;
        Bundle bundle = null;
        switch (requestCode) {
            // Camera result: when imageUri is set, CropImage is started on its path with 333 by
            // 204 dp converted to pixels, and case 3 below reads what it returns.
            case 1:
                if (imageUri != null) {
                    CropImage.lauchForResult(this, DisplayUtils.dp2Px(context, 333.0F), DisplayUtils.dp2Px(context, 204.0F), 5, 3, imageUri.getPath(), true, 3);
                    break;
                }
                break;
            // Gallery result: the picked image's file path is resolved from its content URI and
            // copied to a new file named after the current time to the second, and cropping works
            // on that copy; it starts only if the source path exists.
            case 2:
                ContentResolver contentResolver=getContentResolver();
                String realPathFromURI = AndroidUtils.getImageRealPathFromURI(data.getData(),contentResolver);
                Date date=new Date();
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
                String dateTime = format.format(date);
                String fileFullName = dateTime + ".jpg";
                File file = FileUtils.getFiles(context, fileFullName);
                FileUtils.copyfile(new File(realPathFromURI), file, true);
                if (new File(realPathFromURI).exists())
                    CropImage.lauchForResult(this, DisplayUtils.dp2Px(context, 333.0F), DisplayUtils.dp2Px(context, 204.0F), 5, 3, Uri.fromFile(file).getPath(), true, 3);
                break;
            // Crop result: the cropped file's path comes back under the extra "data"; a null or
            // empty path hides the preview, otherwise the image is loaded from the file system
            // into photoView.
            case 3:
                bundle = data.getExtras();
                if (bundle != null) {
                    imagePath = bundle.getString("data");
                    LogUtils.d("---->path:" + imagePath);
                    if (imagePath == null || imagePath.equals("")) {
                        photoView.setVisibility(View.GONE);
                        break;
                    }
                    photoView.setVisibility(View.VISIBLE);
                    ImageLoaderUtil.displayImage(ImageLoaderUtil.FilePrefix.FILE, imagePath, photoView);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page start and end calls pair up across onResume and onPause so the analytics SDK
        // can time this screen.
        MobclickAgent.onPageStart("PublishDynamicActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PublishDynamicActivity");
        MobclickAgent.onPause(this);
    }
}
