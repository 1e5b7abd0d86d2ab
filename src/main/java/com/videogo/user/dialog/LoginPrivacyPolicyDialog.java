/*
 * Builds a non-cancelable login privacy dialog whose message holds three tappable links above two
 * buttons. The constructor inflates the layout and calls setupPrivacyText. That method wires both
 * buttons and puts a ClickableSpan over each link phrase, which opens its policy page through
 * ActivityUtil.gotoWebViewCheckPrivacy. Disagree logs a HikStat event and closes the dialog. Agree
 * closes it and then notifies the listener set through setPrivacyButtonListener, if there is one.
 */
package com.videogo.user.dialog;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.videogo.stat.HikStat;
import com.videogo.ui.BaseDialog;
import com.videogo.user.R;
import com.videogo.util.ActivityUtil;

public class LoginPrivacyPolicyDialog extends BaseDialog {

    public LoginPrivacyPolicyDialog(Activity context) {
        super(context);
        // The back key cannot close it; only the two buttons dismiss the dialog.
        setCancelable(false);
        setContentView(R.layout.dialog_login_privacy_policy);
        setupPrivacyText(context);
    }

    private void onDisagreeClick(View view) {
        // Records event id 16716 before closing; the listener is never called on disagree.
        HikStat.onEvent(16716);
        dismiss();
    }

    private void onAgreeClick(View v) {
        // Dismisses first, then calls the listener; with no listener set, agree only closes the
        // dialog.
        dismiss();
        if (null != listener) {
            listener.onClick();
        }
    }

    public final void setupPrivacyText(Activity context) {
        final String agreementText = context.getString(R.string.oblatix_user_service_agreement);
        final String policyText = context.getString(R.string.oblatix_user_login_policy);
        final String passWordText = context.getString(R.string.oblatix_user_passport_policy);
        TextView tvLoginPrivacy = findViewById(R.id.message);
        Button btnLoginPrivacyDisagree = findViewById(R.id.login_privary_disagree);
        Button btnLoginPrivacyAgree = findViewById(R.id.login_privary_agree);
        btnLoginPrivacyDisagree.setOnClickListener(this::onDisagreeClick);
        btnLoginPrivacyAgree.setOnClickListener(this::onAgreeClick);
        String messageStr = context.getString(R.string.login_privacy_policy_content);
        SpannableString spannableString = new SpannableString(messageStr);
        // Each phrase must occur in messageStr with at least one character on each side, because
        // the span runs from one character before it to one after it. For example, a phrase at
        // index 10 of length 4 gets the span [9, 15). If indexOf returns -1, the start becomes -2
        // and setSpan rejects the negative index.
        int agreementPosition = messageStr.indexOf(agreementText);
        spannableString.setSpan(new ClickableSpan() {

            @Override
            public void onClick(@NonNull View view) {
                String urlAgreement = "https://service.vendor-a.example/policy?id=1046&f=app&policy=1";
                ActivityUtil.gotoWebViewCheckPrivacy(context, urlAgreement);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Every link is drawn in the text_label_link color without an underline.
                ds.setColor(context.getResources().getColor(R.color.text_label_link));
                ds.setUnderlineText(false);
            }
        }, agreementPosition - 1, agreementPosition + agreementText.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Only the first occurrence of each phrase becomes a link, since indexOf returns the
        // earliest match.
        int policyPosition = messageStr.indexOf(policyText);
        spannableString.setSpan(new ClickableSpan() {

            @Override
            public void onClick(@NonNull View view) {
                String urlPolicy = "https://service.vendor-b.example/policy?id=1052&f=app&policy=1";
                ActivityUtil.gotoWebViewCheckPrivacy(context, urlPolicy);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.text_label_link));
                ds.setUnderlineText(false);
            }
        }, policyPosition - 1, policyPosition + policyText.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        int passWordPosition = messageStr.indexOf(passWordText);
        spannableString.setSpan(new ClickableSpan() {

            @Override
            public void onClick(@NonNull View view) {
                String urlPassword = "https://service.vendor-a.example/policy?id=608&f=app&policy=1";
                ActivityUtil.gotoWebViewCheckPrivacy(context, urlPassword);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.text_label_link));
                ds.setUnderlineText(false);
            }
        }, passWordPosition - 1, passWordPosition + passWordText.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvLoginPrivacy.setText(spannableString);
        tvLoginPrivacy.setMovementMethod(LinkMovementMethod.getInstance());// 不设置 没有点击事件
    }

    /**
     * Fired only from the agree button, after the dialog has been dismissed.
     */
    public interface PrivacyButtonListener {
        void onClick();
    }

    /**
     * May stay null; onAgreeClick checks it before calling.
     */
    public PrivacyButtonListener listener;

    public void setPrivacyButtonListener(PrivacyButtonListener listener) {
        this.listener = listener;
    }

}
