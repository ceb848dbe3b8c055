/*
 * Stand-in for Fabric (io.fabric.sdk.android), which no registry here serves. It starts no
 * service and sends nothing; the kits it is given write to the device log.
 */
package io.fabric.sdk.android;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

public class Fabric {
    public static Fabric with(Context context, Crashlytics... kits) {
        return new Fabric();
    }
}
