/*
 * Shows a consent dialog with a title, a scrollable message, an agreement checkbox and agree and
 * disagree buttons. The constructor inflates the layout and binds the views, so setTitle and
 * setMessage can be called right after construction. The agree button dismisses and reports
 * confirmation only while the checkbox is checked, and the checkbox recolours that button to
 * match. Disagree dismisses and reports cancellation in every state. setMessage styles the text
 * when it contains the agreement constant, and otherwise renders it as HTML.
 */
package com.videogo.reactnative.view;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.videogo.reactnative.R;
import com.videogo.stat.HikStat;
import com.videogo.ui.BaseDialog;
import com.videogo.widget.Utils;

public class ThirdPlatformDialog extends BaseDialog {
    /**
     * Matched literally inside the text given to setMessage, and only its first occurrence becomes
     * a styled link.
     */
    private static final String PLATFORM_AGREEMENT = "\u300a\u7b2c\u4e09\u65b9\u8bbe\u5907\u7ba1\u7406\u670d\u52a1\u534f\u8bae\u300b";
    /**
     * Like the agreement text, this and the next constant are matched literally in the message
     * and, when found, drawn smaller and grey.
     */
    private static final String ADD_DEVICE_EXPLAIN = "-\u7b2c\u4e09\u65b9\u5e94\u7528\u4e0a\u6dfb\u52a0\u7684\u90e8\u5206\u8bbe\u5907\u5217\u8868\uff0c\u7528\u4e8e\u5728\u793a\u4f8b\u5e94\u7528\u4e2d\u663e\u793a\u8bbe\u5907\uff1b";
    private static final String ADD_DEVICE_EXPLAIN_2 = "-\u8bbe\u5907\u5e8f\u5217\u53f7\uff0c\u8bbe\u5907\u552f\u4e00\u7f16\u7801\uff0c\u8bbe\u5907\u7c7b\u578b\uff0c\u8bbe\u5907\u540d\u79f0\uff0c\u8bbe\u5907\u7f51\u7edc\u8fde\u63a5\u72b6\u6001\uff0c\u7528\u4e8e\u8bc6\u522b\u5f53\u524d\u6240\u5de5\u4f5c\u7684\u8bbe\u5907\u4ee5\u53ca\u8fdb\u884c\u8bbe\u5907\u5b89\u5168\u63a7\u5236\u3002";

    public TextView titleView;
    public TextView messageView;
    public CheckBox agreeCheckBox;
    public TextView agreementView;
    /**
     * May stay null, since each click handler checks it before calling.
     */
    public ThirdPlatformButtonListener thirdPlatformListener;
    public Activity activity;

    /**
     * setContentView has to run before bindViews, because the lookups there need the inflated
     * layout.
     */
    public ThirdPlatformDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        setContentView(R.layout.dialog_third_platform);
        bindViews(activity);
    }

    /**
     * Static accessor that the link span in setMessage uses to reach the activity's resources for
     * its colour.
     */
    public static Activity getActivity(ThirdPlatformDialog dialog) {
        return dialog.activity;
    }

    /**
     * Dismisses first and then reports, whatever the checkbox state.
     */
    private void onDisagreeClick(View view) {
        dismiss();
        if (thirdPlatformListener != null) {
            thirdPlatformListener.onCancelClick();
        }
    }

    /**
     * With the checkbox clear, the click is ignored and the dialog stays open.
     */
    private void onAgreeClick(View view) {
        if (agreeCheckBox.isChecked()) {
            dismiss();
            if (thirdPlatformListener != null) {
                thirdPlatformListener.onConfirmClick();
            }
        }
    }

    /**
     * Because it is final, a subclass cannot change what runs inside the constructor. The message
     * view starts with scrolling movement, and setMessage replaces it with link movement when it
     * adds a clickable span.
     */
    public final void bindViews(Activity activity) {
        titleView = findViewById(R.id.title);
        messageView = findViewById(R.id.message);
        agreeCheckBox = findViewById(R.id.checkbox_agree);
        agreementView = findViewById(R.id.agreement);
        messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
        Button button = findViewById(R.id.login_privary_disagree);
        Button agreeButton = findViewById(R.id.login_privary_agree);
        button.setOnClickListener(this::onDisagreeClick);
        agreeButton.setOnClickListener(this::onAgreeClick);
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Sends a stat event on every toggle, whether the box is being checked or cleared.
                HikStat.onEvent(12377);
                if (isChecked) {
                    // The agree button's colour follows the checkbox, which is the same condition
                    // onAgreeClick tests before acting.
                    agreeButton.setTextColor(Color.parseColor("#648FFC"));
                } else {
                    agreeButton.setTextColor(Color.parseColor("#999999"));
                }
            }
        });
        agreementView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * A String argument selects this overload over Dialog's setTitle(CharSequence), so the text
     * goes to the layout's title view rather than to the window title.
     */
    public void setTitle(String text) {
        titleView.setText(text);
    }


    /**
     * string must not be null, since contains is called on it. Example: if the agreement text
     * starts at index 8, the link span covers index 8 up to 8 plus its length, with the end
     * excluded.
     */
    public void setMessage(String string) {
        if (string.contains(PLATFORM_AGREEMENT)) {
            int platformIndex = string.indexOf(PLATFORM_AGREEMENT);
            SpannableString spannableString = new SpannableString(string);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // Colours the link from a resource and turns off the default underline.
                    ds.setColor(getActivity(ThirdPlatformDialog.this).getResources().getColor(R.color.text_label_link));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(@NonNull View widget) {

                }
            };
            spannableString.setSpan(clickableSpan, platformIndex, platformIndex + PLATFORM_AGREEMENT.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The explain spans are added only inside the agreement branch, so a message that has
            // them but lacks the agreement text goes through Html.fromHtml unstyled.
            if (string.contains(ADD_DEVICE_EXPLAIN)) {
                int addDeviceIndex = string.indexOf(ADD_DEVICE_EXPLAIN);
                // The one-argument AbsoluteSizeSpan reads its size as pixels, which is why 12 is
                // passed through dp2px first.
                spannableString.setSpan(new AbsoluteSizeSpan(Utils.dp2px(getContext(), 12)),
                        addDeviceIndex, addDeviceIndex + ADD_DEVICE_EXPLAIN.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.C_999999)),
                        addDeviceIndex, addDeviceIndex + ADD_DEVICE_EXPLAIN.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            if (string.contains(ADD_DEVICE_EXPLAIN_2)) {
                int addDeviceIndex = string.indexOf(ADD_DEVICE_EXPLAIN_2);
                spannableString.setSpan(new AbsoluteSizeSpan(Utils.dp2px(getContext(), 12)),
                        addDeviceIndex, addDeviceIndex + ADD_DEVICE_EXPLAIN_2.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.C_999999)),
                        addDeviceIndex, addDeviceIndex + ADD_DEVICE_EXPLAIN_2.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            }
            messageView.setText(spannableString);
            // Link movement lets the span receive clicks, and it replaces the scrolling movement
            // set in bindViews.
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            // Without the agreement text the message is parsed as HTML, so any tags in it are
            // rendered rather than shown as text.
            messageView.setText(Html.fromHtml(string));
        }
    }

    /**
     * Passing null removes the listener, and the buttons then still dismiss as before but report
     * nothing.
     */
    public void setThirdPlatformListener(ThirdPlatformButtonListener mThirdPlatformListener) {
        thirdPlatformListener = mThirdPlatformListener;
    }

    /**
     * onCancelClick follows the disagree button, and onConfirmClick follows agree with the box
     * checked. Both are called after dismiss.
     */
    public interface ThirdPlatformButtonListener {
        void onCancelClick();

        void onConfirmClick();
    }
}
