/*
 * Decodes the file named in the intent, shows it fitted to the screen under a movable fixed-ratio
 * frame, and on save maps that frame back into bitmap pixels, cuts, optionally scales, writes a
 * JPEG to the cache folder and returns its path. lauchForResult packs the inputs into extras that
 * onCreate and onClick read back. The bitmap field is shared by the activity and CropView, so it
 * must be loaded before CropView is created or laid out. CropView keeps the on-screen image and
 * frame rectangles that onClick converts into a bitmap region.
 */
package com.soldelor.miaodashi.view.opensourceview.cropimage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 裁剪图片页面：在图片上显示给定宽高比的裁剪框，可拖动；保存时裁出框内部分，
 * 缩放到给定的宽高，存成文件，以"data"返回文件路径。
 */
public class CropImage extends Activity implements View.OnClickListener {

    /**
     * Extra keys written by lauchForResult and read in onCreate and onClick.
     */
    private static final String EXTRA_PATH = "path";
    private static final String EXTRA_OUTPUT_X = "outputX";
    private static final String EXTRA_OUTPUT_Y = "outputY";
    private static final String EXTRA_ASPECT_X = "aspectX";
    private static final String EXTRA_ASPECT_Y = "aspectY";
    private static final String EXTRA_SCALE = "scale";

    private Bitmap bitmap;
    private CropView cropView;
    private TextView saveView;

    /**
     * outputX and outputY take effect only when scale is true and both are positive. aspectX and
     * aspectY are used as divisors in CropView.
     */
    public static void lauchForResult(Activity activity, int outputX, int outputY, int aspectX, int aspectY,
                                      String path, boolean scale, int requestCode) {
        Intent intent = new Intent(activity, CropImage.class);
        intent.putExtra(EXTRA_PATH, path);
        intent.putExtra(EXTRA_OUTPUT_X, outputX);
        intent.putExtra(EXTRA_OUTPUT_Y, outputY);
        intent.putExtra(EXTRA_ASPECT_X, aspectX);
        intent.putExtra(EXTRA_ASPECT_Y, aspectY);
        intent.putExtra(EXTRA_SCALE, scale);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing path or an undecodable file closes the screen with RESULT_CANCELED before any
        // view is built, so CropView never runs without a bitmap.
        bitmap = decode(getIntent().getStringExtra(EXTRA_PATH));
        if (bitmap == null) {
            Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        cropView = new CropView(this, getIntent().getIntExtra(EXTRA_ASPECT_X, 1), getIntent().getIntExtra(EXTRA_ASPECT_Y, 1));

        LinearLayout bar = new LinearLayout(this);
        TextView cancelView = button("取消");
        saveView = button("保存");
        bar.addView(cancelView, new LinearLayout.LayoutParams(0, FrameLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(saveView, new LinearLayout.LayoutParams(0, FrameLayout.LayoutParams.WRAP_CONTENT, 1));
        cancelView.setOnClickListener(this);
        saveView.setOnClickListener(this);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        root.addView(cropView);
        // Both children share one FrameLayout, so the button bar is drawn over the bottom of the
        // crop view.
        root.addView(bar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);
    }

    private TextView button(String text) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(18);
        view.setGravity(Gravity.CENTER);
        // 16 dp in pixels; at density 2.0 this is 32 px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    /**
     * 按屏幕大小缩小解码，避免大图占用过多内存
     */
    private Bitmap decode(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int maxSide = Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        options.inSampleSize = 1;
        // Doubles the sample size while half the current result still reaches the screen's longer
        // side. Example: a 4000 px side on a 1920 px screen gives 4000/2 = 2000 ≥ 1920, so the
        // size becomes 2; then 4000/4 = 1000 < 1920 stops the loop, and the decoded side is about
        // 2000 px.
        while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= maxSide) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        // The second pass decodes the pixels at the chosen power-of-two sample size and returns
        // null if the file cannot be decoded.
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    public void onClick(View v) {
        // Any click other than save, that is the cancel button, ends with no data.
        if (v != saveView) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Rect crop = cropView.cropRectInBitmap();
        // The region is in decoded-bitmap pixels, which may come from a downsampled copy of the
        // file.
        Bitmap cropped = Bitmap.createBitmap(bitmap, crop.left, crop.top, crop.width(), crop.height());
        int outputX = getIntent().getIntExtra(EXTRA_OUTPUT_X, 0);
        int outputY = getIntent().getIntExtra(EXTRA_OUTPUT_Y, 0);
        // Without the scale flag or with a zero output size, the crop keeps the size it has in the
        // decoded bitmap.
        if (getIntent().getBooleanExtra(EXTRA_SCALE, false) && outputX > 0 && outputY > 0) {
            cropped = Bitmap.createScaledBitmap(cropped, outputX, outputY, true);
        }
        // Falls back to internal cache when external storage is unavailable. The timestamp gives
        // each save a new file name.
        File file = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(),
                "crop_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
            // No result is set and the screen stays open, so saving can be tried again.
            return;
        }
        Intent data = new Intent();
        // Callers read the saved file's absolute path from the "data" extra.
        data.putExtra("data", file.getAbsolutePath());
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * 显示图片和裁剪框，裁剪框可拖动
     */
    private class CropView extends View {
        private final int aspectX;
        private final int aspectY;
        private final Paint paint = new Paint();
        /**
         * imageRect is where the bitmap is drawn in view coordinates, and frame is the crop
         * rectangle in the same coordinates.
         */
        private final RectF imageRect = new RectF();
        private final RectF frame = new RectF();
        /**
         * Position of the previous touch event, used to turn each move into a delta.
         */
        private float lastX, lastY;

        CropView(Context context, int aspectX, int aspectY) {
            super(context);
            this.aspectX = aspectX;
            this.aspectY = aspectY;
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            // Fits the bitmap inside the view, keeps its ratio and centers it. Example: a 1000x500
            // bitmap in a 1080x1920 view scales by min(1.08, 3.84) = 1.08 and fills 1080x540 from
            // y = 690 to 1230.
            float scale = Math.min(w / (float) bitmap.getWidth(), h / (float) bitmap.getHeight());
            float iw = bitmap.getWidth() * scale, ih = bitmap.getHeight() * scale;
            imageRect.set((w - iw) / 2, (h - ih) / 2, (w + iw) / 2, (h + ih) / 2);
            // Tries a frame as wide as the image and uses the full height instead if that is too
            // tall. With aspect 1:1 and the 1080x540 image above, the 1080 px height exceeds 540,
            // so the frame becomes 540x540 and is centered.
            float fw = imageRect.width(), fh = fw * aspectY / aspectX;
            if (fh > imageRect.height()) {
                fh = imageRect.height();
                fw = fh * aspectX / aspectY;
            }
            frame.set(imageRect.centerX() - fw / 2, imageRect.centerY() - fh / 2,
                    imageRect.centerX() + fw / 2, imageRect.centerY() + fh / 2);
        }

        /**
         * 裁剪框对应的图片区域；还没有布局时取图片中间最大的区域
         */
        Rect cropRectInBitmap() {
            // Passing the bitmap's own size gives a fit scale of 1, so frame coordinates are
            // already bitmap pixels even before layout.
            if (imageRect.isEmpty()) {
                onSizeChanged(bitmap.getWidth(), bitmap.getHeight(), 0, 0);
            }
            // Converts view coordinates to bitmap pixels. In the example above, scale is
            // 1000/1080, so a frame from x = 270 to 810 maps to about 250..750.
            float scale = bitmap.getWidth() / imageRect.width();
            Rect rect = new Rect(Math.round((frame.left - imageRect.left) * scale), Math.round((frame.top - imageRect.top) * scale),
                    Math.round((frame.right - imageRect.left) * scale), Math.round((frame.bottom - imageRect.top) * scale));
            // Rounding can put an edge one pixel past the bitmap. Clipping keeps the region valid
            // for createBitmap.
            rect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            return rect;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                // Clamps the finger's movement to the room left between frame and imageRect on
                // each side, so the frame cannot be dragged off the picture.
                float dx = Math.max(imageRect.left - frame.left, Math.min(event.getX() - lastX, imageRect.right - frame.right));
                float dy = Math.max(imageRect.top - frame.top, Math.min(event.getY() - lastY, imageRect.bottom - frame.bottom));
                frame.offset(dx, dy);
                invalidate();
            }
            // Also updated on ACTION_DOWN, so the first move is measured from the touch-down
            // point. Returning true for the down event is what delivers the later moves.
            lastX = event.getX();
            lastY = event.getY();
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // A null source rectangle draws the whole bitmap scaled into imageRect.
            canvas.drawBitmap(bitmap, null, imageRect, null);
            canvas.drawRect(frame, paint);
        }
    }
}
