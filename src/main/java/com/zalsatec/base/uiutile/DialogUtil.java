/*
 * Dialog helpers with two jobs. One is reflection-based cleanup that recycles the Message objects
 * a Dialog keeps for its show, dismiss and cancel callbacks. The other is guarded display of
 * BaseDialog fragments, skipped when the host activity or fragment is no longer alive or the
 * dialog is already added, visible or being removed. Each dialog is shown with its simple class
 * name as the tag, which isDialogShowed later looks up.
 */
package com.zalsatec.base.uiutile;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialog;

import com.zalsatec.base.dialog.BaseDialog;
import com.zalsatec.basic.utils.MLog;

import java.lang.reflect.Field;

public class DialogUtil {

    public static void preventDialogMemLeak(AlertDialog pAlertDialog) {
        if (pAlertDialog == null) {
            return;
        }
        try {
            // Reads the private mAlert field of the AlertDialog, then the mDialog field of that
            // object, and passes the result on for message cleanup.
            Field AlertMFiled = AlertDialog.class.getDeclaredField("mAlert");
            AlertMFiled.setAccessible(true);
            Object AlertObject = AlertMFiled.get(pAlertDialog);

            Field dialogMAlertField = AlertObject.getClass().getDeclaredField("mDialog");
            dialogMAlertField.setAccessible(true);
            AppCompatDialog alertDialog = (AppCompatDialog) dialogMAlertField.get(AlertObject);

            // Resolves to the Dialog overload because the static type is AppCompatDialog.
            preventDialogMemLeak(alertDialog);
        } catch (NoSuchFieldException e) {
            // Failures of any kind, including a missing field or a failed cast, are printed and
            // swallowed, so callers never see an exception.
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    public static void preventDialogMemLeak(DialogFragment pDialogFragment) {
        if (pDialogFragment == null) {
            return;
        }
        // getDialog is null before the fragment creates its dialog; the Dialog overload then
        // returns at once.
        preventDialogMemLeak(pDialogFragment.getDialog());
    }

    public static void preventDialogMemLeak(Dialog pDialog) {
        if (pDialog == null) {
            return;
        }
        try {
            // The three Message fields are read and recycled in turn when set. A missing field
            // aborts the remaining steps and lands in the catch.
            Field dialogMShowMessageField = Dialog.class.getDeclaredField("mShowMessage");
            dialogMShowMessageField.setAccessible(true);
            Message showMessage = (Message) dialogMShowMessageField.get(pDialog);
            if (showMessage != null) {
                showMessage.recycle();
            }

            Field dialogMDismissMessageField = Dialog.class.getDeclaredField("mDismissMessage");
            dialogMDismissMessageField.setAccessible(true);
            Message dismissMessage = (Message) dialogMDismissMessageField.get(pDialog);
            if (dismissMessage != null) {
                dismissMessage.recycle();
            }

            Field dialogMCancelMessageField = Dialog.class.getDeclaredField("mCancelMessage");
            dialogMCancelMessageField.setAccessible(true);
            Message cancelMessage = (Message) dialogMCancelMessageField.get(pDialog);
            if (cancelMessage != null) {
                cancelMessage.recycle();
            }

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    public static void openDialog(FragmentActivity activity, BaseDialog dialog, Bundle dialogArgs) {
        if (!LifeCycleChecker.isActivitySurvival(activity)) {
            return;
        }
        // Avoids showing the same instance twice, since adding an already-added fragment to a
        // FragmentManager throws.
        if (dialog.isAdded() || dialog.isVisible() || dialog.isRemoving()) {
            return;
        }
        if (dialogArgs != null) {
            dialog.setArguments(dialogArgs);
        }
        MLog.d("AgreementDialog", "openDialog");
        dialog.show(activity.getSupportFragmentManager(), dialog.getClass().getSimpleName());
    }

    public static void openDialog(Fragment fragment, BaseDialog dialog, Bundle dialogArgs) {
        if (!LifeCycleChecker.isFragmentSurvival(fragment)) {
            return;
        }

        // Arguments and the target fragment are set only while the host fragment is visible. If it
        // is hidden, the dialog is still shown below, just without them.
        if (dialogArgs != null && fragment.isVisible() && !dialog.isVisible() && !dialog.isAdded()
                && !dialog.isRemoving()) {
            dialog.setArguments(dialogArgs);
            dialog.setTargetFragment(fragment, -1);
        }
        if (!dialog.isAdded() && !dialog.isVisible() && !dialog.isRemoving()) {
            // Uses the host fragment's own FragmentManager, not its child manager.
            dialog.show(fragment.getFragmentManager(), dialog.getClass().getSimpleName());
        }

    }

    /**
     * DialogFragment 当前是否已按类名添加到 activity 的 FragmentManager 中
     */
    public static boolean isDialogShowed(FragmentActivity activity, DialogFragment dialog) {
        if (!LifeCycleChecker.isActivitySurvival(activity)) {
            return false;
        }
        try {
            // True for any fragment registered under the dialog's simple class name, so a
            // different instance of the same class also counts. A null dialog or any exception
            // gives false.
            if (dialog != null
                    && activity.getSupportFragmentManager().findFragmentByTag(dialog.getClass().getSimpleName()) != null) {
                return true;
            }
        } catch (Exception ex) {
        }
        return false;
    }
}
