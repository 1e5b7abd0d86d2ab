/*
 * A display-only list row showing an image area with an optional overlaid sub image, a name, a
 * value text, an optional arrow and a pair of group and space labels. The constructor inflates the
 * layout, binds the child views, then applies attributes read from the EZListImageItem styleable
 * and style. Setters write straight to the child views; setImageMode and setShowArrow are the only
 * ones that also store a field and update visibility. Unlike the select rows, it installs no click
 * handling of its own.
 */
package com.videogo.widget.oblatix.list;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatix.library.view.R;
import com.videogo.widget.ExImageView;

/**
 * 列表项，包含图像、名称、状态值和箭头
 */
public class SharedListItem extends FrameLayout {
    /**
     * Assigned by the two-argument constructor only after the whole constructor chain has
     * finished, so nothing during inflation or attribute reading can see the passed value.
     */
    public boolean shared = false;
    // 图像区域
    public FrameLayout imageLayout;
    public ExImageView image;
    public ImageView subImage;
    // 图像模式
    public ImageMode imageMode;
    // 名称
    public TextView nameView;
    // 状态值
    public TextView valueView;
    // 箭头
    public ImageView arrowView;
    // 箭头是否显示
    public boolean showArrow;
    // 分组名称
    public TextView groupNameView;
    // 空间名称
    public TextView spaceNameView;

    public SharedListItem(Context context) {
        this(context, null);
    }

    public SharedListItem(Context context, boolean shared) {
        // Delegates with null attrs, so every attribute value comes from the default style before
        // shared is assigned.
        this(context, null);
        this.shared = shared;
    }

    public SharedListItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SharedListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View childView = LayoutInflater.from(context).inflate(R.layout.shared_list_item, this, false);

        super.addView(childView);

        bindViews(childView);

        // The attributes come from the EZListImageItem styleable and style rather than one named
        // after this class, so XML for this row must use those attribute names.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EZListImageItem, 0, R.style.EZListImageItem);
        Drawable image = ta.getDrawable(R.styleable.EZListImageItem_image);
        Drawable subImage = ta.getDrawable(R.styleable.EZListImageItem_subImage);
        // Unlike the select rows, the fallback index is 1, so without a style value the mode is
        // the second ImageMode constant; an index past the last constant throws
        // ArrayIndexOutOfBoundsException.
        imageMode = ImageMode.values()[ta.getInt(R.styleable.EZListImageItem_imageMode, 1)];
        String nameText = ta.getString(R.styleable.EZListImageItem_nameText);
        ColorStateList nameTextColor = ta.getColorStateList(R.styleable.EZListImageItem_nameTextColor);
        int nameTextSize = ta.getDimensionPixelSize(R.styleable.EZListImageItem_nameTextSize, 0);
        String valueText = ta.getString(R.styleable.EZListImageItem_valueText);
        ColorStateList valueTextColor = ta.getColorStateList(R.styleable.EZListImageItem_valueTextColor);
        int valueTextSize = ta.getDimensionPixelSize(R.styleable.EZListImageItem_valueTextSize, 0);
        ta.getString(R.styleable.EZListImageItem_subValueText);
        Drawable arrow = ta.getDrawable(R.styleable.EZListImageItem_arrow);
        // 默认不显示
        showArrow = ta.getBoolean(R.styleable.EZListImageItem_showArrow, false);
        // Every value needed later is read before recycling, since a recycled TypedArray must not
        // be read again.
        ta.recycle();

        setImage(image);
        // The image area hides only for NONE and the sub image shows only for PIP, the same rules
        // setImageMode applies.
        imageLayout.setVisibility(imageMode != ImageMode.NONE ? View.VISIBLE : View.GONE);
        setSubImage(subImage);
        this.subImage.setVisibility(imageMode == ImageMode.PIP ? View.VISIBLE : View.GONE);
        nameView.setTextColor(nameTextColor);
        // The size from getDimensionPixelSize is already in pixels, so it is applied with the
        // pixel unit to avoid scaling twice.
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameTextSize);
        setNameText(nameText);
        valueView.setTextColor(valueTextColor);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueTextSize);
        setValueText(valueText);
        // The arrow drawable is set even when the arrow is hidden, so a later setShowArrow(true)
        // shows it without another setArrow call.
        arrowView.setImageDrawable(arrow);
        arrowView.setVisibility(showArrow ? View.VISIBLE : View.GONE);

    }

    public final void bindViews(View view) {
        imageLayout = view.findViewById(R.id.image_layout);
        image = view.findViewById(R.id.image);
        subImage = view.findViewById(R.id.sub_image);
        nameView = view.findViewById(R.id.name);
        valueView = view.findViewById(R.id.value);
        arrowView = view.findViewById(R.id.arrow);
        // These two are looked up from the frame rather than from the inflated child; that reaches
        // them because the child was added to this frame before bindViews ran.
        groupNameView = this.findViewById(R.id.group_name);
        spaceNameView = this.findViewById(R.id.space_name);
    }

    public void addViewOnImage(View view, LayoutParams param) {
        imageLayout.addView(view, param);
    }

    public void removeViewOnImage(View view) {
        imageLayout.removeView(view);
    }

    public ImageView getImageView() {
        return image;
    }

    public void setImage(int resId) {
        image.setImageResource(resId);
    }

    public void setImage(Bitmap bitmap) {
        image.setImageBitmap(bitmap);
    }

    public void setImage(Drawable drawable) {
        image.setImageDrawable(drawable);
    }

    public void setImageMode(ImageMode imageMode) {
        this.imageMode = imageMode;
        // Same visibility rules as the constructor, so a mode set here matches one read from
        // attributes.
        imageLayout.setVisibility(this.imageMode != ImageMode.NONE ? View.VISIBLE : View.GONE);
        subImage.setVisibility(this.imageMode == ImageMode.PIP ? View.VISIBLE : View.GONE);
    }

    public CharSequence getNameText() {
        return nameView.getText();
    }

    public void setNameText(CharSequence text) {
        nameView.setText(text);
    }

    public void setNameText(int resId) {
        setNameText(getContext().getText(resId));
    }

    public CharSequence getValueText() {
        return valueView.getText();
    }

    public void setValueText(CharSequence text) {
        valueView.setText(text);
    }

    public void setValueText(int resId) {
        setValueText(getContext().getText(resId));
    }

    public TextView getValueTextView() {
        return valueView;
    }

    public boolean isShowArrow() {
        return showArrow;
    }

    /**
     * Updates the flag and the view together, which keeps isShowArrow accurate; assigning the
     * public field directly would not move the view.
     */
    public void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
        arrowView.setVisibility(showArrow ? View.VISIBLE : View.GONE);
    }

    public void setArrow(int resId) {
        arrowView.setImageResource(resId);
    }

    public void setArrow(Drawable drawable) {
        arrowView.setImageDrawable(drawable);
    }

    public ImageView getSubImageView() {
        return subImage;
    }

    public void setSubImage(int resId) {
        subImage.setImageResource(resId);
    }

    public void setSubImage(Bitmap bitmap) {
        subImage.setImageBitmap(bitmap);
    }

    public void setSubImage(Drawable drawable) {
        subImage.setImageDrawable(drawable);
    }

    public void setGroupAndSpace(String groupName, String spaceName) {
        // A null name blanks its view instead of showing a prefix; for example groupName "A" and
        // spaceName "B" put "分组:B" in the space view and "-A" in the group view.
        spaceNameView.setText(spaceName == null ? "" : "分组:" + spaceName);
        groupNameView.setText(groupName == null ? "" : "-" + groupName);
    }
}
