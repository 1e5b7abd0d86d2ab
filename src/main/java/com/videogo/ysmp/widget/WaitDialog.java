/*
 * Shows a loading dialog with a GIF animation loaded by Glide and an optional message that is
 * hidden when empty. The message is kept in waitMessage, so text set before onCreate is applied
 * once the layout exists, while setWaitText updates the view directly after that. show, dismiss
 * and cancel do nothing when context is null and swallow exceptions thrown by the base Dialog.
 */
package com.videogo.ysmp.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.videogo.ysmp.R;

/**
 * 加载转圈对话框
 */
public class WaitDialog extends Dialog {

    public TextView waitText = null;
    public String waitMessage = null;
    public ImageView waitAnim;
    public Context context;


    public WaitDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }


    @Override
    public void cancel() {
        // Skips cancelling while the owning activity is finishing; the cast requires the context
        // to be an Activity.
        if (context != null && !((Activity) context).isFinishing()) {
            try {
                super.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void dismiss() {
        if (context != null) {
            try {
                super.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ysmp_wait_dialog);
        waitAnim = findViewById(R.id.wait_anim);
        waitText = findViewById(R.id.wait_tv);
        Glide.with(getContext()).asGif().load(R.drawable.ysmp_wait_dialog_loading)
                .into(waitAnim);
        if (!TextUtils.isEmpty(waitMessage)) {
            waitText.setVisibility(View.VISIBLE);
            waitText.setText(waitMessage);
        } else {
            waitText.setVisibility(View.GONE);
        }
    }

    public void setWaitText(String text) {
        waitMessage = text;
        // Before onCreate the views do not exist yet, so only waitMessage is stored, and onCreate
        // applies it later.
        if (waitText == null) {
            return;
        }
        if (!TextUtils.isEmpty(text)) {
            waitText.setVisibility(View.VISIBLE);
            waitText.setText(waitMessage);
        } else {
            waitText.setVisibility(View.GONE);
        }
    }

    @Override
    public void show() {
        if (context != null) {
            try {
                super.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
