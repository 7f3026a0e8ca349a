/*
 * Closes the payment screen it was built for on any click, whichever view was clicked; the view
 * itself is only passed on to PatchProxy.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.view.View;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class MiPayAntiClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MiPayAntiActivity activity;
    
    MiPayAntiClickListener(MiPayAntiActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(final View v) {
        if (PatchProxy.proxy(new Object[] {v}, this, changeQuickRedirect, false, 1013, new Class[] {View.class}, Void.TYPE).isSupported) {
            return;
        }
        
        MiPayAntiActivity.close(this.activity);
    }
}
