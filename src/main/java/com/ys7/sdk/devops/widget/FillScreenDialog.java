package com.ys7.sdk.devops.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog that fills the screen with one view (the tools panel, the memory preview).
 */
public class FillScreenDialog extends Dialog {

    public FillScreenDialog(Activity activity) {
        super(activity, android.R.style.Theme_Light_NoTitleBar);
    }

    public void setCustomContentView(View view) {
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(0xffffffff));
        }
    }
}
