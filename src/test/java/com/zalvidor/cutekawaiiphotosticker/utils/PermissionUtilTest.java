/*
 * Tests PermissionUtil's check-and-request helper and its result check on a plain Robolectric
 * activity. Each test starts with the storage permission denied. rationales gathers every request
 * code handed to needShow. The shadow activity's last requested permission shows whether a request
 * went out and with which code.
 */
package com.zalvidor.cutekawaiiphotosticker.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilTest {
    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Integer> rationales = new ArrayList<>();
    private final PermissionUtil.ShowRationaleCallback callback = new PermissionUtil.ShowRationaleCallback() {
        @Override
        public void needShow(int requestCode) {
            rationales.add(requestCode);
        }
    };

    @Test
    public void grantedPermissionPassesWithoutAsking() {
        // Granted before the check, so true comes back at once: no request is recorded and
        // needShow is never called.
        shadowOf(activity.getApplication()).grantPermissions(READ);
        assertTrue(PermissionUtil.checkPermissionGranted(activity, READ, 2, callback, true));
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertTrue(rationales.isEmpty());
    }

    @Test
    public void deniedPermissionIsRequestedWithRationaleOnlyWhenAndroidAsks() {
        // Denied, with the last argument true: a request goes out with code 2, but no rationale is
        // shown because Android does not yet ask for one.
        assertFalse(PermissionUtil.checkPermissionGranted(activity, READ, 2, callback, true));
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertTrue(rationales.isEmpty());

        // With Android now asking for a rationale, needShow is expected to get code 3, and the
        // request still goes out with code 3.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(READ, true);
        assertFalse(PermissionUtil.checkPermissionGranted(activity, READ, 3, callback, true));
        assertEquals(List.of(3), rationales);
        assertEquals(3, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void deniedPermissionIsNotRequestedWhenAskedNotTo() {
        // Passing false makes this a check only: false comes back and no request is made.
        assertFalse(PermissionUtil.checkPermissionGranted(activity, READ, 2, callback, false));
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void resultIsGrantedOnlyWhenEveryPermissionIs() {
        int granted = PackageManager.PERMISSION_GRANTED;
        int denied = PackageManager.PERMISSION_DENIED;
        assertTrue(PermissionUtil.isGrantedForResult(new int[]{granted}));
        assertFalse(PermissionUtil.isGrantedForResult(new int[]{granted, denied}));
        // An empty result array counts as not granted; Android delivers empty arrays when the
        // permission dialog is cancelled.
        assertFalse(PermissionUtil.isGrantedForResult(new int[0]));
    }
}
