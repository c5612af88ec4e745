/*
 * Runs ExampleActivity end to end but asserts nothing. It reads what the activity did from
 * captured log entries under the SELVIZA tag and from the last alert dialog it left. When the
 * selviza.key property is not set, System.getProperty gives null and the activity receives a null
 * key extra.
 */
package com.selviza.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The host's part only: starts ExampleActivity with the key from -Dselviza.key and prints what it showed. */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    @Test
    public void run() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExampleActivity.class)
                .putExtra(ExampleActivity.EXTRA_KEY, System.getProperty("selviza.key"));
        // setup takes the activity through create, start and resume, so onCreate has already
        // logged and shown its alert before anything is read below.
        Robolectric.buildActivity(ExampleActivity.class, intent).setup();

        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SELVIZA")) {
            System.out.println("SELVIZA: " + item.msg);
        }
        ShadowAlertDialog alert = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        System.out.println("alert: " + alert.getTitle() + " / " + alert.getMessage());
    }
}
