/*
 * A TextView that shrinks its text one pixel at a time until it fits on one line inside the
 * padding, never going below the minTextSize attribute. The upper limit is the size last set from
 * outside, so the text grows back when the width or the text allows it. Resizing runs on width
 * changes, on text changes and on each setTextSize.
 */
package com.videogo.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.oblatix.library.view.R;

@SuppressLint("AppCompatCustomView")
public class AutoTextSizeView extends TextView {

    public float minTextSize;
    public float maxTextSize;
    public TextPaint textPaint;

    public AutoTextSizeView(Context context) {
        this(context, null);
    }

    public AutoTextSizeView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
    }

    public AutoTextSizeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AutoTextSizeView, defStyle, 0);
        minTextSize = typedArray.getDimension(R.styleable.AutoTextSizeView_minTextSize, 0);
        typedArray.recycle();

        textPaint = new TextPaint();
        maxTextSize = getTextSize();
    }

    public final void resizeText() {
        int textViewWidth = getMeasuredWidth();

        // The width is 0 before the first measure, so there is nothing to fit yet.
        if (textViewWidth == 0) {
            return;
        }

        String text = getText().toString();
        float newTextSize = maxTextSize;

        // Copies the typeface and other settings from the view's paint, so measureText matches
        // what is drawn.
        textPaint.set(getPaint());
        textPaint.setTextSize(newTextSize);

        int availableTextViewWidth = textViewWidth - getPaddingLeft() - getPaddingRight();

        // The loop can step one below the floor. With max 22, min 20 and text too wide at every
        // size, it tries 22, 21 and 20, stops at 19, and the max below applies 20.
        while ((newTextSize >= minTextSize) && (availableTextViewWidth < textPaint.measureText(text))) {
            newTextSize -= 1.0F;

            textPaint.setTextSize(newTextSize);
        }

        // Calls the superclass so maxTextSize keeps the size set from outside instead of the
        // shrunk one.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.max(newTextSize, minTextSize));
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);

        if (w != oldW) {
            resizeText();
        }
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        resizeText();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // getTextSize returns pixels, matching the COMPLEX_UNIT_PX that resizeText uses.
        maxTextSize = getTextSize();
        resizeText();
    }
}
