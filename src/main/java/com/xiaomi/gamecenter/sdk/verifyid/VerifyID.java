/*
 * Keeps listeners waiting for a verification outcome in one static list and opens MiVerifyActivity
 * with the page address. The list is returned as is, not copied, so every caller sees and changes
 * the same entries.
 */
package com.xiaomi.gamecenter.sdk.verifyid;

import android.app.Activity;
import android.content.Intent;

import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.ui.MiVerifyActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 实名认证入口，保存等待认证结果的监听器
 */
public class VerifyID {

    private static final List<OnRealNameVerifyProcessListener> listeners = new ArrayList<OnRealNameVerifyProcessListener>();

    public static List<OnRealNameVerifyProcessListener> getListeners() {
        return listeners;
    }

    public static void clearListeners() {
        listeners.clear();
    }

    /** 打开地址为{@code url}的实名认证页面 */
    public static void startVerify(Activity activity, String url, OnRealNameVerifyProcessListener listener) {
        // The listener is added before the page starts, so it is in place when a result comes.
        // Listeners stay in the list until clearListeners is called, and the same listener added
        // twice appears twice.
        listeners.add(listener);
        activity.startActivity(new Intent(activity, MiVerifyActivity.class).putExtra("url", url));
    }
}
