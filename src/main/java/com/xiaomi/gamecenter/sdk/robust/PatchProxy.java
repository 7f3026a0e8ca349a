/*
 * Decides whether a patch takes over a call. With no patch, or with a patch that declines the
 * method number, the result keeps isSupported false and the caller runs its own body.
 */
package com.xiaomi.gamecenter.sdk.robust;

public class PatchProxy {

    /** 补丁替换了方法时，结果isSupported为true，result为补丁方法的返回值 */
    public static PatchProxyResult proxy(Object[] params, Object current, ChangeQuickRedirect changeQuickRedirect, boolean isStatic, int methodNumber, Class[] paramTypes, Class returnType) {
        PatchProxyResult result = new PatchProxyResult();
        if (changeQuickRedirect != null && changeQuickRedirect.isSupport(methodNumber, params)) {
            result.isSupported = true;
            // Static methods always receive a null receiver.
            result.result = changeQuickRedirect.accessDispatch(methodNumber, isStatic ? null : current, params);
        }
        return result;
    }
}
