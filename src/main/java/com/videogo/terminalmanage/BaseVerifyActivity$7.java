/*
 * Dialog button listener that dismisses the dialog unless the held activity is finishing.
 */
package com.videogo.terminalmanage;

import android.content.DialogInterface;

class BaseVerifyActivity$7 implements DialogInterface.OnClickListener {
	public BaseVerifyActivity activity;

	@Override
	public void onClick(DialogInterface dialoginterface, int j) {
		if (!activity.isFinishing()) {
			dialoginterface.dismiss();
		}
	}
}
