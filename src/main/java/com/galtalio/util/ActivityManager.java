/*
 * Keeps one process-wide stack of open screens, with the latest added on top, and closes groups of
 * them on request. Both close methods walk a copy of the stack. Removing from the live Stack while
 * iterating it would throw ConcurrentModificationException. Each closed screen is also removed at
 * once, so currentActivity stops returning it even before its destroy callback runs.
 */
package com.galtalio.util;

import android.app.Activity;

import com.galtalio.ui.main.UploadFormsRecordActivity;
import com.galtalio.ui.main.UploadReportFormsActivity;

import java.util.Stack;

/**
 * The open screens, oldest first: CsbaoBaseActivity adds each one when it is created and removes it
 * when it is destroyed.
 */
public class ActivityManager {
    private static final ActivityManager instance = new ActivityManager();
    private final Stack<Activity> activities = new Stack<>();

    public static ActivityManager getActivityManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** The screen on top, or null when none is open. */
    public Activity currentActivity() {
        // lastElement is the most recently added screen.
        return activities.isEmpty() ? null : activities.lastElement();
    }

    /** Closes every open screen except those of the given class. */
    public void popAllActivityExceptOne(Class<?> cls) {
        for (Activity activity : new Stack<Activity>() {{ addAll(activities); }}) {
            // The match is on the exact class, so subclasses of cls are closed as well.
            if (!activity.getClass().equals(cls)) {
                activity.finish();
                activities.remove(activity);
            }
        }
    }

    /** Closes the report-upload screens that the risk check opened. */
    public void closeUploadActivity() {
        for (Activity activity : new Stack<Activity>() {{ addAll(activities); }}) {
            if (activity instanceof UploadReportFormsActivity || activity instanceof UploadFormsRecordActivity) {
                activity.finish();
                activities.remove(activity);
            }
        }
    }
}
