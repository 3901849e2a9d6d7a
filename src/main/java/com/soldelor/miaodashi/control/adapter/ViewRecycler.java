/*
 * Stores pages removed by RecyclingPagerAdapter, one SparseArray heap per view type, each keyed by
 * the page position the view last showed. setViewTypeCount must run before anything else because
 * it allocates the heaps; the adapter's constructor calls it. getScrapView hands back the view
 * from the same position if one exists, and otherwise the one with the highest key.
 * scrapActiveViews moves views from the activeViews slots into their heaps, then trims every heap.
 */
package com.soldelor.miaodashi.control.adapter;

import android.os.Build;
import android.util.SparseArray;
import android.view.View;

/**
 * Keeps views removed from a pager so they can be handed out again, one scrap heap per view type.
 */
public class ViewRecycler {
    /**
     * These are parallel arrays: slot i holds a view and its type. Both start empty.
     */
    private View[] activeViews = new View[0];
    private int[] activeViewTypes = new int[0];
    /**
     * This points at scrapViews[0] and is used as a shortcut when there is exactly one view type.
     */
    private SparseArray<View> currentScrapViews;
    private SparseArray<View>[] scrapViews;
    private int viewTypeCount;

    public void setViewTypeCount(int viewTypeCount) {
        // A count of 0 or less is rejected before any heap is allocated.
        if (viewTypeCount < 1) {
            throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
        }
        @SuppressWarnings("unchecked")
        SparseArray<View>[] scrapViews = new SparseArray[viewTypeCount];
        for (int i = 0; i < viewTypeCount; i++) {
            scrapViews[i] = new SparseArray<View>();
        }
        this.viewTypeCount = viewTypeCount;
        currentScrapViews = scrapViews[0];
        this.scrapViews = scrapViews;
    }

    /**
     * Negative types, such as the adapter's NO_VIEW_TYPE of -1, are never stored.
     */
    protected boolean isValidType(int retVal) {
        return retVal >= 0;
    }

    View getScrapView(int position, int type) {
        // With a single type, the type argument is ignored and the one heap is used.
        if (this.viewTypeCount == 1) {
            return retrieveFromScrap(currentScrapViews, position);
        } else {
            // An out-of-range type returns null, so the adapter's getView receives no view to
            // reuse.
            if (type >= 0 && type < scrapViews.length) {
                return retrieveFromScrap(scrapViews[type], position);
            }
        }
        return null;
    }

    void addScrapView(View scrap, int position, int type) {
        if (viewTypeCount == 1) {
            currentScrapViews.put(position, scrap);
        } else {
            // With several types, the type must lie between 0 and count-1, or the array index
            // throws. The adapter only calls this when the type is not NO_VIEW_TYPE.
            scrapViews[type].put(position, scrap);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Clearing the delegate stops a reused view from keeping the accessibility behavior of
            // its previous page.
            scrap.setAccessibilityDelegate(null);
        }
    }

    void scrapActiveViews() {
        final View[] activeViews = this.activeViews;
        final int[] activeViewTypes = this.activeViewTypes;
        final boolean multipleScraps = viewTypeCount > 1;
        SparseArray<View> scrapViews = currentScrapViews;

        for (int i = activeViews.length - 1; i >= 0; i--) {
            final View victim = activeViews[i];
            if (victim != null) {
                int whichScrap = activeViewTypes[i];
                activeViews[i] = null;
                // Each slot is cleared before its type is checked, so a view with an invalid type
                // is dropped rather than kept.
                activeViewTypes[i] = -1;
                if (!isValidType(whichScrap)) {
                    continue;
                }
                if (multipleScraps) {
                    scrapViews = this.scrapViews[whichScrap];
                }
                // The view is stored under its slot index i. A view already stored at that key in
                // the heap is replaced.
                scrapViews.put(i, victim);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    victim.setAccessibilityDelegate(null);
                }
            }
        }
        trimScrapHeap();
    }

    /**
     * Keeps at most activeViews.length entries in each heap and drops the highest keys first. For
     * example, 5 entries with a length of 3 gives extras 2 and end 2, so the entries at indexes 4
     * and 3 are removed. When a heap is already smaller, extras is negative and nothing is
     * removed.
     */
    private void trimScrapHeap() {
        final int length = activeViews.length;
        final int typeCount = viewTypeCount;
        final SparseArray<View>[] scrapViews = this.scrapViews;
        for (int i = 0; i < typeCount; i++) {
            final SparseArray<View> scrap = scrapViews[i];
            final int scrapCount = scrap.size();
            final int extras = scrapCount - length;
            int j = scrapCount - 1;
            for (int end = j - extras; j > end; j--) {
                scrap.remove(scrap.keyAt(j));
            }
        }
    }

    /**
     * SparseArray keeps its keys sorted. If heap keys are {1,4}, asking for 4 returns that view;
     * asking for 2 falls through to index size-1 and returns the view under key 4. Either way, the
     * returned view is removed from the heap.
     */
    static View retrieveFromScrap(SparseArray<View> scrap, int position) {
        int size = scrap.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                int fromPosition = scrap.keyAt(i);
                View view = scrap.get(fromPosition);
                if (fromPosition == position) {
                    scrap.remove(fromPosition);
                    return view;
                }
            }
            int index = size - 1;
            View r = scrap.valueAt(index);
            scrap.remove(scrap.keyAt(index));
            return r;
        } else {
            return null;
        }
    }
}
