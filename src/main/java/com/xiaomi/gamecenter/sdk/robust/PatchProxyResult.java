/*
 * Outcome of PatchProxy.proxy; result carries meaning only when isSupported is true.
 */
package com.xiaomi.gamecenter.sdk.robust;

public class PatchProxyResult {

    public boolean isSupported;

    public Object result;
}
