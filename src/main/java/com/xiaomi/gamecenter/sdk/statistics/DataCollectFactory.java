/*
 * Records tracked events by writing each bean's number to the Android log under tag DataCollect,
 * through one shared instance.
 */
package com.xiaomi.gamecenter.sdk.statistics;

import android.util.Log;

/**
 * Plain stand-in for the analytics service, which can't be had here: each tracked event's
 * number is written to the Android log.
 */
public class DataCollectFactory {

    /**
     * VerifyTest reads logs under this tag and expects the text "trackNum " followed by the
     * number.
     */
    public static final String TAG = "DataCollect";

    private static final DataCollectFactory instance = new DataCollectFactory();

    public static DataCollectFactory getInstance() {
        return instance;
    }

    public void trackNum(OneTrackNumBean bean) {
        Log.i(TAG, "trackNum " + bean.num);
    }
}
