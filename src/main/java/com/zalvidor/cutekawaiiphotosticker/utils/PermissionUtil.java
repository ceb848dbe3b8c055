package com.zalvidor.cutekawaiiphotosticker.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtil {

    public interface ShowRationaleCallback {
        void needShow(int requestCode);
    }

    /**
     * Returns true when the permission is already granted. Otherwise it shows the rationale
     * through the callback when Android asks for one, requests the permission when request is
     * true (the answer comes to the activity's onRequestPermissionsResult) and returns false.
     */
    public static boolean checkPermissionGranted(Activity activity, String permission, int requestCode,
                                                 ShowRationaleCallback callback, boolean request) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        if (callback != null && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            callback.needShow(requestCode);
        }
        if (request) {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
        return false;
    }

    /**
     * An empty result means the request was cancelled, which counts as not granted.
     */
    public static boolean isGrantedForResult(int[] grantResults) {
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
