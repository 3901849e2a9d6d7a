/*
 * Listens on the body fragment's image list; every click, whatever its position or view, launches
 * VideoTestActivity from the fragment's current host activity.
 */
package com.soldelor.miaodashi.control.fragment;

import android.view.View;

import com.soldelor.miaodashi.control.activity.VideoTestActivity;
import com.soldelor.miaodashi.control.adapter.ImageListAdapter;

/**
 * A video picture opens the video screen.
 */
class VideoPlayCallback implements ImageListAdapter.OnItemClickLitener {

    final BodyFragment bodyFragment;

    VideoPlayCallback(BodyFragment bodyFragment) {
        this.bodyFragment = bodyFragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        VideoTestActivity.launch(bodyFragment.getActivity());
    }
}
