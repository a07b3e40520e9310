/*
 * Builds blocking notice dialogs that the user can leave only through their one button.
 */
package com.zalsatec.classes.genneral.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.zalsatec.classes.genneral.adapter.section.OnSingleClickListener;

public class DialogUtil {

    private DialogUtil() {
    }

    /**
     * A notice that must be answered: title, message and one button. Back and outside touches do
     * not close it; the button closes it and then runs listener.
     */
    public static AlertDialog showForceUpdateCustomDialog(Activity activity, String title, String message,
                                                          String buttonText, final OnSingleClickListener listener) {
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(buttonText, (DialogInterface.OnClickListener) null)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // getButton returns null until the dialog has been shown, so this must come after show().
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before listener runs, so the listener finds it already
                // closed; with a null listener the button only closes it.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        return dialog;
    }
}
