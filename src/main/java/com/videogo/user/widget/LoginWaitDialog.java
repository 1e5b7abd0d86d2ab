/*
 * Shows a modal waiting dialog with an image loaded through Glide and an optional message line.
 * The message is kept in waitMessage, so setWaitText works both before and after onCreate: before,
 * onCreate applies the stored text; after, the text view is updated at once. show, dismiss and
 * cancel do nothing when no context is held, and they only print exceptions thrown by the base
 * Dialog.
 */
package com.videogo.user.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.videogo.user.R;

/**
 * @ClassName LoginWaitDialog
 * @Description 加载进度,等待框
 *
 */
public class LoginWaitDialog extends Dialog {

    public Context context;
    public TextView waitText = null;
    public String waitMessage = null;

    public LoginWaitDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    public void cancel() {
        // The context is cast to Activity here, so cancel is skipped while that activity is
        // finishing.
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

    public ImageView waitAnim;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_wait_dialog);
        waitAnim = (ImageView) findViewById(R.id.wait_anim);
        this.waitText = (TextView) findViewById(R.id.wait_tv);
        // The drawable resource id is boxed as an Integer so Glide loads it as a resource into
        // waitAnim.
        Glide.with(getContext()).asDrawable().load(Integer.valueOf(R.drawable.login_loding)).into(waitAnim);

        // An empty or null message hides the text view instead of leaving blank space.
        if (!TextUtils.isEmpty(waitMessage)) {
            waitText.setVisibility(View.VISIBLE);
            waitText.setText(waitMessage);
        } else {
            waitText.setVisibility(View.GONE);
        }

    }

    public void setWaitText(String message) {
        this.waitMessage = message;

        // waitText stays null until onCreate runs, and onCreate then applies the message stored
        // above.
        if (null == waitText) {
            return;
        }

        if (!TextUtils.isEmpty(waitMessage)) {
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
