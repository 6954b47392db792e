package com.android.base;

import android.support.multidex.MultiDexApplication;

/** The app's Application as the com.android code sees it: keeps its one instance. */
public class BaseApplication extends MultiDexApplication {
    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
