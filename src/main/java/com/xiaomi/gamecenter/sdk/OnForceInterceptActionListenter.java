/*
 * Declares the two events an intercept screen reports: a button chosen by its tag, and closing.
 */
package com.xiaomi.gamecenter.sdk;

/**
 * 强制拦截页面的操作监听器
 */
public interface OnForceInterceptActionListenter {

    void action(String buttonTag);

    void onClose();
}
