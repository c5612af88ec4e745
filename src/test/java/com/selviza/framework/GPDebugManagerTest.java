/*
 * Exercises GPDebugManager's debug dialog. Buttons added after removeAllButtons appear in order as
 * the items of a dialog titled Debug, and tapping an item runs its action. A shake of the
 * accelerometer opens the dialog only once, until its negative button closes it.
 */
package com.selviza.framework;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.selviza.framework.manager.GPDebugManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class GPDebugManagerTest extends AppTestBase {
    private final List<String> tapped = new ArrayList<>();

    /**
     * Old is added and then cleared, so the later asserts also check that removeAllButtons drops
     * earlier entries.
     */
    private GPDebugManager debugTool() {
        GPDebugManager debug = GPDebugManager.sharedManager(activity);
        debug.initialize();
        debug.addButton("Old", () -> tapped.add("Old"));
        debug.removeAllButtons();
        debug.addButton("Clear cache", () -> tapped.add("Clear cache"));
        debug.addButton("Log in", () -> tapped.add("Log in"));
        return debug;
    }

    @Test
    public void listsTheButtonsAndRunsTheTappedOne() {
        debugTool().showDebuggingTool();

        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Debug", dialog.getTitle().toString());
        assertArrayEquals(new CharSequence[]{"Clear cache", "Log in"}, dialog.getItems());
        dialog.clickOnItem(1);
        assertEquals(List.of("Log in"), tapped);
    }

    @Test
    public void shakeOpensTheToolOnceUntilItIsClosed() {
        debugTool();
        // A rest reading followed by one jump of 10 in x and y is expected not to open the tool
        // yet.
        accelerate(0, 0, 0, 10, 10, 0);
        assertEquals(0, ShadowDialog.getShownDialogs().size());

        // Rest, jump, then rest again opens exactly one dialog.
        accelerate(0, 0, 0, 10, 10, 0, 0, 0, 0);
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        // After the negative button closes the tool, a single jump from the last rest reading
        // opens it again, so closing re-arms the shake.
        accelerate(10, 10, 0);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }
}
