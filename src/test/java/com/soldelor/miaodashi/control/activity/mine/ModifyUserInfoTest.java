/*
 * Robolectric tests of ModifyUserInfoActivity. They open it with an avatar URL and the user's
 * nickname, change the nickname through a dialog, and upload a cropped avatar. They check the stub
 * server's copy of the user, and check that the main screen's mine tab picks up the new name.
 */
package com.soldelor.miaodashi.control.activity.mine;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.soldelor.miaodashi.AppTestBase;
import com.soldelor.miaodashi.R;
import com.soldelor.miaodashi.control.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class ModifyUserInfoTest extends AppTestBase {

    /**
     * Starts the screen with the extras it reads for the current avatar and name.
     */
    private ModifyUserInfoActivity open(StubServer.User user) {
        Intent intent = new Intent(app(), ModifyUserInfoActivity.class)
                .putExtra("faceUrl", "https://api.health-app.example/images/avatar.png").putExtra("name", user.nickname);
        return Robolectric.buildActivity(ModifyUserInfoActivity.class, intent).setup().get();
    }

    @Test
    public void newNicknameIsSavedAndMineReloads() throws Exception {
        StubServer.User user = userWithBaseInfo();
        // The main screen's mine tab is opened first so that its name view exists to observe the
        // reload.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_mineTab).performClick();
        idleFor(100);
        final TextView mineName = main.findViewById(R.id.tv_user_name);
        waitUntil("the mine tab", () -> mineName.getText().length() > 0);

        final ModifyUserInfoActivity activity = open(user);
        activity.findViewById(R.id.rl_userNameView).performClick();
        // Submitting the dialog empty only raises a toast; the same dialog stays open for the real
        // entry.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入新昵称", latestToast());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_userName)).setText("瘦下来的喵");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        waitUntil("the new nickname", () -> "瘦下来的喵".equals(((TextView) activity.findViewById(R.id.tv_name)).getText().toString()));
        assertEquals("瘦下来的喵", server.user(user.id).nickname);
        // The mine tab on the still-running main screen shows the new nickname without being
        // reopened.
        waitUntil("the mine tab to reload", () -> "瘦下来的喵".equals(mineName.getText().toString()));

        // An avatar upload afterwards must not revert the nickname saved on the server.
        takePhotoAndCrop(activity, R.id.rl_userImgView, 600, 800);
        waitUntil("the avatar upload", () -> server.user(user.id).userFace.startsWith("http"));
        assertEquals("瘦下来的喵", server.user(user.id).nickname);
    }

    @Test
    public void newAvatarIsCroppedSquareAndUploaded() throws Exception {
        StubServer.User user = userWithBaseInfo();
        ModifyUserInfoActivity activity = open(user);
        // A 600 by 800 photo is not square, so the crop step must make it square.
        takePhotoAndCrop(activity, R.id.rl_userImgView, 600, 800);
        waitUntil("the avatar upload", () -> server.user(user.id).userFace.startsWith("http"));
        android.graphics.BitmapFactory.Options size = new android.graphics.BitmapFactory.Options();
        // inJustDecodeBounds fills only outWidth and outHeight without building a bitmap, which is
        // enough to compare the uploaded image's sides.
        size.inJustDecodeBounds = true;
        byte[] uploaded = server.upload(server.user(user.id).userFace);
        assertNotNull(uploaded);
        android.graphics.BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length, size);
        assertEquals(size.outWidth, size.outHeight);
    }
}
