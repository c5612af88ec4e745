/*
 * Checks GPSensorManager's shake detection against a threshold. A shake calls onShake once, and
 * nothing more fires until setShakeAble re-arms it. Changes below the threshold, or along a single
 * axis, call nothing.
 */
package com.selviza.framework;

import static org.junit.Assert.assertEquals;

import com.selviza.framework.manager.GPSensorManager;

import org.junit.Test;

public class GPSensorManagerTest extends AppTestBase {
    private int shakes = 0;

    private GPSensorManager listen(float threshold) {
        GPSensorManager sensor = GPSensorManager.sharedManager();
        sensor.setShakeThreshold(threshold);
        sensor.setOnSensorListener(activity, () -> shakes++);
        return sensor;
    }

    @Test
    public void shakeCallsOnShakeOnceUntilShakeAble() {
        GPSensorManager sensor = listen(3f);
        // With threshold 3, jumps of 5 in x and y count as a shake. The second rest-and-jump adds
        // nothing, because detection stays off until setShakeAble.
        accelerate(0, 0, 0, 5, 5, 0, 0, 0, 0, 5, 5, 0);
        assertEquals(1, shakes);

        sensor.setShakeAble();
        accelerate(0, 0, 0);
        assertEquals(2, shakes);
    }

    @Test
    public void changesUnderTheThresholdOrInOneAxisAreNoShake() {
        listen(6f);
        // With threshold 6, a change of 5 on all three axes stays under it, and jumps of 20 in x
        // alone are not counted.
        accelerate(0, 0, 0, 5, 5, 5, 0, 0, 0, 20, 0, 0, 0, 0, 0, 20, 0, 0);
        assertEquals(0, shakes);
    }
}
