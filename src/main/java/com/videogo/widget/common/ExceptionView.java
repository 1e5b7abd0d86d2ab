/*
 * Displays an error state made of an image, a prompt text and an optional action button inflated
 * from exception_layout. The constructors inflate first and then read XML attributes into the
 * child views, and the setters can overwrite those values later. Whether set from XML or from
 * code, the button is hidden when its text is empty or its resource id is 0, and shown otherwise.
 */
package com.videogo.widget.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatix.library.view.R;

/**
 * 异常显示View
 *
 */
public class ExceptionView extends FrameLayout {

    public ImageView faceImage;
    public TextView promptText;
    public Button actionButton;

    public ExceptionView(Context context) {
        this(context, null);
    }

    public ExceptionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExceptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initViews must run before applyAttributes, because applyAttributes writes into the child
        // fields that initViews fills.
        initViews();
        applyAttributes(attrs, defStyleAttr);
    }

    public final void initViews() {
        // Inflating with this as the root attaches the layout directly, so findViewById on this
        // view finds the children.
        LayoutInflater.from(getContext()).inflate(R.layout.exception_layout, this);
        faceImage = (ImageView) findViewById(R.id.exception_face);
        promptText = (TextView) findViewById(R.id.exception_prompt);
        actionButton = (Button) findViewById(R.id.handle_button);
    }

    public final void applyAttributes(AttributeSet attrs, int defStyle) {
        // defStyle is passed as the default style attribute, and 0 as the default style resource.
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ExceptionView, defStyle, 0);
        // An attribute missing from XML yields null, which leaves the prompt empty and the image
        // unset.
        promptText.setText(a.getText(R.styleable.ExceptionView_exceptionText));
        faceImage.setImageDrawable(a.getDrawable(R.styleable.ExceptionView_exceptionImage));
        CharSequence charSequence = a.getText(R.styleable.ExceptionView_buttonText);
        // A missing or empty buttonText attribute hides the button; for example, buttonText=""
        // gives GONE.
        actionButton.setVisibility(TextUtils.isEmpty(charSequence) ? GONE : VISIBLE);
        actionButton.setText(charSequence);
        // Returns the TypedArray to the framework; it must not be read after this.
        a.recycle();
    }

    /**
     * 设置按钮文字
     *
     * @param resId 按钮文字
     * @param listener 按钮点击事件
     */
    public void setButtonText(int resId, View.OnClickListener listener) {
        // resId 0 means no button: the button is hidden and its text is cleared, but the listener
        // is still attached.
        actionButton.setVisibility(resId == 0 ? GONE : VISIBLE);
        actionButton.setText(resId == 0 ? null : getContext().getText(resId));
        actionButton.setOnClickListener(listener);
    }

    /**
     * 设置按钮文字
     *
     * @param title 按钮文字
     * @param listener 按钮点击事件
     */
    public void setButtonText(CharSequence title, View.OnClickListener listener) {
        // Both null and "" hide the button, and the text is applied either way.
        actionButton.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        actionButton.setText(title);
        actionButton.setOnClickListener(listener);
    }

    /**
     * 设置异常图片
     *
     * @param resId 图片ID
     */
    public void setExceptionImage(int resId) {
        faceImage.setImageResource(resId);
    }

    /**
     * 设置异常图片
     *
     * @param drawable 图片
     */
    public void setExceptionImage(Drawable drawable) {
        faceImage.setImageDrawable(drawable);
    }

    /**
     * 设置异常图片
     *
     * @param bitmap 图片
     */
    public void setExceptionImage(Bitmap bitmap) {
        faceImage.setImageBitmap(bitmap);
    }

    /**
     * 设置异常描述
     *
     * @param resId 异常描述文字
     */
    public void setExceptionText(int resId) {
        promptText.setText(resId);
    }

    /**
     * 设置异常描述
     *
     * @param text 异常描述文字
     */
    public void setExceptionText(CharSequence text) {
        promptText.setText(text);
    }

    /**
     * 设置按钮点击事件
     *
     * @param listener 点击事件
     */
    public void setOnButtonClickListener(View.OnClickListener listener) {
        // Changes only the click handler; the button's text and visibility stay as they are.
        actionButton.setOnClickListener(listener);
    }
}
