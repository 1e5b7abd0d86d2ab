/*
 * Drives a password-setting screen that asks for a new password and a verification code. Two text
 * watchers keep the valid flags and the password-strength label current, and they enable the
 * complete button only when both inputs pass their length checks. On submit, the password rules,
 * the code and the network are checked before the password goes to the subclass. A 120-second
 * countdown keeps the resend link locked. Subclasses supply the presenter type and handle
 * completion, resend and back navigation.
 */
package com.videogo.user;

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

import com.videogo.stat.HikStat;
import com.videogo.ui.BaseActivity;
import com.videogo.ui.BaseContract;
import com.videogo.user.http.model.ConfusedInfo;
import com.videogo.user.utils.CheckPswLevelUtils;
import com.videogo.util.NetworkUtil;
import com.videogo.util.PasswordRiskChecker;
import com.videogo.util.SpannableStringUtils;
import com.videogo.util.StatusBarUtil;
import com.videogo.util.ThreadManager;
import com.videogo.util.ValidateUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.parceler.Parcels;

/**
 * Subclasses choose the presenter type and implement the three abstract callbacks. Everything else
 * on the screen is wired here in onCreate.
 */
public abstract class BaseSetPasswordActivity<T extends BaseContract.Presenter> extends BaseActivity<T> {
    public EditText passwordEdit;
    public EditText verifyCodeEdit;
    public TextView resendVerifyCodeView;

    public ImageView clearPasswordView;

    public ImageView showPasswordView;
    /**
     * Starts true, so initView masks the password from the start. togglePasswordVisibility flips
     * it.
     */
    public boolean passwordHidden = true;

    public TextView passwordDescView;
    public TextView passwordStrengthView;

    public Button completeButton;

    public ImageView titleBackIcon;

    /**
     * passwordValid and verifyCodeValid together gate completeButton. Each watcher enables the
     * button only when the other flag is already true, and either watcher disables it on its own.
     */
    public boolean passwordValid = false;
    public boolean verifyCodeValid = false;

    /**
     * Written only by the password watcher, and only once the text reaches 8 characters. Shorter
     * text leaves the last value in place. validatePassword requires it to be at least 3.
     */
    public int passwordRank;
    /**
     * May be null, and the watcher checks for null before using it.
     */
    public ConfusedInfo confusedInfo;

    /**
     * Holds the countdown subscriptions, and onDestroy clears them.
     */
    public CompositeDisposable disposables;
    /**
     * Stays null until setRiskCheckUserName is called. Whatever value it has is passed to
     * PasswordRiskChecker.check on submit.
     */
    public String riskCheckUserName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_user_register_three);
        // Must exist before countDown runs, because onSubscribe adds to it.
        disposables = new CompositeDisposable();
        initData();
        // Looks up every view, so it must run before countDown and initListener, which both use
        // those views.
        initView();
        countDown();
        initListener();
    }

    private void initData() {
        Object unwrap = Parcels.unwrap(getIntent().getParcelableExtra("com.oblatix.talvitro.EXTRA_CONFUSED_INFO"));
        // The cast throws ClassCastException if the extra unwraps to another type.
        confusedInfo = (ConfusedInfo) unwrap;
    }

    private void initListener() {
        // Records a stat event each time the field is tapped.
        passwordEdit.setOnClickListener((v) -> HikStat.onEvent(16417));

        passwordEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String password = passwordEdit.getText().toString();
                // Empty text hides the clear and show icons, marks the password invalid and blanks
                // the strength labels.
                if (TextUtils.isEmpty(password)) {
                    clearPasswordView.setVisibility(View.GONE);
                    showPasswordView.setVisibility(View.GONE);
                    passwordValid = false;
                    completeButton.setEnabled(false);
                    passwordDescView.setText("");
                    passwordStrengthView.setText("");

                    return;
                } else {
                    clearPasswordView.setVisibility(View.VISIBLE);
                    showPasswordView.setVisibility(View.VISIBLE);

                    // Under 8 characters only disables the button and blanks the labels. For
                    // example, "abc12" shows no strength and leaves passwordRank unchanged.
                    if (password.length() < 8) {
                        passwordValid = false;
                        completeButton.setEnabled(false);
                        passwordDescView.setText("");
                        passwordStrengthView.setText("");
                    } else {
                        passwordValid = true;
                        if (verifyCodeValid) {
                            completeButton.setEnabled(true);
                        }
                        // Starts from getPwdRank, which is given an empty second argument. The
                        // rank is then forced to 0 if the password matches the user name or the
                        // reversed user name by MD5, or if it contains Chinese characters. A
                        // password with rank 0 shows no label and is rejected on submit, since 0 <
                        // 3.
                        passwordRank = CheckPswLevelUtils.getPwdRank(password, "");
                        if (confusedInfo != null && CheckPswLevelUtils.isAlikeFromMD5(password, confusedInfo.getEncryptedUserName())) {
                            passwordRank = 0;  //密码不要和用户名一样
                        }
                        if (confusedInfo != null && CheckPswLevelUtils.isAlikeFromMD5(password, confusedInfo.getEncryptedReverseUserName())) {
                            passwordRank = 0;  //密码不要和用户名一样
                        }
                        if (ValidateUtil.isContainChinese(password)) {
                            passwordRank = 0;  //密码不要包含汉字
                        }

                        // Rank 0 blanks both labels. Ranks 1, 2 and 3 each set the strength text
                        // and give both labels the matching color. Any other rank sets only the
                        // description text.
                        if (passwordRank == 0) {
                            passwordDescView.setText("");
                            passwordStrengthView.setText("");
                        } else {
                            passwordDescView.setText(R.string.password_strength);
                        }
                        
                        if (passwordRank == 1) {
                            //弱
                            passwordStrengthView.setText(R.string.password_weak);
                            passwordStrengthView.setTextColor(getResources().getColor(R.color.ak_password_weak_color));
                            passwordDescView.setTextColor(getResources().getColor(R.color.ak_password_weak_color));
                        }

                        if (passwordRank == 2) {
                            //中
                            passwordStrengthView.setText(R.string.password_centre);
                            passwordStrengthView.setTextColor(getResources().getColor(R.color.ak_password_centre_color));
                            passwordDescView.setTextColor(getResources().getColor(R.color.ak_password_centre_color));
                        }

                        if (passwordRank == 3) {
                            //强
                            passwordStrengthView.setText(R.string.password_better);
                            passwordStrengthView.setTextColor(getResources().getColor(R.color.ak_password_better_color));
                            passwordDescView.setTextColor(getResources().getColor(R.color.ak_password_better_color));
                        }

                    }
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });

        verifyCodeEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Mirrors the password watcher with a 4-character threshold. For example, "123"
            // disables the button, while "1234" enables it only if passwordValid is already true.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String verifyCode = verifyCodeEdit.getText().toString();
                if (TextUtils.isEmpty(verifyCode)) {
                    verifyCodeValid = false;
                    completeButton.setEnabled(false);
                } else {
                    if (verifyCode.length() < 4) {
                        verifyCodeValid = false;
                        completeButton.setEnabled(false);
                    } else {
                        verifyCodeValid = true;
                        if (passwordValid) {
                            completeButton.setEnabled(true);
                        }

                    }
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void initTitle() {
        titleBackIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTitleBackClick();
            }
        });
    }

    private void initView() {
        // The title bar is looked up as an ImageView. It is also handed to StatusBarUtil for
        // status-bar styling.
        titleBackIcon = findViewById(R.id.titleBar);
        StatusBarUtil.setStatusBarMode(this, false, 0, titleBackIcon);

        passwordEdit = findViewById(R.id.password_et);
        verifyCodeEdit = findViewById(R.id.verifycode_et);
        resendVerifyCodeView = findViewById(R.id.resend_verifycode);
        clearPasswordView = findViewById(R.id.clear_password);
        clearPasswordView.setOnClickListener(view -> {
            // Clearing the text fires the password watcher, which hides both icons and disables
            // the button.
            passwordEdit.setText("");
            showInputMethod(passwordEdit);
        });

        showPasswordView = findViewById(R.id.show_password);
        showPasswordView.setOnClickListener(view -> togglePasswordVisibility());

        passwordDescView = findViewById(R.id.password_desc);
        passwordStrengthView = findViewById(R.id.password_strength);

        completeButton = findViewById(R.id.complete);
        completeButton.setOnClickListener(completeButton -> submit(completeButton));
        initTitle();

        // The show icon starts hidden, and the watcher makes it visible once text exists.
        showPasswordView.setVisibility(View.GONE);
        if (passwordHidden) {
            showPasswordView.setImageResource(R.drawable.ak_login_hidden_black);
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            showPasswordView.setImageResource(R.drawable.ak_login_display_black);
            passwordEdit.setTransformationMethod(SingleLineTransformationMethod.getInstance());
        }
        if (TextUtils.isEmpty(passwordEdit.getText())) {
            clearPasswordView.setVisibility(View.GONE);
        } else {
            clearPasswordView.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(passwordEdit.getText())) {
            passwordDescView.setText("");
            passwordStrengthView.setText("");
        }

        // Shows the full 120 before the first countdown tick replaces this text.
        resendVerifyCodeView.setText(getString(R.string.resend_verify_code_time_new, 120));
        resendVerifyCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onResendVerifyCodeClick();
            }
        });
    }

    /**
     * Runs the checks in order: the basic rules (empty, under 8, all characters the same, all
     * digits, Chinese characters), then rank, then the risk check. The first failure shows its
     * toast and returns false.
     */
    private boolean validatePassword(String pwd) {
        if (TextUtils.isEmpty(pwd) || pwd.length() < 8 || ValidateUtil.isPwdCharsAllSame(pwd) || ValidateUtil.isAllDigit(pwd) || ValidateUtil.isContainChinese(pwd)) {
            showToast(R.string.set_password_type);
            return false;
        }

        // Only rank 3, the strong level, passes. Weak and medium passwords get the same toast as
        // the basic rules.
        if (passwordRank < 3) {
            showToast(R.string.set_password_type);
            return false;
        }

        int riskCheckResult = PasswordRiskChecker.check(pwd, riskCheckUserName);
        // Any nonzero result is mapped to its own tip resource and shown as a toast.
        if (riskCheckResult != 0) {
            int riskTipRes = PasswordRiskChecker.getRiskTipRes(riskCheckResult);
            showToast(riskTipRes);
            return false;
        }

        return true;
    }

    /**
     * Checks the password, then the verification code, then the network. The first failure stops
     * the submit, and the two field checks also move focus to the failing field. The code itself
     * is not passed on, so subclasses read it through getVerifyCode.
     */
    private void submit(View view) {
        String password = passwordEdit.getText().toString();
        String verifyCode = getVerifyCode();

        if (!validatePassword(password)) {
            showInputMethod(passwordEdit);
            // Collapses any selection so the cursor sits at the selection end.
            passwordEdit.setSelection(passwordEdit.getSelectionEnd());
            return;
        }

        if (!validateVerifyCode(verifyCode)) {
            showInputMethod(verifyCodeEdit);
            verifyCodeEdit.setSelection(verifyCodeEdit.getSelectionEnd());
            return;
        }

        if (!NetworkUtil.isNetworkAvailable(BaseSetPasswordActivity.this)) {
            showToast(R.string.update_fail_network_exception);
            return;
        }

        onCompleteClick(password);
    }

    private void togglePasswordVisibility() {
        if (passwordHidden) {
            passwordHidden = false;
            showPasswordView.setImageResource(R.drawable.ak_login_display_black);
            passwordEdit.setTransformationMethod(SingleLineTransformationMethod.getInstance());
        } else {
            passwordHidden = true;
            showPasswordView.setImageResource(R.drawable.ak_login_hidden_black);
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        //保证光标始终在最后
        Editable text = passwordEdit.getText();
        passwordEdit.setSelection(text.length());
    }

    public void countDown() {
        // Emits the values 1 through 120, one per second, with the first value sent immediately.
        // Emission runs on the long thread pool and is delivered on the main thread.
        Observable.intervalRange(1, 120, 0, 1, TimeUnit.SECONDS, Schedulers.from(ThreadManager.getLongPool().getThreadPool()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registers the subscription for disposal, then locks and greys the resend
                        // link until the countdown completes.
                        disposables.add(d);
                        resendVerifyCodeView.setClickable(false);
                        resendVerifyCodeView.setTextColor(getResources().getColor(R.color.gray));
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // The time shown is 120 minus the tick. The first tick (1) shows 119 and
                        // the last tick (120) shows 0, after which onComplete runs.
                        CharSequence charSequence = SpannableStringUtils.getBuilder(getString(R.string.ak_resend_verify_code_start)).setForegroundColor(getResources().getColor(R.color.text_label_third)).append(getString(R.string.ak_resend_verify_code_time, 120 - aLong)).setForegroundColor(getResources().getColor(R.color.text_label_primary)).create();
                        resendVerifyCodeView.setText(charSequence);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        //倒计时完毕
                        resendVerifyCodeView.setText(getString(R.string.resend_verify_code_new));
                        // Runs after the 120th tick and unlocks the resend link in the brand
                        // color.
                        resendVerifyCodeView.setClickable(true);
                        resendVerifyCodeView.setTextColor(getResources().getColor(R.color.brand_color));
                    }
                });

    }

    @Override
    public void finish() {
        super.finish();
        // Every finish, including the back button, plays the slide-right transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    public void setTitle(String title) {

    }

    public String getVerifyCode() {
        // Returns an empty string rather than an empty Editable's text, so callers always get a
        // String.
        if (TextUtils.isEmpty(verifyCodeEdit.getText())) {
            return "";
        }
        return verifyCodeEdit.getText().toString();
    }

    /**
     * Checks only that the code is not empty. The 4-character rule exists only in the watcher that
     * enables the button.
     */
    public final boolean validateVerifyCode(String verifyCode) {
        if (TextUtils.isEmpty(verifyCode)) {
            showToast(R.string.login_verify_code_is_null);
            return false;
        }

        return true;
    }

    public abstract void onCompleteClick(String password);

    public abstract void onResendVerifyCodeClick();

    public abstract void onTitleBackClick();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes the countdown so that its callbacks stop touching views after the activity is
        // destroyed.
        disposables.clear();
    }

    /**
     * Starts a fresh 120-second countdown, adds it to the same composite, and locks the resend
     * link again.
     */
    public void retryTime() {
        countDown();
    }

    /**
     * Must be called before submit for the user name to take part in the password risk check.
     */
    public void setRiskCheckUserName(String riskCheckUserName) {
        this.riskCheckUserName = riskCheckUserName;
    }
}
