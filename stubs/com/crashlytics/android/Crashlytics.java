/*
 * Stand-in for Crashlytics (com.crashlytics.android), which no registry here serves. Logs and
 * exceptions go to android.util.Log only; nothing is sent.
 */
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    private static final String TAG = "Crashlytics";

    public static void log(int priority, String tag, String msg) {
        Log.println(priority, TAG, tag + ": " + msg);
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, "logged exception", throwable);
    }
}
