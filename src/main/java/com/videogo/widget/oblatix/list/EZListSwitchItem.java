/*
 * Builds a settings row with a name, an optional description and an on/off switch that can be
 * swapped for a loading indicator. The constructor inflates the layout, caches the views, reads
 * the styled attributes and applies them through setOn, setToggleable and showProgress, the same
 * methods callers use afterwards. The on state lives only in the check box, so isOn, setOn and
 * toggle all go straight to it. Listeners for clicks and for state changes are installed
 * separately on the check box.
 */
package com.videogo.widget.oblatix.list;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.oblatix.library.view.R;
import com.videogo.widget.EZCheckBox;

/**
 * 开关条目通常用于设置项，用于设置二值（开或关）情况
 * @see R.styleable#EZListSwitchItem
 * @see R.style#EZListSwitchItem
 */
public class EZListSwitchItem extends FrameLayout {
    /**
     * 构造一个开关条目
     * @see LayoutParams
     */
    public EZListSwitchItem(Context context) {
        this(context, null);
    }

    /**
     * 构造一个开关条目
     * @see LayoutParams
     */
    public EZListSwitchItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造一个开关条目
     * @see LayoutParams
     */
    public EZListSwitchItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View view = LayoutInflater.from(context).inflate(R.layout.oblatix_list_switch_item, this, false);
        super.addView(view);
        initViews(view);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EZListSwitchItem, 0, R.style.EZListSwitchItem);
        String nameText = ta.getString(R.styleable.EZListSwitchItem_nameText);
        ColorStateList nameTextColor = ta.getColorStateList(R.styleable.EZListSwitchItem_nameTextColor);
        int nameTextSize = ta.getDimensionPixelSize(R.styleable.EZListSwitchItem_nameTextSize, 0);
        String descText = ta.getString(R.styleable.EZListSwitchItem_descText);
        ColorStateList descTextColor = ta.getColorStateList(R.styleable.EZListSwitchItem_descTextColor);
        int descTextSize = ta.getDimensionPixelSize(R.styleable.EZListSwitchItem_descTextSize, 0);
        // showDesc is read only here: the description's visibility is set from it once, and no
        // setter changes it later.
        showDesc = ta.getBoolean(R.styleable.EZListSwitchItem_showDesc, false);
        boolean on = ta.getBoolean(R.styleable.EZListSwitchItem_on, false);
        // toggleable defaults to true and showProgress to false when neither the XML nor the
        // default style sets them.
        boolean toggleable = ta.getBoolean(R.styleable.EZListSwitchItem_toggleable, true);
        boolean showProgress = ta.getBoolean(R.styleable.EZListSwitchItem_showProgress, false);
        ta.recycle();

        nameView.setTextColor(nameTextColor);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameTextSize);
        setNameText(nameText);

        // When showDesc is false the description is GONE and takes no space, but its text, color
        // and size are still applied.
        descView.setVisibility(showDesc ? View.VISIBLE : View.GONE);
        descView.setTextColor(descTextColor);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, descTextSize);
        setDescText(descText);

        // No switch listener can be attached yet, so setting the initial state here cannot reach a
        // caller's OnSwitchListener.
        setOn(on);
        setToggleable(toggleable);
        showProgress(showProgress);
    }

    public final void initViews(View rootView) {
        nameView = (TextView) rootView.findViewById(R.id.name);
        descView = (TextView) rootView.findViewById(R.id.desc);
        checkBox = (EZCheckBox) rootView.findViewById(R.id.checkbox);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
    }

    /**
     * 获取详情
     * @see #getNameText()
     * @see #setDescText(int)
     * @see #setDescText(CharSequence)
     */
    public CharSequence getDescText() {
        return descView.getText();
    }

    /**
     * 获取名字
     * @see #setNameText(int)
     * @see #setNameText(CharSequence)
     */
    public CharSequence getNameText() {
        return nameView.getText();
    }

    /**
     * @return 是否打开
     * @see #setOn(boolean)
     */
    public boolean isOn() {
        return checkBox.isChecked();
    }

    /**
     * 设置详情
     * @see #getDescText()
     * @see #setDescText(int)
     */
    public void setDescText(CharSequence descText) {
        descView.setText(descText);
    }

    /**
     * 设置名字
     * @see #getNameText()
     * @see #setNameText(int)
     */
    public void setNameText(CharSequence nameText) {
        nameView.setText(nameText);
    }

    /**
     * 设置打开或关闭状态
     * @see #isOn()
     */
    public void setOn(boolean on) {
        checkBox.setChecked(on);
    }

    /**
     * 设置开关的点击事件
     */
    public void setOnSwitchClickListener(@Nullable OnClickListener listener) {
        // This click listener is separate from the checked-change listener set by
        // setOnSwitchListener, and both can be set at once.
        checkBox.setOnClickListener(listener);
    }

    /**
     * 设置开关监听器
     */
    public void setOnSwitchListener(final OnSwitchListener listener) {
        // Each call installs a new wrapper that replaces the previous one; a null listener still
        // installs a wrapper, which then does nothing.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (listener != null) {
                    listener.onSwitch(buttonView, isChecked);
                }
            }
        });
    }

    /**
     * 设置是否可打开或关闭状态
     */
    public void setToggleable(boolean toggleable) {
        checkBox.setToggleable(toggleable);
    }

    /**
     * 是否显示Loading
     */
    public void showProgress(boolean show) {
        progressShown = show;
        // The check box becomes INVISIBLE rather than GONE, so it keeps its space in the layout,
        // while the progress bar is GONE when hidden. For example, showProgress(true) hides the
        // switch and shows the spinner, and showProgress(false) reverses this.
        checkBox.setVisibility(progressShown ? View.INVISIBLE : View.VISIBLE);
        progressBar.setVisibility(progressShown ? View.VISIBLE : View.GONE);
    }

    /**
     * 改变打开或关闭状态
     */
    public void toggle() {
        checkBox.toggle();
    }

    public void setDescText(int descTextId) {
        setDescText(getContext().getText(descTextId));
    }

    public void setNameText(int nameTextId) {
        setNameText(getContext().getText(nameTextId));
    }

    public EZCheckBox checkBox;
    public TextView descView;
    public TextView nameView;
    public ProgressBar progressBar;
    public boolean showDesc;
    /**
     * Mirrors the last showProgress call; writing it directly changes neither view.
     */
    public boolean progressShown;

    /**
     * 开关状态改变监听器
     */
    public interface OnSwitchListener {
        /**
         * 当开关状态改变
         */
        void onSwitch(View buttonView, boolean isChecked);
    }
}
