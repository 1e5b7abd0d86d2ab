/*
 * A checkable list row that inflates a layout holding an image area, a name label and a check box,
 * reads its initial look and checked state from styled attributes, then exposes setters that write
 * straight through to those child views. Clicks on the row are caught by the row itself, which
 * toggles the check box and only afterwards forwards the click to a listener registered through
 * setOnClickListener. bindViews must run after inflation and before any setter, since every setter
 * dereferences the bound child fields.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.oblatix.library.view.R;
import com.videogo.widget.ExImageView;

/**
 * 多选列表项，带图像和名称
 */
public class EZMultipleSelectItem extends FrameLayout implements View.OnClickListener {
    // 图像区域
    public FrameLayout imageLayout;
    public ExImageView image;
    public ImageView subImage;
    // 图像模式
    public ImageMode imageMode;
    // 名称
    public TextView nameTextView;
    // CheckBox
    public CheckBox checkBox;
    // 项点击事件
    public View.OnClickListener clickListener;
    
    public EZMultipleSelectItem(Context context) {
        this(context, null);
    }
    
    public EZMultipleSelectItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public EZMultipleSelectItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        
        // Inflated with attachToRoot false and then added explicitly, so the layout root becomes a
        // child of this frame before bindViews looks up its views.
        View childView = LayoutInflater.from(context).inflate(R.layout.oblatix_multiple_select_item, this, false);
        super.addView(childView);
        bindViews(childView);
        
        // The style resource supplies every value the XML attributes leave unset, and it is the
        // only source of values when the one-argument constructor passes null attrs.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EZMultipleSelectItem, 0, R.style.EZMultipleSelectItem);
        Drawable image = ta.getDrawable(R.styleable.EZMultipleSelectItem_image);
        Drawable subImage = ta.getDrawable(R.styleable.EZMultipleSelectItem_subImage);
        // The stored integer is used as an index into ImageMode's declaration order, with index 0
        // as fallback; a value past the last constant throws ArrayIndexOutOfBoundsException.
        imageMode = ImageMode.values()[ta.getInt(R.styleable.EZMultipleSelectItem_imageMode, 0)];
        String nameText = ta.getString(R.styleable.EZMultipleSelectItem_nameText);
        ColorStateList nameTextColor = ta.getColorStateList(R.styleable.EZMultipleSelectItem_nameTextColor);
        int nameTextSize = ta.getDimensionPixelSize(R.styleable.EZMultipleSelectItem_nameTextSize, 0);
        int nameTextLines = ta.getInt(R.styleable.EZMultipleSelectItem_nameTextLines, 2);
        boolean checked = ta.getBoolean(R.styleable.EZMultipleSelectItem_checked, false);
        // All values are read out before recycling, as a recycled TypedArray must not be read
        // again.
        ta.recycle();
        
        setImage(image);
        // Same visibility rules as setImageMode: the image area hides only for NONE and the sub
        // image shows only for PIP.
        imageLayout.setVisibility(imageMode != ImageMode.NONE ? View.VISIBLE : View.GONE);
        setSubImage(subImage);
        this.subImage.setVisibility(imageMode == ImageMode.PIP ? View.VISIBLE : View.GONE);
        nameTextView.setTextColor(nameTextColor);
        // getDimensionPixelSize already returned pixels, so the size is applied with the pixel
        // unit to avoid scaling it a second time.
        nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameTextSize);
        setNameText(nameText);
        setNameTextLines(nameTextLines);
        setChecked(checked);
    }
    
    public final void bindViews(View view) {
        imageLayout = view.findViewById(R.id.image_layout);
        image = view.findViewById(R.id.image);
        subImage = view.findViewById(R.id.sub_image);
        nameTextView = view.findViewById(R.id.name);
        checkBox = view.findViewById(R.id.checkbox);
        
        // The frame's real listener is this object, and the overridden setOnClickListener never
        // replaces it, so on every row click the toggle in onClick runs before outside code hears
        // of the click.
        super.setOnClickListener(this);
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
        imageLayout.setVisibility(this.imageMode != ImageMode.NONE ? View.VISIBLE : View.GONE);
        subImage.setVisibility(this.imageMode == ImageMode.PIP ? View.VISIBLE : View.GONE);
    }
    
    public CharSequence getNameText() {
        return nameTextView.getText();
    }
    
    public void setNameText(CharSequence text) {
        nameTextView.setText(text);
    }
    
    public void setNameText(int resId) {
        setNameText(getContext().getText(resId));
    }
    
    public void setNameTextLines(int lines) {
        // Single line first: turning it off lifts the line limit, so the limit is set after it.
        nameTextView.setSingleLine(lines == 1);
        nameTextView.setMaxLines(lines);
    }
    
    public boolean isChecked() {
        return checkBox.isChecked();
    }
    
    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }
    
    public void setCheckBoxSelector(int resId) {
        checkBox.setButtonDrawable(resId);
    }
    
    public void toggle() {
        checkBox.toggle();
    }
    
    @Override
    public void onClick(View v) {
        // Toggling first means a listener calling isChecked sees the new state; a listener set
        // through setOnCheckedChangeListener fires during this toggle, before clickListener.
        checkBox.toggle();
        if (clickListener != null) {
            // The row, not the clicked view v, is passed on.
            clickListener.onClick(this);
        }
    }
    
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // Stores the listener instead of installing it, keeping this row as the frame's click
        // handler; passing null only stops forwarding while toggling continues.
        clickListener = l;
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
    
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        checkBox.setOnCheckedChangeListener(listener);
    }
}
