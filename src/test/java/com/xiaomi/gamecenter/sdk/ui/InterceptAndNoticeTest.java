/*
 * Drives the intercept and notice screens through real clicks. start fills in the component and a
 * message extra, builds the activity and returns its root layout. The layout's children are in the
 * order the activity added them, so tests click buttons by index.
 */
package com.xiaomi.gamecenter.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.xiaomi.gamecenter.sdk.ServiceClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InterceptAndNoticeTest {

    static ViewGroup start(Class<? extends Activity> screen, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        // Every screen gets message m, so the tests differ only in their other extras.
        Activity activity = Robolectric.buildActivity(screen, intent.putExtra("message", "m")).setup().get();
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void interceptButtonsOpenTheirTagsAndCloseFinishes() {
        ViewGroup layout = start(ForceInterceptActivity.class, new Intent().putExtra("buttons", new String[] {"A", "B"})
                .putExtra("tags", new String[] {"https://a.example.com/", "https://b.example.com/"}));
        // Clicks button 2 and then button 1. Each click must start a view intent for its own tag
        // with NEW_TASK set, and the test reads it from the application's shadow.
        for (int button = 2; button > 0; button--) {
            layout.getChildAt(button).performClick();
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals(button == 1 ? "https://a.example.com/" : "https://b.example.com/", opened.getDataString());
            // The mask ignores any other flags on the intent.
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // With two buttons, child 3 is the close button, and clicking it must finish the screen.
        layout.getChildAt(3).performClick();
        assertTrue(((Activity) layout.getContext()).isFinishing());
        // Clears the static registration made in onCreate, so it does not carry over into other
        // tests.
        ServiceClient.closeForceIntercept();
    }

    @Test
    public void noticeButtonFinishes() {
        ViewGroup layout = start(MiPayAntiActivity.class, new Intent());
        // Child 1 is the only button, after the message.
        layout.getChildAt(1).performClick();
        assertTrue(((Activity) layout.getContext()).isFinishing());
    }
}
