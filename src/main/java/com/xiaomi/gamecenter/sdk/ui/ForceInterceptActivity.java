/*
 * Builds the intercept screen in code from its intent. It shows a message, then one button per
 * entry of buttons with the matching entry of tags stored on that view, then a close button.
 * Clicks go to a ForceInterceptListener made for this activity, which receives either the clicked
 * tag or the close event. The screen registers itself with ServiceClient so it can be finished
 * from elsewhere. openPage starts a view intent for a tag.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.ServiceClient;

/**
 * 强制拦截页面：extra "message"为消息，"buttons"为按钮文字，"tags"为按钮对应的标签（页面地址），顺序相同
 */
public class ForceInterceptActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Both extras are required, and tags must be at least as long as buttons; a missing array
        // or a shorter tags array makes the loop throw.
        String[] buttons = intent.getStringArrayExtra("buttons");
        String[] tags = intent.getStringArrayExtra("tags");
        final ForceInterceptListener listener = new ForceInterceptListener(this);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView message = new TextView(this);
        message.setText(intent.getStringExtra("message"));
        layout.addView(message);
        View.OnClickListener onButton = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag stored on the clicked view is passed on, not its label. For buttons A
                // and B with tags a and b, clicking B passes b.
                listener.action((String) v.getTag());
            }
        };
        for (int i = 0; i < buttons.length; i++) {
            Button button = new Button(this);
            button.setText(buttons[i]);
            button.setTag(tags[i]);
            button.setOnClickListener(onButton);
            // Children are ordered as the message at 0, the buttons at 1 to n and close at n + 1;
            // InterceptAndNoticeTest clicks them by these indexes.
            layout.addView(button);
        }
        Button close = new Button(this);
        close.setText("关闭");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClose();
            }
        });
        layout.addView(close);
        setContentView(layout);
        // This replaces any earlier registration, so ServiceClient only finishes the screen
        // created last.
        ServiceClient.setForceIntercept(this);
    }

    static void openPage(ForceInterceptActivity activity, Context context, String tag) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(tag));
        // The given context need not be an activity, and starting an activity from a non-activity
        // context needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
