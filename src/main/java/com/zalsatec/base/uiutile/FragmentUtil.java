/*
 * Places fragments into an activity's container view and shows BaseDialog fragments with guards
 * against showing them twice. Both container methods first check that the layout has a view with
 * the given id, and log and return otherwise. Setup adds only into an empty container, while
 * update always replaces. Transactions use commitAllowingStateLoss, so they still go through after
 * the activity has saved its state, at the cost of losing the change if that state is restored.
 */
package com.zalsatec.base.uiutile;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zalsatec.base.dialog.BaseDialog;
import com.zalsatec.basic.utils.MLog;

public class FragmentUtil {

    /**
     * 把fragment加入到activity容器
     *
     * @param pFragmentContainerId fragment容器id
     */
    public static void setupActivityFragment(FragmentActivity pFragmentActivity,
                                             int pFragmentContainerId, Fragment pFragment) {
        if (pFragmentActivity == null || pFragment == null) {
            return;
        }

        final boolean containFragmentLayout = pFragmentActivity.findViewById(pFragmentContainerId) != null;
        if (!containFragmentLayout) {
            MLog.e("setupActivityFragment", "this activity doesn't contain a layout with id of "
                    + "'fragmentContainer'");
            return;
        }

        FragmentManager fm = pFragmentActivity.getSupportFragmentManager();
        // Adds only when the container holds no fragment, so a repeated call, for example after
        // recreation restored the old fragment, does not stack a second one.
        Fragment fragment = fm.findFragmentById(pFragmentContainerId);
        if (fragment == null) {
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(pFragmentContainerId, pFragment);
            transaction.commitAllowingStateLoss();
        }

    }

    /**
     * 用fragment替换activity容器中的内容
     *
     * @param pFragmentContainerId fragment容器id
     */
    public static void updateActivityFragment(FragmentActivity pFragmentActivity,
                                              int pFragmentContainerId, Fragment pFragment) {
        if (pFragmentActivity == null || pFragment == null) {
            return;
        }

        final boolean containFragmentLayout = pFragmentActivity.findViewById(pFragmentContainerId) != null;
        if (!containFragmentLayout) {
            MLog.e("updateActivityFragment", "this activity doesn't contain a layout with id of "
                    + "'fragmentContainer'");
            return;
        }

        FragmentManager fm = pFragmentActivity.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // replace removes the fragments previously added to that container before adding the new
        // one.
        transaction.replace(pFragmentContainerId, pFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * 只在fragment可见时设置dialog参数和目标fragment
     */
    public static void openDialog(Fragment fragment, BaseDialog dialog, Bundle args) {
        if (fragment == null || dialog == null) {
            return;
        }
        // Unlike LifeCycleChecker, this lets through an activity that is finishing but not yet
        // destroyed.
        if (fragment.getActivity() == null || fragment.getActivity().isDestroyed()) {
            return;
        }
        // Arguments and target are applied only when the host fragment is visible; the dialog is
        // shown either way.
        if (args != null && fragment.isVisible() && !dialog.isVisible() && !dialog.isAdded()
                && !dialog.isRemoving()) {
            dialog.setArguments(args);
            dialog.setTargetFragment(fragment, -1);
        }
        if (!dialog.isAdded() && !dialog.isVisible() && !dialog.isRemoving()) {
            dialog.show(fragment.getFragmentManager(), dialog.getClass().getSimpleName());
        }

    }

    /**
     * There is no host to check, so the only guards are the dialog's own added, visible and
     * removing states.
     */
    public static void openDialog(FragmentManager fragmentManager, BaseDialog dialog, Bundle args) {
        if (fragmentManager == null || dialog == null) {
            return;
        }
        if (args != null && fragmentManager != null && !dialog.isVisible() && !dialog.isAdded() && !dialog.isRemoving()) {
            dialog.setArguments(args);
        }
        if (!dialog.isAdded() && !dialog.isVisible() && !dialog.isRemoving()) {
            dialog.show(fragmentManager, dialog.getClass().getSimpleName());
        }
    }
}
