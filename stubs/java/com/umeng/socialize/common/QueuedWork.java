// Stand-in for the Umeng share SDK: the thread-pool switch the app sets.
package com.umeng.socialize.common;

public class QueuedWork {

    public static boolean isUseThreadPool = true;
}
