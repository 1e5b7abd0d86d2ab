package com.meicam.sdk;

import android.graphics.PointF;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the editing SDK (not served): a caption over a range of a timeline, with its text,
 * style and place; nothing is drawn.
 */
public class NvsTimelineCaption extends NvsTimelineFxBase {
    private String text;
    private String captionStylePackageId = "";
    private NvsColor textColor = new NvsColor(1, 1, 1, 1);
    private float fontSize = 40;
    private String fontFamily = "";
    private boolean bold;
    private boolean italic;
    private float scaleX = 1;
    private float scaleY = 1;
    private float rotationZ;
    private PointF translation = new PointF();
    private PointF anchorPoint = new PointF();
    private final Map<String, String> templateAttachments = new HashMap<>();

    NvsTimelineCaption(String text, long inPoint, long duration, String captionStylePackageId) {
        super(inPoint, duration);
        this.text = text;
        this.captionStylePackageId = captionStylePackageId == null ? "" : captionStylePackageId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getCaptionStylePackageId() {
        return captionStylePackageId;
    }

    public boolean applyCaptionStyle(String captionStylePackageId) {
        this.captionStylePackageId = captionStylePackageId == null ? "" : captionStylePackageId;
        return true;
    }

    public NvsColor getTextColor() {
        return textColor;
    }

    public void setTextColor(NvsColor textColor) {
        this.textColor = textColor;
    }

    public float getFontSize() {
        return fontSize;
    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public void setFontFamily(String fontFamily) {
        this.fontFamily = fontFamily;
    }

    public boolean getBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public boolean getItalic() {
        return italic;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    public float getScaleX() {
        return scaleX;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public float getRotationZ() {
        return rotationZ;
    }

    public void setRotationZ(float rotationZ) {
        this.rotationZ = rotationZ;
    }

    public PointF getCaptionTranslation() {
        return translation;
    }

    public void setCaptionTranslation(PointF translation) {
        this.translation = translation;
    }

    public PointF getAnchorPoint() {
        return anchorPoint;
    }

    public void setAnchorPoint(PointF anchorPoint) {
        this.anchorPoint = anchorPoint;
    }

    public void setTemplateAttachment(String key, String value) {
        templateAttachments.put(key, value);
    }

    public String getTemplateAttachment(String key) {
        return templateAttachments.get(key);
    }
}
