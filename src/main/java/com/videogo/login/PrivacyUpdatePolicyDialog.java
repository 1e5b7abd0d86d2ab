/*
 * Shows a privacy-update dialog that cannot be cancelled. Its two buttons report the user's choice
 * to an optional listener, and its message can hold one clickable region. The constructor inflates
 * the layout and calls bindViews. bindViews wires the buttons, sets the title, and turns the text
 * between two marker strings into a link that opens the policy page through ActivityUtil. The
 * listener can be set at any time, and clicks made while it is null do nothing.
 */
package com.videogo.login;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.videogo.R;
import com.videogo.ui.BaseDialog;
import com.videogo.util.ActivityUtil;

public class PrivacyUpdatePolicyDialog extends BaseDialog {

    public PrivacyUpdateButtonListener listener;

    public PrivacyUpdatePolicyDialog(Activity activity, String title, String message) {
        super(activity);
        setContentView(R.layout.dialog_privacy_update);
        bindViews(activity, title, message);
    }

    private void handleRejectClick(View view) {
        if (this.listener != null) {
            this.listener.onRejectClick();
        }
    }

    private void handleReceiveClick(View view) {
        if (this.listener != null) {
            this.listener.onReceiveClick();
        }
    }

    public final void bindViews(final Activity activity, String title, String message) {
        // The back key and taps outside the dialog cannot dismiss it, so it closes only through
        // whatever the listener does.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Button reject = (Button)findViewById(R.id.privacy_update_reject);
        Button receive = (Button)findViewById(R.id.privacy_update_receive);
        reject.setOnClickListener(view -> handleRejectClick(view));
        receive.setOnClickListener(view -> handleReceiveClick(view));
        ((TextView) findViewById(R.id.title)).setText(title);
        TextView messageView = (TextView) findViewById(R.id.message);
        String linkLeft = activity.getString(R.string.privacy_update_link_left);
        String linkRight = activity.getString(R.string.privacy_update_link_right);
        // The link runs from the start of the left marker up to, but not including, the start of
        // the right marker; e.g. markers found at 10 and 24 make characters 10 to 23 clickable. If
        // either marker is missing, or the left one comes after the right one, the message is
        // shown as plain text.
        int indexLinkLeft = message.indexOf(linkLeft);
        int indexLinkRight = message.indexOf(linkRight);
        if (indexLinkLeft < 0 || indexLinkRight < 0 || indexLinkLeft > indexLinkRight) {
            messageView.setText(message);
            return;
        }
        SpannableString spannableString = new SpannableString(message);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ActivityUtil.gotoWebViewCheckPrivacy(activity, "https://service.example/policy?id=954&f=app&policy=1");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // The link uses the label-link color and loses the default underline.
                ds.setColor(activity.getResources().getColor(R.color.text_label_link));
                ds.setUnderlineText(false);
            }
        }, indexLinkLeft, indexLinkRight, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageView.setText(spannableString);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setPrivacyButtonListener(PrivacyUpdateButtonListener listener) {
        this.listener = listener;
    }

    public interface PrivacyUpdateButtonListener {
        void onRejectClick();

        void onReceiveClick();
    }
}
