/*
 * Continues or ends the pay-list flow after verification: failure finishes PayListActivity with
 * code -1001 and a fixed message, success shows the pay list, and closeProgress does nothing.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class PayListVerifyListener implements OnRealNameVerifyProcessListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PayListActivity activity;
    
    PayListVerifyListener(PayListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onFailure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1069, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        
        PayListActivity.finishWithError(this.activity, -1001, "\u8ba4\u8bc1\u672a\u901a\u8fc7");
    }
    
    @Override
    public void closeProgress() {}
    
    @Override
    public void onSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1070, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        
        PayListActivity.showPayList(this.activity);
    }
}
