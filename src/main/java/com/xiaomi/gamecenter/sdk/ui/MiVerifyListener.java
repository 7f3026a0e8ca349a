/*
 * Turns the verification callback into the process outcome: each result records a tracking number,
 * tells every registered non-null listener, empties the listener list and then finishes the verify
 * screen.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.verifyid.VerifyID;
import com.xiaomi.gamecenter.sdk.web.VerifyCallback;

public class MiVerifyListener implements VerifyCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MiVerifyActivity activity;
    
    MiVerifyListener(MiVerifyActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onVerifyFailure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1044, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        
        //验证失败，关闭activity
        OneTrackNumBean trackNumBean = new OneTrackNumBean.Builder().num(2028).build();
        DataCollectFactory.getInstance().trackNum(trackNumBean);
        
        // Listeners are told only when VerifyID returns a list, and clearing afterwards keeps a
        // later result from notifying them a second time.
        if (VerifyID.getListeners() != null) {
            for (OnRealNameVerifyProcessListener listener : VerifyID.getListeners()) {
                if (listener != null) {
                    listener.onFailure();
                }
            }
            VerifyID.clearListeners();
        }
        // The screen closes even when no listener list exists.
        this.activity.finish();
    }
    
    @Override
    public void onVerifySuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1045, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        
        // Success is reported to the activity before tracking and listener calls, while the
        // failure path reports nothing to it.
        MiVerifyActivity.reportSuccess(this.activity);
        
        OneTrackNumBean trackNumBean = new OneTrackNumBean.Builder().num(2027).build();
        DataCollectFactory.getInstance().trackNum(trackNumBean);
        
        if (VerifyID.getListeners() != null) {
            for (OnRealNameVerifyProcessListener listener : VerifyID.getListeners()) {
                if (listener != null) {
                    listener.onSuccess();
                }
            }
            VerifyID.clearListeners();
        }
        this.activity.finish();
    }
}
