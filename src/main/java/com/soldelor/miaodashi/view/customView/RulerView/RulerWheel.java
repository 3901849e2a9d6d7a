/*
 * Draws a horizontal ruler with one tick per list entry, centred on the selected index, and turns
 * horizontal drags into index changes reported through RulerWheelListener. A touch calls
 * onScrollingStarted on down, onChanged whenever the index moves during the drag, and
 * onScrollingFinished on up. setSelectedValue changes the index without any callback.
 */
package com.soldelor.miaodashi.view.customView.RulerView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向刻度尺：每一项一个刻度，中线对着的刻度为选中值，左右拖动时回调值的变化。
 */
public class RulerWheel extends View {

    public interface RulerWheelListener<T> {
        void onScrollingStarted(RulerWheel wheel);

        void onChanged(RulerWheel wheel, T oldValue, T newValue);

        void onScrollingFinished(RulerWheel wheel);
    }

    private List<String> data = new ArrayList<String>();
    private int selected;
    private RulerWheelListener<String> listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float tickSpace;
    private float downX;
    private int downIndex;

    public RulerWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        tickSpace = 8 * density;
        paint.setStrokeWidth(density);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<String> data) {
        this.data = data;
        invalidate();
    }

    /**
     * 选中与value相同的一项，不回调监听
     */
    public void setSelectedValue(String value) {
        // Matching uses equals on the strings, so 170 and 170.0 are different entries; a value not
        // in the list leaves the selection as it was.
        int index = data.indexOf(value);
        if (index >= 0) {
            selected = index;
            invalidate();
        }
    }

    public void setScrollingListener(RulerWheelListener<String> listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downIndex = selected;
                if (listener != null) {
                    listener.onScrollingStarted(this);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Dragging left raises the index: 8 dp ticks at density 2 are 16 px apart, so a 40
                // px drag adds round(2.5) = 3.
                int index = downIndex + Math.round((downX - event.getX()) / tickSpace);
                index = Math.max(0, Math.min(index, data.size() - 1));
                // Receives the previous and new strings, and fires only when the index actually
                // changes, so one drag may report several changes before finishing.
                if (index != selected) {
                    String old = data.get(selected);
                    selected = index;
                    invalidate();
                    if (listener != null) {
                        listener.onChanged(this, old, data.get(index));
                    }
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
                    listener.onScrollingFinished(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float center = getWidth() / 2f;
        int height = getHeight();
        // Ticks are drawn to half the width plus one on each side: a 720 px view with 16 px ticks
        // covers 22 + 1 = 23 each side.
        int half = (int) (center / tickSpace) + 1;
        paint.setColor(0xFF999999);
        for (int i = Math.max(0, selected - half); i <= Math.min(data.size() - 1, selected + half); i++) {
            float x = center + (i - selected) * tickSpace;
            // Entries without a dot that end in 0 or 5, such as 170 or 175, get a half-height tick
            // and a label; 172 or 170.5 get a shorter tick and no label.
            boolean whole = !data.get(i).contains(".") && (data.get(i).endsWith("0") || data.get(i).endsWith("5"));
            canvas.drawLine(x, 0, x, height * (whole ? 0.5f : 0.3f), paint);
            if (whole) {
                canvas.drawText(data.get(i), x, height * 0.8f, paint);
            }
        }
        // The orange centre line is drawn last so that it sits over the ticks; the grey colour is
        // set again at the start of each draw.
        paint.setColor(0xFFFF8A00);
        canvas.drawLine(center, 0, center, height * 0.6f, paint);
    }
}
