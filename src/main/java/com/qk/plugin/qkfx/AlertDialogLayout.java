/*
 * Builds a vertical layout in code that holds a fixed message text above a close button with id
 * 10004, sized to wrap its content.
 */
package com.qk.plugin.qkfx;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * AlertDialog的内容：一条消息和一个id为10004的关闭按钮
 */
public class AlertDialogLayout extends LinearLayout {

	public AlertDialogLayout(Context context) {
		super(context);
		setOrientation(VERTICAL);
		TextView message = new TextView(context);
		message.setText("游戏暂停服务，请退出游戏");
		addView(message);
		Button closeButton = new Button(context);
		// Callers find the button by this literal id; AlertDialogTest clicks it through
		// findViewById(10004).
		closeButton.setId(10004);
		closeButton.setText("退出");
		addView(closeButton);
	}

	public ViewGroup.LayoutParams getMyLayoutParams() {
		return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}
}
