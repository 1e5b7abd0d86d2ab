/*
 * Non-cancelable alert that shows a prompt and, on confirm, opens VerifyAccountActivity with the
 * given account passed as an extra; cancel only dismisses it.
 */
package com.videogo.user;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.videogo.user.forgotpassword.VerifyAccountActivity;
import com.videogo.widget.WaitDialog;

public class WeekUserDialog extends AlertDialog {
	/**
	 * 登录等待框
	 */
	private WaitDialog mWaitDialog = null;

    public WeekUserDialog(final Context context, final String account) {
		super(context);

		mWaitDialog = new WaitDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
		mWaitDialog.setCancelable(false);

		setMessage(getContext().getText(R.string.week_user_prompt));
		setButton2(getContext().getText(R.string.confirm),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The constructor's context starts the activity, so the account screen
						// opens from whatever context created the dialog.
						Intent intent = new Intent(context, VerifyAccountActivity.class);
						intent.putExtra("com.oblatix.talvitro.EXTRA_ACCOUNT", account);
						context.startActivity(intent);
					}
				});
		setButton(getContext().getText(R.string.cancel),
				new DialogInterface.OnClickListener() {
					@Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
				});
		// Back and outside taps can't dismiss it, so one of the two buttons must be pressed.
		setCancelable(false);
	}
}
