/*
 * Returns to the caller with the same result and data whenever the page it opened comes back with
 * RESULT_OK; the confirm button does nothing here.
 */
package com.videogo.terminalmanage;

import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(extras = 5, path = "/terminalMag/AccountCheckShareActivity")
public class AccountCheckShareActivity extends BaseAccoutCheckActivity {

    @Override
    public void onConfirmClick() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result is passed on and closes this page; other results keep it open.
        if (resultCode == RESULT_OK) {
            setResult(resultCode, data);
            finish();
        }
    }
}
