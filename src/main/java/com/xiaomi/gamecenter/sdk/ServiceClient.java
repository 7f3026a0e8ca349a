/*
 * Holds a weak reference to the intercept screen shown last, so other code can finish it without
 * keeping a destroyed activity in memory.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class ServiceClient {

    private static WeakReference<Activity> forceIntercept = new WeakReference<Activity>(null);

    /** 强制拦截页面创建时交给ServiceClient */
    public static void setForceIntercept(Activity activity) {
        forceIntercept = new WeakReference<Activity>(activity);
    }

    /** 关闭正在显示的强制拦截页面，没有时什么也不做 */
    public static void closeForceIntercept() {
        Activity activity = forceIntercept.get();
        // The reference is cleared before finishing, so a second close call does nothing.
        forceIntercept.clear();
        if (activity != null) {
            activity.finish();
        }
    }
}
