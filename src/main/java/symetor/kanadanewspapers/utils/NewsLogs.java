/*
 * Sends info and warning messages to the Android log under the one tag NewsLogs.
 */
package symetor.kanadanewspapers.utils;

import android.util.Log;

/**
 * The app's log, under one tag.
 */
public class NewsLogs {

    private static final String TAG = "NewsLogs";

    public static void i(String message) {
        Log.i(TAG, message);
    }

    public static void w(String message) {
        Log.w(TAG, message);
    }
}
