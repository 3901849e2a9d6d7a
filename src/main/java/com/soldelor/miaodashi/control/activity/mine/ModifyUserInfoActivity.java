/*
 * Lets the user change their avatar and nickname, both sent together through
 * UserModel.modifyUserInfo. launch supplies the current face URL and nickname, which fill the
 * views and the faceUrl and nickname fields. Tapping the avatar row opens a PhotoChoiceDialog, and
 * the picked image is cropped. Once a path comes back in request 3, faceUrl becomes that local
 * path and the update is submitted at once with the unchanged nickname. Tapping the name row opens
 * a ModifyNameDialog whose submit button is wired to NameClickListener.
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
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.util.LogUtils;
import com.soldelor.miaodashi.R;
import com.soldelor.miaodashi.control.dialog.ModifyNameDialog;
import com.soldelor.miaodashi.control.dialog.PhotoChoiceDialog;
import com.soldelor.miaodashi.control.base.BaseActivity;
import com.soldelor.miaodashi.control.base.BaseApplication;
import com.soldelor.miaodashi.model.api.UserModel;
import com.soldelor.miaodashi.utils.AnalyticsEvents;
import com.soldelor.miaodashi.utils.AndroidUtils;
import com.soldelor.miaodashi.utils.DisplayUtils;
import com.soldelor.miaodashi.utils.FileUtils;
import com.soldelor.miaodashi.view.opensourceview.cropimage.CropImage;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ModifyUserInfoActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Starts as the URL passed to launch and is replaced by a local file path after a crop.
	 * Whatever it holds is sent with every update.
	 */
	private String faceUrl;
	String nickname;
	Context context = this;
	Uri avatarUri;
	/**
	 * Stays empty until a crop returns a path in request 3.
	 */
	String avatarPath="";
	private SimpleDraweeView avatarView;
	TextView nameView;
	ModifyNameDialog nameDialog;

	public static void launch(Context context,String faceUrl,String nickname) {
		Intent intent = new Intent();
		intent.setClass(context, ModifyUserInfoActivity.class);
		intent.putExtra("faceUrl", faceUrl);
		intent.putExtra("name", nickname);
		context.startActivity(intent);
		((Activity)context).overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_user_info);
		faceUrl = getIntent().getStringExtra("faceUrl");
		nickname = getIntent().getStringExtra("name");
		initView();
	}

	private void initView() {
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.rl_userImgView).setOnClickListener(this);
		findViewById(R.id.rl_userNameView).setOnClickListener(this);
		avatarView = (SimpleDraweeView) findViewById(R.id.iv_user_img);
		nameView = (TextView) findViewById(R.id.tv_name);

		avatarView.setImageURI(Uri.parse(faceUrl));
		nameView.setText(nickname);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.rl_userImgView:
			pickAvatar();
			break;
		case R.id.rl_userNameView:
			AnalyticsEvents.onEvent(context, "modify_user_name");
			nameDialog = new ModifyNameDialog(context);
			nameDialog.show();
			// A new dialog is built on each tap, and the submit listener is attached after show().
			nameDialog.getTv_submit().setOnClickListener(new NameClickListener(this));
			break;
		default:
			break;
		}

	}

	/**
	 * Sends both fields in one request: faceUrl as currently held, plus the given nickname. A null
	 * or empty nickname only shows a toast and sends nothing, which also stops the avatar submit
	 * in request 3 when the starting nickname is empty.
	 */
	final void modifyNickname(String nickname) {
		LogUtils.d("---->modify faceUrl "+faceUrl);
		if (TextUtils.isEmpty(nickname)) {
			showToast("请输入新昵称");
		} else {
			UserModel.getInstance().modifyUserInfo(
					context,BaseApplication.getInstance().getUserId(), faceUrl, nickname,
					new ModifyUserInfoListener(this));
		}
	}

	private void pickAvatar() {
		PhotoChoiceDialog dialog = new PhotoChoiceDialog(this);
		dialog.setInterface(new PhotoPickListener(this));
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtils.d("--->resultCode" + resultCode);
		// Only successful results are handled. Camera (1) and gallery (2) both lead to a crop
		// tagged 3, whose result is handled in case 3.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:// 拍照返回后执行裁剪
				if (avatarUri != null) {
					CropImage.lauchForResult(this, DisplayUtils.dp2Px(context, 43), DisplayUtils.dp2Px(context, 43), 1, 1, avatarUri.getPath(), true,
							3);
				}
				break;
			case 2:// 选择照片后执行裁剪
				ContentResolver resolver = getContentResolver();
				// The picked image is resolved to a file path and copied to a file named from the
				// current time. The crop runs on the copy, and only if the source file exists.
				String absPath = AndroidUtils.getImageRealPathFromURI(data.getData(), resolver);
				Date date = new Date();
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
				String fileName = format.format(date) + ".jpg";
				File file = FileUtils.getFiles(context, fileName);
				FileUtils.copyfile(new File(absPath), file, true);
				Uri toFile = Uri.fromFile(file);
				if (new File(absPath).exists()) {
					CropImage.lauchForResult(this, DisplayUtils.dp2Px(context, 43), DisplayUtils.dp2Px(context, 43), 1, 1, toFile.getPath(), true, 3);
				}
				break;
			case 3:// 裁剪图片
				Bundle extras = data.getExtras();
				if (extras != null) {
					avatarPath = extras.getString("data");
					LogUtils.d("---->path:"+avatarPath);
					// A missing or empty path stops here, leaving faceUrl and the shown avatar
					// unchanged.
					if(avatarPath==null||avatarPath.equals("")){
						break;
					}
					Uri uri = Uri.parse("file://"+avatarPath);
					avatarView.setImageURI(uri);
					faceUrl = avatarPath;
					LogUtils.d("---->faceUrl  :"+faceUrl);
					// Submits right away with the existing nickname, so picking an avatar on its
					// own updates the profile.
					modifyNickname(nickname);
				}
				break;
			default:
				break;
			}
		}
	}
}
