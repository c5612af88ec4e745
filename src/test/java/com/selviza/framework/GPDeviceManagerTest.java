/*
 * Gives Robolectric a known Android ID, model, OS release, telephony country and operator, and an
 * xhdpi screen of 360 by 640 dp. It then checks that GPDeviceManager reports each value, converts
 * dips to pixels and logs a summary. It also checks that the device id switches to the telephony
 * value once one is set.
 */
package com.selviza.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.selviza.framework.manager.GPDeviceManager;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Locale;

/**
 * xhdpi means density 2.0, so the 360 dp width is 720 pixels and 10 dp converts to 20 pixels.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GPDeviceManagerTest extends AppTestBase {

    @Test
    public void givesDeviceInfo() {
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        ShadowBuild.setModel("SM-S921N");
        ShadowBuild.setVersionRelease("15");
        TelephonyManager telephony = activity.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setNetworkCountryIso("kr");
        shadowOf(telephony).setNetworkOperator("45005");

        GPDeviceManager device = GPDeviceManager.sharedManager(activity);
        assertEquals("a1b2c3", device.getAndroidId());
        assertEquals("SM-S921N", device.getDeviceModel());
        assertEquals("15", device.getOsVersion());
        // With no telephony device id set, getDeviceId is expected to fall back to the Android ID.
        assertEquals("a1b2c3", device.getDeviceId());
        assertEquals(Locale.getDefault().getLanguage(), device.getCurrentLanguage());
        assertEquals("kr", device.getCountryISO());
        assertEquals("45005", device.getNetworkOperator());
        assertEquals(720, device.getScreenWidth());
        assertEquals(720, device.getWidth(activity));

        // The conversion is checked before and after reading the metrics object, so reading it
        // must not change the result.
        assertEquals(20, device.getDipToPixel(10));
        assertEquals(2.0f, device.getDisPlayMetrics().density, 0f);
        assertEquals(20, device.getDipToPixel(10));

        device.printInfo();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SELVIZA");
        // Only the last SELVIZA log line is checked; printInfo writes the screen size there as
        // width x height.
        assertTrue(logs.get(logs.size() - 1).msg.contains("Screen : 720x" + device.getHeight(activity)));

        // Once telephony reports a device id, getDeviceId must return it instead of the Android
        // ID.
        shadowOf(telephony).setDeviceId("356938035643809");
        assertEquals("356938035643809", device.getDeviceId());
    }
}
