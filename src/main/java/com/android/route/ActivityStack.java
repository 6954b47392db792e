package com.android.route;

import android.app.Activity;

import java.util.Stack;

/** The app's open screens, newest on top, so that exitApp can close them all. */
public class ActivityStack {
    private static ActivityStack instance;
    private final Stack<Activity> activityStack = new Stack<Activity>();

    private ActivityStack() {
    }

    public static synchronized ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        activityStack.push(activity);
    }

    /** Takes the activity off the stack and finishes it if it is not finishing already. */
    public void popActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /** Finishes every activity on the stack; with keepTop the newest one stays open. */
    public void popAllActivity(boolean keepTop) {
        Activity top = (keepTop && !activityStack.isEmpty()) ? activityStack.peek() : null;
        while (!activityStack.isEmpty()) {
            Activity activity = activityStack.pop();
            if (activity != top && !activity.isFinishing()) {
                activity.finish();
            }
        }
        if (top != null) {
            activityStack.push(top);
        }
    }
}
