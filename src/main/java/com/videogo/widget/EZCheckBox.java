/*
 * A checkbox whose toggling can be switched off. While toggleable is false, toggle() does nothing,
 * so clicks that go through it leave the state unchanged; setChecked still applies.
 */
package com.videogo.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.R;
import androidx.appcompat.widget.AppCompatCheckBox;

public class EZCheckBox extends AppCompatCheckBox {
    public boolean toggleable = true;

    public EZCheckBox(Context context) {
        this(context, null);
    }

    public EZCheckBox(Context context, AttributeSet attrs) {
        // Passes the AppCompat checkbox style attribute so the default checkbox look applies.
        this(context, attrs, R.attr.checkboxStyle);
    }

    public EZCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return EZCheckBox.class.getName();
    }

    public void setToggleable(boolean toggleable) {
        this.toggleable = toggleable;
    }

    @Override
    public void toggle() {
        if (toggleable) {
            super.toggle();
        }
    }
}
