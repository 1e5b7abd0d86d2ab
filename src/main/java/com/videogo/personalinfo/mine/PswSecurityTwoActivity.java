/*
 * Second step of a password change: it reads the old password passed in by the previous screen and
 * lets the user type a new one while a text watcher rates its strength live. The complete button
 * runs validatePassword, then forwards both passwords to PswSecurityThreeActivity and finishes.
 * onCreate calls initData before initViews and initListener, so userName is loaded before the
 * watcher ranks any text. The watcher stores its latest rank in passwordLevel, and
 * validatePassword reads that rank later, so the strength shown and the acceptance check share one
 * field.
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
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.videogo.data.user.UserRepository;
import com.videogo.main.RootActivity;
import com.videogo.personalinfo.R;
import com.videogo.personalinfo.utils.CheckPswLevelUtils;
import com.videogo.util.PasswordRiskChecker;
import com.videogo.util.StatusBarUtil;
import com.videogo.util.ValidateUtil;
import com.videogo.widget.TitleBar;

public class PswSecurityTwoActivity extends RootActivity {
    public EditText pswEdit;
    public ConstraintLayout passwdLevelLayout;
    public TextView passwordDesc;
    public TextView passwdLevel;
    public Button completeButton;
    public ImageView clearPassword;
    public ImageView showPassword;
    /**
     * Starts true so the field opens masked; togglePasswordVisibility flips it and initViews reads
     * it to choose the icon and transformation.
     */
    public boolean passwordHidden = true;
    /**
     * Read from an intent extra and passed on unchanged to the next step under the same key; it is
     * null if the extra is absent.
     */
    public String oldPassword;
    public String userName;
    public TitleBar titleBar;
    /**
     * Last rank the text watcher computed for input of eight or more characters, forced to 0 when
     * the input contains Chinese. It is not reset when the text gets shorter, but validatePassword
     * rejects short input by length before it reads this field.
     */
    public int passwordLevel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.psw_security_two);
        initData();
        initViews();
        initListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final void initData() {
        // userName comes from the locally cached user info and is later given to both the strength
        // ranker and PasswordRiskChecker.
        oldPassword = getIntent().getStringExtra("com.oblatix.talvitro.EXTRA_OLD_PWD");
        userName = UserRepository.getUserInfo().local().getUserName();
    }

    public final void initViews() {
        titleBar = findViewById(R.id.title_bar);
        StatusBarUtil.setStatusBarMode(this, false, 0, titleBar);

        pswEdit = findViewById(R.id.psw_edit);
        pswEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passwdLevelLayout = findViewById(R.id.passwd_level_layout);
        passwordDesc = findViewById(R.id.password_desc);
        passwdLevel = findViewById(R.id.passwd_level);
        completeButton = findViewById(R.id.complete);
        clearPassword = findViewById(R.id.clear_password);
        showPassword = findViewById(R.id.show_password);

        // Syncs the eye icon and the transformation with passwordHidden; with its starting value
        // of true the else branch runs and the text stays masked.
        if (!passwordHidden) {
            showPassword.setBackgroundResource(R.drawable.psw_display);
            pswEdit.setTransformationMethod(SingleLineTransformationMethod.getInstance());
        } else {
            showPassword.setBackgroundResource(R.drawable.psw_hidden);
            pswEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    public final void initListener() {
        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        completeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToNextStep();
            }
        });

        clearPassword.setOnClickListener((View view) -> onClearClicked(view));
        showPassword.setOnClickListener((View view) -> onToggleClicked(view));

        pswEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Empty text hides the clear icon and the strength row and disables completion.
                // One to seven characters show the clear icon but keep completion disabled. Eight
                // or more enable completion and rank the text. For example "abc" gives a visible
                // clear icon, a disabled button and a hidden strength row.
                if (!TextUtils.isEmpty(s)) {
                    clearPassword.setVisibility(View.VISIBLE);
                    if (s.length() >= 8) {
                        completeButton.setEnabled(true);
                        //检测密码强度
                        passwordLevel = CheckPswLevelUtils.getPwdRank(s.toString(), userName);
                        if (ValidateUtil.isContainChinese(s.toString())) {
                            passwordLevel = 0;
                        }
                        // A rank outside 0 to 3 matches none of these branches and leaves the row
                        // as it was.
                        if (passwordLevel == 0) {
                            //弱，不通过
                            passwdLevelLayout.setVisibility(View.INVISIBLE);
                        }
                        if (passwordLevel == 1) {
                            //弱
                            passwdLevelLayout.setVisibility(View.VISIBLE);
                            passwdLevel.setText(R.string.password_weak);
                            passwdLevel.setTextColor(getResources().getColor(R.color.ak_password_weak_color));
                            passwordDesc.setTextColor(getResources().getColor(R.color.ak_password_weak_color));
                        }
                        if (passwordLevel == 2) {
                            //中
                            passwdLevelLayout.setVisibility(View.VISIBLE);
                            passwdLevel.setText(R.string.password_centre);
                            passwdLevel.setTextColor(getResources().getColor(R.color.ak_password_centre_color));
                            passwordDesc.setTextColor(getResources().getColor(R.color.ak_password_centre_color));
                        }
                        if (passwordLevel == 3) {
                            //强
                            passwdLevelLayout.setVisibility(View.VISIBLE);
                            passwdLevel.setText(R.string.password_better);
                            passwdLevel.setTextColor(getResources().getColor(R.color.ak_password_better_color));
                            passwordDesc.setTextColor(getResources().getColor(R.color.ak_password_better_color));
                        }
                    } else {
                        passwdLevelLayout.setVisibility(View.INVISIBLE);
                        completeButton.setEnabled(false);
                    }
                } else {
                    clearPassword.setVisibility(View.GONE);
                    completeButton.setEnabled(false);
                    passwdLevelLayout.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void onClearClicked(View view) {
        // Clearing fires the watcher with empty text, which hides the clear icon and disables
        // completion; the keyboard is then reopened on the field.
        pswEdit.setText("");
        showInputMethod(pswEdit);
    }

    private void onToggleClicked(View view) {
        togglePasswordVisibility();
    }

    public final void goToNextStep() {
        // The button is only enabled at eight characters, but the full validation still runs here
        // and shows a toast for the first rule that fails.
        String new_psw = pswEdit.getText().toString();
        if (!validatePassword(new_psw)) {
            return;
        }

        // Reached only after validation passes; this screen finishes so that going back from the
        // next step skips it.
        Intent intent = new Intent(this, PswSecurityThreeActivity.class);
        intent.putExtra("new_psw", new_psw);
        intent.putExtra("com.oblatix.talvitro.EXTRA_OLD_PWD", oldPassword);
        startActivity(intent);
        finish();
    }

    public final void togglePasswordVisibility() {
        if (passwordHidden) {
            passwordHidden = false;
            showPassword.setBackgroundResource(R.drawable.psw_display);
            // 显示密码
            pswEdit.setTransformationMethod(SingleLineTransformationMethod
                    .getInstance());
        } else {
            passwordHidden = true;
            showPassword.setBackgroundResource(R.drawable.psw_hidden);
            pswEdit.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
        }
        // Puts the cursor at the end after the transformation swap, so typing resumes after the
        // last character.
        pswEdit.setSelection(pswEdit.getText().length());
    }

    /**
     * Checks run in order, and each failure shows a toast and returns false; all but the last
     * share one generic message. A password passes only if it has at least eight characters, is
     * not one repeated character, is not all digits, has no Chinese, has a watcher rank of 3, and
     * gets risk level 0 from PasswordRiskChecker. For example "aaaaaaaa" passes the length check
     * but fails at the repeated-character check.
     */
    public final boolean validatePassword(String password) {
        if ("".equals(password)) {
            showToast(R.string.set_password_type);
            return false;
        }
        if (password.length() < 8) {
            showToast(R.string.set_password_type);
            return false;
        }
        if (ValidateUtil.isPwdCharsAllSame(password)) {
            showToast(R.string.set_password_type);
            return false;
        }
        if (ValidateUtil.isAllDigit(password)) {
            showToast(R.string.set_password_type);
            return false;
        }
        if (ValidateUtil.isContainChinese(password)) {
            showToast(R.string.set_password_type);
            return false;
        }
        // Uses the rank the text watcher stored instead of recomputing it, so it reflects the text
        // as last edited.
        if (passwordLevel < 3) {
            showToast(R.string.set_password_type);
            return false;
        }
        int level = PasswordRiskChecker.check(password, userName);
        // Any non-zero risk level selects its own tip message instead of the generic one.
        if (level != 0) {
            showToast(PasswordRiskChecker.getRiskTipRes(level));
            return false;
        }
        return true;
    }
}
