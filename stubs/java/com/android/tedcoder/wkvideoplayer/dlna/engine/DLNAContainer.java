/*
 * Stand-in for the SuperVideoPlayer library's DLNA part (casting to devices, not rebuilt): the
 * list of devices found, which stays empty.
 */
package com.android.tedcoder.wkvideoplayer.dlna.engine;

import java.util.ArrayList;
import java.util.List;

public class DLNAContainer {
    private static final DLNAContainer instance = new DLNAContainer();
    private final List<Object> devices = new ArrayList<Object>();

    public static DLNAContainer getInstance() {
        return instance;
    }

    public void clear() {
        devices.clear();
    }
}
