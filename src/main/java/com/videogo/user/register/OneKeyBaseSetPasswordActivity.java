/*
 * Provides a password-setting screen that subclasses complete with their own back, referees and
 * submit handling. onCreate inflates the layout returned by getLayoutId, reads a ConfusedInfo from
 * the Intent, finds the views and attaches a text watcher. On every edit the watcher rates the
 * password into strengthLevel and updates the strength labels; on the complete button,
 * checkPasswordValid reads that stored level, runs the other rules and the risk check, then a
 * network check runs before the password is passed to onCompleteClick. Subclasses must set
 * refereesHidden before onCreate and the risk-check user name before the user submits.
 */
package com.videogo.user.register;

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

import com.videogo.constant.Config;
import com.videogo.stat.HikStat;
import com.videogo.ui.BaseActivity;
import com.videogo.ui.BaseContract;
import com.videogo.user.R;
import com.videogo.user.http.model.ConfusedInfo;
import com.videogo.user.utils.CheckPswLevelUtils;
import com.videogo.util.NetworkUtil;
import com.videogo.util.PasswordRiskChecker;
import com.videogo.util.ValidateUtil;
import com.videogo.widget.TitleBar;

import org.parceler.Parcels;

/**
 * 一键登录/注册设置密码页的抽象基类。
 *
 * <p>设置密码的校验逻辑：
 * <ul>
 *   <li>最小 8 位；</li>
 *   <li>不允许全部相同字符、不允许全数字、不允许包含中文字符；</li>
 *   <li>通过 {@link CheckPswLevelUtils} 计算强度，必须 ≥ 3（较强）才允许继续；</li>
 *   <li>通过 {@link PasswordRiskChecker} 进行风险检查。</li>
 * </ul>
 *
 * @param <T> 持有的 presenter 类型
 */
public abstract class OneKeyBaseSetPasswordActivity<T extends BaseContract.Presenter>
        extends BaseActivity<T> {

    /**
     * Default layout; subclasses may return their own, which must still contain the view ids
     * initView looks up.
     */
    public int getLayoutId() {
        return R.layout.activity_one_key_register_three;
    }

    public abstract void onTitleBackClick();

    public abstract void onCompleteClick(String password);

    /** 点击"推荐人"项。 */
    public abstract void onRefereesClick();

    /** 设置风险检查所用的用户名（通常为手机号）。 */
    public void setRiskCheckUserName(String userName) {
        // The value is passed to PasswordRiskChecker.check on submit; if it is never called, the
        // check receives null.
        this.riskCheckUserName = userName;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: the content view must exist before initView looks up views, and
        // initListener attaches to views that initView assigned.
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initData();
        initView();
        initListener();
    }

    @Override
    public void finish() {
        // Every close of this page or a subclass, including the ones in result handlers, plays the
        // slide-right transition.
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    // ==================== 可定制常量 ====================

    /** 显示密码按钮图标资源。子类可覆盖。 */
    public int getPasswordVisibleIconRes() {
        return R.drawable.display;
    }

    /** 隐藏密码按钮图标资源。子类可覆盖。 */
    public int getPasswordHiddenIconRes() {
        return R.drawable.hidden;
    }

    // ==================== 字段 ====================

    public TitleBar titleBar;
    public EditText passwordEdit;
    public ImageView clearPasswordButton;
    public ImageView showPasswordButton;
    public TextView passwordDescView;
    public TextView passwordStrengthView;
    public Button completeButton;
    /** 推荐人：仅在 {@link #refereesHidden} == false 且非国际版时显示。 */
    public TextView mReferees;

    /** 密码是否隐藏，初始为隐藏。 */
    public boolean passwordHidden = true;

    /** Psw strength：0 / 1 / 2 / 3。 */
    public int strengthLevel;

    public String title;
    public String riskCheckUserName;
    public boolean refereesHidden;
    /**
     * When this is null, the watcher skips both username comparisons and the level comes only from
     * getPwdRank and the Chinese-character check.
     */
    public ConfusedInfo confusedInfo;

    // ==================== 初始化 ====================

    private void initData() {
        // ConfusedInfo 由 parceler 传入
        confusedInfo = Parcels.unwrap(getIntent().getParcelableExtra("com.oblatix.talvitro.EXTRA_CONFUSED_INFO"));
    }

    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        passwordEdit = (EditText) findViewById(R.id.password_et);

        clearPasswordButton = (ImageView) findViewById(R.id.clear_password);
        // Emptying the text triggers the watcher, which hides this button, disables the complete
        // button and clears both strength labels; the keyboard is then reopened on the field.
        clearPasswordButton.setOnClickListener(v -> {
            passwordEdit.setText("");
            showInputMethod(passwordEdit);
        });

        showPasswordButton = (ImageView) findViewById(R.id.show_password);
        showPasswordButton.setOnClickListener(this::onShowPasswordClick);

        passwordDescView = (TextView) findViewById(R.id.password_desc);
        passwordStrengthView = (TextView) findViewById(R.id.password_strength);

        completeButton = (Button) findViewById(R.id.complete);
        completeButton.setOnClickListener(this::onCompleteButtonClick);

        mReferees = (TextView) findViewById(R.id.referees);
        // The referees view is optional in the layout, so every use of it is null-guarded.
        if (mReferees != null) {
            mReferees.setOnClickListener(this::onRefereesButtonClick);
        }

        initTitle();
        if (mReferees != null) {
            // Hidden when the subclass asked for it or when Config.IS_INTL is set; otherwise
            // shown.
            if (refereesHidden || Config.IS_INTL) {
                mReferees.setVisibility(View.GONE);

            } else {
                mReferees.setVisibility(View.VISIBLE);
            }

        }

        // Applies the starting state of passwordHidden, which is hidden unless a subclass changes
        // the field before onCreate.
        if (!passwordHidden) {
            showPasswordButton.setImageResource(getPasswordVisibleIconRes());
            passwordEdit.setTransformationMethod(SingleLineTransformationMethod.getInstance());
        } else {
            showPasswordButton.setImageResource(getPasswordHiddenIconRes());
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        if (TextUtils.isEmpty(passwordEdit.getText())) {
            clearPasswordButton.setVisibility(View.GONE);
        } else {
            clearPasswordButton.setVisibility(View.GONE);
        }
        // 密码为空时不显示强度提示
        if (TextUtils.isEmpty(passwordEdit.getText())) {
            passwordDescView.setText("");
            passwordStrengthView.setText("");
        }
    }

    private void initListener() {
        passwordEdit.setOnClickListener(this::onPasswordFieldClick);
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Examples: "abcdefg" (7 characters) keeps the complete button disabled and the
                // labels empty, while "abcdefgh" enables it and gets a strength rating.
                String curPsw = passwordEdit.getText().toString();
                if (TextUtils.isEmpty(curPsw)) {
                    clearPasswordButton.setVisibility(View.GONE);
                    completeButton.setEnabled(false);
                    passwordDescView.setText("");
                    passwordStrengthView.setText("");
                } else {
                    clearPasswordButton.setVisibility(View.VISIBLE);
                    if (curPsw.length() >= 8) {
                        completeButton.setEnabled(true);
                        // getPwdRank is called with an empty second argument; the level is then
                        // forced to 0 when the password matches the user name or its reverse by
                        // the MD5 comparison, or contains Chinese characters, so
                        // checkPasswordValid later rejects it.
                        strengthLevel = CheckPswLevelUtils.getPwdRank(curPsw, "");
                        if (confusedInfo != null &&
                                CheckPswLevelUtils.isAlikeFromMD5(curPsw, confusedInfo.getEncryptedUserName())) {
                            strengthLevel = 0;
                        }
                        if (confusedInfo != null &&
                                CheckPswLevelUtils.isAlikeFromMD5(curPsw, confusedInfo.getEncryptedReverseUserName())) {
                            strengthLevel = 0;
                        }
                        if (ValidateUtil.isContainChinese(curPsw)) {
                            strengthLevel = 0;
                        }
                        // Level 0 clears both labels; levels 1, 2 and 3 each set the strength text
                        // and give both labels the matching weak, medium or strong color.
                        if (strengthLevel == 0) {
                            passwordDescView.setText("");
                            passwordStrengthView.setText("");
                        } else {
                            passwordDescView.setText(R.string.password_strength);
                        }
                        if (strengthLevel == 1) {
                            passwordStrengthView.setText(R.string.password_weak);
                            passwordStrengthView.setTextColor(getResources().getColor(R.color.ak_password_weak_color));
                            passwordDescView.setTextColor(getResources().getColor(R.color.ak_password_weak_color));
                        }
                        if (strengthLevel == 2) {
                            passwordStrengthView.setText(R.string.password_centre);
                            passwordStrengthView.setTextColor(getResources().getColor(R.color.ak_password_centre_color));
                            passwordDescView.setTextColor(getResources().getColor(R.color.ak_password_centre_color));
                        }
                        if (strengthLevel == 3) {
                            passwordStrengthView.setText(R.string.password_better);
                            passwordStrengthView.setTextColor(getResources().getColor(R.color.ak_password_better_color));
                            passwordDescView.setTextColor(getResources().getColor(R.color.ak_password_better_color));
                        }
                    } else {
                        completeButton.setEnabled(false);
                        passwordDescView.setText("");
                        passwordStrengthView.setText("");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Must be called before onCreate, because visibility is applied only once, in initView.
     */
    public void isHiddleReferees(boolean isHidden) {
        this.refereesHidden = isHidden;
    }

    private void initTitle() {
        if (titleBar == null) {
            return;
        }
        titleBar.setBackgroundColor(getResources().getColor(R.color.system_background_sec));
        // The title bar's back button defers to the subclass through onTitleBackClick.
        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTitleBackClick();
            }
        });
    }

    public void setTitle(String title) {
        this.title = title;
    }

    // ==================== 事件回调 ====================

    private void onPasswordFieldClick(View view) {
        HikStat.onEvent(16417);
    }

    private void onShowPasswordClick(View view) {
        togglePasswordVisibility();
    }

    /**
     * Validation runs before the network check; on a failed check the keyboard is reopened and the
     * cursor is kept at the end of the current selection.
     */
    private void onCompleteButtonClick(View view) {
        String psw = passwordEdit.getText().toString();
        if (!checkPasswordValid(psw)) {
            showInputMethod(passwordEdit);
            passwordEdit.setSelection(passwordEdit.getSelectionEnd());
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showToast(R.string.update_fail_network_exception);
            return;
        }
        onCompleteClick(psw);
    }

    private void onRefereesButtonClick(View view) {
        onRefereesClick();
    }

    private void togglePasswordVisibility() {
        if (passwordHidden) {
            passwordHidden = false;
            showPasswordButton.setImageResource(getPasswordVisibleIconRes());
            passwordEdit.setTransformationMethod(SingleLineTransformationMethod.getInstance());
        } else {
            passwordHidden = true;
            showPasswordButton.setImageResource(getPasswordHiddenIconRes());
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Puts the cursor back at the end of the text after the transformation method is changed.
        passwordEdit.setSelection(passwordEdit.getText().length());
    }

    // ==================== 校验 ====================

    /**
     * 注册/登录双方共用的密码合法性校验。不满足任一条件立即 toast 并返回 false。
     */
    private boolean checkPasswordValid(String psw) {
        // Every rule shows the same set_password_type toast except the risk check, which shows a
        // tip chosen by its level. For example, "12345678" fails the all-digit rule and "aaaaaaaa"
        // fails the all-same rule before strength is considered.
        if (TextUtils.isEmpty(psw)) {
            showToast(R.string.set_password_type);
            return false;
        }
        if (psw.length() < 8) {
            showToast(R.string.set_password_type);
            return false;
        }
        if (ValidateUtil.isPwdCharsAllSame(psw)) {
            showToast(R.string.set_password_type);
            return false;
        }
        if (ValidateUtil.isAllDigit(psw)) {
            showToast(R.string.set_password_type);
            return false;
        }
        if (ValidateUtil.isContainChinese(psw)) {
            showToast(R.string.set_password_type);
            return false;
        }
        // 较强密码 (>= 3) 才允许；<3 视为弱
        if (strengthLevel < 3) {
            showToast(R.string.set_password_type);
            return false;
        }
        int riskLevel = PasswordRiskChecker.check(psw, riskCheckUserName);
        // Any nonzero risk level rejects the password, and the toast text is chosen for that
        // level.
        if (riskLevel != 0) {
            showToast(PasswordRiskChecker.getRiskTipRes(riskLevel));
            return false;
        }
        return true;
    }
}
