/*
 * Builds a list row from an inflated layout: an image frame with an optional picture-in-picture
 * overlay, a name, a value, two secondary lines, an arrow, a check mark and a share tip that can
 * carry a clickable span. The constructor adds the inflated root as its child and caches the child
 * views in public fields through initViews. It then applies the styled attributes through the same
 * setters callers use later. The image mode decides which image parts are shown.
 */
package com.videogo.widget.oblatix.list;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatix.library.view.R;
import com.videogo.widget.ExImageView;

public class EZListImageItem extends FrameLayout {
    public EZListImageItem(Context context) {
        this(context, null);
    }

    public EZListImageItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EZListImageItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initViews must run after super.addView, because one of its lookups goes through this
        // container rather than the inflated root.
        View view = LayoutInflater.from(context).inflate(R.layout.oblatix_list_image_item, this, false);
        super.addView(view);
        initViews(view);

        // XML attributes take priority, and missing ones fall back to the R.style.EZListImageItem
        // default style; the defStyleAttr argument is not passed on here.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EZListImageItem, 0, R.style.EZListImageItem);
        Drawable image = ta.getDrawable(R.styleable.EZListImageItem_image);
        Drawable subImage = ta.getDrawable(R.styleable.EZListImageItem_subImage);
        // The attribute is used as an index into ImageMode.values(), with 1 picking the second
        // constant when it is unset; an index outside that range throws
        // ArrayIndexOutOfBoundsException.
        imageMode = ImageMode.values()[ta.getInt(R.styleable.EZListImageItem_imageMode, 1)];
        String nameText = ta.getString(R.styleable.EZListImageItem_nameText);
        ColorStateList nameTextColor = ta.getColorStateList(R.styleable.EZListImageItem_nameTextColor);
        // A size of 0 is used only if neither the XML nor the default style supplies one.
        int nameTextSize = ta.getDimensionPixelSize(R.styleable.EZListImageItem_nameTextSize, 0);
        String valueText = ta.getString(R.styleable.EZListImageItem_valueText);
        ColorStateList valueTextColor = ta.getColorStateList(R.styleable.EZListImageItem_valueTextColor);
        int valueTextSize = ta.getDimensionPixelSize(R.styleable.EZListImageItem_valueTextSize, 0);
        String subValueText = ta.getString(R.styleable.EZListImageItem_subValueText);
        Drawable arrowDrawable = ta.getDrawable(R.styleable.EZListImageItem_arrow);
        showArrow = ta.getBoolean(R.styleable.EZListImageItem_showArrow, false);
        ta.recycle();

        setImage(image);
        // Same rule as setImageMode: NONE hides the whole image frame, and only PIP shows the
        // overlay image.
        imageLayout.setVisibility(imageMode == ImageMode.NONE ? View.GONE : View.VISIBLE);
        setSubImage(subImage);
        subImageView.setVisibility(imageMode == ImageMode.PIP ? View.VISIBLE : View.GONE);
        nameView.setTextColor(nameTextColor);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameTextSize);
        setNameText(nameText);

        valueView.setTextColor(valueTextColor);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueTextSize);
        setValueText(valueText);

        // Both secondary lines reuse the value color and size, since no separate attributes are
        // read for them.
        subValueView.setTextColor(valueTextColor);
        subValueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueTextSize);
        subValueView1.setTextColor(valueTextColor);
        subValueView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueTextSize);
        // Unlike setSubValueText1, this leaves subValueView visible even when the text is empty.
        setSubValueText(subValueText);
        arrowView.setImageDrawable(arrowDrawable);
        arrowView.setVisibility(showArrow ? View.VISIBLE : View.GONE);
    }

    public final void initViews(View rootView) {
        imageLayout = (FrameLayout) rootView.findViewById(R.id.image_layout);
        imageView = (ExImageView) rootView.findViewById(R.id.image);
        subImageView = (ImageView) rootView.findViewById(R.id.sub_image);
        nameView = (TextView) rootView.findViewById(R.id.name);
        valueView = (TextView) rootView.findViewById(R.id.value);
        subValueView = (TextView) rootView.findViewById(R.id.sub_value);
        subValueView1 = (TextView) rootView.findViewById(R.id.sub_value_1);
        arrowView = (ImageView) rootView.findViewById(R.id.arrow);
        messageCheck = (ImageView) rootView.findViewById(R.id.message_check);
        shareDilatationTip = (ViewGroup) rootView.findViewById(R.id.share_dilatation_tip);
        // This lookup goes through the container, not rootView, and works only because the
        // inflated root is already a child by this point.
        shareDilatationText = (TextView) findViewById(R.id.share_dilatation_tv);
    }

    /**
     * Added views stack over the image inside the image frame, and they disappear with it in NONE
     * mode.
     */
    public void addViewOnImage(View view, FrameLayout.LayoutParams layoutParams) {
        imageLayout.addView(view, layoutParams);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public CharSequence getNameText() {
        return nameView.getText();
    }

    public TextView getSubTextView() {
        return subValueView;
    }

    public TextView getSubTextView1() {
        return subValueView1;
    }

    public ImageView getSubImageView() {
        return subImageView;
    }

    public CharSequence getSubValueText() {
        return subValueView.getText();
    }

    public CharSequence getValueText() {
        return valueView.getText();
    }

    public TextView getValueTextView() {
        return valueView;
    }

    public boolean isShowArrow() {
        return showArrow;
    }

    public void removeViewOnImage(View view) {
        imageLayout.removeView(view);
    }

    public void setArrow(int resId) {
        arrowView.setImageResource(resId);
    }

    public void setArrow(Drawable drawable) {
        arrowView.setImageDrawable(drawable);
    }

    /**
     * 设置图片
     */
    public void setImage(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    public void setImage(int resId) {
        imageView.setImageResource(resId);
    }

    public void setClickableSpan(ClickableSpan clickableSpan) {
        // Wraps whatever text the tip already shows, so that text must be set first. The span runs
        // from index 3 to the end, leaving the first three characters plain, and
        // LinkMovementMethod routes taps to it. A later setText on the tip drops the span.
        SpannableString spannable = new SpannableString(shareDilatationText.getText().toString());
        spannable.setSpan(clickableSpan, 3, shareDilatationText.getText().toString().length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        shareDilatationText.setText(spannable);
        shareDilatationText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setImage(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    /**
     * 设置图片模式，不同模式展示不同内容
     */
    public void setImageMode(ImageMode imageMode) {
        // Stores the mode and updates both image parts at once. For example, NONE hides the frame
        // and the overlay, PIP shows both, and any other mode shows the frame without the overlay.
        this.imageMode = imageMode;
        imageLayout.setVisibility(imageMode == ImageMode.NONE ? View.GONE : View.VISIBLE);
        subImageView.setVisibility(imageMode == ImageMode.PIP ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置名称
     */
    public void setNameText(CharSequence nameText) {
        nameView.setText(nameText);
    }

    public void setNameText(int textId) {
        setNameText(getContext().getText(textId));
    }

    @Override
    public void setSelected(boolean selected) {
        messageCheck.setSelected(selected);
    }

    public void setShareDiltationVisible(int visible) {
        shareDilatationTip.setVisibility(visible);
    }

    public void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
        arrowView.setVisibility(showArrow ? VISIBLE : GONE);
    }

    public void setShowBatchRenew(boolean showBatchRenew) {
        // The check mark is shown only while this flag is true, and setSelected drives its checked
        // look.
        this.showBatchRenew = showBatchRenew;
        messageCheck.setVisibility(showBatchRenew ? VISIBLE : GONE);
    }

    public void setSubImage(Drawable subImage) {
        subImageView.setImageDrawable(subImage);
    }

    public void setSubImage(int resId) {
        subImageView.setImageResource(resId);
    }

    public void setSubImage(Bitmap bitmap) {
        subImageView.setImageBitmap(bitmap);
    }

    /**
     * 设置附属文字2
     */
    public void setSubValueText1(CharSequence subValueText) {
        // Null and empty text both hide the second secondary line, so it takes no space until it
        // has content.
        if (TextUtils.isEmpty(subValueText)) {
            subValueView1.setVisibility(View.GONE);
        } else {
            subValueView1.setVisibility(View.VISIBLE);
        }
        subValueView1.setText(subValueText);
    }

    /**
     * 设置附属文字
     */
    public void setSubValueText(CharSequence subValueText) {
        subValueView.setText(subValueText);
    }

    public void setValueText(int textId) {
        setValueText(getContext().getText(textId));
    }

    /**
     * 设置值
     */
    public void setValueText(CharSequence valueText) {
        valueView.setText(valueText);
    }

    /**
     * These view fields are filled by initViews and are public, so callers can change the views
     * directly without going through the setters.
     */
    public ImageView arrowView;
    public FrameLayout imageLayout;
    public ExImageView imageView;
    public ImageView subImageView;
    public TextView nameView;
    public TextView valueView;
    public TextView subValueView;
    public TextView subValueView1;
    public boolean showArrow;//是否显示指示箭头
    public boolean showBatchRenew;//是否显示复选框
    public ImageView messageCheck;//复选框
    /**
     * Holds the last mode applied by the constructor or setImageMode; writing it directly does not
     * update any visibility.
     */
    public ImageMode imageMode;
    public TextView shareDilatationText;//分享续费提示
    public ViewGroup shareDilatationTip;
}
