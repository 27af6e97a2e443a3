/*
 * Single shared register of activities in the order they were added, so currentActivity returns
 * the last one added, or null when none are listed.
 */
package com.lorsanex.xinhua_ko.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's live screens, oldest first.
 */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        // Removes the first equal entry; an activity added twice stays listed once.
        activities.remove(activity);
    }

    public Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * Finishes every screen; with isBackground the process is left running.
     */
    public void exitApp(boolean isBackground) {
        // Loops over a copy, so a removeActivity call made while a screen finishes cannot change
        // the list under the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
