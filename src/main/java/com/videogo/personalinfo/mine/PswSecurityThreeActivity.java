/*
 * Last step of the password change: the user re-types the new password, which must match the one
 * passed in the intent. Only then is the presenter asked to change the old password to the new
 * one. initData reads the old and new values from intent extras, and initViews wires the views and
 * text watcher. The presenter's answer arrives through modPasswordSuccess or modPasswordFail, and
 * each closes the waiting dialog opened when the request went out. Failure codes choose between a
 * toast and a session or hardware handler.
 */
package com.videogo.personalinfo.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.personalinfo.R;
import com.videogo.stat.HikAction;
import com.videogo.stat.HikStat;
import com.videogo.ui.BaseActivity;
import com.videogo.util.ActivityUtil;
import com.videogo.util.StatusBarUtil;
import com.videogo.widget.TitleBar;

public class PswSecurityThreeActivity extends BaseActivity<UserAccountContract.Presenter> implements UserAccountContract.PswSecurityView {

    public EditText passwordEdit;

    public ImageView showPasswordButton;

    public Button completeButton;

    public ImageView clearPasswordButton;

    public String newPassword;

    public String oldPassword;

    public TitleBar titleBar;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.psw_security_three);
        // The presenter is set before any listener exists, since checkAndModifyPassword calls
        // getPresenter().
        setPresenter(new UserAccountPresenter(this));
        initData();
        initViews();
        initListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final void initData() {
        // getStringExtra gives null for a missing extra. equals(null) is then always false, so
        // checkAndModifyPassword only shows the mismatch toast and sends nothing.
        newPassword = getIntent().getStringExtra("new_psw");
        oldPassword = getIntent().getStringExtra("com.oblatix.talvitro.EXTRA_OLD_PWD");
    }

    public final void initListener() {
        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Runs after initViews because titleBar and completeButton are assigned there.
        completeButton.setOnClickListener(view -> onCompleteClicked(view));
    }

    public final void initViews() {
        titleBar = findViewById(R.id.title_bar);
        StatusBarUtil.setStatusBarMode(this, false, 0, titleBar);
        passwordEdit = findViewById(R.id.psw_edit);
        passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        completeButton = findViewById(R.id.complete);
        clearPasswordButton = findViewById(R.id.clear_password);
        showPasswordButton = findViewById(R.id.show_password);
        clearPasswordButton.setOnClickListener(view -> onClearPasswordClicked(view));
        showPasswordButton.setOnClickListener(view -> onShowPasswordClicked(view));
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {// 不为空
                    clearPasswordButton.setVisibility(View.VISIBLE);
                    // Same 8-character gate as the first step: Complete stays disabled until the
                    // field holds 8 characters.
                    if (s.length() >= 8) {
                        completeButton.setEnabled(true);
                    } else {
                        completeButton.setEnabled(false);
                    }
                } else {
                    clearPasswordButton.setVisibility(View.GONE);
                    completeButton.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void onCompleteClicked(View v) {
        checkAndModifyPassword();
    }

    private void onClearPasswordClicked(View v) {
        passwordEdit.setText("");
        showInputMethod(passwordEdit);
    }

    private void onShowPasswordClicked(View v) {
        togglePasswordVisibility();
    }

    public final void checkAndModifyPassword() {
        String password = passwordEdit.getText().toString();
        // Example: with new_psw set to abcd1234, typing abcd1235 gives the mismatch toast and no
        // request, while typing abcd1234 opens the dialog and sends the request.
        if (!password.equals(newPassword)) {
            showToast(R.string.password_no_equals);
        } else {
            showWaitingDialog("");
            // The typed text equals newPassword at this point, so the intent's value is what gets
            // sent, paired with the old password from the first step's extra.
            getPresenter().modPassword(oldPassword, newPassword);
        }
    }

    public final void togglePasswordVisibility() {
        // The icon's selected state serves as the visibility flag, so no separate field is kept.
        // HideReturnsTransformationMethod shows the text unmasked.
        showPasswordButton.setSelected(!showPasswordButton.isSelected());
        if (showPasswordButton.isSelected()) {
            passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // The full length is never past the end, so the index is valid. The cursor lands after the
        // last character, spaces included.
        passwordEdit.setSelection(passwordEdit.getText().length());
    }

    @Override
    public void modPasswordSuccess() {
        // The statistics event is recorded only on a successful change.
        HikStat.onEvent(this, HikAction.AM_modPsd_confirm);
        dismissWaitingDialog();
        showToast(R.string.account_modify_password_success);
        finish();
    }

    @Override
    public void modPasswordFail(VideoGoNetSDKException e) {
        dismissWaitingDialog();
        // Java matches the listed cases whatever their order, so default, though written first,
        // only handles codes not listed. It adds the code to the server-error message, while 99999
        // shows the same message without it.
        switch (e.getErrorCode()) {
            default:
                showToast(R.string.modify_password_fail_server_exception, e.getErrorCode());
                break;
            case 99997:
                ActivityUtil.handleSessionException(this);
                break;
            case 99991:
                showToast(R.string.modify_password_fail_network_exception);
                break;
            case 106002:
                ActivityUtil.handleHardwareError(this, null, null, null);
                break;
            case 99999:
                showToast(R.string.modify_password_fail_server_exception);
                break;
            case 101014:
                showToast(R.string.talvitro_old_password_error);
                break;
        }
    }
}
