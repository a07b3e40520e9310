/*
 * Null-safe checks that an activity, or the activity hosting a fragment, is neither destroyed nor
 * finishing. DialogUtil calls them before showing anything.
 */
package com.zalsatec.base.uiutile;

import android.app.Activity;
import android.support.v4.app.Fragment;

public class LifeCycleChecker {
    /**
     * 判断activity是否还存活
     */
    public static boolean isActivitySurvival(Activity activity) {
        if (activity == null) {
            return false;
        } else {
            return !activity.isDestroyed() && !activity.isFinishing();
        }
    }

    /**
     * 判断fragment是否还存活
     */
    public static boolean isFragmentSurvival(Fragment fragment) {
        if (fragment == null) {
            return false;
        } else {
            Activity activity = fragment.getActivity();
            // A detached fragment returns null from getActivity, which counts as not alive.
            return activity != null && !activity.isDestroyed() && !activity.isFinishing();
        }
    }
}
