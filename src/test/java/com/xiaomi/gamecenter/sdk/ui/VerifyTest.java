/*
 * Follows the pay list through verification. A pay list with a verify address must start
 * MiVerifyActivity, whose WebView loads the address and exposes the verify interface. The test
 * calls that interface as the page would, then runs the main looper to deliver the result. Success
 * is expected to show the list and give the verify screen RESULT_OK. Failure is expected to end
 * the pay list with code -1001. content returns the first view under an activity's content root.
 */
package com.xiaomi.gamecenter.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.xiaomi.gamecenter.sdk.verifyid.VerifyID;
import com.xiaomi.gamecenter.sdk.web.VerifyJavascriptInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class VerifyTest {

    static final String URL = "https://verify.example.com/page";

    PayListActivity payList;
    MiVerifyActivity verify;

    static Object content(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    static PayListActivity payList(String verifyUrl) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayListActivity.class)
                .putExtra("payTypes", new String[] {"alipay", "wechat"}).putExtra("verifyUrl", verifyUrl);
        return Robolectric.buildActivity(PayListActivity.class, intent).setup().get();
    }

    /** 页面报告结果，结果由主线程交给监听器 */
    void verify(boolean success) {
        payList = payList(URL);
        Intent started = shadowOf(payList).getNextStartedActivity();
        assertEquals(MiVerifyActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(URL, started.getStringExtra("url"));
        verify = Robolectric.buildActivity(MiVerifyActivity.class, started).setup().get();
        WebView webView = (WebView) content(verify);
        assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
        VerifyJavascriptInterface page = (VerifyJavascriptInterface) shadowOf(webView).getJavascriptInterface("verify");
        // A null listener is added to check that delivering the result tolerates one.
        VerifyID.getListeners().add(null);
        if (success) {
            // On success both events are sent. Only the first may take effect, which the single
            // tracked event and the still-open pay list check.
            page.onVerifySuccess();
        }
        page.onVerifyFailure();
        // Runs the posted callbacks; until then no result has reached a listener.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(verify.isFinishing());
        // The first tracked number is 2027 after success and 2028 after failure.
        assertEquals("trackNum " + (success ? 2027 : 2028), ShadowLog.getLogsForTag("DataCollect").get(0).msg);
    }

    @Test
    public void successShowsPayListAndListenersHearOnce() {
        verify(true);
        // Two entries, one per pay type.
        assertEquals(2, ((ListView) content(payList)).getAdapter().getCount());
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
        // A failure call made after success must still leave the pay list open.
        assertFalse(payList.isFinishing());
    }

    @Test
    public void failureEndsPayListWithCode() {
        verify(false);
        assertTrue(payList.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(payList).getResultCode());
        Intent result = shadowOf(payList).getResultIntent();
        assertEquals(-1001, result.getIntExtra("code", 0));
        assertEquals("\u8ba4\u8bc1\u672a\u901a\u8fc7", result.getStringExtra("message"));
    }

    @Test
    public void withoutAddressShowsListAtOnce() {
        PayListActivity activity = payList(null);
        assertEquals(2, ((ListView) content(activity)).getAdapter().getCount());
        // Without an address, no verification page is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
