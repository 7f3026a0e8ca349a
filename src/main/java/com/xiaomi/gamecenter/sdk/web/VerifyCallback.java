/*
 * Lists the two outcomes a verification page can report, neither carrying data.
 */
package com.xiaomi.gamecenter.sdk.web;

/**
 * 实名认证页面的结果回调
 */
public interface VerifyCallback {

    void onVerifySuccess();

    void onVerifyFailure();
}
