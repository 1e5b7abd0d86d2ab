package com.videogo.terminalmanage;

import android.content.Intent;

/**
 * The account check before removing the checked terminals (TERMINAL_SIGNS): once confirmed, the SMS code is asked and checked by
 * VerifyHardwareSignatresActivity (with this screen's extras); its OK result is handed back.
 */
public class AccountCheckTerminalDeleteActivity extends BaseAccoutCheckActivity {

    private static final int VERIFY_REQUEST_CODE = 1;

    @Override
    public void onConfirmClick() {
        Intent intent = new Intent(this, VerifyHardwareSignatresActivity.class);
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivityForResult(intent, VERIFY_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == VERIFY_REQUEST_CODE && resultCode == RESULT_OK) {
            setResult(resultCode, data);
            finish();
        }
    }
}
