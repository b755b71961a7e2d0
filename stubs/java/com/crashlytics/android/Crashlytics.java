// Stand-in for the unserved Crashlytics library: the crash-reporting kit. Reported exceptions go
// to the device log (android.util.Log) instead of a reporting service.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    private static final String TAG = "Crashlytics";

    public static void logException(Throwable throwable) {
        Log.e(TAG, "Handled exception reported", throwable);
    }
}
