/*
 * Shows a confirmation dialog that neither a back press nor an outside touch can cancel. The agree
 * button calls the registered listener and then closes the dialog; the other button only closes
 * it. setOnConfirmClickListener must be called before agree is tapped, because the click handler
 * calls the listener directly.
 */
package com.veltatix.video.myvideo.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.veltatix.video.R;

public class CommonConfirmDialog  extends Dialog {
    private OnConfirmClickListener mPrivacyListener;

    public CommonConfirmDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }
    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confim_layout);
        setCanceledOnTouchOutside(false);
        // setCancelable(false) also blocks the back key, so the two buttons are the only way to
        // close the dialog.
        setCancelable(false);

        TextView agreeButton = findViewById(R.id.agreeButton);
        TextView notUsedButton = findViewById(R.id.notUsedButton);

        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPrivacyListener.onButtonConfirmClick();
                dismiss();

            }
        });
        notUsedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Fired only by the agree button, before the dialog is dismissed.
     */
    public interface OnConfirmClickListener {
        void onButtonConfirmClick();
    }

    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        mPrivacyListener = listener;
    }

}
