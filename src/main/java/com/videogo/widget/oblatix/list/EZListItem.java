/*
 * Builds a two-column list row with a name on the left and a value on the right, where an optional
 * arrow is drawn as the value text's right-hand compound drawable. The constructor inflates the
 * layout, reads text and arrow settings from styled attributes, and ends with updateValueLayout.
 * Each setter that changes the value text, the arrow drawable or showArrow reruns
 * updateValueLayout, which decides how the value view is sized.
 */
package com.videogo.widget.oblatix.list;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.oblatix.library.view.R;
import com.videogo.widget.Utils;

/**
 * @see R.styleable#EZListItem
 * @see R.style#EZListItem
 */
public class EZListItem extends FrameLayout {
    /**
     * 构造一个列表条目
     *
     * @see LayoutParams
     */
    public EZListItem(Context context) {
        this(context, null);
    }

    /**
     * 构造一个列表条目
     *
     * @see LayoutParams
     */
    public EZListItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造一个列表条目
     *
     * @see LayoutParams
     */
    public EZListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //左边距27dp
        leftMarginPx = Utils.dp2px(getContext(), 27);

        View view = LayoutInflater.from(context).inflate(R.layout.oblatix_list_item, this, false);
        super.addView(view);
        initViews(view);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EZListItem, 0, R.style.EZListItem);
        String nameText = ta.getString(R.styleable.EZListItem_nameText);
        ColorStateList nameTextColor = ta.getColorStateList(R.styleable.EZListItem_nameTextColor);
        int nameTextSize = ta.getDimensionPixelSize(R.styleable.EZListItem_nameTextSize, 0);
        String valueText = ta.getString(R.styleable.EZListItem_valueText);
        ColorStateList valueTextColor = ta.getColorStateList(R.styleable.EZListItem_valueTextColor);
        int valueTextSize = ta.getDimensionPixelSize(R.styleable.EZListItem_valueTextSize, 0);
        // The arrow is kept in a field rather than applied here, because updateValueLayout
        // attaches it only while showArrow is true.
        arrowDrawable = ta.getDrawable(R.styleable.EZListItem_arrow);
        showArrow = ta.getBoolean(R.styleable.EZListItem_showArrow, false);
        ta.recycle();

        nameView.setTextColor(nameTextColor);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameTextSize);
        setNameText(nameText);

        valueView.setTextColor(valueTextColor);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueTextSize);
        valueView.setText(valueText);
        updateValueLayout();
    }

    public final void initViews(View rootView) {
        nameView = (TextView) rootView.findViewById(R.id.name);
        valueView = (TextView) rootView.findViewById(R.id.value);
    }

    /**
     * Recomputes the value view's compound drawable and its layout parameters from the current
     * text, the arrow drawable and showArrow.
     */
    public final void updateValueLayout() {
        CharSequence valueText = valueView.getText();
        if (showArrow) {
            valueView.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDrawable, null);

        } else {
            valueView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        int weight = 0;
        int leftMargin = 0;
        // Only an arrow with no value text gets the compact form. For example, showArrow true with
        // empty text gives weight 0, WRAP_CONTENT and a left margin of leftMarginPx. showArrow
        // false, or any non-empty text, gives weight 1, MATCH_PARENT and no margin.
        if (!showArrow || !TextUtils.isEmpty(valueText)) {
            weight = 1;
        } else {
            leftMargin = leftMarginPx;
        }

        // The cast requires the value view's parent in oblatix_list_item to be a LinearLayout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) valueView.getLayoutParams();
        // Layout is requested only when the weight or margin actually changes, so repeated calls
        // in the same state do no layout work.
        if (lp.weight != weight || lp.leftMargin != leftMargin) {
            lp.weight = weight;
            //文字显示便宜
            lp.width = weight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
            lp.leftMargin = leftMargin;
            requestLayout();
        }
    }

    public CharSequence getNameText() {
        return nameView.getText();
    }

    public CharSequence getValueText() {
        return valueView.getText();
    }

    public boolean isShowArrow() {
        return showArrow;
    }

    /**
     * 设置箭头
     */
    public void setArrow(int arrowResId) {
        // Loads the drawable by resource id through the context's resources and reapplies the
        // layout at once.
        arrowDrawable = getContext().getResources().getDrawable(arrowResId);
        updateValueLayout();
    }

    /**
     * 设置箭头
     */
    public void setArrow(Drawable arrow) {
        arrowDrawable = arrow;
        updateValueLayout();
    }

    /**
     * 设置名称
     */
    public void setNameText(CharSequence nameText) {
        // Changing the name does not affect the value column, so no layout update is made here.
        nameView.setText(nameText);
    }

    /**
     * 设置名字颜色
     */
    public void setNameTextColor(ColorStateList listStateList) {
        nameView.setTextColor(listStateList);
    }

    /**
     * 设置名字颜色
     */
    public void setNameTextColor(@ColorInt int color) {
        nameView.setTextColor(color);
    }

    public void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
        updateValueLayout();
    }

    /**
     * 设置值
     */
    public void setValueText(CharSequence valueText) {
        // The layout is refreshed because emptying or filling the text can switch between the
        // compact and stretched forms.
        valueView.setText(valueText);
        updateValueLayout();
    }

    /**
     * 设置名字
     */
    public void setNameText(int nameTextId) {
        setNameText(getContext().getText(nameTextId));
    }

    /**
     * 设置值
     */
    public void setValueText(int valueTextId) {
        setValueText(getContext().getText(valueTextId));
        updateValueLayout();
    }

    public static int leftMarginPx;
    public TextView nameView;
    public TextView valueView;
    public Drawable arrowDrawable;
    public boolean showArrow;
}
