/*
 * Forwards the force-intercept screen's callbacks: a button action opens the page named by its tag
 * through ForceInterceptActivity, and a close asks ServiceClient to end the intercept.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.xiaomi.gamecenter.sdk.OnForceInterceptActionListenter;
import com.xiaomi.gamecenter.sdk.ServiceClient;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class ForceInterceptListener implements OnForceInterceptActionListenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The screen whose buttons this listener serves, held for the listener's lifetime.
     */
    final ForceInterceptActivity activity;
    
    ForceInterceptListener(ForceInterceptActivity activity) {
        this.activity = activity;
    }
    
    public void action(final String buttonTag) {
        if (PatchProxy.proxy(new Object[] {buttonTag}, this, changeQuickRedirect, false, 975, new Class[] {String.class}, Void.TYPE).isSupported) {
            return;
        }
        
        ForceInterceptActivity.openPage(this.activity, activity.getApplicationContext(), buttonTag);
    }
    
    @Override
    public void onClose() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 974, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ServiceClient.closeForceIntercept();
    }
}
