/*
 * Stacks a hidden header TextView above a scrollable child in a vertical LinearLayout and turns
 * drags that begin at the child's top or bottom edge into refresh callbacks. onInterceptTouchEvent
 * decides when to take the gesture from the child. onTouchEvent updates the header while dragging
 * and fires a listener on release. The refreshing flag turns off all touch handling until
 * onRefreshComplete clears it. Subclasses supply the child and the two edge checks.
 */
package com.soldelor.miaodashi.view.opensourceview.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新控件的基类：包着一个可滚动的View，它滚到顶部时再往下拉（滚到底部时再往上拉），
 * 拉过一定距离松手即刷新，刷新完成后调用onRefreshComplete。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Pull-down only: pull-up is detected only while onRefreshListener2 is set.
     */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Setting this listener is what enables pull-up at the bottom edge.
     */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    private final T refreshableView;
    private final TextView headerView;
    private final int touchSlop;
    /**
     * 60 dp in pixels. A release must pass this pull distance to refresh, and the header uses it
     * as its height.
     */
    private final int refreshDistance;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private boolean refreshing;
    private boolean beingDragged;
    private float downY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshDistance = (int) (60 * getResources().getDisplayMetrics().density);
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setVisibility(GONE);
        // Added before the refreshable view, so the vertical layout places it on top. Index -1
        // appends.
        super.addView(headerView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, refreshDistance));
        // A subclass method called from this constructor runs before the subclass's own fields are
        // initialized, so it should rely only on its parameters.
        refreshableView = createRefreshableView(context, attrs);
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** 可滚动的View已在顶部 */
    protected abstract boolean isReadyForPullStart();

    /** 可滚动的View已在底部 */
    protected abstract boolean isReadyForPullEnd();

    /**
     * 布局文件里写在本控件中的子View放进可滚动的View
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Children inflated from XML go into the refreshable view when it is a plain ViewGroup
        // such as a ScrollView. An AdapterView does not accept added children, so they are placed
        // beside it.
        if (refreshableView instanceof ViewGroup && !(refreshableView instanceof AdapterView)) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    /**
     * The two setters replace each other, so only one listener type is active at a time.
     */
    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Must be called after a refresh finishes. Until then every touch is left to the child and no
     * new refresh can start.
     */
    public void onRefreshComplete() {
        refreshing = false;
        headerView.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (refreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                // downY anchors the pull distance for both touch methods during this gesture.
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                // Takes the gesture only after the finger passes the touch slop toward a reachable
                // edge: down at the top, or up at the bottom when a two-way listener is set. With
                // a 10 px slop, a 6 px move down stays with the child.
                if ((dy > touchSlop && isReadyForPullStart())
                        || (dy < -touchSlop && onRefreshListener2 != null && isReadyForPullEnd())) {
                    beingDragged = true;
                }
                break;
            default:
                break;
        }
        // Once true, the rest of the gesture goes to onTouchEvent. It is reset by a new
        // ACTION_DOWN here, or by ACTION_UP or ACTION_CANCEL there.
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (refreshing) {
            return false;
        }
        // Uses the downY stored at ACTION_DOWN. For ACTION_DOWN itself the value is unused.
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                // A down event that reaches this view directly is consumed only when the child is
                // at its top, so a pull can start from there.
                return isReadyForPullStart();
            case MotionEvent.ACTION_MOVE:
                if (dy > 0) {
                    headerView.setVisibility(VISIBLE);
                    // Only downward pulls show the header. At density 2 the text switches once the
                    // pull passes 120 px.
                    headerView.setText(dy > refreshDistance ? "松开刷新" : "下拉刷新");
                }
                return true;
            case MotionEvent.ACTION_UP:
                beingDragged = false;
                // Re-checks the edge at release. Pull-down prefers the single listener and falls
                // back to the two-way one, and the header stays visible with its progress text
                // until onRefreshComplete.
                if (dy > refreshDistance && isReadyForPullStart()) {
                    refreshing = true;
                    headerView.setText("正在刷新...");
                    if (onRefreshListener != null) {
                        onRefreshListener.onRefresh(this);
                    } else if (onRefreshListener2 != null) {
                        onRefreshListener2.onPullDownToRefresh(this);
                    }
                } else if (dy < -refreshDistance && onRefreshListener2 != null && isReadyForPullEnd()) {
                    refreshing = true;
                    onRefreshListener2.onPullUpToRefresh(this);
                } else {
                    headerView.setVisibility(GONE);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                headerView.setVisibility(GONE);
                return true;
            default:
                return false;
        }
    }
}
