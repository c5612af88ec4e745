/*
 * Builds and shows Android alert dialogs through one shared instance. Every overload fills in
 * defaults and forwards the call. The showAlert variants reach the eight-argument showAlert, which
 * adds a null title and calls the nine-argument showAlertWithTitle. The shorter showAlertWithTitle
 * variants call that same method directly. Omitted buttons and click listeners become null,
 * cancelAble defaults to true and the cancel listener defaults to null. Only the final method
 * touches Android dialog APIs, so any change in behaviour belongs there.
 */
package com.selviza.framework.manager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;

@SuppressWarnings("unused")
public class GPAlertManager{
    /**
     * Created on the first sharedManager call and reused afterwards; it is the only field, so
     * calls share no other state.
     */
    private static volatile GPAlertManager instance;

    public static GPAlertManager sharedManager(){
        if (instance == null){
            instance = new GPAlertManager();
        }
        return instance;
    }

    /**
     * A single positive button that only dismisses the dialog; the dialog is cancelable and has no
     * cancel listener.
     */
    public void showAlert(Context context, String message, String positiveButton){
        showAlert(context, message, positiveButton, null, null, null, true, null);
    }

    /**
     * The same single dismissing button, with the caller deciding whether the dialog can be
     * cancelled.
     */
    public void showAlert(Context context, String message, String positiveButton, boolean cancelAble){
        showAlert(context, message, positiveButton, null, null, null, cancelAble, null);
    }

    /**
     * A literal null as the fourth argument matches this overload, the String one and the
     * OnClickListener one, so Java rejects that call as ambiguous; cast the null to pick an
     * overload.
     */
    public void showAlert(Context context, String message, String positiveButton, OnCancelListener onCancelListener){
        showAlert(context, message, positiveButton, null, null, null, true, onCancelListener);
    }

    /**
     * A single dismissing button, with both cancel options given by the caller.
     */
    public void showAlert(Context context, String message, String positiveButton, boolean cancelAble, OnCancelListener onCancelListener){
        showAlert(context, message, positiveButton, null, null, null, cancelAble, onCancelListener);
    }

    /**
     * A String after the positive label is the negative button label, and both buttons only
     * dismiss.
     */
    public void showAlert(Context context, String message, String positiveButton, String negativeButton){
        showAlert(context, message, positiveButton, null, negativeButton, null, true, null);
    }

    /**
     * Two dismissing buttons, with the caller choosing whether the dialog can be cancelled.
     */
    public void showAlert(Context context, String message, String positiveButton, String negativeButton, boolean cancelAble){
        showAlert(context, message, positiveButton, null, negativeButton, null, cancelAble, null);
    }

    /**
     * Two dismissing buttons on a cancelable dialog that has the caller's cancel listener.
     */
    public void showAlert(Context context, String message, String positiveButton, String negativeButton, OnCancelListener onCancelListener){
        showAlert(context, message, positiveButton, null, negativeButton, null, true, onCancelListener);
    }

    /**
     * Two dismissing buttons, with both cancel options supplied explicitly.
     */
    public void showAlert(Context context, String message, String positiveButton, String negativeButton, boolean cancelAble, OnCancelListener onCancelListener){
        showAlert(context, message, positiveButton, null, negativeButton, null, cancelAble, onCancelListener);
    }

    /**
     * The negative button runs the given listener and the positive one only dismisses; a null
     * listener falls back to dismissing as well.
     */
    public void showAlert(Context context, String message, String positiveButton, String negativeButton, OnClickListener negativeOnClickListener){
        showAlert(context, message, positiveButton, null, negativeButton, negativeOnClickListener, true, null);
    }

    /**
     * The negative button runs its listener, and the caller chooses whether the dialog can be
     * cancelled.
     */
    public void showAlert(Context context, String message, String positiveButton, String negativeButton, OnClickListener negativeOnClickListener, boolean cancelAble){
        showAlert(context, message, positiveButton, null, negativeButton, negativeOnClickListener, cancelAble, null);
    }

    /**
     * The negative button runs its listener on a cancelable dialog that has the caller's cancel
     * listener.
     */
    public void showAlert(Context context, String message, String positiveButton, String negativeButton, OnClickListener negativeOnClickListener, OnCancelListener onCancelListener){
        showAlert(context, message, positiveButton, null, negativeButton, negativeOnClickListener, true, onCancelListener);
    }

    /**
     * The fullest negative-only-listener form; the positive listener slot is filled with null,
     * which gives a dismissing button.
     */
    public void showAlert(Context context, String message, String positiveButton, String negativeButton, OnClickListener negativeOnClickListener, boolean cancelAble, OnCancelListener onCancelListener){
        showAlert(context, message, positiveButton,null, negativeButton, negativeOnClickListener, cancelAble, onCancelListener);
    }

    /**
     * An OnClickListener right after the positive label is that button's click handler, and no
     * negative button is added.
     */
    public void showAlert(Context context, String message, String positiveButton, OnClickListener positiveOnClickListener){
        showAlert(context, message, positiveButton, positiveOnClickListener, null, null, true, null);
    }

    /**
     * The positive button runs its handler, and the caller chooses whether the dialog can be
     * cancelled.
     */
    public void showAlert(Context context, String message, String positiveButton, OnClickListener positiveOnClickListener, boolean cancelAble){
        showAlert(context, message, positiveButton, positiveOnClickListener, null, null, cancelAble, null);
    }

    /**
     * The positive button runs its handler on a cancelable dialog that has the caller's cancel
     * listener.
     */
    public void showAlert(Context context, String message, String positiveButton, OnClickListener positiveOnClickListener, OnCancelListener onCancelListener){
        showAlert(context, message, positiveButton, positiveOnClickListener, null, null, true, onCancelListener);
    }

    /**
     * The positive handler is given, with both cancel options explicit and no negative button.
     */
    public void showAlert(Context context, String message, String positiveButton, OnClickListener positiveOnClickListener, boolean cancelAble, OnCancelListener onCancelListener){
        showAlert(context, message, positiveButton, positiveOnClickListener, null, null, cancelAble, onCancelListener);
    }

    /**
     * A positive handler plus a negative label whose button only dismisses.
     */
    public void showAlert(Context context, String message, String positiveButton, OnClickListener positiveOnClickListener, String negativeButton){
        showAlert(context, message, positiveButton, positiveOnClickListener, negativeButton, null, true, null);
    }

    /**
     * A positive handler and a dismissing negative button, with cancelability chosen by the
     * caller.
     */
    public void showAlert(Context context, String message, String positiveButton, OnClickListener positiveOnClickListener, String negativeButton, boolean cancelAble){
        showAlert(context, message, positiveButton, positiveOnClickListener, negativeButton, null, cancelAble, null);
    }

    /**
     * A positive handler and a dismissing negative button on a cancelable dialog that has a cancel
     * listener.
     */
    public void showAlert(Context context, String message, String positiveButton, OnClickListener positiveOnClickListener, String negativeButton, OnCancelListener onCancelListener){
        showAlert(context, message, positiveButton, positiveOnClickListener, negativeButton, null, true, onCancelListener);
    }

    /**
     * A positive handler and a dismissing negative button, with both cancel options explicit.
     */
    public void showAlert(Context context, String message, String positiveButton, OnClickListener positiveOnClickListener, String negativeButton, boolean cancelAble, OnCancelListener onCancelListener){
        showAlert(context, message, positiveButton, positiveOnClickListener, negativeButton, null, cancelAble, onCancelListener);
    }

    /**
     * Both buttons get the caller's handlers. From here showAlert calls showAlertWithTitle
     * directly with a null title, so the dialog shows no title.
     */
    public void showAlert(Context context, String message, String positiveButton, OnClickListener positiveOnClickListener, String negativeButton, OnClickListener negativeOnClickListener){
        showAlertWithTitle(context, null, message, positiveButton, positiveOnClickListener, negativeButton, negativeOnClickListener, true, null);
    }

    /**
     * Both handlers are given, and the caller chooses whether the dialog can be cancelled.
     */
    public void showAlert(Context context, String message, String positiveButton, OnClickListener positiveOnClickListener, String negativeButton, OnClickListener negativeOnClickListener, boolean cancelAble){
        showAlertWithTitle(context, null, message, positiveButton, positiveOnClickListener, negativeButton, negativeOnClickListener, cancelAble, null);
    }

    /**
     * Both handlers on a cancelable dialog that has the caller's cancel listener.
     */
    public void showAlert(Context context, String message, String positiveButton, OnClickListener positiveOnClickListener, String negativeButton, OnClickListener negativeOnClickListener, OnCancelListener onCancelListener){
        showAlertWithTitle(context, null, message, positiveButton, positiveOnClickListener, negativeButton, negativeOnClickListener, true, onCancelListener);
    }

    /**
     * Every shorter showAlert overload reaches this one by passing nulls in the slots it omits; it
     * only adds the null title.
     */
    public void showAlert(Context context, String message, String positiveButton, OnClickListener positiveOnClickListener, String negativeButton, OnClickListener negativeOnClickListener, boolean cancelAble, OnCancelListener onCancelListener){
        showAlertWithTitle(context, null, message, positiveButton, positiveOnClickListener, negativeButton, negativeOnClickListener, cancelAble, onCancelListener);
    }

    /**
     * Title variants mirror the showAlert ones argument for argument, with the title added as the
     * second parameter. All of them forward to the nine-argument method at the end and fill null
     * into omitted slots.
     */
    public void showAlertWithTitle(Context context, String title, String message, String positiveButton) {
        showAlertWithTitle(context, title, message, positiveButton,null, null, null, true, null);
    }

    /**
     * A single dismissing button under a title, with cancelability chosen by the caller.
     */
    public void showAlertWithTitle(Context context, String title, String message, String positiveButton, boolean cancelAble) {
        showAlertWithTitle(context, title, message, positiveButton,null, null, null, cancelAble, null);
    }

    /**
     * A single dismissing button under a title on a cancelable dialog that has a cancel listener.
     */
    public void showAlertWithTitle(Context context, String title, String message, String positiveButton, OnCancelListener onCancelListener) {
        showAlertWithTitle(context, title, message, positiveButton,null, null, null, true, onCancelListener);
    }

    public void showAlertWithTitle(Context context, String title, String message, String positiveButton, boolean cancelAble, OnCancelListener onCancelListener) {
        showAlertWithTitle(context, title, message, positiveButton,null, null, null, cancelAble, onCancelListener);
    }

    /**
     * A String after the positive label is the negative label here too; both buttons only dismiss.
     */
    public void showAlertWithTitle(Context context, String title, String message, String positiveButton, String negativeButton) {
        showAlertWithTitle(context, title, message, positiveButton,null, negativeButton, null, true, null);
    }

    public void showAlertWithTitle(Context context, String title, String message, String positiveButton, String negativeButton, boolean cancelAble) {
        showAlertWithTitle(context, title, message, positiveButton,null, negativeButton, null, cancelAble, null);
    }

    public void showAlertWithTitle(Context context, String title, String message, String positiveButton, String negativeButton, OnCancelListener onCancelListener) {
        showAlertWithTitle(context, title, message, positiveButton, null, negativeButton, null, true, onCancelListener);
    }

    public void showAlertWithTitle(Context context, String title, String message, String positiveButton, String negativeButton, boolean cancelAble, OnCancelListener onCancelListener) {
        showAlertWithTitle(context, title, message, positiveButton, null, negativeButton, null, cancelAble, onCancelListener);
    }

    /**
     * The negative button runs its listener and the positive button only dismisses.
     */
    public void showAlertWithTitle(Context context, String title, String message, String positiveButton, String negativeButton, OnClickListener negativeOnClickListener) {
        showAlertWithTitle(context, title, message, positiveButton, null, negativeButton, negativeOnClickListener, true, null);
    }

    public void showAlertWithTitle(Context context, String title, String message, String positiveButton, String negativeButton, OnClickListener negativeOnClickListener, boolean cancelAble) {
        showAlertWithTitle(context, title, message, positiveButton, null, negativeButton, negativeOnClickListener, cancelAble, null);
    }

    public void showAlertWithTitle(Context context, String title, String message, String positiveButton, String negativeButton, OnClickListener negativeOnClickListener, OnCancelListener onCancelListener) {
        showAlertWithTitle(context, title, message, positiveButton, null, negativeButton, negativeOnClickListener, true, onCancelListener);
    }

    public void showAlertWithTitle(Context context, String title, String message, String positiveButton, String negativeButton, OnClickListener negativeOnClickListener, boolean cancelAble, OnCancelListener onCancelListener) {
        showAlertWithTitle(context, title, message, positiveButton, null, negativeButton, negativeOnClickListener, cancelAble, onCancelListener);
    }

    /**
     * An OnClickListener after the positive label is its handler, and no negative button is added.
     */
    public void showAlertWithTitle(Context context, String title, String message, String positiveButton, OnClickListener positiveOnClickListener) {
        showAlertWithTitle(context, title, message, positiveButton, positiveOnClickListener, null, null, true, null);
    }

    public void showAlertWithTitle(Context context, String title, String message, String positiveButton, OnClickListener positiveOnClickListener, boolean cancelAble) {
        showAlertWithTitle(context, title, message, positiveButton, positiveOnClickListener, null, null, cancelAble, null);
    }

    public void showAlertWithTitle(Context context, String title, String message, String positiveButton, OnClickListener positiveOnClickListener, OnCancelListener onCancelListener) {
        showAlertWithTitle(context, title, message, positiveButton, positiveOnClickListener, null, null, true, onCancelListener);
    }

    public void showAlertWithTitle(Context context, String title, String message, String positiveButton, OnClickListener positiveOnClickListener, boolean cancelAble, OnCancelListener onCancelListener) {
        showAlertWithTitle(context, title, message, positiveButton, positiveOnClickListener, null, null, cancelAble, onCancelListener);
    }

    /**
     * A positive handler plus a negative button that only dismisses.
     */
    public void showAlertWithTitle(Context context, String title, String message, String positiveButton, OnClickListener positiveOnClickListener, String negativeButton) {
        showAlertWithTitle(context, title, message, positiveButton, positiveOnClickListener, negativeButton, null, true, null);
    }

    public void showAlertWithTitle(Context context, String title, String message, String positiveButton, OnClickListener positiveOnClickListener, String negativeButton, boolean cancelAble) {
        showAlertWithTitle(context, title, message, positiveButton, positiveOnClickListener, negativeButton, null, cancelAble, null);
    }

    public void showAlertWithTitle(Context context, String title, String message, String positiveButton, OnClickListener positiveOnClickListener, String negativeButton, OnCancelListener onCancelListener) {
        showAlertWithTitle(context, title, message, positiveButton, positiveOnClickListener, negativeButton, null, true, onCancelListener);
    }

    public void showAlertWithTitle(Context context, String title, String message, String positiveButton, OnClickListener positiveOnClickListener, String negativeButton, boolean cancelAble, OnCancelListener onCancelListener) {
        showAlertWithTitle(context, title, message, positiveButton, positiveOnClickListener, negativeButton, null, cancelAble, onCancelListener);
    }

    /**
     * Both buttons get the caller's handlers; the dialog is cancelable and has no cancel listener.
     */
    public void showAlertWithTitle(Context context, String title, String message, String positiveButton, OnClickListener positiveOnClickListener, String negativeButton, OnClickListener negativeOnClickListener) {
        showAlertWithTitle(context, title, message, positiveButton, positiveOnClickListener, negativeButton, negativeOnClickListener, true, null);
    }

    public void showAlertWithTitle(Context context, String title, String message, String positiveButton, OnClickListener positiveOnClickListener, String negativeButton, OnClickListener negativeOnClickListener, boolean cancelAble) {
        showAlertWithTitle(context, title, message, positiveButton, positiveOnClickListener, negativeButton, negativeOnClickListener, cancelAble, null);
    }

    public void showAlertWithTitle(Context context, String title, String message, String positiveButton, OnClickListener positiveOnClickListener, String negativeButton, OnClickListener negativeOnClickListener, OnCancelListener onCancelListener) {
        showAlertWithTitle(context, title, message, positiveButton, positiveOnClickListener, negativeButton, negativeOnClickListener, true, onCancelListener);
    }

    /**
     * The only method that builds a dialog; every other overload ends here.
     */
    public void showAlertWithTitle(Context context, String title, String message, String positiveButton, OnClickListener positiveOnClickListener, String negativeButton, OnClickListener negativeOnClickListener, boolean cancelAble, OnCancelListener onCancelListener) {
        // A null context returns silently, so no dialog appears and no error is raised.
        if (context == null){
            return;
        }

        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        // A null title or message is simply left off the dialog.
        if (title != null){
            alert.setTitle(title);
        }
        if (message != null){
            alert.setMessage(message);
        }
        // A button is added only when its label is non-null, so a null label drops that button and
        // its listener is never used.
        if (positiveButton != null) {
            // Without a caller listener, the button gets one that only dismisses the dialog.
            alert.setPositiveButton(positiveButton, positiveOnClickListener == null ? new OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            } : positiveOnClickListener);
        }
        if (negativeButton != null) {
            alert.setNegativeButton(negativeButton, negativeOnClickListener == null ? new OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            } : negativeOnClickListener);
        }
        // With cancelAble false the user cannot cancel the dialog, so the cancel listener then
        // runs only if code calls cancel().
        alert.setCancelable(cancelAble);
        // A cancel listener is always installed; when none is passed, the default calls cancel on
        // the dialog it receives.
        alert.setOnCancelListener(onCancelListener == null ? new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.cancel();
            }
        }: onCancelListener);
        // The dialog is shown immediately and nothing is returned, so callers hold no handle to
        // dismiss it later; like any Android UI call, this must run on the main thread.
        alert.create().show();
    }

}
