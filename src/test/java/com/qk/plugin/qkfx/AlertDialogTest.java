/*
 * Checks the exit dialog on a plain Robolectric activity. Back must not dismiss it, while clicking
 * the button with id 10004 must dismiss it and call the game's exit notifier exactly once. The
 * host activity must not be finished.
 */
package com.qk.plugin.qkfx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zhanglexiaomi.ExitNotifier;
import com.zhanglexiaomi.Platform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlertDialogTest {

    @Test
    public void closeButtonDismissesAndNotifiesGame() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Fails early when the resources lack the style qk_game_style_loading, since getIdentifier
        // returns 0 for a missing name.
        assertNotEquals(0, activity.getResources().getIdentifier("qk_game_style_loading", "style", activity.getPackageName()));
        // A one-element array lets the anonymous notifier count its calls, which a local int could
        // not do.
        final int[] exits = new int[1];
        Platform.getInstance().setExitNotifier(new ExitNotifier() {
            public void onSuccess() {
                exits[0]++;
            }
        });
        AlertDialog dialog = new AlertDialog(activity);
        dialog.show();
        // Back is pressed first to show that it leaves the dialog open.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(10004).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, exits[0]);
        assertFalse(activity.isFinishing());
    }
}
