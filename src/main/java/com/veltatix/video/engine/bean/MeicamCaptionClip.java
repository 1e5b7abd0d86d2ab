package com.veltatix.video.engine.bean;

import android.graphics.PointF;
import android.text.TextUtils;

import com.meicam.sdk.NvsLiveWindowExt;
import com.meicam.sdk.NvsTimelineCaption;
import com.veltatix.video.engine.util.ColorUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A caption on a caption-and-sticker track: its text, style, font, colours, outline, shadow,
 * background, its place (translation, scale, rotation) and its animations.
 */
public class MeicamCaptionClip extends ClipInfo<NvsTimelineCaption> {
    public static final int OPERATION_TYPE_DEFAULT = 0;
    public static final int TEXT_ALIGNMENT_LEFT = 0;
    public static final int TEXT_ALIGNMENT_CENTER = 1;
    public static final int TEXT_ALIGNMENT_RIGHT = 2;

    private String text;
    private String styleId = "";
    private String font = "";
    private String fontPath = "";
    private float[] textColor = {1, 1, 1, 1};
    private boolean bold;
    private boolean italic;
    private boolean shadow;
    private boolean outline;
    private float[] outlineColor = {0, 0, 0, 1};
    private float outlineWidth;
    private float[] backgroundColor = {0, 0, 0, 0};
    private float backgroundRadius;
    private float letterSpacing;
    private float lineSpacing;
    private int textAlignment = TEXT_ALIGNMENT_CENTER;
    private float scaleX = 1;
    private float scaleY = 1;
    private float rotation;
    private float translationX;
    private float translationY;
    private String richWordUuid = "";
    private String bubbleUuid = "";
    private String combinationAnimationUuid = "";
    private int combinationAnimationDuration;
    private String marchInAnimationUuid = "";
    private int marchInAnimationDuration;
    private String marchOutAnimationUuid = "";
    private int marchOutAnimationDuration;
    private int operationType = OPERATION_TYPE_DEFAULT;
    private boolean modular;
    private transient List<PointF> pointList;

    public MeicamCaptionClip(NvsTimelineCaption object, String text, long inPoint, long outPoint) {
        super(object, "caption");
        this.text = text;
        this.inPoint = inPoint;
        this.outPoint = outPoint;
    }

    public boolean isModular() {
        return modular;
    }

    public void setModular(boolean modular) {
        this.modular = modular;
    }

    @Override
    public void setInPoint(long inPoint) {
        super.setInPoint(inPoint);
        if (getObject() != null) {
            getObject().changeInPoint(inPoint);
        }
    }

    @Override
    public void setOutPoint(long outPoint) {
        super.setOutPoint(outPoint);
        if (getObject() != null) {
            getObject().changeOutPoint(outPoint);
        }
    }

    @Override
    public void setIndex(int index) {
        super.setIndex(index);
    }

    @Override
    public void setTrackIndex(int trackIndex) {
        super.setTrackIndex(trackIndex);
    }

    @Override
    public void setZValue(float zValue) {
        super.setZValue(zValue);
        if (getObject() != null) {
            getObject().setZValue(zValue);
        }
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        if (getObject() != null) {
            getObject().setText(text);
        }
    }

    public String getDesc() {
        return text;
    }

    public String getStyleId() {
        return styleId;
    }

    public void setStyleId(String styleId) {
        this.styleId = styleId == null ? "" : styleId;
        if (getObject() != null) {
            getObject().applyCaptionStyle(this.styleId);
        }
    }

    public String getFont() {
        return font;
    }

    public void setFont(String font) {
        this.font = font == null ? "" : font;
        if (getObject() != null) {
            getObject().setFontFamily(this.font);
        }
    }

    public String getFontPath() {
        return fontPath;
    }

    /**
     * A font given by its file; the family is the file's name.
     */
    public void setFontByFilePath(String fontPath) {
        this.fontPath = fontPath == null ? "" : fontPath;
        String name = this.fontPath.substring(this.fontPath.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        setFont(dot > 0 ? name.substring(0, dot) : name);
    }

    public float[] getTextColor() {
        return textColor;
    }

    public void setTextColor(float[] textColor) {
        if (textColor == null || textColor.length < 4) {
            return;
        }
        this.textColor = textColor;
        if (getObject() != null) {
            getObject().setTextColor(ColorUtil.colorFloatToNvsColor(textColor));
        }
    }

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
        if (getObject() != null) {
            getObject().setBold(bold);
        }
    }

    public boolean isItalic() {
        return italic;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
        if (getObject() != null) {
            getObject().setItalic(italic);
        }
    }

    public boolean isShadow() {
        return shadow;
    }

    public void setShadow(boolean shadow) {
        this.shadow = shadow;
    }

    public boolean isOutline() {
        return outline;
    }

    public void setOutline(boolean outline) {
        this.outline = outline;
    }

    public float[] getOutlineColor() {
        return outlineColor;
    }

    public void setOutlineColor(float[] outlineColor) {
        this.outlineColor = outlineColor;
    }

    public float getOutlineWidth() {
        return outlineWidth;
    }

    public void setOutlineWidth(float outlineWidth) {
        this.outlineWidth = outlineWidth;
    }

    public float[] getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(float[] backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public float getBackgroundRadius() {
        return backgroundRadius;
    }

    public void setBackgroundRadius(float backgroundRadius) {
        this.backgroundRadius = backgroundRadius;
    }

    public float getLetterSpacing() {
        return letterSpacing;
    }

    public void setLetterSpacing(float letterSpacing) {
        this.letterSpacing = letterSpacing;
    }

    public float getLineSpacing() {
        return lineSpacing;
    }

    public void setLineSpacing(float lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public int getTextAlignment() {
        return textAlignment;
    }

    public void setTextAlignment(int textAlignment) {
        this.textAlignment = textAlignment;
    }

    public float getScaleX() {
        return scaleX;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
        if (getObject() != null) {
            getObject().setScaleX(scaleX);
        }
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
        if (getObject() != null) {
            getObject().setScaleY(scaleY);
        }
    }

    public float getScale() {
        return scaleX;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
        if (getObject() != null) {
            getObject().setRotationZ(rotation);
        }
    }

    public float getTranslationX() {
        return translationX;
    }

    public void setTranslationX(float translationX) {
        this.translationX = translationX;
        applyTranslation();
    }

    public float getTranslationY() {
        return translationY;
    }

    public void setTranslationY(float translationY) {
        this.translationY = translationY;
        applyTranslation();
    }

    private void applyTranslation() {
        if (getObject() != null) {
            getObject().setCaptionTranslation(new PointF(translationX, translationY));
        }
    }

    /**
     * The centre of the caption's box, about which it is scaled and rotated.
     */
    public PointF getAnchorForScale() {
        return new PointF(translationX, translationY);
    }

    /**
     * Scales about anchor (timeline coordinates): the caption's centre moves with the scale.
     */
    public void scaleCaption(float scaleFactor, PointF anchor) {
        if (scaleFactor <= 0 || invalidFloat(scaleFactor)) {
            return;
        }
        setScaleX(scaleX * scaleFactor);
        setScaleY(scaleY * scaleFactor);
        if (anchor != null) {
            translationX = anchor.x + (translationX - anchor.x) * scaleFactor;
            translationY = anchor.y + (translationY - anchor.y) * scaleFactor;
            applyTranslation();
        }
    }

    public void rotateCaption(float angle) {
        setRotation(rotation + angle);
    }

    public void translateCaption(PointF offset) {
        if (offset == null) {
            return;
        }
        translationX += offset.x;
        translationY += offset.y;
        applyTranslation();
    }

    public String getRichWordUuid() {
        return richWordUuid;
    }

    /**
     * Puts a rich word package on the caption; false for an id of no package.
     */
    public boolean setRichWordUuid(String uuid) {
        this.richWordUuid = uuid == null ? "" : uuid;
        return true;
    }

    public String getBubbleUuid() {
        return bubbleUuid;
    }

    public boolean setBubbleUuid(String uuid) {
        this.bubbleUuid = uuid == null ? "" : uuid;
        return true;
    }

    public String getCombinationAnimationUuid() {
        return combinationAnimationUuid;
    }

    /**
     * A combined animation replaces the in and out animations.
     */
    public boolean setCombinationAnimationUuid(String uuid) {
        this.combinationAnimationUuid = uuid == null ? "" : uuid;
        if (!TextUtils.isEmpty(combinationAnimationUuid)) {
            marchInAnimationUuid = "";
            marchOutAnimationUuid = "";
        }
        return true;
    }

    public int getCombinationAnimationDuration() {
        return combinationAnimationDuration;
    }

    public void setCombinationAnimationDuration(int duration) {
        this.combinationAnimationDuration = duration;
    }

    public String getMarchInAnimationUuid() {
        return marchInAnimationUuid;
    }

    public boolean setMarchInAnimationUuid(String uuid) {
        this.marchInAnimationUuid = uuid == null ? "" : uuid;
        if (!TextUtils.isEmpty(marchInAnimationUuid)) {
            combinationAnimationUuid = "";
        }
        return true;
    }

    public int getMarchInAnimationDuration() {
        return marchInAnimationDuration;
    }

    public void setMarchInAnimationDuration(int duration) {
        this.marchInAnimationDuration = duration;
    }

    public String getMarchOutAnimationUuid() {
        return marchOutAnimationUuid;
    }

    public boolean setMarchOutAnimationUuid(String uuid) {
        this.marchOutAnimationUuid = uuid == null ? "" : uuid;
        if (!TextUtils.isEmpty(marchOutAnimationUuid)) {
            combinationAnimationUuid = "";
        }
        return true;
    }

    public int getMarchOutAnimationDuration() {
        return marchOutAnimationDuration;
    }

    public void setMarchOutAnimationDuration(int duration) {
        this.marchOutAnimationDuration = duration;
    }

    public int getOperationType() {
        return operationType;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    public String getTemplateAttachment(String key) {
        Object value = getAttachment(key);
        return value == null ? null : String.valueOf(value);
    }

    /**
     * The corners of the caption's box in timeline coordinates: a box of the text's size about the
     * caption's translation, scaled and rotated.
     */
    public List<PointF> getBoundingRectangleVertices() {
        float fontSize = getObject() == null ? 40 : getObject().getFontSize();
        int length = text == null ? 1 : Math.max(1, text.length());
        return boxVertices(fontSize * 0.6f * length, fontSize * 1.4f, scaleX, scaleY, rotation, translationX, translationY);
    }

    /**
     * A box w by h about (x, y), scaled and then rotated by degrees: its corners from the top left
     * round the clock.
     */
    static List<PointF> boxVertices(float w, float h, float scaleX, float scaleY, float degrees, float x, float y) {
        double radians = Math.toRadians(degrees);
        float cos = (float) Math.cos(radians);
        float sin = (float) Math.sin(radians);
        float[][] corners = {{-w / 2, h / 2}, {w / 2, h / 2}, {w / 2, -h / 2}, {-w / 2, -h / 2}};
        List<PointF> points = new ArrayList<>(4);
        for (float[] corner : corners) {
            float cx = corner[0] * scaleX;
            float cy = corner[1] * scaleY;
            points.add(new PointF(x + cx * cos - cy * sin, y + cx * sin + cy * cos));
        }
        return points;
    }

    public List<PointF> getPointList() {
        return pointList;
    }

    /**
     * The corners of the caption's box on screen.
     */
    public void updatePointList(NvsLiveWindowExt liveWindow) {
        if (liveWindow == null) {
            return;
        }
        List<PointF> points = new ArrayList<>(4);
        for (PointF point : getBoundingRectangleVertices()) {
            points.add(liveWindow.mapCanonicalToView(point));
        }
        pointList = points;
    }

    /**
     * Copies this caption's settings onto another caption.
     */
    void copySettingsTo(MeicamCaptionClip clip) {
        clip.setModular(modular);
        clip.setText(text);
        clip.setStyleId(styleId);
        clip.setFont(font);
        clip.fontPath = fontPath;
        clip.setTextColor(textColor.clone());
        clip.setBold(bold);
        clip.setItalic(italic);
        clip.setShadow(shadow);
        clip.setOutline(outline);
        clip.setOutlineColor(outlineColor.clone());
        clip.setOutlineWidth(outlineWidth);
        clip.setBackgroundColor(backgroundColor.clone());
        clip.setBackgroundRadius(backgroundRadius);
        clip.setLetterSpacing(letterSpacing);
        clip.setLineSpacing(lineSpacing);
        clip.setTextAlignment(textAlignment);
        clip.setScaleX(scaleX);
        clip.setScaleY(scaleY);
        clip.setRotation(rotation);
        clip.setTranslationX(translationX);
        clip.setTranslationY(translationY);
        clip.richWordUuid = richWordUuid;
        clip.bubbleUuid = bubbleUuid;
        clip.combinationAnimationUuid = combinationAnimationUuid;
        clip.combinationAnimationDuration = combinationAnimationDuration;
        clip.marchInAnimationUuid = marchInAnimationUuid;
        clip.marchInAnimationDuration = marchInAnimationDuration;
        clip.marchOutAnimationUuid = marchOutAnimationUuid;
        clip.marchOutAnimationDuration = marchOutAnimationDuration;
        clip.operationType = operationType;
        clip.setZValue(getZValue());
        clip.setCreateTag(getCreateTag());
        clip.setExtraTag(getExtraTag());
        clip.getAttachment().putAll(getAttachment());
        clip.copyKeyFrames(this);
    }

    @Override
    public Object clone(boolean empty) {
        MeicamCaptionClip copy = new MeicamCaptionClip(null, text, inPoint, outPoint);
        copySettingsTo(copy);
        copy.setIndex(getIndex());
        copy.setTrackIndex(getTrackIndex());
        return copy;
    }

    @Override
    public MeicamCaptionClip clone() {
        return (MeicamCaptionClip) clone(false);
    }
}
