/*
 * Checks GPAlertManager's dialogs through the Robolectric shadows. The tests cover several cases:
 * exactly one dialog is shown, with the given title, message and button labels; the caller's click
 * and cancel listeners run; a button with no listener dismisses the dialog; a non-cancelable alert
 * stays open on back; and a null context shows nothing.
 */
package com.selviza.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.selviza.framework.manager.GPAlertManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class GPAlertManagerTest extends AppTestBase {

    @Test
    public void showsOneDialogAndRunsTheCallersListeners() {
        // Single-element arrays let the lambdas record results, since locals captured by a lambda
        // must be effectively final.
        final int[] clicked = {0};
        final boolean[] cancelled = {false};
        // The cast gives the last lambda its target type so the overload taking an
        // OnCancelListener is chosen; the null is the listener for the No button.
        GPAlertManager.sharedManager().showAlertWithTitle(activity, "Title", "Message", "OK",
                (dialog, which) -> clicked[0] = which, "No", null, (DialogInterface.OnCancelListener) dialog -> cancelled[0] = true);

        assertEquals(1, ShadowDialog.getShownDialogs().size());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Title", shadowOf(dialog).getTitle().toString());
        assertEquals("Message", shadowOf(dialog).getMessage().toString());
        assertEquals("No", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // idle runs whatever the click posted to the main looper before the listener's effect is
        // checked.
        idle();
        assertEquals(AlertDialog.BUTTON_POSITIVE, clicked[0]);

        // Back on a cancelable dialog cancels it, which must reach the caller's cancel listener.
        dialog.onBackPressed();
        idle();
        assertTrue(cancelled[0]);
    }

    @Test
    public void buttonWithoutListenerDismisses() {
        GPAlertManager.sharedManager().showAlert(activity, "Message", "OK");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void notCancelableIgnoresBack() {
        GPAlertManager.sharedManager().showAlert(activity, "Message", "OK", false);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.onBackPressed();
        idle();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void nullContextShowsNothing() {
        GPAlertManager.sharedManager().showAlert(null, "Message", "OK");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
