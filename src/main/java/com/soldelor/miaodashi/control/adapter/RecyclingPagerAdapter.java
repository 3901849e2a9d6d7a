package com.soldelor.miaodashi.control.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * A PagerAdapter which recycles views.<br/>
 * <br/>
 * {@link #getView(int, View, ViewGroup)} will provide previously used views when it is called.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    static final int NO_VIEW_TYPE = -1;

    private final ViewRecycler recycler;

    public RecyclingPagerAdapter() {
        this(new ViewRecycler());
    }

    /**
     * getViewTypeCount() is overridable and runs here before subclass fields are set, so an
     * override must not read subclass state. A result below 1 throws IllegalArgumentException.
     */
    RecyclingPagerAdapter(ViewRecycler recycler) {
        this.recycler = recycler;
        recycler.setViewTypeCount(getViewTypeCount());
    }

    @Override
    public void notifyDataSetChanged() {
        // Active views are moved to scrap before the pager learns the data changed.
        recycler.scrapActiveViews();
        super.notifyDataSetChanged();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        int viewType = getItemViewType(position);
        View view = null;
        // A NO_VIEW_TYPE page never gets a convertView, and destroyItem never scraps it.
        if (viewType != NO_VIEW_TYPE) {
            View recycledView = recycler.getScrapView(position, viewType);
            // recycledView may be null, and then getView must build a new view. The returned view
            // must have no parent, because it is added to the container next.
            view = getView(position, recycledView, container);
        } else {
            view = getView(position, null, container);
        }
        container.addView(view);
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);

        // The type is computed again from the position. If the data changed since instantiateItem,
        // the view goes to the heap of the new type.
        int viewType = getItemViewType(position);
        if (viewType != NO_VIEW_TYPE) {
            recycler.addScrapView(view, position, viewType);
        }
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key.
        return view == object;
    }

    /**
     * Returns the number of types of Views that will be created from {@link #getView(int, View, ViewGroup)}.
     * Each type represents a set of views that can be converted.<br/>
     * If the adapter always returns the same type of View for all positions, this method should return
     * 1.<br/>
     * If the adapter does not want this view to be recycled, {@link #getItemViewType(int)} can return
     * {@link #NO_VIEW_TYPE}.
     * @return The number of types of Views that will be created by this adapter
     *          (Default is 1)
     */
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * Returns the type of View that will be created by {@link #getView(int, View, ViewGroup)} for
     * the specified item.<br/>
     * Return {@link #NO_VIEW_TYPE} if the item should not be recycled. Range of returned values
     * must be in {@code [0, getViewTypeCount() - 1]}.
     * @param position The position of the item
     * @return An integer containing the type of the View to be used for the item at the specified
     *          position or {@link #NO_VIEW_TYPE}.
     *          (Default is 0)
     */
    public int getItemViewType(int position) {
        return 0;
    }

    public abstract View getView(int position, View convertView, ViewGroup container);
}
