/*
 * Publishes a post with text and a cropped camera photo from PublishDynamicActivity, then checks
 * the toast and that the stub server stored the text as the user's latest post.
 */
package com.soldelor.miaodashi.control.activity.group;

import android.widget.EditText;

import com.soldelor.miaodashi.AppTestBase;
import com.soldelor.miaodashi.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

public class OtherPublishTest extends AppTestBase {

    @Test
    public void postOfTheOtherVersionIsPublished() throws Exception {
        StubServer.User user = userWithBaseInfo();
        PublishDynamicActivity activity = Robolectric.buildActivity(PublishDynamicActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_publish_dynamic)).setText("新的一天");
        // A square 500 by 500 photo is taken through the camera button and run through the crop
        // step before publishing.
        takePhotoAndCrop(activity, R.id.iv_camera, 500, 500);
        activity.findViewById(R.id.btn_publish).performClick();
        // The activity finishing marks a completed publish.
        waitUntil("the post", activity::isFinishing);
        assertEquals("发布成功", latestToast());
        assertEquals("新的一天", server.weibosOf(user.id).get(0).getString("content"));
    }
}
