/*
 * Keeps a static list of open activities so that finishAll can close every one; activities must
 * add themselves and remove themselves when they end.
 */
package top.telrenia.app.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开的 Activity，用于一次关闭全部页面
 */
public class ActivityController {

    private static final List<Activity> activities = new ArrayList<>();

    public static void add(Activity activity) {
        activities.add(activity);
    }

    public static void remove(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAll() {
        for (Activity activity : activities) {
            activity.finish();
        }
        // Cleared after the loop, so the list is not changed while it is being walked.
        activities.clear();
    }
}
