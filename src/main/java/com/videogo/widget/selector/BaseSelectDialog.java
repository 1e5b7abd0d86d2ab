/*
 * Provides a full-width selection dialog anchored to the bottom of the screen, with a title,
 * subtitle, confirm text, cancel icon and three wheel columns that subclasses fill and position
 * through setSelected. The view fields stay null until onCreate inflates base_select_dialog and
 * looks them up, so initBaseListener and any wheel setup must run after onCreate. Both cancel taps
 * and other dismissals reach the listener's onCanceled, and one cancel tap reports it only once.
 */
package com.videogo.widget.selector;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.oblatix.library.view.R;
import com.videogo.widget.selector.wheel.WheelView;

/**
 * <p>
 * 选择器Dialog，基类，使用前需继承
 * 默认方法除{@link #setSelected(String[])}为空处理，其余的均为默认样式定义，取消时回调。
 */

public class BaseSelectDialog extends Dialog {

    public String TAG = BaseSelectDialog.class.getName();

    public TextView titleTv;
    public TextView subTitleTv;
    public TextView confirmTv;
    public ImageView cancelIv;
    public WheelView wheel1;
    // 第二列显示代码
    public WheelView wheel2;
    // 第三列显示代码
    public WheelView wheel3;
    public Context context;
    public String title;
    public String subTitle;

    public BaseSelectDialog(@NonNull Context context) {
        this(context, 0);
    }

    public BaseSelectDialog(@NonNull Context context, int themeResId) {
        // The window is set up here, before any content view exists: bottom gravity, zero decor
        // padding and match-parent width make it a sheet along the bottom edge that grows with its
        // content.
        super(context, R.style.BottomDialog);
        getWindow().setGravity(Gravity.BOTTOM);
        //设置窗口无边距
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        //设置宽度全屏，高度自适应
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
        // 点击外部透明处可以关闭弹窗
        setCanceledOnTouchOutside(true);
    }

    /**
     * Empty by default; an override receives one value per column in wheel order and may be given
     * null.
     */
    public void setSelected(String[] values) {

    }

    public void initBaseListener(final OnSelectListener selectListener) {
        cancelIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    selectListener.onCanceled();
                }

                // The dismiss listener below is off for this dismiss, so onCanceled is not reported
                // twice, and back on for the next show.
                setOnDismissListener(null);
                dismiss();
                // Calling itself again puts back a fresh click listener and dismiss listener with
                // the same callback, so later dismissals are reported again.
                initBaseListener(selectListener);
            }
        });

        // Covers dismissals that bypass the cancel icon, such as a touch outside the window, which
        // the constructor enables.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (selectListener != null) {
                    selectListener.onCanceled();
                }
                dismiss();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // cancelIv is only assigned here, so calling initBaseListener before onCreate would fail
        // on a null field.
        setContentView(R.layout.base_select_dialog);
        titleTv = (TextView) findViewById(R.id.base_title);
        subTitleTv = (TextView) findViewById(R.id.base_subtitle);
        confirmTv = (TextView) findViewById(R.id.base_confirm);
        cancelIv = (ImageView) findViewById(R.id.base_cancel);

        wheel1 = (WheelView) findViewById(R.id.wheel1);
        wheel2 = (WheelView) findViewById(R.id.wheel2);
        wheel3 = (WheelView) findViewById(R.id.wheel3);
    }


    public interface OnSelectListener {
        void onCanceled();
    }
}
