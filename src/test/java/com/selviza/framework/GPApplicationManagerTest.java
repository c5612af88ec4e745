/*
 * Checks that GPApplicationManager reads the running app's package info and version name, and
 * tells installed packages from absent ones. It also expects the status bar height to equal the
 * top of the window's visible display frame.
 */
package com.selviza.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;

import com.selviza.framework.manager.GPApplicationManager;

import org.junit.Test;

public class GPApplicationManagerTest extends AppTestBase {

    @Test
    public void givesPackageInfoInstalledAppsAndStatusBarHeight() {
        // The version is written into Robolectric's own record of this package, so the manager's
        // lookup should return 2.5.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionName = "2.5";
        install("com.example.other");

        // A first call with the application context comes before the call with the activity; the
        // asserts run against the manager returned by the second call.
        GPApplicationManager.sharedManager(activity.getApplicationContext());
        GPApplicationManager manager = GPApplicationManager.sharedManager(activity);
        assertEquals(activity.getPackageName(), manager.getPackageInfo().packageName);
        assertEquals("2.5", manager.getApplicationVersion());
        assertTrue(manager.isAppInstalled(activity, "com.example.other"));
        assertFalse(manager.isAppInstalled(activity, "com.example.absent"));

        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        assertEquals(frame.top, manager.getStatusBarHeight());
    }
}
