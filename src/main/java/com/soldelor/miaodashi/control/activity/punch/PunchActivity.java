/*
 * Lets the user submit a punch entry made of text, a photo or both, tagged with a type passed in
 * at launch. Photos are picked through PhotoChoiceDialog. onActivityResult sends a camera shot or
 * gallery pick to CropImage, keeps the cropped file path in photoPath and shows it in the image
 * view. On commit the entry goes to DataRepository with the current user id and a CommitCallback
 * bound to this activity.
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
import com.soldelor.miaodashi.control.activity.WordCountWatcher;
import com.soldelor.miaodashi.control.dialog.PhotoChoiceDialog;
import com.soldelor.miaodashi.control.base.BaseActivity;
import com.soldelor.miaodashi.control.base.BaseApplication;
import com.soldelor.miaodashi.model.api.DataRepository;
import com.soldelor.miaodashi.utils.DisplayUtils;
import com.soldelor.miaodashi.utils.AnalyticsEvents;
import com.soldelor.miaodashi.utils.FileUtils;
import com.soldelor.miaodashi.utils.ImageLoaderUtil;
import com.soldelor.miaodashi.utils.AndroidUtils;
import com.soldelor.miaodashi.view.opensourceview.cropimage.CropImage;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PunchActivity extends BaseActivity implements View.OnClickListener {
    Context context = this;

    private EditText contentEdit;
    private Button commitButton;
    private ImageView photoView;

    TextView contentCountView;

    /**
     * Empty means no photo is chosen. The crop branch of onActivityResult can also leave it null
     * when the result has no "data" string, and the commit check treats both cases as no photo.
     */
    String photoPath = "";
    /**
     * Read from the "type" extra in onCreate, 0 when absent. It is sent both in the analytics
     * event and with the commit.
     */
    int type = 0;


    /**
     * The context must be an Activity because it is cast for the slide transition; type travels as
     * the "type" int extra.
     */
    public static void launch(Context context, int type) {
        Intent intent = new Intent();
        intent.setClass(context, PunchActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_punch);
        type = getIntent().getIntExtra("type", 0);
        initViews();
    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        photoView = (ImageView) findViewById(R.id.iv_photo);
        photoView.setOnClickListener(this);
        commitButton = (Button) findViewById(R.id.btn_commit);
        commitButton.setOnClickListener(this);
        contentCountView = (TextView) findViewById(R.id.tv_content_num);
        contentEdit = (EditText) findViewById(R.id.et_diet_punch);
        // WordCountWatcher is given the counter view so it can update it as the text changes.
        contentEdit.addTextChangedListener(new WordCountWatcher(contentCountView));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_photo:
                showPhotoDialog();
                break;
            case R.id.btn_commit:
                //打点
                Map<String, String> map = new HashMap();
                // The event is recorded before validation, so a tap that the check below rejects
                // is still counted. The type goes in as a string, e.g. 2 becomes "2".
                map.put("type", type + "");
                AnalyticsEvents.onEvent(context, "commit_diet_punch", map);
                //提交打卡
                String content = contentEdit.getText().toString().trim();
                LogUtils.d("--->mPhotoPath " + photoPath);
                // Trimming makes whitespace-only input count as empty, and a submission is refused
                // only when there is neither a photo nor text. For example, photoPath null after a
                // crop without data, with content "", shows the toast.
                if (("".equals(photoPath) || photoPath == null) && (content == null || content.isEmpty())) {
                    showToast("请上传图片或者写出您想说的话哦");
                } else
                    commit(content);
                break;
        }
    }


    private void commit(String content) {
        // photoPath may still be "" here when only text was given.
        DataRepository.getInstance().commitPunch(context, BaseApplication.getInstance().getUserId(), type, content, photoPath, new CommitCallback(this));
    }

    //调用系统相册 获取图片  开始

    Uri photoUri;

    /**
     * The dialog gets a PhotoPickCallback bound to this activity, which receives the user's choice
     * of source.
     */
    private void showPhotoDialog() {
        PhotoChoiceDialog photoPickDialog = new PhotoChoiceDialog(this);
        photoPickDialog.setInterface(new PhotoPickCallback(this));
        photoPickDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.d("--->resultCode" + resultCode);
        // Any result other than RESULT_OK is ignored, so cancelling the camera, gallery or crop
        // keeps the photo chosen earlier.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1://拍照回调
                    // Without a stored photoUri the camera result is dropped and no crop starts.
                    if (photoUri != null) {
                        LogUtils.d("--->mUri.getPath() " + photoUri.getPath());
                        CropImage.lauchForResult(this,
                                DisplayUtils.dp2Px(context, 338), DisplayUtils.dp2Px(context, 187),
                                9, 5, photoUri.getPath(), true, 3);
                    }
                    break;
                case 2://相册回调
                    ContentResolver resolver = getContentResolver();
                    // data must be non-null here; its content URI is resolved to a file path
                    // through the content resolver.
                    String filePath = AndroidUtils.getImageRealPathFromURI(data.getData(), resolver);
                    Date now = new Date();
                    // The copy is named by the current time to the second, so two picks within the
                    // same second map to the same file name.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
                    String date = simpleDateFormat.format(now);
                    File toFile = FileUtils.getFiles(context, date + ".jpg");
                    FileUtils.copyfile(new File(filePath), toFile, true);
                    LogUtils.d("--->toFile path " + Uri.fromFile(toFile).getPath());
                    // The existence check tests the original gallery path, while cropping is
                    // launched on the copy's path.
                    if (new File(filePath).exists()) {
                        CropImage.lauchForResult(this,
                                DisplayUtils.dp2Px(context, 338), DisplayUtils.dp2Px(context, 187),
                                9, 5, Uri.fromFile(toFile).getPath(), true, 3);
                    }
                    break;
                case 3://裁剪完成回调
                    Bundle bundle = data.getExtras();
                    // Resetting first means a crop result without extras clears any earlier photo
                    // rather than keeping it.
                    photoPath = "";
                    if (bundle != null) {
                        photoPath = bundle.getString("data");
                        LogUtils.d("---->path:" + photoPath);
                        // The FILE prefix makes the loader treat photoPath as a local file path.
                        ImageLoaderUtil.displayImage(ImageLoaderUtil.FilePrefix.FILE, photoPath, photoView);
                    }
                    break;
            }
        }
    }

    //调用系统相册 获取图片  结束

    @Override
    public void onResume() {
        super.onResume();
        // The page name matches the one in onPause so Umeng can pair them.
        MobclickAgent.onPageStart("PunchActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PunchActivity");
        MobclickAgent.onPause(this);
    }
}
