/*
 * Holds the current progress dialog in one static field shared by the whole app. showProgressDlg
 * always passes through cancelDlg first, so at most one dialog is held.
 */
package com.zalsatec.classes.genneral.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one "please wait" progress dialog shown while a request runs. Showing a new one closes the
 * previous one; cancelDlg closes whichever is open.
 */
public class AlertDialogUtil {

    private static ProgressDialog progressDialog;

    private AlertDialogUtil() {
    }

    /**
     * @param cancelable whether back closes the dialog
     */
    public static void showProgressDlg(Context context, String message, boolean cancelable) {
        cancelDlg();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        // Touches outside never close it; only back can, and only when cancelable is true.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    public static void cancelDlg() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Cleared even when not showing, so the old dialog and its context are no longer held.
            progressDialog = null;
        }
    }
}
