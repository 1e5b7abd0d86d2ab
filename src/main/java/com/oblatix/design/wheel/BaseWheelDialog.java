/*
 * Shows a bottom-sheet dialog with a title, up to three wheel pickers, two divider labels and a
 * confirm button, which subclasses fill with data. The constructor sizes the window, and onCreate
 * inflates the layout from getLayoutId, binds the views into public fields and opens the sheet
 * fully expanded. Subclasses call super.onCreate first so those fields are set, then load adapters
 * and override a setSelected hook. setSelectListener turns every dismissal into an onCanceled
 * callback.
 */
package com.oblatix.design.wheel;

import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.oblatix.design.R;
import com.videogo.widget.selector.wheel.WheelView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class BaseWheelDialog extends BottomSheetDialog {

    public String TAG = BaseWheelDialog.class.getName();

    public TextView titleTv, divider1Tv, divider2Tv;

    public WheelView wheel1, wheel2, wheel3;

    public Button confirmBtn;

    public Context context;

    public String title;

    public BaseWheelDialog(@NonNull Context context) {
        this(context, 0);
    }

    public BaseWheelDialog(@NonNull Context context, int themeResId) {
        super(context, R.style.ED_BottomSheetDialog);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        // Full width with content height makes the sheet span the screen horizontally while
        // growing only as tall as its content.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    /**
     * A subclass may return another layout, but it must contain every id looked up in onCreate, or
     * the matching field stays null.
     */
    public int getLayoutId() {
        return R.layout.ed_dialog_title_wheel_button;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        titleTv = findViewById(R.id.tv_title);
        wheel1 = findViewById(R.id.wheel1);
        wheel2 = findViewById(R.id.wheel2);
        wheel3 = findViewById(R.id.wheel3);
        divider1Tv = findViewById(R.id.divider1);
        divider2Tv = findViewById(R.id.divider2);
        confirmBtn = findViewById(R.id.btn_confirm);

        FrameLayout bottomSheet = findViewById(com.google.android.material.R.id.design_bottom_sheet);

        if (bottomSheet != null) {
            // Expanded plus skip-collapsed makes the sheet open at full height, and a downward
            // drag hides it instead of stopping at a peek height.
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            behavior.setSkipCollapsed(true);

            ViewCompat.setOnApplyWindowInsetsListener(bottomSheet, (v, insets) -> {
                // The bottom padding follows the system bar inset so the button is not drawn under
                // the navigation bar; returning the insets unchanged leaves them for child views.
                int paddingBottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom;
                v.setPadding(v.getPaddingLeft(), v.getPaddingTop(),v.getPaddingRight(), paddingBottom);
                return insets;
            });
        }
    }

    public void setSelectListener(final OnSelectListener listener) {
        // onCanceled runs on every dismissal, whether by touching outside, pressing back or
        // calling dismiss; with a null listener only the dismiss happens.
        setOnDismissListener(dialog -> {
            if (listener != null) listener.onCanceled();
            this.dismiss();
        });
    }

    public void setSelected(String selected) {}

    public void setSelected(String[] selected) {}

    /**
     * titleTv is bound in onCreate, so calling this before then throws NullPointerException.
     */
    public void setTitle(String title) {
        this.title = title;
        titleTv.setText(title);
    }

    @Override
    public void setTitle(@Nullable CharSequence title) {
        // A null title is ignored, leaving both the text and the stored title unchanged.
        if (title != null) {
            this.title = title.toString();
            titleTv.setText(title);
        }
    }

    @Override
    public void setTitle(int titleId) {
        this.title = getContext().getString(titleId);
        titleTv.setText(this.title);
    }

    public interface OnSelectListener {

        void onCanceled();
    }
}
