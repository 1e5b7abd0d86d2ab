/*
 * Lets the user enter a verification code sent to their account during password recovery, then
 * passes the account and code on to SetNewPasswordActivity. The account comes from the launching
 * intent, falling back to the locally stored user's phone and then to LocalInfo. Tapping the
 * send-code text asks SendVerifyCodePresenter to send a code, and the success and failure
 * callbacks implemented here handle the outcome. A first failure with code 1041 opens a captcha
 * activity for request 101, whose result is routed back into the same callbacks. A successful send
 * starts a 120-second countdown that blocks resending, and its subscription is cleared in
 * onDestroy.
 */
package com.videogo.user.forgotpassword;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.videogo.common.ActivityStack;
import com.videogo.data.user.UserRepository;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.model.v3.user.UserInfo;
import com.videogo.stat.HikStat;
import com.videogo.ui.BaseActivity;
import com.videogo.user.R;
import com.videogo.user.SendVerifyCodeContract;
import com.videogo.user.SendVerifyCodePresenter;
import com.videogo.user.utils.ActivityUtils;
import com.videogo.util.LocalInfo;
import com.videogo.util.NetworkUtil;
import com.videogo.util.SpannableStringUtils;
import com.videogo.util.StatusBarUtil;
import com.videogo.util.ThreadManager;
import com.videogo.util.ToastUtils;
import com.videogo.widget.oblatix.dialog.EZDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 忘记密码-验证账号界面
 */
@Route(path = "/user/ModifyPswVerifyAccountActivity", extras = 5)
public class ModifyPswVerifyAccountActivity extends BaseActivity<SendVerifyCodeContract.Presenter> implements SendVerifyCodeContract.SendCheckcodeView, SendVerifyCodeContract.AuthInfoView {

	public ImageView mTitleLeft;
	public TextView mDescText;
	public EditText mVerifyCodeEt;
	public TextView mSendCodeText;
	public Button mNextButton;
	/**
	 * Holds the countdown subscription so that clearing it in onDestroy stops the timer from
	 * updating views after the activity is gone.
	 */
	public final CompositeDisposable mDisposables = new CompositeDisposable();
	// 目标帐号
	public String account;
	public SendVerifyCodePresenter sendCodePresenter;

	/**
	 * Either 0 or 1. It marks whether the captcha fallback has already been used for the current
	 * send, so a second 1041 failure goes to the generic error handling instead of reopening the
	 * captcha.
	 */
	public int captchaRetried = 0;

	@Override
	public void finish() {
		super.finish();
		hideInputMethod(mVerifyCodeEt);
		// Replaces the default exit animation with fade_down.
		overridePendingTransition(0, R.anim.fade_down);
	}

	public final void initData() {
		account = getIntent().getStringExtra("com.oblatix.talvitro.EXTRA_ACCOUNT");
		// Fallback order: intent extra, then the locally cached user's phone if it is non-empty,
		// then the phone in LocalInfo.
		if (TextUtils.isEmpty(account)) {
			UserInfo userInfo = UserRepository.getUserInfo().local();
			if (userInfo != null && !TextUtils.isEmpty(userInfo.getPhone())) {
				account = userInfo.getPhone();
			} else {
				account = LocalInfo.getInstance().getUserPhone();
			}
		}
	}

	public final void initView() {
		// The title view is found inline so that it is assigned before the click listener is
		// attached on the next line.
		StatusBarUtil.setStatusBarMode(this, false, 0, mTitleLeft = findViewById(R.id.title_left));
		mTitleLeft.setOnClickListener(v -> onBackPressed());

		mDescText = findViewById(R.id.tv_desc);
		mDescText.setText(getString(R.string.other_account_input_code_desc, getMaskedAccount()));

		mVerifyCodeEt = findViewById(R.id.verify_code_et);
		mVerifyCodeEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Only trims the ends, so "  123 " becomes "123" (length 3) and keeps the button
				// disabled, while "1234" enables it.
				mNextButton.setEnabled(mVerifyCodeEt.getText().toString().trim().length() >= 4);
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		mSendCodeText = findViewById(R.id.tv_send_code);
		mSendCodeText.setOnClickListener(v -> sendVerifyCode());

		mNextButton = findViewById(R.id.next_btn);
		// Starts disabled because the field is empty. Only the watcher above can enable it.
		mNextButton.setEnabled(false);
		mNextButton.setOnClickListener(this::onNextButtonClicked);

		showInputMethod(mVerifyCodeEt);
	}

	/**
	 * Masks phone-like accounts by replacing indices 3 to 6, so "13812345678" becomes
	 * "138****5678". Emails and accounts shorter than 8 characters are returned unchanged, and
	 * null becomes "".
	 */
	public final String getMaskedAccount() {
		if (!TextUtils.isEmpty(account) && !account.contains("@") && account.length() >= 8) {
			StringBuilder sb = new StringBuilder(account);
			sb.replace(3, 7, "****");
			return sb.toString();
		}
		return account == null ? "" : account;
	}

	public final int getAccountType() {
		// 3 for an email and 1 for anything else. It needs a non-null account, which
		// sendVerifyCode checks before calling it.
		return account.contains("@") ? 3 : 1;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 101 is the request code used by showJiYan.
		if (requestCode == 101) {
			int errorCode = -1;
			String errorMsg = null;
			boolean fromClick = false;
			boolean isSuccess = false;

			// Without data, the defaults stay in place: not a success, not from a click, errorCode
			// -1, which leads to the generic toast.
			if (data != null) {
				isSuccess = data.getBooleanExtra("suc", false);
				errorCode = data.getIntExtra("errorCode", -1);
				errorMsg = data.getStringExtra("errorMsg");
				fromClick = data.getBooleanExtra("fromClick", false);
			}

			if (isSuccess) {
				sendCheckcodeSuccess();
			} else if (!fromClick) {
				if (errorCode != -1) {
					// Routes the error through sendCheckcodeFail. captchaRetried is already 1 by
					// then, so a repeated 1041 goes to ActivityUtils instead of looping back into
					// the captcha.
					sendCheckcodeFail(new VideoGoNetSDKException(getString(R.string.oblatix_user_verify_failed_tip),
							errorCode, errorMsg));
				} else {
					ToastUtils.showShort(getString(R.string.oblatix_user_verify_failed_tips));
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back never closes the screen directly. The title's left button uses this same path.
		showBackConfirmDialog();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.getInstance().addSingleActivity(getLocalClassName(), this);
		setContentView(R.layout.activity_modify_psw_verify_account);

		// The activity registers itself as both views. The cast below relies on getPresenter
		// returning this instance.
		setPresenter(new SendVerifyCodePresenter(this, this));
		sendCodePresenter = (SendVerifyCodePresenter) getPresenter();

		// initData must run first because initView builds the description from getMaskedAccount,
		// which reads account.
		initData();
		initView();
	}

	@Override
	public void onDestroy() {
		mDisposables.clear();
		super.onDestroy();
	}

	private void onNextButtonClicked(View view) {
		onNextClick();
	}

	public final void onNextClick() {
		String verifyCode = mVerifyCodeEt.getText().toString().trim();
		// Only an empty code is rejected here. The minimum of 4 characters is enforced through the
		// button's enabled state.
		if (TextUtils.isEmpty(verifyCode)) {
			showToast(getString(R.string.login_verify_code_is_null));
			return;
		}

		HikStat.onClickEvent("10009");

		Intent intent = new Intent(this, SetNewPasswordActivity.class);
		intent.putExtra("com.oblatix.talvitro.EXTRA_ACCOUNT", account);
		intent.putExtra("com.oblatix.talvitro.EXTRA_VERIFY_CODE", verifyCode);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	public final void sendVerifyCode() {
		if (TextUtils.isEmpty(account)) {
			showToast(getString(R.string.phone_num_is_not_null));
			return;
		}
		if (!NetworkUtil.isNetworkAvailable(this)) {
			showToast(getString(R.string.network_is_not_available_please_check_your_network));
			return;
		}

		// The waiting dialog is dismissed later by sendCheckcodeSuccess, sendCheckcodeFail or
		// showJiYan.
		showWaitingDialog("");
		// Resetting here gives each user-initiated send one chance at the captcha fallback.
		captchaRetried = 0;
		sendCodePresenter.sendCheckcode(account, getAccountType(), "RETRIEVE_PASSWORD");
	}

	public final void showBackConfirmDialog() {
		EZDialog.Builder builder = new EZDialog.Builder(this);
		builder.setMessage(getString(R.string.verify_back_confirm_message));
		builder.setNegativeButton(getString(R.string.verify_back_button), (dialog, which) -> onBackConfirmed(dialog, which));
		builder.setPositiveButton(getString(R.string.verify_continue_button), (dialog, which) -> onContinueClicked(dialog, which));
		// Not cancelable, so only the two buttons can close it.
		builder.setCancelable(false);
		builder.create().show();
	}

	private void onBackConfirmed(DialogInterface dialog, int which) {
		dialog.dismiss();
		finish();
	}

	public static void onContinueClicked(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	public final void startResendCountdown() {
		// Emits 1 through 120, the first immediately and then one per second, on a pool thread,
		// and the values are observed on the main thread. The label shows 120 - count, running
		// from 119 down to 0, and then onComplete restores the resend text.
		Observable.intervalRange(1, 120, 0, 1, TimeUnit.SECONDS, Schedulers.from(ThreadManager.getLongPool().getThreadPool()))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<Long>() {
					@Override
					public void onSubscribe(Disposable d) {
						// onSubscribe runs before the first emission, so the text is disabled
						// before any countdown value appears.
						mDisposables.add(d);
						mSendCodeText.setClickable(false);
						mSendCodeText.setTextColor(getResources().getColor(R.color.text_label_third));
					}

					@Override
					public void onNext(Long count) {
						SpannableStringUtils.Builder builder = SpannableStringUtils.getBuilder(getString(R.string.ak_resend_verify_code_start));
						SpannableStringBuilder waitTimeSpannable = builder.setForegroundColor(getResources().getColor(R.color.text_label_third))
								.append(" ")
								.append(getString(R.string.ak_resend_verify_code_time, 120L - count))
								.setForegroundColor(getResources().getColor(R.color.text_label_third))
								.create();
						mSendCodeText.setText(waitTimeSpannable);
					}

					@Override
					public void onError(Throwable e) {
					}

					@Override
					public void onComplete() {
						mSendCodeText.setText(getString(R.string.resend_verify_code_new));
						mSendCodeText.setClickable(true);
						mSendCodeText.setTextColor(getResources().getColor(R.color.text_label_primary));
					}
				});
	}

	@Override
	public void sendCheckcodeFail(VideoGoNetSDKException e) {
		// On the first 1041 failure, the code opens the captcha and keeps captchaRetried at 1
		// until a success or a new send resets it.
		if (captchaRetried == 0 && e.getCode() == 1041) {
			captchaRetried = 1;
			showJiYan();
			return;
		}
		dismissWaitingDialog();
		// All other errors, and a repeated 1041, are handed to ActivityUtils along with the
		// account.
		ActivityUtils.handSendVerifyCodeFail(this, e, account);
	}

	@Override
	public void sendCheckcodeSuccess() {
		// Clearing the flag here lets a later send use the captcha fallback again.
		captchaRetried = 0;
		dismissWaitingDialog();
		startResendCountdown();
		ToastUtils.showShort(getString(R.string.verify_code_send_success));
	}

	@Override
	public void showJiYan() {
		dismissWaitingDialog();
		Intent intent = new Intent(this, SendVerifySmsAuthDialogActivity.class);
		// Passes the account and the same "RETRIEVE_PASSWORD" business type that was used for
		// sending the code.
		intent.putExtra("phone_number", account);
		intent.putExtra("GEETEST_VERIFY_BIZTYPE", "RETRIEVE_PASSWORD");
		startActivityForResult(intent, 101);
		overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
	}
}
