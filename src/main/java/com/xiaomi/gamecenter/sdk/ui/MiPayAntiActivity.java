/*
 * Shows the given message with one acknowledge button, whose click listener receives this
 * activity. close finishes the screen.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 未成年人支付被拒绝时的提示，extra "message"为提示内容
 */
public class MiPayAntiActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView message = new TextView(this);
        message.setText(getIntent().getStringExtra("message"));
        layout.addView(message);
        Button button = new Button(this);
        button.setText("知道了");
        // The message is child 0 and this button child 1. InterceptAndNoticeTest clicks index 1
        // and expects the screen to finish.
        button.setOnClickListener(new MiPayAntiClickListener(this));
        layout.addView(button);
        setContentView(layout);
    }

    static void close(MiPayAntiActivity activity) {
        activity.finish();
    }
}
