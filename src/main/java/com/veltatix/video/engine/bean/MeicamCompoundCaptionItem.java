package com.veltatix.video.engine.bean;

import java.io.Serializable;

/**
 * One text of a compound caption: its text, colour (r, g, b, a from 0 to 1) and font.
 */
public class MeicamCompoundCaptionItem implements Serializable {
    private int index;
    private String text;
    private float[] textColor = {1, 1, 1, 1};
    private String font = "";

    public MeicamCompoundCaptionItem(int index, String text) {
        this.index = index;
        this.text = text;
    }

    public int getIndex() {
        return index;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public float[] getTextColor() {
        return textColor;
    }

    public void setTextColor(float[] textColor) {
        this.textColor = textColor;
    }

    public String getFont() {
        return font;
    }

    public void setFont(String font) {
        this.font = font == null ? "" : font;
    }

    public MeicamCompoundCaptionItem copy() {
        MeicamCompoundCaptionItem item = new MeicamCompoundCaptionItem(index, text);
        item.textColor = textColor.clone();
        item.font = font;
        return item;
    }
}
