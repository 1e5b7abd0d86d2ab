/*
 * A LinearLayout that implements Checkable by keeping a boolean flag and showing a fixed colour
 * background while checked. toggle goes through setChecked, so the background always follows the
 * flag.
 */
package com.videogo.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * CheckableLinearLayout.
 */
public class CheckableLinearLayout extends LinearLayout implements Checkable {

    public boolean checked;

    public CheckableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        // Passing null removes the background when unchecked.
        setBackgroundDrawable(checked ? new ColorDrawable(0xFF0000A0) : null);
    }

    @Override
    public void toggle() {
        setChecked(!checked);

    }
}
