/*
 * First step of the password change: the user types the current password, and Next is enabled only
 * once it reaches 8 characters. Next carries the password in an intent extra to
 * PswSecurityTwoActivity and closes this screen. onCreate finds the views in initViews before
 * initListener attaches handlers to them. The show and clear icons act on the same field the text
 * watcher tracks. A new intent delivered to a running instance finishes it instead of reusing it.
 */
package com.videogo.personalinfo.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.text.method.SingleLineTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.videogo.main.RootActivity;
import com.videogo.personalinfo.R;
import com.videogo.util.CommonUtils;
import com.videogo.util.StatusBarUtil;
import com.videogo.widget.TitleBar;

@Route(path = "/personalInfo/PswSecurityOneActivity", extras = 5)
public class PswSecurityOneActivity extends RootActivity {
    public EditText passwordEdit;
    public ImageView showPasswordButton;
    public Button nextButton;
    public ImageView clearPasswordButton;

    public TitleBar titleBar;
    public boolean passwordHidden = true; // 密码是否隐藏


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.psw_security_one);
        // initViews must run first because initListener dereferences the fields it assigns.
        initViews();
        initListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final void initListener() {
        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: with 7 characters the clear icon is visible but Next stays disabled;
                // the 8th character enables Next; deleting everything hides the icon and disables
                // Next.
                if (!TextUtils.isEmpty(s)) {// 不为空
                    clearPasswordButton.setVisibility(View.VISIBLE);
                    if (s.length() >= 8) {
                        nextButton.setEnabled(true);
                    } else {
                        nextButton.setEnabled(false);
                    }
                } else {
                    clearPasswordButton.setVisibility(View.GONE);
                    nextButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        showPasswordButton.setOnClickListener(view -> onShowPasswordClicked(view));
        clearPasswordButton.setOnClickListener(view -> onClearPasswordClicked(view));
        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The typed text goes out unchanged under the same extra key that
                // PswSecurityThreeActivity reads its old password from. finish() removes this
                // screen from the back stack.
                String enregOld = passwordEdit.getText().toString();
                if (TextUtils.isEmpty(enregOld)) {
                    CommonUtils.showToast(PswSecurityOneActivity.this, R.string.password_is_null);
                } else {
                    Intent intent = new Intent(PswSecurityOneActivity.this, PswSecurityTwoActivity.class);
                    intent.putExtra("com.oblatix.talvitro.EXTRA_OLD_PWD", enregOld);
                    PswSecurityOneActivity.this.startActivity(intent);
                    PswSecurityOneActivity.this.finish();
                }
            }
        });
    }

    public final void initViews() {

        titleBar = findViewById(R.id.title_bar);
        StatusBarUtil.setStatusBarMode(this, false, 0, titleBar);
        passwordEdit = (EditText) this.findViewById(R.id.psw_edit);
        showPasswordButton = (ImageView) findViewById(R.id.show_password);
        clearPasswordButton = (ImageView) findViewById(R.id.clear_password);
        nextButton = (Button) findViewById(R.id.psw_next);
        // passwordHidden starts true, so on creation this picks the hidden icon and masked text,
        // keeping icon and field in step with the flag.
        if (!passwordHidden) {
            showPasswordButton.setBackgroundResource(R.drawable.psw_display);
            passwordEdit.setTransformationMethod(SingleLineTransformationMethod.getInstance());
        } else {
            showPasswordButton.setBackgroundResource(R.drawable.psw_hidden);
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    private void onShowPasswordClicked(View v) {
        togglePasswordVisibility();
    }

    private void onClearPasswordClicked(View v) {
        // Clearing fires onTextChanged with empty text, which hides the clear icon and disables
        // Next before showInputMethod is called on the field.
        passwordEdit.setText("");
        showInputMethod(passwordEdit);
    }

    /**
     * Flips passwordHidden and swaps the icon and transformation together so the three stay in
     * agreement. SingleLineTransformationMethod shows the text unmasked on one line.
     */
    public final void togglePasswordVisibility() {
        if (passwordHidden) {
            passwordHidden = false;
            showPasswordButton.setBackgroundResource(R.drawable.psw_display);
            passwordEdit.setTransformationMethod(SingleLineTransformationMethod.getInstance());
        } else {
            passwordHidden = true;
            showPasswordButton.setBackgroundResource(R.drawable.psw_hidden);
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Puts the cursor back after the last character once the display mode changes.
        passwordEdit.setSelection(passwordEdit.getText().length());
    }

}
