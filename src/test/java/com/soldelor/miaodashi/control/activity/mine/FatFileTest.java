/*
 * Robolectric test of the fat-loss record flow. It seeds twelve body-measure records for the user,
 * opens ReduceFatFileActivity to check the list header and the paged history, and follows the edit
 * entry into EditFatFileActivity. There it walks the save validation one field at a time until a
 * record is stored, then checks that the header reloads with the change computed against the
 * previous record. The header is read through the parent of weightText, because history rows reuse
 * the same view ids.
 */
package com.soldelor.miaodashi.control.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.soldelor.miaodashi.AppTestBase;
import com.soldelor.miaodashi.R;
import com.soldelor.miaodashi.view.opensourceview.pullToRefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Date;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FatFileTest extends AppTestBase {

    /** Reads the list's header, whose ids the history rows repeat. */
    private static String text(ReduceFatFileActivity activity, int id) {
        return ((TextView) ((View) activity.weightText.getParent()).findViewById(id)).getText().toString();
    }

    /**
     * Sets an EditText's text by id, so each validation step below adds exactly one field.
     */
    private static void type(EditFatFileActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void fileShowsTheRecordAndANewOneIsSavedWithItsChanges() throws Exception {
        StubServer.User user = userWithBaseInfo();
        // Eleven older records with the same measurements fill more than the first page of
        // history.
        for (int day = 1; day <= 11; day++) {
            JSONObject older = new JSONObject();
            older.put("id", day);
            older.put("date", String.format("2016-04-%02d", day));
            older.put("weight", "58.0");
            older.put("waist", "70");
            older.put("hipline", "92");
            older.put("thigh", "50");
            user.records.add(older);
        }
        // The most recent record, whose values the header compares against after a new save.
        JSONObject yesterday = new JSONObject();
        yesterday.put("id", 12);
        yesterday.put("date", "2016-05-01");
        yesterday.put("weight", "58.0");
        yesterday.put("waist", "70");
        yesterday.put("hipline", "92");
        yesterday.put("thigh", "50");
        user.records.add(yesterday);

        final ReduceFatFileActivity file = Robolectric.buildActivity(ReduceFatFileActivity.class).setup().get();
        waitUntil("the file head", () -> text(file, R.id.tv_weight).length() > 0);
        assertEquals("58.0", text(file, R.id.tv_weight));
        // With identical measurements in the latest records, the first change label reads as
        // unchanged.
        assertEquals("持平", text(file, R.id.tv_change_1));
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today, text(file, R.id.tv_date));
        // editFatLayout carries the new-record label and newFatLayout the edit label; the test
        // follows the code as it stands.
        assertEquals("新建记录", ((TextView) file.editFatLayout.getChildAt(0)).getText().toString());
        assertEquals("编辑记录", ((TextView) file.newFatLayout.getChildAt(0)).getText().toString());
        assertNotNull(file.editImage.getDrawable());
        PullToRefreshListView refresh = file.findViewById(R.id.pt_reduce_fat_file);
        final ListView history = refresh.getRefreshableView();
        // The history count rises from 11 to 13 once scrolling to the end loads the remaining
        // records.
        waitUntil("the history", () -> history.getAdapter().getCount() == 11);
        scrollToEnd(refresh);
        waitUntil("the older records below", () -> history.getAdapter().getCount() == 13);

        file.editFatLayout.performClick();
        Intent open = nextStarted(file);
        assertEquals(EditFatFileActivity.class.getName(), className(open));
        // The edit screen is opened with headId 0; the test reads it with a default of -1 so a
        // missing extra would fail.
        assertEquals(0, open.getIntExtra("headId", -1));

        EditFatFileActivity edit = Robolectric.buildActivity(EditFatFileActivity.class, open).setup().get();
        // Both photo slots start with a placeholder drawable, not an empty image.
        assertNotNull(((android.widget.ImageView) edit.findViewById(R.id.iv_face_photo)).getDrawable());
        assertNotNull(((android.widget.ImageView) edit.findViewById(R.id.iv_profile_photo)).getDrawable());
        assertEquals("腰围", ((EditText) edit.findViewById(R.id.et_waistline)).getHint().toString());
        // Save checks fields in a fixed order: weight, waist, hip, thigh, front photo, side photo;
        // each missing one stops the save with its own toast.
        edit.findViewById(R.id.tv_save_file).performClick();
        assertEquals("不要忘记填写您的体重哦", latestToast());
        type(edit, R.id.et_weight, "56.5");
        edit.findViewById(R.id.tv_save_file).performClick();
        assertEquals("不要忘记填写您的腰围哦", latestToast());
        type(edit, R.id.et_waistline, "68");
        edit.findViewById(R.id.tv_save_file).performClick();
        assertEquals("不要忘记填写您的臀围哦", latestToast());
        type(edit, R.id.et_hipline, "93");
        edit.findViewById(R.id.tv_save_file).performClick();
        assertEquals("不要忘记填写您的大腿围哦", latestToast());
        type(edit, R.id.et_thighline, "50");
        edit.findViewById(R.id.tv_save_file).performClick();
        assertEquals("请上传您的正面照哦", latestToast());
        takePhotoAndCrop(edit, R.id.iv_face_photo, 600, 800);
        edit.findViewById(R.id.tv_save_file).performClick();
        assertEquals("请上传您的侧面照哦", latestToast());
        takePhotoAndCrop(edit, R.id.iv_profile_photo, 600, 800);
        // Every rejected save left the server untouched, so there are still twelve records.
        assertEquals(12, user.records.size());

        edit.findViewById(R.id.tv_save_file).performClick();
        waitUntil("the saved record", edit::isFinishing);
        assertEquals("保存成功", latestToast());
        // The successful save adds a thirteenth record whose front image is an uploaded URL.
        assertEquals(13, user.records.size());
        assertTrue(user.records.get(12).getString("frontImgUrl").startsWith("http"));
        waitUntil("the reloaded head", () -> text(file, R.id.tv_weight).equals("56.5"));
        // Changes are the new values minus the latest record: weight 58.0 to 56.5 is down 1.5,
        // waist 70 to 68 is down 2.0, hip 92 to 93 is up 1.0, thigh 50 to 50 is unchanged.
        assertEquals("下降1.5kg", text(file, R.id.tv_change_1));
        assertEquals("下降2.0cm", text(file, R.id.tv_change_2));
        assertEquals("上升1.0cm", text(file, R.id.tv_change_3));
        assertEquals("持平", text(file, R.id.tv_change_4));
        // A drop selects the downward icon resource for the weight change.
        assertEquals(R.mipmap.icon_file_down,
                shadowOf(((android.widget.ImageView) file.findViewById(R.id.iv_change_icon_1)).getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, file.editFatLayout.getVisibility());
    }
}
