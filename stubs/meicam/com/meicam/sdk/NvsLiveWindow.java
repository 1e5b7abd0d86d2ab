package com.meicam.sdk;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the editing SDK (not served): the older view that shows a timeline's picture. Nothing is
 * drawn but its background; it maps points between the view and the timeline's picture.
 */
public class NvsLiveWindow extends View {
    public static final int FILLMODE_PRESERVEASPECTCROP = 0;
    public static final int FILLMODE_PRESERVEASPECTFIT = 1;
    public static final int FILLMODE_STRETCH = 2;
    public static final int HDR_DISPLAY_MODE_SDR = 0;

    private int fillMode = FILLMODE_PRESERVEASPECTFIT;
    private int hdrDisplayMode = HDR_DISPLAY_MODE_SDR;
    NvsTimeline timeline;

    public NvsLiveWindow(Context context) {
        super(context);
    }

    public NvsLiveWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NvsLiveWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFillMode(int fillMode) {
        this.fillMode = fillMode;
    }

    public int getFillMode() {
        return fillMode;
    }

    public void setHDRDisplayMode(int mode) {
        hdrDisplayMode = mode;
    }

    public int getHDRDisplayMode() {
        return hdrDisplayMode;
    }

    /**
     * Components from 0 to 1.
     */
    public void setBackgroundColor(float r, float g, float b) {
        setBackgroundColor(Color.rgb(Math.round(r * 255), Math.round(g * 255), Math.round(b * 255)));
    }

    /**
     * The scale of the timeline's picture in the view, as it is fitted by the fill mode.
     */
    private float pictureScale() {
        if (timeline == null || getWidth() == 0 || getHeight() == 0) {
            return 1;
        }
        float sx = getWidth() / (float) timeline.getVideoRes().imageWidth;
        float sy = getHeight() / (float) timeline.getVideoRes().imageHeight;
        return fillMode == FILLMODE_PRESERVEASPECTCROP ? Math.max(sx, sy) : Math.min(sx, sy);
    }

    /**
     * A point of the view to the timeline's picture, centred, y up.
     */
    public PointF mapViewToCanonical(PointF pointView) {
        float scale = pictureScale();
        return new PointF((pointView.x - getWidth() / 2f) / scale, (getHeight() / 2f - pointView.y) / scale);
    }

    public PointF mapCanonicalToView(PointF pointCanonical) {
        float scale = pictureScale();
        return new PointF(pointCanonical.x * scale + getWidth() / 2f, getHeight() / 2f - pointCanonical.y * scale);
    }

    /**
     * A point of the view to -1..1 of the timeline's picture, y up.
     */
    public PointF mapViewToNormalized(PointF pointView) {
        PointF canonical = mapViewToCanonical(pointView);
        if (timeline == null) {
            return canonical;
        }
        return new PointF(canonical.x / (timeline.getVideoRes().imageWidth / 2f),
                canonical.y / (timeline.getVideoRes().imageHeight / 2f));
    }

    public PointF mapNormalizedToView(PointF pointNormalized) {
        if (timeline == null) {
            return mapCanonicalToView(pointNormalized);
        }
        return mapCanonicalToView(new PointF(pointNormalized.x * timeline.getVideoRes().imageWidth / 2f,
                pointNormalized.y * timeline.getVideoRes().imageHeight / 2f));
    }
}
