/*
 * Builds a titleless dialog from a layout looked up by name and exposes its confirm and cancel
 * buttons to the caller's click listeners.
 */
package com.evvavio.sdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.solnevio.sdk.utils.ResourceUtils;

/**
 * 退出游戏的确认框：确定和取消两个按钮
 */
public class GameExitDialog extends Dialog {
	private Button confirmButton;
	private Button cancelButton;

	public GameExitDialog(Activity activity) {
		super(activity);
		// Must come before setContentView, because a window feature cannot be requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResourceUtils.getLayoutId(activity, "evvavio_dialog_game_exit"));
		confirmButton = (Button) findViewById(ResourceUtils.getViewId(activity, "evvavio_exit_confirm"));
		cancelButton = (Button) findViewById(ResourceUtils.getViewId(activity, "evvavio_exit_cancel"));
	}

	/**
	 * Only attaches the listener; a click does not dismiss the dialog unless the listener does so.
	 */
	public void setPositiveOnClickListener(View.OnClickListener listener) {
		confirmButton.setOnClickListener(listener);
	}

	public void setNegativeOnClickListener(View.OnClickListener listener) {
		cancelButton.setOnClickListener(listener);
	}
}
