/*
 * A checkable list row with a name and an optional description line, built the same way as the
 * multiple-select row: it inflates its layout, binds three child views, applies styled attributes,
 * and routes row clicks through its own onClick, which toggles the check box before notifying any
 * listener stored by setOnClickListener. Nothing here unchecks other rows, so any one-choice rule
 * across a list has to be applied outside this class, for example from the checked-change or click
 * callback.
 */
package com.videogo.widget.oblatix.list;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.oblatix.library.view.R;

/**
 * 单选列表项，带名称和描述
 */
public class EZSingleSelectItem extends FrameLayout implements View.OnClickListener {
    // 名称
    public TextView nameView;
    // 描述
    public TextView descView;
    // 显示描述
    public boolean showDesc;
    // CheckBox
    public CheckBox checkBox;
    // 项点击事件
    public OnClickListener clickListener;
    
    public EZSingleSelectItem(Context context) {
        this(context, null);
    }
    
    public EZSingleSelectItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public EZSingleSelectItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        
        View childView = LayoutInflater.from(context).inflate(R.layout.oblatix_single_select_item, this, false);
        super.addView(childView);
        bindViews(childView);
        
        // Values the XML leaves unset come from the EZSingleSelectItem style, which is the only
        // source when attrs is null.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EZSingleSelectItem, 0, R.style.EZSingleSelectItem);
        String nameText = ta.getString(R.styleable.EZSingleSelectItem_nameText);
        ColorStateList nameTextColor = ta.getColorStateList(R.styleable.EZSingleSelectItem_nameTextColor);
        int nameTextSize = ta.getDimensionPixelSize(R.styleable.EZSingleSelectItem_nameTextSize, 0);
        String descText = ta.getString(R.styleable.EZSingleSelectItem_descText);
        ColorStateList descTextColor = ta.getColorStateList(R.styleable.EZSingleSelectItem_descTextColor);
        int descTextSize = ta.getDimensionPixelSize(R.styleable.EZSingleSelectItem_descTextSize, 0);
        showDesc = ta.getBoolean(R.styleable.EZSingleSelectItem_showDesc, false);
        boolean checked = ta.getBoolean(R.styleable.EZSingleSelectItem_checked, false);
        ta.recycle();
        
        nameView.setTextColor(nameTextColor);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameTextSize);
        setNameText(nameText);
        // When showDesc is false the description is GONE and takes no space, yet its color, size
        // and text are still applied and would appear if the view were made visible later.
        descView.setVisibility(showDesc ? VISIBLE : GONE);
        descView.setTextColor(descTextColor);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, descTextSize);
        setDescText(descText);
        setChecked(checked);
    }
    
    public final void bindViews(View view) {
        nameView = view.findViewById(R.id.name);
        descView = view.findViewById(R.id.desc);
        checkBox = view.findViewById(R.id.checkbox);
        
        // Makes the row its own click handler; the override of setOnClickListener keeps outside
        // code from replacing it.
        super.setOnClickListener(this);
    }
    
    public CharSequence getNameText() {
        return nameView.getText();
    }
    
    public void setNameText(int resId) {
        setNameText(getContext().getText(resId));
    }
    
    public void setNameText(CharSequence text) {
        nameView.setText(text);
    }
    
    public CharSequence getDescText() {
        return descView.getText();
    }
    
    public void setDescText(int resId) {
        setDescText(getContext().getText(resId));
    }
    
    public void setDescText(CharSequence text) {
        descView.setText(text);
    }
    
    public boolean isChecked() {
        return checkBox.isChecked();
    }
    
    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }
    
    public void toggle() {
        checkBox.toggle();
    }
    
    
    @Override
    public void onClick(View v) {
        // Clicking an already checked row unchecks it, so a click never forces the checked state;
        // the toggle runs before clickListener, which then sees the new state.
        checkBox.toggle();
        if (clickListener != null) {
            clickListener.onClick(this);
        }
    }
    
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // Only stored; the frame keeps this object as its listener, and null simply stops
        // forwarding.
        clickListener = l;
    }
    
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        checkBox.setOnCheckedChangeListener(listener);
    }
}
