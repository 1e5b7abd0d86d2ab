/*
 * Horizontal layout that inflates an icon and a title into itself and exposes both views as public
 * fields.
 */
package com.videogo.reactnative.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.videogo.reactnative.R;

/**
 * Icon view with a title text.
 */
public class XKNativeIconView extends LinearLayout {

    public ImageView iv_icon;
    public TextView tv_title;

    public XKNativeIconView(Context context) {
        this(context, null);
    }

    public XKNativeIconView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here. Inflating with this as the root attaches the layout's
     * children directly to this view, so the two lookups below find them.
     */
    public XKNativeIconView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.xk_rn_icon_view, this);
        iv_icon = findViewById(R.id.iv_icon);
        tv_title = findViewById(R.id.tv_title);
    }
}
