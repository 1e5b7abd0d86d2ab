/*
 * Shows an error page inflated from common_load_error_page, with an image, a message and a retry
 * button, and can put a non-cancelable wait dialog over it. The setters write straight into those
 * views, and the button setters also decide whether the button shows. The wait dialog is created
 * on the first showWaitingDialog, reused while it exists, and dropped by dismissWaitingDialog.
 */
package com.videogo.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.videogo.common.R;

public class AkExceptionView extends FrameLayout {
    public ImageView errorImage;
    public TextView errorMessage;
    public Button retryButton;

    /**
     * Held so the wait dialog can be built from it.
     */
    public Context context;
    public WaitDialog waitDialog;

    public AkExceptionView(Context context) {
        this(context, null);
    }

    public AkExceptionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AkExceptionView(Context context, AttributeSet attrs, int flags) {
        super(context, attrs, flags);

        this.context = context;
        initView();
        initAttrs(attrs, flags);
    }

    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.common_load_error_page, this);
        errorImage = (ImageView) findViewById(R.id.iv_error_image);
        errorMessage = (TextView) findViewById(R.id.tv_error_message);
        retryButton = (Button) findViewById(R.id.btn_retry);
    }

    public final void initAttrs(AttributeSet attrs, int flags) {
    }

    public void setExceptionImage(int resId) {
        errorImage.setImageResource(resId);
    }

    public void setExceptionImage(Drawable drawable) {
        errorImage.setImageDrawable(drawable);
    }

    public void setExceptionImage(Bitmap bitmap) {
        errorImage.setImageBitmap(bitmap);
    }

    public void setExceptionText(int resId) {
        errorMessage.setText(resId);
    }

    public void setExceptionText(CharSequence text) {
        errorMessage.setText(text);
    }

    /**
     * A resId of 0 hides the button and skips setText. The listener is set either way, so passing
     * null clears it.
     */
    public void setButtonText(int resId, View.OnClickListener listener) {
        retryButton.setVisibility(resId == 0 ? GONE : VISIBLE);
        if (resId != 0) {
            retryButton.setText(resId);
        }
        retryButton.setOnClickListener(listener);
    }

    public void setButtonText(CharSequence text, View.OnClickListener listener) {
        // Null or empty text hides the button, but the text and listener are still applied.
        retryButton.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        retryButton.setText(text);
        retryButton.setOnClickListener(listener);
    }

    public void setOnButtonClickListener(View.OnClickListener listener) {
        retryButton.setOnClickListener(listener);
    }

    public void showWaitingDialog(String message) {
        // The message is applied only when the dialog is created; while a dialog exists, later
        // calls show it with its first message. setCancelable(false) keeps the back key from
        // closing it.
        if (waitDialog == null) {
            waitDialog = new WaitDialog(context, R.style.OblatixLoadingDialog);
            waitDialog.setCancelable(false);
            waitDialog.setWaitText(message);
        }

        waitDialog.show();
    }

    public void dismissWaitingDialog() {
        if (waitDialog != null) {
            waitDialog.dismiss();
        }

        // Clearing the reference makes the next showWaitingDialog build a new dialog with the new
        // message.
        waitDialog = null;
    }
}
