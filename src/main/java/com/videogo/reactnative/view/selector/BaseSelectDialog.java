/*
 * Bottom-anchored, full-width selection dialog with a title, a subtitle, confirm and cancel
 * actions and three wheels. The view fields are filled only in onCreate, so they stay null until
 * the dialog is first created. For that reason initBaseListener must run after onCreate, and
 * subclasses such as EZBottomPickerView call it from their own onCreate. Subclasses fill the
 * wheels and override setSelected.
 */
package com.videogo.reactnative.view.selector;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.videogo.reactnative.R;
import com.videogo.widget.selector.wheel.WheelView;

public class BaseSelectDialog extends Dialog {

    public String TAG = BaseSelectDialog.class.getName();
    public TextView titleTv;
    public TextView subTitleTv;
    public TextView confirmTv;
    public TextView cancelTv;

    public WheelView wheel1;
    public WheelView wheel2;
    public WheelView wheel3;

    public Context context;
    public String title;
    public String subTitle;

    public interface OnSelectListener {
        void onCanceled();
    }

    public BaseSelectDialog(@NonNull Context context) {
        this(context, 0);

    }

    public BaseSelectDialog(@NonNull Context context, int themeResId) {
        super(context, R.style.BottomDialog);
        // Bottom gravity and zero decor padding let the content span the full screen width at the
        // bottom edge.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        // A touch outside dismisses the dialog, which fires the dismiss listener and so reports
        // onCanceled.
        setCanceledOnTouchOutside(true);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_select_view);
        titleTv = findViewById(R.id.base_title);
        subTitleTv = findViewById(R.id.base_subtitle);
        confirmTv = findViewById(R.id.base_confirm);
        cancelTv = findViewById(R.id.base_cancel);
        wheel1 = findViewById(R.id.wheel1);
        wheel2 = findViewById(R.id.wheel2);
        wheel3 = findViewById(R.id.wheel3);

    }

    /**
     * Both the cancel button and any other dismissal, such as an outside touch, report onCanceled
     * once.
     */
    public void initBaseListener(OnSelectListener mOnSelectListener) {
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSelectListener != null) {
                    mOnSelectListener.onCanceled();
                }
                // The dismiss listener below is off for this dismiss, so onCanceled is not reported
                // twice, and back on for the next show.
                setOnDismissListener(null);
                dismiss();
                initBaseListener(mOnSelectListener);
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mOnSelectListener != null) {
                    mOnSelectListener.onCanceled();
                }
                dismiss();
            }
        });

    }

    /**
     * Does nothing here; EZBottomPickerView overrides it to position its wheels.
     */
    public void setSelected(String[] selected) {

    }
}
