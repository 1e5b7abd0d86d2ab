/*
 * A bottom-anchored, full-width dialog with a title, subtitle, confirm and cancel views and three
 * wheel pickers separated by two divider views. The constructor sizes and dims the window,
 * onCreate inflates the layout and binds the public view fields, and the setters write into those
 * views. Callers and subclasses reach the wheels and text views directly through these fields. The
 * view fields stay null until onCreate has run, so the setters and setSelectListener must be
 * called after the dialog is created. A single OnSelectListener receives onCanceled from the
 * cancel view and from other dismissals.
 */
package com.oblatix.ezdesign.modal;

import app.ui.theme.ThemeHolder;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblatix.ezdesign.R;
import com.videogo.widget.selector.wheel.WheelView;

public class BaseSelectDialog extends Dialog {

    public String TAG = BaseSelectDialog.class.getName();
    public Context context;
    public String title, subTitle;
    public View cancelTv;
    public TextView titleTv, subTitleTv, confirmTv;
    public WheelView wheel1;
    public WheelView wheel2;
    public WheelView wheel3;
    public TextView divider1Tv;
    public TextView divider2Tv;

    public BaseSelectDialog(@NonNull Context context) {
        this(context, 0);

    }

    public BaseSelectDialog(@NonNull Context context, int themeResId) {
        // The window style always comes from R.style.EDBottomDialog.
        super(context, R.style.EDBottomDialog);
        // Bottom gravity, zero decor padding and MATCH_PARENT width make the sheet span the full
        // width at the bottom of the screen, while its height wraps the content.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // How strongly the screen behind the dialog dims comes from the shared theme helper, based
        // on the current configuration.
        params.dimAmount = ThemeHolder.helper.getDimAmount(context.getResources().getConfiguration());
        getWindow().setAttributes(params);
        // A tap outside the dialog dismisses it, which reaches onDismissCancel once
        // setSelectListener has run.
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All view lookups depend on this layout.
        setContentView(R.layout.ed_base_select_view);
        titleTv = findViewById(R.id.base_title);
        subTitleTv = findViewById(R.id.base_subtitle);
        confirmTv = findViewById(R.id.base_confirm);
        cancelTv = findViewById(R.id.base_cancel);
        wheel1 = findViewById(R.id.wheel1);
        wheel2 = findViewById(R.id.wheel2);
        wheel3 = findViewById(R.id.wheel3);
        divider1Tv = findViewById(R.id.divider1);
        divider2Tv = findViewById(R.id.divider2);
    }

    public void setTitle(String title) {
        this.title = title;
        titleTv.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        title = getContext().getString(titleId);
        titleTv.setText(title);
    }

    @Override
    public void setTitle(@Nullable CharSequence title) {
        // A null title is ignored, so the previous field value and text stay in place.
        if (title != null) {
            this.title = title.toString();
            titleTv.setText(title);
        }
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
        subTitleTv.setText(subTitle);
    }

    public void setSelected(String[] data) {
    }

    public void setSelected(String data) {
    }

    /**
     * 点击触摸屏幕取消
     */
    public void setSelectListener(OnSelectListener listener) {
        // Calling this again replaces the earlier click and dismiss listeners, so only the newest
        // listener is notified.
        cancelTv.setOnClickListener(e -> onCancelClick(listener, e));
        setOnDismissListener(d -> onDismissCancel(listener, d));
    }

    private void onCancelClick(OnSelectListener listener, View v) {
        if (listener != null) {
            listener.onCanceled();
        }
        // The dismiss listener is off for this dismiss, so onCanceled is not reported twice, and
        // back on for the next show.
        setOnDismissListener(null);
        dismiss();
        setOnDismissListener(d -> onDismissCancel(listener, d));
    }

    /**
     * This handles dismissals that do not come from the cancel view, such as an outside tap or the
     * back key.
     */
    private void onDismissCancel(OnSelectListener listener, DialogInterface d) {
        if (listener != null) {
            listener.onCanceled();
        }
        dismiss();
    }

    public interface OnSelectListener {
        void onCanceled();
    }
}
