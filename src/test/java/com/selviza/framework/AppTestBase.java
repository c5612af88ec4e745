/*
 * Gives every framework test the same starting point. It resets the managers' singleton fields by
 * reflection, turns logging on and builds an Activity. It then sets the debuggable flag before
 * initialising the framework with a placeholder key, and registers an accelerometer. Subclasses
 * use the activity field and the helpers to send accelerometer readings, register fake installed
 * packages and run work queued on the main looper.
 */
package com.selviza.framework;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.function.BooleanSupplier;

/** Starts each test behind the licence gate through the debug path, from a fresh Activity. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Activity activity;

    @Before
    public void startApp() throws Exception {
        // The managers are singletons kept across tests in one sandbox: start each test clean.
        for (String name : new String[]{"GPApplicationManager", "GPDebugManager", "GPDeviceManager",
                "GPNetworkManager", "GPSensorManager", "GPVolleyManager", "GPWebViewManager"}) {
            // Each listed class must declare a static field named instance. If one is missing,
            // getDeclaredField throws and every test fails in setup.
            java.lang.reflect.Field field = Class.forName("com.selviza.framework.manager." + name).getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        SelviZa.setUseLog(true);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        SelviZa.initializeWithKey("no key", activity);
        // The accelerometer is added after initialisation; accelerate later finds it again through
        // getDefaultSensor.
        shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    }

    private SensorManager sensors() {
        return (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
    }

    /** Sends accelerometer readings, three values each, to the registered listeners. */
    protected void accelerate(float... values) {
        Sensor accelerometer = sensors().getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Values are consumed three at a time as x, y and z. Six values send two events with
        // timestamps 0 and 3; a count that is not a multiple of three throws on the last group.
        for (int i = 0; i < values.length; i += 3) {
            shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setValues(new float[]{values[i], values[i + 1], values[i + 2]}).setTimestamp(i).build());
        }
    }

    protected void install(String packageName) {
        // Only the package name is filled in, which is enough for lookups by package name to see
        // the app as installed.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for work that other threads post to it. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 500 times with 20 ms sleeps, about ten seconds. It returns whether or not
        // the condition held and leaves the caller's asserts to report a timeout. The final idle
        // runs anything posted during the last sleep.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        idle();
    }
}
