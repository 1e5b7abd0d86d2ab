/*
 * Builds a bottom sheet dialog that fills the screen width and holds a title, a subtitle, confirm
 * and cancel controls, three wheels and three divider text views. The constructor sets the
 * window's style, gravity and size. onCreate inflates the layout and stores each view in a public
 * field for subclasses to fill. initBaseListener must run after onCreate, because cancelTv is null
 * before then; it sends both the cancel control and any other dismiss to the listener's
 * onCanceled.
 */
package com.videogo.ysmp.widget.selector;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.videogo.ysmp.R;
import com.videogo.ysmp.widget.selector.wheel.WheelView;

/**
 * 底部弹框选择基类
 */
public class BaseSelectDialog extends Dialog {
    /**
     * All view fields stay null until onCreate has looked them up.
     */
    public WheelView wheel1, wheel2, wheel3;
    public String title, subTitle;
    public TextView titleTv, subTitleTv;
    public TextView confirmTv;
    public View cancelTv;
    public Context context;
    public TextView divider1Tv, divider2Tv, divider3Tv;

    public String TAG = BaseSelectDialog.class.getName();

    public BaseSelectDialog(@NonNull Context context) {
        // Passes 0 as the theme, but the two-argument constructor applies R.style.YsmpBottomDialog
        // whatever theme it is given.
        this(context, 0);
    }

    public void initBaseListener(BaseSelectDialog.OnSelectListener listener) {
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    listener.onCanceled();
                }
                // The dismiss listener below is off for this dismiss, so onCanceled is not reported
                // twice, and back on for the next show.
                setOnDismissListener(null);
                dismiss();
                initBaseListener(listener);
            }
        });
        // Runs for every dismiss the cancel control did not start, such as a touch outside or a
        // dismiss called by a subclass after confirming, and each of these reports onCanceled.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (null != listener) {
                    listener.onCanceled();
                }
                dismiss();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ysmp_base_select_view);
        titleTv = (TextView) findViewById(R.id.base_title);
        subTitleTv = (TextView) findViewById(R.id.base_subtitle);
        confirmTv = (TextView) findViewById(R.id.base_confirm);
        cancelTv = findViewById(R.id.base_cancel);
        wheel1 = (WheelView) findViewById(R.id.wheel1);
        wheel2 = (WheelView) findViewById(R.id.wheel2);
        wheel3 = (WheelView) findViewById(R.id.wheel3);
        divider1Tv = (TextView) findViewById(R.id.divider1);
        divider2Tv = (TextView) findViewById(R.id.divider2);
        divider3Tv = (TextView) findViewById(R.id.divider3);
    }


    public BaseSelectDialog(@NonNull Context context, int themeResId) {
        super(context, R.style.YsmpBottomDialog);
        // The window already exists once the Dialog constructor returns, so its gravity and size
        // can be set before any content view.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams ll = getWindow().getAttributes();
        ll.width = ViewGroup.LayoutParams.MATCH_PARENT;
        ll.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(ll);
        // A touch outside the sheet dismisses it, which reaches onCanceled through the dismiss
        // listener.
        setCanceledOnTouchOutside(true);
    }

    /**
     * 设置已选中
     */
    public void setSelected(String[] labels) {

    }

    /**
     * 选择的监听器
     */
    public interface OnSelectListener {

        void onCanceled();

    }
}
