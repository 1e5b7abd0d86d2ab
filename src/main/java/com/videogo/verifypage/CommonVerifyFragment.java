/*
 * Shows a verification code entry page. The Builder collects settings and packs them through
 * createArguments into the argument Bundle. onViewCreated then finds the views, applies those
 * arguments and starts a 120 second resend countdown. Next is enabled once the typed code reaches
 * the required length, and a tap passes the code to the listener; tapping the resend text after
 * the countdown asks the listener to resend. The countdown subscription lives in a
 * CompositeDisposable that is created for each view and cleared when the view or fragment is
 * destroyed.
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

public class CommonVerifyFragment extends RootFragment {
  public static final String TAG = CommonVerifyFragment.class.getSimpleName();
  /**
   * These keys are written by createArguments and read back by initViewsFromArguments, so both
   * sides must use the same constant.
   */
  private static final String EXTRA_PHONE_NO = "com.oblatix.talvitro.EXTRA_PHONE_NO";
  private static final String EXTRA_VERIFY_CODE_DESC =
      "com.oblatix.talvitro.EXTRA_VERIFY_CODE_DESC";
  private static final String EXTRA_BUTTON_TEXT =
      "com.oblatix.talvitro.EXTRA_BUTTON_TEXT";
  private static final String IS_HIDE_RESEND_CODE_TV =
      "com.oblatix.talvitro.IS_HIDE_RESEND_CODE_TV";
  private static final String VERIFY_BOX_INPUT_LENGTH =
      "com.oblatix.talvitro.VERIFY_BOX_INPUT_LENGTH";
  private static final String EDIT_TEXT_INPUT_LENGTH =
      "com.oblatix.talvitro.EDIT_TEXT_INPUT_LENGTH";
  private static final String EDIT_TEXT_INPUT_TYPE =
      "com.oblatix.talvitro.EDIT_TEXT_INPUT_TYPE";
  private static final String EDIT_TEXT_INPUT_HINT = "EDIT_TEXT_INPUT_HINT";

  public Button nextButton;
  public TextView resendButton;
  public TextView verifyCodeDescText;
  public TextView accountText;
  public EditText editVerifyCode;

  /**
   * Minimum code length that enables Next; 0 is treated as 4.
   */
  public int verifyBoxInputLength;
  /**
   * Held only in this field and not in the argument Bundle.
   */
  public OnCommonVerifyPageListener listener;

  /**
   * Recreated in every onViewCreated, so each view gets its own set.
   */
  public CompositeDisposable disposables;

  @Override
  @Nullable
  public View onCreateView(@NonNull LayoutInflater inflater,
                           @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_common_verify_layout,
        container, false);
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
    // Clearing again after onDestroyView has no effect on an already cleared set.
    disposables.clear();
  }

  @Override
  public void onViewCreated(@NonNull View view,
                            @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Must exist before countDown runs, because onSubscribe adds the timer to it.
    disposables = new CompositeDisposable();

    findViews(view);
    // Must follow findViews and precede countDown, which reads the resend view's visibility set
    // here.
    initViewsFromArguments();
    countDown();
  }

  private void findViews(@NonNull View view) {
    verifyCodeDescText = view.findViewById(R.id.verifycode_desc);
    accountText = view.findViewById(R.id.account);
    editVerifyCode = view.findViewById(R.id.verifycode_et);
    nextButton = view.findViewById(R.id.next_btn);
    resendButton = view.findViewById(R.id.resend_verifycode);
  }

  public void retryTime() {
    countDown();
  }

  public void setListener(final OnCommonVerifyPageListener
                              listener) {
    this.listener = listener;
  }

  public void countDown() {
    // When the resend text is hidden, no timer is started at all.
    if (resendButton.getVisibility() == View.GONE) {
      return;
    }

    // Emits 1 through 120, the first value immediately and then one per second, before completing.
    // Ticks are produced on the long pool thread and observed on the main thread so that views are
    // only touched there.
    Observable.intervalRange(1, 120, 0, 1, TimeUnit.SECONDS,
        Schedulers.from(ThreadManager.getLongPool().
            getThreadPool())).
        observeOn(AndroidSchedulers.mainThread()).
        subscribe(new Observer<Long>() {
          @Override
          public void onSubscribe(Disposable d) {
            // Registering the subscription lets onDestroyView stop the ticks. The resend text
            // stays unclickable and grey until onComplete.
            disposables.add(d);
            resendButton.setClickable(false);
            resendButton.setTextColor(
                getResources().getColor(R.color.gray));
          }

          @Override
          public void onNext(Long t) {
            // Remaining seconds are 120 - t: the first tick (t = 1) shows 119 and the last (t =
            // 120) shows 0, just before onComplete.
            SpannableStringBuilder builder = SpannableStringUtils.getBuilder(getString(R.string.ak_resend_verify_code_start)).setForegroundColor(getResources().getColor(R.color.text_label_third)).append(getString(R.string.ak_resend_verify_code_time, (120 - t))).setForegroundColor(getResources().getColor(R.color.text_label_primary)).create();
            resendButton.setText(builder);
          }

          @Override
          public void onError(Throwable e) {
          }

          @Override
          public void onComplete() {
            // After the final tick the text becomes a clickable link that triggers onResendCode.
            resendButton.setText(getString(R.string.resend_verify_code_new));
            resendButton.setTextColor(
                getResources().getColor(R.color.text_label_link));
            resendButton.setClickable(true);
          }
        });
  }

  /**
   * Returns an empty string rather than null when nothing has been typed.
   */
  public String getVerifyCode() {
    if (TextUtils.isEmpty(editVerifyCode.getText())) {
      return "";
    } else {
      return editVerifyCode.getText().toString();
    }
  }

  public final void initViewsFromArguments() {
    // Expects arguments to have been set, as Builder.build does; getString and getInt are called
    // on the result directly.
    Bundle bundle = getArguments();
    String phoneNo = bundle.getString(EXTRA_PHONE_NO);
    String verifyCodeDesc =
        bundle.getString(EXTRA_VERIFY_CODE_DESC);
    String buttonText = bundle.getString(EXTRA_BUTTON_TEXT);
    boolean hideResendCodeTv =
        bundle.getBoolean(IS_HIDE_RESEND_CODE_TV);
    // A missing key reads as 0, which the text watcher treats as a minimum of 4.
    int verifyBoxInputLength =
        bundle.getInt(VERIFY_BOX_INPUT_LENGTH);
    this.verifyBoxInputLength = verifyBoxInputLength;
    // -1 means not set, and the field then keeps its layout input type and has no length filter.
    int editTextInputLength =
        bundle.getInt(EDIT_TEXT_INPUT_LENGTH, -1);
    int editTextInputType =
        bundle.getInt(EDIT_TEXT_INPUT_TYPE, -1);
    String editHint = bundle.getString(EDIT_TEXT_INPUT_HINT);

    if (TextUtils.isEmpty(phoneNo)) {
      accountText.setVisibility(View.GONE);
    } else {
      String realPhoneNo = PhoneNoUtil.getRealNo(phoneNo);
      // An 11 character number keeps its first 3 and last 4 characters, so 13812345678 shows as
      // 138****5678; any other length is shown unmasked.
      if (realPhoneNo.length() == 11) {
        String phoneNoStart = realPhoneNo.substring(0, 3);
        String phoneNoEnd = realPhoneNo.substring(
            realPhoneNo.length() - 4, realPhoneNo.length());
        realPhoneNo = phoneNoStart + "****" + phoneNoEnd;
        accountText.setText(realPhoneNo);
      } else {
        accountText.setText(realPhoneNo);
      }
    }

    if (!TextUtils.isEmpty(verifyCodeDesc)) {
      verifyCodeDescText.setText(verifyCodeDesc);
    }

    if (!TextUtils.isEmpty(buttonText)) {
      nextButton.setText(buttonText);
    }

    if (hideResendCodeTv) {
      resendButton.setVisibility(View.GONE);
    }

    // Shows 120 seconds at once, before the first tick replaces the text; this is set even when
    // the view is hidden.
    resendButton.setText(getString(
        R.string.resend_verify_code_time_new, 120));

    if (editTextInputType != -1) {
      editVerifyCode.setInputType(editTextInputType);
    }

    // Only a positive length installs a filter, and it replaces any filters already on the field.
    if (editTextInputLength > 0) {
      editVerifyCode.setFilters(new InputFilter[]{
          new InputFilter.LengthFilter(editTextInputLength)});
    }

    if (!TextUtils.isEmpty(editHint)) {
      editVerifyCode.setHint(editHint);
    }

    showInputMethod(editVerifyCode);
    editVerifyCode.addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start,
                                int before, int count) {
        // Next changes state only when the text changes, so before any typing it keeps whatever
        // state the layout gave it.
        if (TextUtils.isEmpty(editVerifyCode.getText())) {
          nextButton.setEnabled(false);
        } else {
          // With verifyBoxInputLength 6, five characters keep Next disabled and the sixth enables
          // it; input longer than the minimum still counts.
          nextButton.setEnabled(editVerifyCode.getText().
              length() >= (verifyBoxInputLength == 0 ? 4 :
              verifyBoxInputLength));
        }
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start,
                                    int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });

    nextButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Passes the typed code, or an empty string when nothing was typed.
        listener.onNextStep(getVerifyCode());
      }
    });

    resendButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        listener.onResendCode();
      }
    });
  }

  /**
   * Builds the Bundle whose keys initViewsFromArguments reads.
   */
  public final Bundle createArguments(String phoneNo, String verifyCodeDesc,
                                 String buttonText,
                                 boolean hideResendCodeTv,
                                 int verifyBoxInputLength,
                                 int editTextInputLength,
                                 int editTextInputType,
                                 String hintText) {
    Bundle bundle = new Bundle();
    bundle.putString(EXTRA_PHONE_NO, phoneNo);
    bundle.putString(EXTRA_VERIFY_CODE_DESC, verifyCodeDesc);
    bundle.putString(EXTRA_BUTTON_TEXT, buttonText);
    bundle.putBoolean(IS_HIDE_RESEND_CODE_TV, hideResendCodeTv);
    bundle.putInt(VERIFY_BOX_INPUT_LENGTH, verifyBoxInputLength);
    bundle.putInt(EDIT_TEXT_INPUT_LENGTH, editTextInputLength);
    bundle.putInt(EDIT_TEXT_INPUT_TYPE, editTextInputType);
    bundle.putString(EDIT_TEXT_INPUT_HINT, hintText);
    return bundle;
  }

  public static class Builder {
    public String phoneNo;
    public String verifyCodeDesc;
    public String buttonText;
    public boolean hideResendCodeTv;
    public int verifyBoxInputLength;
    public String editTextHint;
    public OnCommonVerifyPageListener listener;
    /**
     * Both -1 defaults match the not-set checks in initViewsFromArguments, so unset builders leave
     * the edit field's own input type and length untouched.
     */
    public int editTextInputLength = -1;
    public int editTvInputType = -1;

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
     * Setting true hides the resend text and so also skips the countdown.
     */
    public Builder setHindeResendCodeTv(boolean hide) {
      this.hideResendCodeTv = hide;
      return this;
    }

    public Builder setVerifyBoxInputLength(int verifyBoxInputLength) {
      this.verifyBoxInputLength = verifyBoxInputLength;
      return this;
    }

    public Builder setEditTextInputLength(int editTextInputLength) {
      this.editTextInputLength = editTextInputLength;
      return this;
    }

    public Builder setEditTvInputType(int editTvInputType) {
      this.editTvInputType = editTvInputType;
      return this;
    }

    public Builder setEditTextHint(String hintText) {
      this.editTextHint = hintText;
      return this;
    }

    public Builder setOnCommonVerifyPageListener(
        OnCommonVerifyPageListener listener) {
      this.listener = listener;
      return this;
    }

    /**
     * The listener is set on the fragment directly, while every other setting travels through the
     * argument Bundle.
     */
    public CommonVerifyFragment build() {
      CommonVerifyFragment fragment = new CommonVerifyFragment();
      Bundle bundle = fragment.createArguments(phoneNo, verifyCodeDesc,
          buttonText, hideResendCodeTv, verifyBoxInputLength,
          editTextInputLength, editTvInputType, editTextHint);
      fragment.setListener(listener);
      fragment.setArguments(bundle);
      return fragment;
    }
  }
}
