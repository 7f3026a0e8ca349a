/*
 * Receives the outcome of one verification run, plus a request to close any progress indicator.
 */
package com.xiaomi.gamecenter.sdk;

/**
 * 实名认证结果的监听器
 */
public interface OnRealNameVerifyProcessListener {

    void onSuccess();

    void onFailure();

    void closeProgress();
}
