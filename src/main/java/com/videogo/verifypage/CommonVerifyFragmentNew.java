/*
 * A fragment where the user types a verification code, with a 120-second countdown before a new
 * code can be requested. Builder collects the options, and build() packs them into the arguments
 * Bundle through createArgumentBundle and attaches the listener. onViewCreated creates the
 * disposables, looks up the views, applies the arguments in bindArguments and then starts
 * countDown. The next button passes the typed code to the listener's onNextStep, and the resend
 * link calls onResendCode. A caller can restart the countdown with retryTime.
 */
package com.videogo.verifypage;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.videogo.main.RootFragment;
import com.videogo.terminalmanage.R;
import com.videogo.util.SpannableStringUtils;
import com.videogo.util.ThreadManager;
import com.videogo.utils.PhoneNoUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class CommonVerifyFragmentNew extends RootFragment {

    public static final String TAG = CommonVerifyFragmentNew.class.getSimpleName();

    private static final String PHONE_NO_EXTRA = "com.oblatix.talvitro.EXTRA_PHONE_NO"; //手机号码 参数的键

    private static final String VERIFY_CODE_DESC_EXTRA = "com.oblatix.talvitro.EXTRA_VERIFY_CODE_DESC";//验证码描述信息extra的键

    private static final String BUTTON_TEXT_EXTRA = "com.oblatix.talvitro.EXTRA_BUTTON_TEXT"; //按钮文字

    /**
     * Argument key for a boolean: when true the resend view is hidden and countDown does nothing.
     */
    private static final String IS_HIDE_RESEND_CODE_TV = "com.oblatix.talvitro.IS_HIDE_RESEND_CODE_TV";

    /**
     * Argument key for the minimum code length that enables the next button; a stored 0 falls back
     * to 4.
     */
    private static final String VERIFY_BOX_INPUT_LENGTH = "com.oblatix.talvitro.VERIFY_BOX_INPUT_LENGTH";

    private static final String EDIT_TEXT_INPUT_LENGTH = "com.oblatix.talvitro.EDIT_TEXT_INPUT_LENGTH";

    private static final String EDIT_TEXT_INPUT_TYPE = "com.oblatix.talvitro.EDIT_TEXT_INPUT_TYPE";

    private static final String EDIT_TEXT_INPUT_HINT = "EDIT_TEXT_INPUT_HINT";

    private TextView verifyCodeDescTv;
    private TextView accountTv;

    private EditText verifyCodeEt;
    private ImageView clearButton;
    private Button nextButton;
    private TextView resendCodeTv;
    /**
     * Copied from the arguments in bindArguments and read by the text watcher on every edit.
     */
    private int verifyBoxInputLength;

    /**
     * Set by Builder.build rather than stored in the arguments; the click handlers call it without
     * a null check, so it must be set before the user taps.
     */
    private OnCommonVerifyPageListener listener;
    /**
     * Created anew in onViewCreated, so countDown can only run after the view exists; it holds the
     * countdown subscription so the countdown can be stopped with the view.
     */
    private CompositeDisposable disposables;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_common_verify_layout_new, container, false);
    }

    @Override
    public void onDestroyView() {
        // Stops the countdown bound to this view; onViewCreated starts a new one for the next view.
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing an already cleared composite has no effect, so this second clear after
        // onDestroyView is harmless.
        disposables.clear();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        disposables = new CompositeDisposable();
        findViews(view);
        bindArguments();
        // bindArguments must run first, because it may hide resendCodeTv, and countDown checks
        // that visibility to decide whether to run.
        countDown();
    }

    private void findViews(@NonNull View view) {
        verifyCodeDescTv = view.findViewById(R.id.verifycode_desc);
        accountTv = view.findViewById(R.id.account);
        verifyCodeEt = view.findViewById(R.id.verifycode_et);
        nextButton = view.findViewById(R.id.next_btn);
        resendCodeTv = view.findViewById(R.id.resend_verifycode);
        clearButton = view.findViewById(R.id.clear_password);
    }

    /**
     * Lets the caller restart the 120-second countdown, for example after a new code was sent in
     * response to onResendCode.
     */
    public void retryTime() {
        countDown();
    }

    public void countDown() {
        // A hidden resend view means the code cannot be re-requested, so no countdown is needed.
        if (resendCodeTv.getVisibility() == View.GONE) {
            return;
        }
        // Emits 1 to 120: the first value at once, then one per second on the long pool, with each
        // value delivered on the main thread so the views can be updated. The first value 1 shows
        // 119 seconds and the last value 120 shows 0, after which onComplete runs.
        Observable.intervalRange(1, 120, 0, 1, TimeUnit.SECONDS, Schedulers.from(ThreadManager.getLongPool().getThreadPool()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the subscription lets onDestroyView stop it before the view
                        // it writes to is gone; the link stays unclickable and gray while
                        // counting.
                        disposables.add(d);
                        resendCodeTv.setClickable(false);
                        resendCodeTv.setTextColor(getResources().getColor(R.color.gray));
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Builds two-colour text: the fixed lead-in in the third label colour,
                        // then the remaining seconds (120 minus the tick) in the primary colour.
                        SpannableStringBuilder spannableStringBuilder = SpannableStringUtils.getBuilder(getString(R.string.ak_resend_verify_code_start))
                                .setForegroundColor(getResources().getColor(R.color.text_label_third))
                                .append(getString(R.string.ak_resend_verify_code_time, 120 - aLong))
                                .setForegroundColor(getResources().getColor(R.color.text_label_primary))
                                .create();
                        resendCodeTv.setText(spannableStringBuilder);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        // After the last tick, shows the plain resend text in link colour and
                        // makes it clickable again.
                        resendCodeTv.setText(getString(R.string.resend_verify_code_new));
                        resendCodeTv.setTextColor(getResources().getColor(R.color.text_label_link));
                        resendCodeTv.setClickable(true);
                    }
                });
    }

    /**
     * Returns an empty string rather than null when the field has no text.
     */
    public String getVerifyCode() {
        if (TextUtils.isEmpty(verifyCodeEt.getText())) {
            return "";
        }
        return verifyCodeEt.getText().toString();
    }

    public void setListener(OnCommonVerifyPageListener listener) {
        this.listener = listener;
    }

    private void bindArguments() {
        Bundle bundle = this.getArguments();
        // The arguments Bundle is read without a null check, so the fragment must be created with
        // arguments, as Builder.build does.
        final String phoneNo = bundle.getString(PHONE_NO_EXTRA);
        String verifyCodeDesc = bundle.getString(VERIFY_CODE_DESC_EXTRA);
        String buttonText = bundle.getString(BUTTON_TEXT_EXTRA);
        boolean isForceResend = bundle.getBoolean(IS_HIDE_RESEND_CODE_TV);
        verifyBoxInputLength = bundle.getInt(VERIFY_BOX_INPUT_LENGTH);
        // A value of -1 means "not set", matching the Builder defaults; the input length and type
        // are then left as the layout defines them.
        int editTvInputLength = bundle.getInt(EDIT_TEXT_INPUT_LENGTH, -1);
        int editTvInputType = bundle.getInt(EDIT_TEXT_INPUT_TYPE, -1);
        String editTvInputHint = bundle.getString(EDIT_TEXT_INPUT_HINT);
        if (TextUtils.isEmpty(phoneNo)) {
            accountTv.setVisibility(View.GONE);
        } else {
            // An 11-character number is masked to its first 3 and last 4 characters, e.g.
            // "12345678901" becomes "123****8901"; any other length is shown unmasked.
            String realNo = PhoneNoUtil.getRealNo(phoneNo);
            if (realNo.length() == 11) {
                String startStr = realNo.substring(0, 3);
                String endStr = realNo.substring(realNo.length() - 4, realNo.length());
                String lastStr = startStr + "****" + endStr;
                accountTv.setText(lastStr);
            } else {
                accountTv.setText(realNo);
            }

        }
        if (!TextUtils.isEmpty(verifyCodeDesc)) {
            verifyCodeDescTv.setText(verifyCodeDesc);
        }
        if (!TextUtils.isEmpty(buttonText)) {
            nextButton.setText(buttonText);
        }
        // A true hide flag hides the resend view, which also makes countDown return early.
        if (isForceResend) {
            resendCodeTv.setVisibility(View.GONE);
        }
        // Shows the full 120 seconds before the first countdown tick replaces this text.
        resendCodeTv.setText(getString(R.string.resend_verify_code_time_new, 120));

        if (editTvInputType != -1) {
            verifyCodeEt.setInputType(editTvInputType);
        }

        // Only a positive length installs a LengthFilter; setFilters replaces any filters the
        // field already had.
        if (editTvInputLength > 0) {
            verifyCodeEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(editTvInputLength)});
        }

        if (!TextUtils.isEmpty(editTvInputHint)) {
            verifyCodeEt.setHint(editTvInputHint);
        }

        showInputMethod(verifyCodeEt);

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyCodeEt.setText("");
                showInputMethod(verifyCodeEt);
            }
        });

        // Keeps the clear button and the next button in step with the field's content on every
        // edit.
        verifyCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(verifyCodeEt.getText())) {
                    clearButton.setVisibility(View.GONE);
                    nextButton.setEnabled(false);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                    // Enabled once the text is at least verifyBoxInputLength long, or 4 when that
                    // is 0; with a length of 6, the button turns on at the sixth character.
                    nextButton.setEnabled(verifyCodeEt.getText().length() >= (verifyBoxInputLength == 0 ? 4 : verifyBoxInputLength));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the current code, never null, to the listener.
                listener.onNextStep(getVerifyCode());
            }
        });

        resendCodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onResendCode();
            }
        });
    }

    /**
     * Writes each value under the same key that bindArguments reads, so these two methods must
     * change together; Builder.build calls it on a new fragment.
     */
    private Bundle createArgumentBundle(String phoneNo, String verifyCodeDesc, String buttonText, boolean isHideResendCode,
                                        int verifyBoxInputLength, int editTvInputLength, int editTvInputType, String editTvInputHint) {
        Bundle bundle = new Bundle();
        bundle.putString(PHONE_NO_EXTRA, phoneNo);
        bundle.putString(VERIFY_CODE_DESC_EXTRA, verifyCodeDesc);
        bundle.putString(BUTTON_TEXT_EXTRA, buttonText);
        bundle.putBoolean(IS_HIDE_RESEND_CODE_TV, isHideResendCode);
        bundle.putInt(VERIFY_BOX_INPUT_LENGTH, verifyBoxInputLength);
        bundle.putInt(EDIT_TEXT_INPUT_LENGTH, editTvInputLength);
        bundle.putInt(EDIT_TEXT_INPUT_TYPE, editTvInputType);
        bundle.putString(EDIT_TEXT_INPUT_HINT, editTvInputHint);
        return bundle;
    }

    /**
     * Fluent setup for the fragment; the input length and type default to -1, which bindArguments
     * treats as not set, and an unset verifyBoxInputLength of 0 becomes a minimum of 4.
     */
    public static class Builder {
        private String phoneNo;
        private String verifyCodeDesc;
        private String buttonText;
        private boolean hideResendCodeTv;
        private int verifyBoxInputLength;
        private int editTextInputLength = -1;
        private int editTvInputType = -1;
        private String editTextHint;
        private OnCommonVerifyPageListener listener;

        /**
         * The listener is attached directly to the new instance; every other option travels in the
         * arguments Bundle.
         */
        public CommonVerifyFragmentNew build() {
            CommonVerifyFragmentNew fragment = new CommonVerifyFragmentNew();
            Bundle bundle = fragment.createArgumentBundle(phoneNo, verifyCodeDesc, buttonText, hideResendCodeTv,
                    verifyBoxInputLength, editTextInputLength, editTvInputType, editTextHint);
            fragment.setListener(listener);
            fragment.setArguments(bundle);
            return fragment;
        }

        public Builder setPhoneNo(String phoneNo) {
            this.phoneNo = phoneNo;
            return this;
        }

        public Builder setVerifyCodeDesc(String verifyCodeDesc) {
            this.verifyCodeDesc = verifyCodeDesc;
            return this;
        }

        public Builder setButtonText(String buttonText) {
            this.buttonText = buttonText;
            return this;
        }

        /**
         * Stores the flag that bindArguments uses to hide the resend view and skip the countdown.
         */
        public Builder setHindeResendCodeTv(boolean hideResendCodeTv) {
            this.hideResendCodeTv = hideResendCodeTv;
            return this;
        }

        public Builder setOnCommonVerifyPageListener(OnCommonVerifyPageListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setVerifyBoxInputLength(int length) {
            this.verifyBoxInputLength = length;
            return this;
        }

        public Builder setEditTextInputLength(int length) {
            this.editTextInputLength = length;
            return this;
        }

        public Builder setEditTvInputType(int editTvInputType) {
            this.editTvInputType = editTvInputType;
            return this;
        }

        public Builder setEditTextHint(String editTextHint) {
            this.editTextHint = editTextHint;
            return this;
        }
    }

}
