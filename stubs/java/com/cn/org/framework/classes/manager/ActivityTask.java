/* Stand-in for the in-house framework com.cn.org.framework: the framework's list of open activities, filled by the screens' base classes. */
package com.cn.org.framework.classes.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityTask {
    private static final ActivityTask INSTANCE = new ActivityTask();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityTask getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes every listed activity and empties the list. */
    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    /** Leaves the app: finishes every activity and ends the process. */
    public void exitApk() {
        finishAllActivity();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
