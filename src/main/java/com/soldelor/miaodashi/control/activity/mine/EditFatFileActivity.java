/*
 * Collects a body-measurement record (weight, waist, hip and thigh) with front and side photos,
 * and hands it to UserModel.saveReduceFile with a SaveFileListener. launch passes a date, shown as
 * text, and a headId; when headId is 0 both photos must be present before saving. Tapping either
 * photo opens a PhotoChoiceDialog whose listener gets 1 for the front photo or 2 for the side
 * photo. Results return through onActivityResult, which crops the chosen image and stores its path
 * in faceImagePath or profileImagePath. Those two fields are the state shared between the photo
 * flow and the save.
 */
package com.soldelor.miaodashi.control.activity.mine;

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
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.soldelor.miaodashi.R;
import com.soldelor.miaodashi.control.dialog.PhotoChoiceDialog;
import com.soldelor.miaodashi.control.base.BaseActivity;
import com.soldelor.miaodashi.control.base.BaseApplication;
import com.soldelor.miaodashi.model.api.UserModel;
import com.soldelor.miaodashi.utils.AnalyticsEvents;
import com.soldelor.miaodashi.utils.AndroidUtils;
import com.soldelor.miaodashi.utils.DisplayUtils;
import com.soldelor.miaodashi.utils.FileUtils;
import com.soldelor.miaodashi.utils.ImageLoaderUtil;
import com.soldelor.miaodashi.view.opensourceview.cropimage.CropImage;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

public class EditFatFileActivity extends BaseActivity implements View.OnClickListener {
	
	Context context = this;
	/**
	 * Camera output URIs for each photo, read only in request cases 1 and 4, where a null value
	 * skips cropping.
	 */
	Uri faceCropUri,profileCropUri;
	private ImageView faceView,profileView;
	/**
	 * Paths of the cropped images; they stay null until cases 3 and 6 fill them, and are passed
	 * unchanged to the save call.
	 */
	String faceImagePath,profileImagePath;
	private EditText weightInput,waistInput,hipInput,thighInput;
	private String date;
	/**
	 * Becomes 0 when the extra is missing, and zero is the value that makes both photos mandatory
	 * in onClick.
	 */
	int headId;
	private TextView dateView;

	/**
	 * The context must be an Activity, because it is cast to one to apply the slide transition
	 * after startActivity.
	 */
	public static void launch(Context context,String date,int headId) {
		Intent intent = new Intent();
		intent.setClass(context, EditFatFileActivity.class);
		intent.putExtra("date", date);
		intent.putExtra("headId", headId);
		context.startActivity(intent);
		((Activity)context).overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_fat_file);
		date = getIntent().getStringExtra("date");
		headId = getIntent().getIntExtra("headId", 0);
		initView();
	}

	private void initView() {
		faceView = (ImageView) findViewById(R.id.iv_face_photo);
		profileView = (ImageView) findViewById(R.id.iv_profile_photo);
		faceView.setOnClickListener(this);
		profileView.setOnClickListener(this);
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.tv_save_file).setOnClickListener(this);
		dateView = (TextView) findViewById(R.id.tv_date);
		weightInput = (EditText) findViewById(R.id.et_weight);
		waistInput = (EditText) findViewById(R.id.et_waistline);
		hipInput = (EditText) findViewById(R.id.et_hipline);
		thighInput = (EditText) findViewById(R.id.et_thighline);
		dateView.setText(date);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_save_file:
			
			AnalyticsEvents.onEvent(context, "save_fat_file");
			
			// Inputs are trimmed, so a field holding only spaces counts as empty and is rejected
			// below.
			String weight = weightInput.getText().toString().trim();
			String waist = waistInput.getText().toString().trim();
			String hip = hipInput.getText().toString().trim();
			String thigh = thighInput.getText().toString().trim();
			// Checks run in the order weight, waist, hip, thigh, then photos. The first failure
			// shows a toast and the break leaves the switch without saving, so each tap reports
			// one missing item.
			if (TextUtils.isEmpty(weight)) {
				showToast("不要忘记填写您的体重哦");
				break;
			}
			if (TextUtils.isEmpty(waist)) {
				showToast("不要忘记填写您的腰围哦");
				break;
			}
			if (TextUtils.isEmpty(hip)) {
				showToast("不要忘记填写您的臀围哦");
				break;
			}
			if (TextUtils.isEmpty(thigh)) {
				showToast("不要忘记填写您的大腿围哦");
				break;
			}
			// Photos are required only when headId is 0; for any other headId the save goes ahead
			// even with null image paths.
			if(headId==0){
				if (faceImagePath == null || faceImagePath.equals("")) {
					showToast("请上传您的正面照哦");
					break;
				}
				if (profileImagePath == null || profileImagePath.equals("")) {
					showToast("请上传您的侧面照哦");
					break;
				}
			}
			saveFatFile(weight, waist, hip, thigh);
			break;
		case R.id.iv_face_photo:
			// 1 marks the front photo and 2 the side photo for CameraAlbumListener.
			pickPhoto(1);
			break;
		case R.id.iv_profile_photo:
			pickPhoto(2);
			break;
		default:
			break;
		}
	}

	/**
	 * The user id comes from the application singleton, and the outcome goes to SaveFileListener,
	 * which receives this activity.
	 */
	private void saveFatFile(String weight, String waist, String hip, String thigh) {
		UserModel.getInstance().saveReduceFile(context, BaseApplication.getInstance().getUserId(), 
				weight, waist, hip, thigh,faceImagePath, profileImagePath,headId, new SaveFileListener(this));
	}

	private void pickPhoto(int where) {
		PhotoChoiceDialog dialog = new PhotoChoiceDialog(this);
		dialog.setInterface(new CameraAlbumListener(this, where));
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtils.d("--->resultCode" + resultCode);
		// Cancelled results are ignored, so any earlier photo stays in place. Request codes pair
		// up per photo: 1, 2 and 3 for the front (camera, gallery, crop result) and 4, 5 and 6 for
		// the side.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:// 拍照返回后执行裁剪
				if (faceCropUri != null) {
					// Front crops pass 3 as the last argument and side crops pass 6, matching the
					// cases below that store each cropped path.
					CropImage.lauchForResult(this, DisplayUtils.dp2Px(context, 150), DisplayUtils.dp2Px(context, 200), 3, 4, faceCropUri.getPath(), true, 3);
				}
				break;
			case 2:// 选择照片后执行裁剪
				ContentResolver resolver = getContentResolver();
				// The gallery URI is resolved to a file path and copied to a file named from the
				// current time to the second with a .jpg suffix. The crop runs on the copy, and
				// only if the source file exists.
				String absPath = AndroidUtils.getImageRealPathFromURI(data.getData(), resolver);
				Date date = new Date();
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
				String fileName = format.format(date) + ".jpg";
				File file = FileUtils.getFiles(context,fileName);
				FileUtils.copyfile(new File(absPath), file, true);
				Uri toFile = Uri.fromFile(file);
				LogUtils.d("--->toFile path " + toFile.getPath());
				if (new File(absPath).exists()) {
					CropImage.lauchForResult(this, DisplayUtils.dp2Px(context, 150), DisplayUtils.dp2Px(context, 200), 3, 4, toFile.getPath(), true, 3);
				}
				break;
			case 3:// 裁剪图片
				Bundle extras = data.getExtras();
				if (extras != null) {
					// The crop result's "data" extra holds a file path, which is stored and then
					// displayed through the FILE prefix.
					faceImagePath = extras.getString("data");
					LogUtils.d("---->facePhotoPath: "+faceImagePath);
					ImageLoaderUtil.displayImage(ImageLoaderUtil.FilePrefix.FILE, faceImagePath, faceView);
				}
				break;
			case 4:// 拍照返回后执行裁剪侧面
				if (profileCropUri != null) {
					CropImage.lauchForResult(this, DisplayUtils.dp2Px(context, 150), DisplayUtils.dp2Px(context, 200), 3, 4, profileCropUri.getPath(), true, 6);
				}
				break;
			case 5:// 选择照片处理侧面
				ContentResolver resolver1 = getContentResolver();
				// Same copy-then-crop steps as case 2, but the crop is tagged 6 so its result
				// fills the side photo.
				String absPath1 = AndroidUtils.getImageRealPathFromURI(data.getData(), resolver1);
				Date date2 = new Date();
				SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
				String fileName2 = format2.format(date2) + ".jpg";
				File file2 = FileUtils.getFiles(context,fileName2);
				FileUtils.copyfile(new File(absPath1), file2, true);
				Uri toFile2 = Uri.fromFile(file2);
				LogUtils.d("--->toFile path " + toFile2.getPath());
				if (new File(absPath1).exists()) {
					CropImage.lauchForResult(this, DisplayUtils.dp2Px(context, 150), DisplayUtils.dp2Px(context, 200), 3, 4, toFile2.getPath(), true, 6);
				}
				break;
			case 6:// 裁剪图片
				Bundle extras2 = data.getExtras();
				if (extras2 != null) {
					profileImagePath = extras2.getString("data");
					LogUtils.d("---->profilePhotoPath: "+profileImagePath);
					ImageLoaderUtil.displayImage(ImageLoaderUtil.FilePrefix.FILE, profileImagePath, profileView);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Matches an optional leading 1-9, then digits, at most one dot and more digits. "72.5"
	 * matches (7, 2, dot, 5), "7a" does not, and the empty string matches because every part is
	 * optional.
	 */
	public boolean isNumeric(String s) {
		Pattern pattern = Pattern.compile("^[1-9]?\\d*\\.?\\d*$");
		return pattern.matcher(s).matches();
	}
	/**
	 * The same page name goes to onPageStart here and to onPageEnd in onPause so that the two
	 * calls pair up.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("EditFatFileActivity");
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("EditFatFileActivity");
		MobclickAgent.onPause(this);
	}
}
