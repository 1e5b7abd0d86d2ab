/*
 * Shows the verification-code step of a phone change. Argument texts fill the labels, the next
 * button unlocks once at least 4 characters are typed, and a 120-second countdown blocks the
 * resend link until it finishes. Clicks go to an OnVerifyCodeListener supplied through
 * setListener, which must be set before the user taps next or resend. Timer subscriptions are held
 * in a CompositeDisposable that is created in onViewCreated and cleared in onDestroy.
 */
package com.videogo.personalinfo.verifycode;

import android.os.Bundle;
import android.text.Editable;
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
import com.videogo.personalinfo.R;
import com.videogo.user.verifycode.OnVerifyCodeListener;
import com.videogo.util.SpannableStringUtils;
import com.videogo.util.ThreadManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class ChangePhoneVerifyCodeFragment extends RootFragment {
    public static final String TAG = ChangePhoneVerifyCodeFragment.class.getSimpleName();

    public TextView verifyCodeDesc;
    public TextView phoneText;
    public EditText verifyCodeEdit;
    public Button nextButton;
    public TextView resendText;

    public OnVerifyCodeListener listener;

    public CompositeDisposable disposables;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.change_phone_verify_code_layout, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before countDown runs, because the countdown's onSubscribe adds its Disposable
        // to this container.
        disposables = new CompositeDisposable();
        findViews(view);
        bindArguments();
        countDown();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing disposes any running countdown, so it stops touching the views once the
        // fragment is gone.
        disposables.clear();
    }

    private void findViews(@NonNull View view) {
        verifyCodeDesc = (TextView) view.findViewById(R.id.verifycode_desc);
        phoneText = (TextView) view.findViewById(R.id.account);
        verifyCodeEdit = (EditText) view.findViewById(R.id.verifycode_et);
        nextButton = (Button) view.findViewById(R.id.next_btn);
        resendText = (TextView) view.findViewById(R.id.resend_verifycode);
    }

    /**
     * Expects the fragment's arguments bundle to be set. The phone number is shown as given, while
     * the description and button labels replace the layout's texts only when they are non-empty.
     */
    public final void bindArguments() {
        Bundle arguments = getArguments();
        String phoneNo = arguments.getString("com.oblatix.talvitro.EXTRA_PHONE_NO");
        String descText = arguments.getString("com.oblatix.talvitro.EXTRA_VERIFY_CODE_DESC");
        String buttonText = arguments.getString("com.oblatix.talvitro.EXTRA_BUTTON_TEXT");
        phoneText.setText(phoneNo);
        if(!TextUtils.isEmpty(descText)){
            verifyCodeDesc.setText(descText);
        }
        if(!TextUtils.isEmpty(buttonText)){
            nextButton.setText(buttonText);
        }
        // Initial label for the full 120 seconds, shown until the first countdown tick replaces
        // it.
        resendText.setText(getString(R.string.resend_verify_code_time_new, 120));

        verifyCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit recomputes the button state, so clearing the code or shortening it
                // below 4 characters disables the button again.
                if(TextUtils.isEmpty(verifyCodeEdit.getText())){
                    nextButton.setEnabled(false);
                }else {
                    nextButton.setEnabled(verifyCodeEdit.getText().length() >= 4);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNextStep(getVerifyCode());
            }
        });

        resendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onResendCode();
            }
        });
    }


    public void setListener(OnVerifyCodeListener listener){
        this.listener = listener;
    }

    /**
     * Returns an empty string rather than null when nothing has been typed.
     */
    public String getVerifyCode(){
        if(TextUtils.isEmpty(verifyCodeEdit.getText())){
            return "";
        } else {
            return verifyCodeEdit.getText().toString();
        }
    }

    /**
     * intervalRange emits 1 through 120, one value per second with no initial delay, on a thread
     * from the long-task pool. Results are switched to the main thread before they touch any
     * views.
     */
    public void countDown(){
        Observable.intervalRange(1, 120, 0, 1, TimeUnit.SECONDS, Schedulers.from(ThreadManager.getLongPool().getThreadPool())).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Registers the subscription for cleanup, then disables and greys out the resend
                // link for the length of the count.
                disposables.add(d);
                resendText.setClickable(false);
                resendText.setTextColor(getResources().getColor(R.color.gray));
            }

            @Override
            public void onNext(Long aLong) {

                // Remaining seconds are 120 minus the emitted value, so the first tick (1) shows
                // 119 and the last tick (120) shows 0.
                SpannableStringBuilder builder = SpannableStringUtils.getBuilder(getString(R.string.resend_verify_code_new))
                        .setForegroundColor(getResources().getColor(R.color.text_label_third))
                        .append(getString(R.string.resend_verify_code_new_end, 120L - aLong))
                        .setForegroundColor(getResources().getColor(R.color.text_label_primary))
                        .create();

                resendText.setText(builder);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                // Runs after the 120th tick and restores the plain resend text, the link colour
                // and clickability.
                resendText.setText(getString(R.string.resend_verify_code_new));
                resendText.setTextColor(getResources().getColor(R.color.text_label_link));
                resendText.setClickable(true);
            }
        });
    }

    /**
     * Starts a fresh 120-second countdown; each call adds another subscription to the same
     * container.
     */
    public void retryTime(){
        countDown();
    }
}
