/*
 * Shows a verification-code entry screen with the account passed in the fragment arguments, a code
 * field, a next button and a resend link that stays locked during a 120-second countdown.
 * onViewCreated creates the disposable container, looks up the views, fills them from the
 * arguments and starts the countdown, in that order, because binding and counting both write to
 * the views found first. The host supplies an OnVerifyCodeListener through setListener: next hands
 * it the typed code, and the resend link asks it to resend. After resending, the host calls
 * retryTime to lock the link and count down again.
 */
package com.videogo.user.verifycode;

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
import com.videogo.user.R;
import com.videogo.util.SpannableStringUtils;
import com.videogo.util.ThreadManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 验证码输入页面，显示账号、验证码输入框、下一步按钮和重新发送验证码按钮。<br>
 * 使用方法：<br>
 * 外部调用 {@link #setListener(OnVerifyCodeListener)} 设置监听：<br>
 * 1. {@link OnVerifyCodeListener#onNextStep(String)} 处理下一步点击事件<br>
 * 2. {@link OnVerifyCodeListener#onResendCode()} 处理重新发送验证码点击事件<br>
 * 3. 外部调用 {@link #retryTime()} 重新开始倒计时
 */

public class VerifyCodeFragment extends RootFragment {

    public static final String TAG = VerifyCodeFragment.class.getSimpleName();
    // 验证码页面监听
    public OnVerifyCodeListener listener;
    // 账号显示
    public TextView accountView;
    // 重新发送验证码
    public TextView resendView;
    // 倒计时订阅
    public CompositeDisposable disposables;
    // 验证码输入框
    public EditText verifyCodeEdit;
    // 下一步按钮
    public Button nextButton;
    // 说明文字
    public TextView descView;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.verify_code_layout, container, false);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing disposes every countdown subscription, so no further ticks reach the views once
        // the fragment is destroyed.
        disposables.clear();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must exist before countDown, because onSubscribe adds the new subscription to this
        // container.
        disposables = new CompositeDisposable();
        findViews(view);
        bindArguments();
        countDown();
    }

    // 查找各个视图
    private void findViews(@NonNull View view) {
        descView = (TextView) view.findViewById(R.id.verifycode_desc);
        accountView = (TextView) view.findViewById(R.id.account);
        verifyCodeEdit = (EditText) view.findViewById(R.id.verifycode_et);
        nextButton = (Button) view.findViewById(R.id.next_btn);
        resendView = (TextView) view.findViewById(R.id.resend_verifycode);
    }


    // 120秒倒计时
    public void countDown() {
        // Emits the values 1 through 120, the first at once and then one per second, on the
        // long-running thread pool; observeOn moves each tick to the main thread so the views can
        // be touched. Tick 1 shows 119 seconds left, and tick 120 shows 0 just before onComplete
        // unlocks the link.
        Observable.intervalRange(1, 120, 0, 1, TimeUnit.SECONDS, Schedulers.from(ThreadManager.getLongPool().getThreadPool()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the subscription lets onDestroy stop it; the link is greyed
                        // out and unclickable until the countdown completes.
                        disposables.add(d);
                        resendView.setClickable(false);
                        resendView.setTextColor(getResources().getColor(R.color.gray));
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Builds two-coloured text: the leading resend wording in the third label
                        // colour, then the remaining seconds (120 minus the tick) in the primary
                        // label colour.
                        SpannableStringBuilder builder = SpannableStringUtils.getBuilder(getString(R.string.ak_resend_verify_code_start))
                                .setForegroundColor(getResources().getColor(R.color.text_label_third)).append(getString(R.string.ak_resend_verify_code_time, 120 - aLong))
                                .setForegroundColor(getResources().getColor(R.color.text_label_primary)).create();
                        resendView.setText(builder);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Runs after the 120th tick and turns the link back into a clickable,
                        // link-coloured resend prompt.
                        resendView.setText(getString(R.string.resend_verify_code_new));
                        resendView.setClickable(true);
                        resendView.setTextColor(getResources().getColor(R.color.text_label_link));
                    }
                });
    }

    // 读取参数并设置各视图的监听
    public final void bindArguments() {
        // Hint, description and button text keep their layout defaults when missing or empty,
        // while the account text is set whatever value is found.
        Bundle bundle = getArguments();
        String assignAccount = bundle.getString("com.oblatix.talvitro.EXTRA_PHONE_NO");
        String desc = bundle.getString("com.oblatix.talvitro.EXTRA_VERIFY_CODE_DESC");
        String hint = bundle.getString("com.oblatix.talvitro.EXTRA_VERIFY_CODE_HINT");
        if (!TextUtils.isEmpty(hint)) {
            verifyCodeEdit.setHint(hint);
        }
        String btnText = bundle.getString("com.oblatix.talvitro.EXTRA_BUTTON_TEXT");
        accountView.setText(assignAccount);
        if (!TextUtils.isEmpty(desc)) {
            descView.setText(desc);
        }
        if (!TextUtils.isEmpty(btnText)) {
            nextButton.setText(btnText);
        }
        // Shows the full 120 seconds until the first countdown tick replaces this text.
        resendView.setText(getStringEx(R.string.resend_verify_code_time_new, 120));
        // 验证码至少4位时才能点击下一步
        verifyCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field itself rather than s: an empty field disables the button, and
                // otherwise length decides, so "123" stays disabled and "1234" enables it.
                if (TextUtils.isEmpty(verifyCodeEdit.getText())) {
                    nextButton.setEnabled(false);
                } else {
                    nextButton.setEnabled(verifyCodeEdit.getText().length() >= 4);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // 下一步按钮点击监听
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getVerifyCode gives the listener an empty string rather than null when the field
                // is empty.
                listener.onNextStep(getVerifyCode());
            }
        });

        resendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only forwards the request; the countdown restarts only when the host calls
                // retryTime.
                listener.onResendCode();
            }
        });
    }

    // 重新开始倒计时
    public void retryTime() {
        // Subscribes a fresh 120-second countdown, which greys out and locks the resend link
        // again.
        countDown();
    }


    // 获取用户输入的验证码
    public String getVerifyCode() {
        // Normalises an empty field to "" so callers never receive null.
        if (TextUtils.isEmpty(verifyCodeEdit.getText()))
            return "";
        return verifyCodeEdit.getText().toString();
    }

    public void setListener(OnVerifyCodeListener listener) {
        this.listener = listener;
    }
}
