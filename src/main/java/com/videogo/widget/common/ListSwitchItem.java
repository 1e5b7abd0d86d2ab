/*
 * Builds a switch row from a title, a content text and an on/off icon, laid out in a
 * RelativeLayout. The constructor inflates list_switch, reads upper_text, down_text and
 * switch_style, and then applies the style. Style 2 hides the content text and sets fixed margins
 * on the text area, while any other style value leaves the layout unchanged. The icon is set
 * independently through setRightIcon, which picks between the on and off drawables, or through
 * setSwitchIcon, which takes any drawable.
 */
package com.videogo.widget.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblatix.library.view.R;

/**
 * 开关
 *
 */
public class ListSwitchItem extends RelativeLayout {
    public static final int LIST_SWITCH_STYLE_1 = 1;
    public static final int LIST_SWITCH_STYLE_2 = 2;

    public TextView titleText;
    public TextView contentText;
    public ImageView switchIcon;
    public RelativeLayout textArea;
    public RelativeLayout iconArea;
    public int style = LIST_SWITCH_STYLE_1;
    public boolean enabled = false;

    public ListSwitchItem(@NonNull Context context) {
        this(context, null);
    }

    public ListSwitchItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListSwitchItem(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
        applyAttributes(attrs, defStyleAttr);
        // applyStyle depends on the style read just before it, so these calls must stay in this
        // order.
        applyStyle();
    }

    public final void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.list_switch, this);
        titleText = findViewById(R.id.title_text);
        contentText = findViewById(R.id.content_text);
        switchIcon = findViewById(R.id.switch_icon);
        textArea = findViewById(R.id.text_area);
        iconArea = findViewById(R.id.icon_area);
    }

    public final void applyAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ListSwitchItem, defStyleAttr, 0);
        titleText.setText(typedArray.getText(R.styleable.ListSwitchItem_upper_text));
        contentText.setText(typedArray.getText(R.styleable.ListSwitchItem_down_text));
        // When switch_style is not set, style 1 is used and applyStyle changes nothing.
        style = typedArray.getInt(R.styleable.ListSwitchItem_switch_style, LIST_SWITCH_STYLE_1);
        typedArray.recycle();
    }

    public final void applyStyle() {
        // Nothing undoes style 2, so calling setItemStyle(1) afterwards leaves the content text
        // hidden and the margins in place.
        if (style == LIST_SWITCH_STYLE_2) {
            contentText.setVisibility(GONE);
            // LayoutParams here resolves to RelativeLayout.LayoutParams, so text_area must sit
            // directly inside a RelativeLayout for the cast to succeed.
            RelativeLayout.LayoutParams params = (LayoutParams) textArea.getLayoutParams();
            // These margins are raw pixels, not dp: left 0, top 15, right 64, bottom 15.
            params.setMargins(0, 15, 64, 15);
            textArea.setLayoutParams(params);
        }
    }

    public void setContentText(String hintText) {
        // null or empty text is ignored, so the previous content text remains.
        if (TextUtils.isEmpty(hintText)) {
            return;
        }
        contentText.setText(hintText);
    }

    public void setItemStyle(int style) {
        this.style = style;
        applyStyle();
    }

    public void setRightIcon(boolean isOn) {
        // true shows the on drawable and false shows the off drawable.
        if (isOn) {
            switchIcon.setImageResource(R.drawable.ys_list_switch_on);
        } else {
            switchIcon.setImageResource(R.drawable.ys_list_switch_off);
        }
    }

    public void setSwitchIcon(int id){
        // Any drawable id works here; a later setRightIcon call replaces it.
        switchIcon.setImageResource(id);
    }

    public void setTitleText(String mainText) {
        // The title stays unchanged when given null or "".
        if (TextUtils.isEmpty(mainText)) {
            return;
        }
        titleText.setText(mainText);
    }
}
