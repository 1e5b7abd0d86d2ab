/*
 * A dialog that shows a fixed layout whose OK button notifies the optional closed listener and
 * then dismisses itself. The constructor must set the content view before initListeners looks up
 * the button.
 */
package com.videogo.widget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.videogo.common.R;
import com.videogo.ui.BaseDialog;

public class SkipVerifyDialog extends BaseDialog{

    public Activity activity;
    public TextView okButton;
    public OnClosedListener closedListener;

    public interface OnClosedListener{
        void onClosed();
    }

    public SkipVerifyDialog(Activity activity, OnClosedListener closedListener) {
        super(activity);
        this.activity = activity;
        this.closedListener = closedListener;
        setContentView(R.layout.skip_verify_dialog_layout);
        initListeners();
    }

    public final void initListeners() {
        okButton = (TextView)findViewById(R.id.tv_skip_verify_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss and may be null, in which case the dialog
                // simply closes.
                if(closedListener != null) {
                    closedListener.onClosed();
                }
                SkipVerifyDialog.this.dismiss();
            }
        });
    }


}
