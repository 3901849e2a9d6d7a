/*
 * Stand-in for the SuperVideoPlayer library's DLNA search service (casting to devices, not
 * rebuilt): it runs and finds nothing.
 */
package com.android.tedcoder.wkvideoplayer.dlna.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DLNAService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
