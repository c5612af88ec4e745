/*
 * Tests, under Robolectric, how SelviZa's authorization state controls logging and whether the
 * manager singletons are handed out. The first test expects the state left by AppTestBase to be
 * authorized. Later tests clear the debuggable flag and pass a wrong or null key. Log output is
 * checked through ShadowLog entries under the SELVIZA tag.
 */
package com.selviza.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;

import com.selviza.framework.manager.GPApplicationManager;
import com.selviza.framework.manager.GPDebugManager;
import com.selviza.framework.manager.GPDeviceManager;
import com.selviza.framework.manager.GPNetworkManager;
import com.selviza.framework.manager.GPSensorManager;
import com.selviza.framework.manager.GPVolleyManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class SelviZaTest extends AppTestBase {

    /**
     * Scans every captured entry for the SELVIZA tag and compares whole messages, so a message
     * that only contains the text does not match.
     */
    private static boolean logged(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SELVIZA")) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void debuggableAppIsAuthorizedAndLogsUntilTurnedOff() {
        assertTrue(SelviZa.getAuthorized());
        assertTrue(logged("SelviZa Framework Authorize Success."));
        assertNotNull(GPApplicationManager.sharedManager(activity));
        assertEquals("1.00", SelviZa.getVersion());
        assertEquals("1", SelviZa.getBuildVersion());

        // Logging is switched off and back on around two messages, so only the one sent while it
        // is on should appear.
        SelviZa.setUseLog(false);
        SelviZa.log.i("dropped");
        SelviZa.setUseLog(true);
        SelviZa.log.i("kept");
        assertFalse(logged("dropped"));
        assertTrue(logged("kept"));
    }

    @Test
    public void wrongKeyRevokesAndGatesEveryManager() {
        // Clears the debuggable bit so that these tests depend on the key passed in.
        activity.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        SelviZa.initializeWithKey("wrong-key", activity);

        assertFalse(SelviZa.getAuthorized());
        assertTrue(logged("SelviZa Framework Authorize Fail"));
        assertNull(GPApplicationManager.sharedManager(activity));
        assertNull(GPDebugManager.sharedManager(activity));
        assertNull(GPDeviceManager.sharedManager(activity));
        assertNull(GPNetworkManager.sharedManager(activity));
        // Unlike the other managers, GPSensorManager is fetched without a context argument.
        assertNull(GPSensorManager.sharedManager());
        assertNull(GPVolleyManager.sharedManager(activity));
    }

    @Test
    public void nullKeyLeavesTheEarlierState() {
        activity.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        // A null key leaves the authorized state from setup unchanged.
        SelviZa.initializeWithKey(null, activity);
        assertTrue(SelviZa.getAuthorized());

        // A wrong key first revokes authorization, and the following null key does not restore it,
        // so null keeps whatever state came before.
        SelviZa.initializeWithKey("wrong-key", activity);
        SelviZa.initializeWithKey(null, activity);
        assertFalse(SelviZa.getAuthorized());
    }
}
