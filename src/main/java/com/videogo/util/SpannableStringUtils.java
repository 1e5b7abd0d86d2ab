package com.videogo.util;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

/**
 * Builds styled text piece by piece: {@code getBuilder(text)} starts with a piece, each
 * {@code append} adds one, and the set-calls style the piece last added.
 */
public class SpannableStringUtils {

    private SpannableStringUtils() {
    }

    public static Builder getBuilder(CharSequence text) {
        return new Builder(text);
    }

    public static class Builder {
        public final SpannableStringBuilder builder = new SpannableStringBuilder();

        private CharSequence text;
        private int foregroundColor;
        private boolean hasForegroundColor;
        private float proportion = -1;
        private boolean bold;
        private ClickableSpan clickSpan;

        private boolean boldIndex;
        private int startIndex = -1;
        private int endIndex = -1;

        private Builder(CharSequence text) {
            this.text = text;
        }

        public Builder setForegroundColor(int color) {
            foregroundColor = color;
            hasForegroundColor = true;
            return this;
        }

        /** The piece's size relative to the text's. */
        public Builder setProportion(float proportion) {
            this.proportion = proportion;
            return this;
        }

        public Builder setBold() {
            bold = true;
            return this;
        }

        /** Makes the piece clickable (the TextView needs a LinkMovementMethod). */
        public Builder setClickSpan(ClickableSpan clickSpan) {
            this.clickSpan = clickSpan;
            return this;
        }

        /** Makes the range from {@link #setStartIndex} to {@link #setEndIndex} of the whole text bold. */
        public Builder setBoldIndex() {
            boldIndex = true;
            return this;
        }

        public Builder setStartIndex(int startIndex) {
            this.startIndex = startIndex;
            return this;
        }

        public Builder setEndIndex(int endIndex) {
            this.endIndex = endIndex;
            return this;
        }

        public Builder append(CharSequence text) {
            flush();
            this.text = text;
            return this;
        }

        public SpannableStringBuilder create() {
            flush();
            if (boldIndex && startIndex >= 0 && endIndex > startIndex && endIndex <= builder.length()) {
                builder.setSpan(new StyleSpan(Typeface.BOLD), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return builder;
        }

        private void flush() {
            if (text == null) {
                return;
            }
            int start = builder.length();
            builder.append(text);
            int end = builder.length();
            int flag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
            if (hasForegroundColor) {
                builder.setSpan(new ForegroundColorSpan(foregroundColor), start, end, flag);
            }
            if (proportion != -1) {
                builder.setSpan(new RelativeSizeSpan(proportion), start, end, flag);
            }
            if (bold) {
                builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, flag);
            }
            if (clickSpan != null) {
                builder.setSpan(clickSpan, start, end, flag);
            }
            text = null;
            hasForegroundColor = false;
            proportion = -1;
            bold = false;
            clickSpan = null;
        }
    }
}
