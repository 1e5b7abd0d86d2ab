/*
 * Builds a list row with a title, a content text and a switch icon, and varies its look by a style
 * number that comes from XML or from setStyle. Construction inflates the layout, reads main_text,
 * hint_text and list_style, and then applies the style. Style 2 hides the content text and pads
 * the title on the right, style 3 keeps everything visible, and any other value, including the
 * default 1, hides the icon. applyStyle only ever hides views, so switching style later never
 * shows again what an earlier style hid.
 */
package com.videogo.widget.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblatix.library.view.R;
import com.videogo.widget.Utils;

/**
 * 列表样式
 *
 */
public class ListItemView extends FrameLayout {
    public static final int LIST_ITEM_STYLE_YS_1 = 1;
    public static final int LIST_ITEM_STYLE_YS_2 = 2;
    public static final int LIST_ITEM_STYLE_YS_3 = 3;

    public TextView titleText;
    public TextView contentText;
    public ImageView switchIcon;
    public int style = LIST_ITEM_STYLE_YS_1;

    public ListItemView(@NonNull Context context) {
        this(context, null);
    }

    public ListItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListItemView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
        // The order matters: applyStyle reads the style that applyAttributes just stored.
        applyAttributes(attrs, defStyleAttr);
        applyStyle();
    }

    public final void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.common_list_item_layout, this);
        titleText = findViewById(R.id.title_text);
        contentText = findViewById(R.id.content_text);
        switchIcon = findViewById(R.id.switch_icon);
    }

    public final void applyAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ListItemView, defStyleAttr, 0);
        titleText.setText(typedArray.getText(R.styleable.ListItemView_main_text));
        contentText.setText(typedArray.getText(R.styleable.ListItemView_hint_text));
        // If list_style is not set in XML, the row falls back to style 1, which hides the icon.
        style = typedArray.getInt(R.styleable.ListItemView_list_style, LIST_ITEM_STYLE_YS_1);
        typedArray.recycle();
    }

    public final void applyStyle() {
        switch (style) {
            case LIST_ITEM_STYLE_YS_2:
                contentText.setVisibility(GONE);
                // Sets the right padding to 30dp and resets the left, top and bottom padding to 0.
                titleText.setPadding(0, 0, Utils.dp2px(getContext(), 30), 0);
                break;
            case LIST_ITEM_STYLE_YS_3:
                break;
            default:
                switchIcon.setVisibility(GONE);
                break;
        }
    }

    public void setIconGone(){
        switchIcon.setVisibility(GONE);
    }

    public void setHintText(String hintText) {
        // null or empty input is ignored, so this setter cannot clear the content text.
        if (TextUtils.isEmpty(hintText)) {
            return;
        }
        contentText.setText(hintText);
    }

    public void setMainText(String mainText) {
        // The same rule applies here: the title keeps its old text when given null or "".
        if (TextUtils.isEmpty(mainText)) {
            return;
        }
        titleText.setText(mainText);
    }

    public void setStyle(int style) {
        // Changing from style 2 to style 1 also hides the icon while the content text stays
        // hidden, because nothing is made visible again.
        this.style = style;
        applyStyle();
    }
}
