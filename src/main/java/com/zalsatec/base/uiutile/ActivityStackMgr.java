/*
 * Process-wide registry of activities, kept in the order they were added so the last one counts as
 * the top. Callers add and remove entries through addActivity and removeActivity. The finish
 * methods walk the list, call finish on matches, and drop them through the iterator so the list
 * can change during the walk. Matching is a substring test on the simple class name, except in
 * exitToActivity, which tests the fully qualified name.
 */
package com.zalsatec.base.uiutile;

import android.app.Activity;
import android.text.TextUtils;

import com.zalsatec.basic.utils.MLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivityStackMgr {

    /**
     * Created lazily on the first addActivity or topActivity call and null until then, so every
     * reader null-checks it.
     */
    private List<Activity> allActivities;
    private static ActivityStackMgr activityCollector;

    /**
     * Lazy singleton; synchronized so concurrent first calls create only one instance.
     */
    public static synchronized ActivityStackMgr getInstance() {
        if (activityCollector == null) {
            activityCollector = new ActivityStackMgr();
        }
        return activityCollector;
    }

    public void addActivity(Activity activity) {
        if (allActivities == null) {
            allActivities = new ArrayList<Activity>(1);
        }
        allActivities.add(activity);
    }

    public Activity topActivity() {
        if (allActivities == null) {
            allActivities = new ArrayList<Activity>(1);
        }
        // Returns null when no activity has been added, because the list is empty.
        if (allActivities.isEmpty()) {
            return null;
        }
        return allActivities.get(allActivities.size() - 1);
    }

    public void removeActivity(Activity activity) {
        if (allActivities != null) {
            allActivities.remove(activity);
        }
    }

    /**
     * 关闭指定activity
     *
     * @param activityName 类名中包含的文字
     */
    public void finishActivityByName(String activityName) {
        if (allActivities == null || TextUtils.isEmpty(activityName)) {
            return;
        }
        synchronized (this) {
            Iterator<Activity> it = allActivities.iterator();
            while (it.hasNext()) {
                Activity activity = it.next();
                // Activities that are already destroyed or finishing are skipped and stay in the
                // list.
                if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                    String name = activity.getClass().getSimpleName();
                    // Substring match: passing "Main" finishes both MainActivity and
                    // MainSettingsActivity.
                    if (name.contains(activityName)) {
                        activity.finish();
                        it.remove();
                    }
                }
            }
        }

    }

    /**
     * 关闭除目标Activity外的其他Activity
     *
     * @param packageName 目标Activity类名中包含的文字
     */
    public void finishOtherActivity(String packageName) {
        if (allActivities == null || TextUtils.isEmpty(packageName)) {
            return;
        }
        synchronized (this) {
            Iterator<Activity> it = allActivities.iterator();
            while (it.hasNext()) {
                Activity activity = it.next();
                if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                    String name = activity.getClass().getSimpleName();
                    // Inverted test: each alive activity whose simple name lacks the text is
                    // finished and removed.
                    if (!name.contains(packageName)) {
                        MLog.d("clickToCart", "ActivityStackMgr finishOtherActivity:" + packageName);
                        activity.finish();
                        it.remove();
                    }
                }
            }
        }
    }

    /**
     * Finishes each listed activity, then ends the process with killProcess and System.exit.
     */
    public void exitApp() {
        if (allActivities != null) {
            synchronized (this) {
                for (Activity activity : allActivities) {
                    activity.finish();
                }
            }
        }
        MLog.d("exit app", "ActivityMgr");
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    public void finishAllActivities() {
        if (allActivities != null) {
            synchronized (this) {
                // Unlike the other finish methods, this leaves entries in the list until
                // removeActivity is called for them.
                for (Activity activity : allActivities) {
                    if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                        activity.finish();
                    }
                }
            }
        }
    }

    public synchronized void exitToActivity(String activityName) {
        if (allActivities == null || allActivities.size() <= 0) {
            return;
        }
        Activity activity;
        Iterator<Activity> iterator = allActivities.iterator();
        while (iterator.hasNext()) {
            activity = iterator.next();
            MLog.v("exit To Activity: ", activity.toString());
            // Compares the fully qualified class name, and removes non-matching entries even if
            // they were already finishing.
            if (!activity.getClass().getName().contains(activityName)) {
                if (!activity.isFinishing()) {
                    activity.finish();
                }
                iterator.remove();
            }
        }
    }

    /**
     * Returns the internal list itself, or null if nothing was ever added, so changes made through
     * it change this registry.
     */
    public List<Activity> getAllActivities() {
        return allActivities;
    }
}
