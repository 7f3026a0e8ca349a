/*
 * Exposes two methods to page scripts. Each call is forwarded to the callback by posting it to the
 * main looper, so the callback runs on the UI thread in the order the page made the calls.
 */
package com.xiaomi.gamecenter.sdk.web;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

/**
 * 实名认证页面通过此对象报告认证结果。
 * WebView在后台线程调用这些方法，结果被转到主线程交给回调。
 */
public class VerifyJavascriptInterface {

    private final VerifyCallback callback;
    /**
     * The handler is bound to the main looper whichever thread constructs this object.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public VerifyJavascriptInterface(VerifyCallback callback) {
        this.callback = callback;
    }

    /**
     * Without this annotation, Android since API level 17 hides the method from JavaScript.
     */
    @JavascriptInterface
    public void onVerifySuccess() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onVerifySuccess();
            }
        });
    }

    @JavascriptInterface
    public void onVerifyFailure() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onVerifyFailure();
            }
        });
    }
}
