/*
 * Dismisses the dialog unless the activity is finishing. It then shows an error toast when no
 * network is available, and otherwise requests a voice verification code from the activity.
 */
package com.videogo.terminalmanage;

import android.content.DialogInterface;

import com.videogo.util.NetworkUtil;

class BaseVerifyActivity$8 implements DialogInterface.OnClickListener {
	public BaseVerifyActivity activity;

	@Override
	public void onClick(DialogInterface dialoginterface, int j) {
		if (!activity.isFinishing()) {
			dialoginterface.dismiss();
		}
		if (!NetworkUtil.isNetworkAvailable(activity)) {
			activity.showToast(R.string.common_error_server_with_try);
			return;
		}
		activity.getVoiceVerifyCode();
	}
}
