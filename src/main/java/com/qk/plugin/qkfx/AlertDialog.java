/*
 * Builds a non-cancelable dialog whose close button ends the game: it dismisses itself, then calls
 * the platform's exit notifier when one is set, or else finishes the activity and exits the
 * process.
 */
package com.qk.plugin.qkfx;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.zhanglexiaomi.Platform;

public class AlertDialog extends Dialog{

	private Activity mActivity;
	
	
	private Button closeButton;
	
	public AlertDialog(Activity context) {
		// The style is resolved by name in the host app's package at runtime rather than through a
		// resource constant.
		super(context,context.getResources().getIdentifier("qk_game_style_loading",
					"style", context.getPackageName()));
			mActivity=context;
			setCancelable(false);

			setOnCancelListener(new OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
				}
			});
			
			setOnKeyListener(new OnKeyListener() {
				
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					// Returning false leaves every key to default handling, where
					// setCancelable(false) keeps Back from closing the dialog.
					return false;
				}
			});

			AlertDialogLayout alertDialogLayout=new AlertDialogLayout(mActivity);
			setContentView(alertDialogLayout,  alertDialogLayout.getMyLayoutParams());
			
			// If no view in the content carries this id, the dialog gets no close action.
			closeButton=findViewById(10004);
			if (closeButton!=null) {
				closeButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dismiss();
						if (Platform.getInstance().getExitNotifier()!=null) {
							Platform.getInstance().getExitNotifier().onSuccess();
						}else {
							mActivity.finish();
							System.exit(0);
						}
					}
				});
			}
	}
	
	public void show() {
		super.show();
	}
	
}
