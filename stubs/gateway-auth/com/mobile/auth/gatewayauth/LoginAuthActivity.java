package com.mobile.auth.gatewayauth;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stand-in for the carrier one-tap sign-in SDK's auth page (not served): the masked number of the
 * SIM, the sign-in button, the privacy box, "other ways to sign in", and the app's own layout
 * below them. Signing in without the privacy box ticked first asks in a privacy alert.
 */
public class LoginAuthActivity extends Activity {
    /** The auth page on screen, if any. */
    static LoginAuthActivity shown;

    public static final int ID_NUMBER = 0x7f5a0001;
    public static final int ID_LOGIN = 0x7f5a0002;
    public static final int ID_PRIVACY = 0x7f5a0003;
    public static final int ID_SWITCH = 0x7f5a0004;

    private Button loginButton;
    private ProgressBar loading;
    private CheckBox privacy;
    private boolean resultSent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PhoneNumberAuthHelper helper = PhoneNumberAuthHelper.current();
        shown = this;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView number = new TextView(this);
        number.setId(ID_NUMBER);
        number.setText(mask(helper.simNumber()));
        root.addView(number);
        loginButton = new Button(this);
        loginButton.setId(ID_LOGIN);
        loginButton.setText("One-tap sign-in");
        loginButton.setOnClickListener(v -> onLoginClick());
        root.addView(loginButton);
        loading = new ProgressBar(this);
        loading.setVisibility(View.GONE);
        root.addView(loading);
        privacy = new CheckBox(this);
        privacy.setId(ID_PRIVACY);
        privacy.setText("I agree to the carrier's service terms");
        privacy.setChecked(helper.privacyChecked);
        root.addView(privacy);
        TextView other = new TextView(this);
        other.setId(ID_SWITCH);
        other.setText("Other ways to sign in");
        other.setOnClickListener(v -> {
            finishWith(PhoneNumberAuthHelper.CODE_USER_SWITCH, "switch");
        });
        root.addView(other);
        addConfigView(root, helper.pageConfig);
        setContentView(root);
        helper.succeed(PhoneNumberAuthHelper.result(PhoneNumberAuthHelper.CODE_PAGE_SHOWN, "page shown", null));
    }

    private void addConfigView(ViewGroup parent, AuthRegisterXmlConfig config) {
        if (config == null || config.layoutId == 0) {
            return;
        }
        View view = LayoutInflater.from(this).inflate(config.layoutId, parent, false);
        parent.addView(view);
        if (config.delegate != null) {
            config.delegate.attach(view);
        }
    }

    private void onLoginClick() {
        if (!privacy.isChecked()) {
            LinearLayout content = new LinearLayout(this);
            content.setOrientation(LinearLayout.VERTICAL);
            TextView text = new TextView(this);
            text.setText("Please read and agree to the carrier's service terms");
            content.addView(text);
            addConfigView(content, PhoneNumberAuthHelper.current().alertConfig);
            new AlertDialog.Builder(this)
                    .setView(content)
                    .setPositiveButton("Agree and sign in", (dialog, which) -> {
                        privacy.setChecked(true);
                        onLoginClick();
                    })
                    .setNegativeButton("Cancel", null)
                    .show();
            return;
        }
        setLoading(true);
        PhoneNumberAuthHelper helper = PhoneNumberAuthHelper.current();
        String token;
        try {
            token = helper.issueToken();
        } catch (java.io.IOException e) {
            token = null;
        }
        if (token == null) {
            helper.fail(PhoneNumberAuthHelper.result(PhoneNumberAuthHelper.CODE_NO_NUMBER, "no SIM number", null));
        } else {
            helper.succeed(PhoneNumberAuthHelper.result(PhoneNumberAuthHelper.CODE_TOKEN, "token", token));
        }
    }

    void setLoading(boolean on) {
        loading.setVisibility(on ? View.VISIBLE : View.GONE);
        loginButton.setEnabled(!on);
    }

    @Override
    public void onBackPressed() {
        finishWith(PhoneNumberAuthHelper.CODE_USER_CANCEL, "cancel");
    }

    private void finishWith(String code, String msg) {
        if (!resultSent) {
            resultSent = true;
            PhoneNumberAuthHelper.current().fail(PhoneNumberAuthHelper.result(code, msg, null));
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        if (shown == this) {
            shown = null;
        }
        super.onDestroy();
    }

    static String mask(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
