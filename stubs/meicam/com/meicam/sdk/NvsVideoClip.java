package com.meicam.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the editing SDK (not served): a video or image clip, with its chain of effects
 * (and the raw chain that comes before it) and its picture settings.
 */
public class NvsVideoClip extends NvsClip {
    public static final int VIDEO_CLIP_TYPE_AV = 0;
    public static final int VIDEO_CLIP_TYPE_IMAGE = 1;
    public static final int ClIP_EXTRAVIDEOROTATION_0 = 0;
    public static final int ClIP_EXTRAVIDEOROTATION_90 = 1;
    public static final int ClIP_EXTRAVIDEOROTATION_180 = 2;
    public static final int ClIP_EXTRAVIDEOROTATION_270 = 3;
    public static final int IMAGE_CLIP_MOTIONMMODE_LETTERBOX_ZOOMIN = 0;

    private final int videoType;
    private final List<NvsVideoFx> fxList = new ArrayList<>();
    private final List<NvsVideoFx> rawFxList = new ArrayList<>();
    private int extraVideoRotation;
    private boolean playInReverse;
    private float opacity = 1;
    private boolean imageMotionAnimationEnabled;
    private int sourceBackgroundMode;
    private NvsColor sourceBackgroundColor = new NvsColor(0, 0, 0, 1);
    private String blendingMode;
    private int rawFilterProcessesMode;
    private int clipWrapMode;
    private int refImageWidth;
    private int refImageHeight;
    private int refImageFillMode;
    private String curvesSpeed = "";

    NvsVideoClip(int videoType, String filePath, long trimIn, long trimOut) {
        super(CLIP_TYPE_VIDEO, filePath, trimIn, trimOut);
        this.videoType = videoType;
    }

    public int getVideoType() {
        return videoType;
    }

    private static NvsVideoFx insert(List<NvsVideoFx> list, NvsVideoFx fx, int index) {
        int at = index < 0 || index > list.size() ? list.size() : index;
        list.add(at, fx);
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setIndex(i);
        }
        return fx;
    }

    private static boolean remove(List<NvsVideoFx> list, int index) {
        if (index < 0 || index >= list.size()) {
            return false;
        }
        list.remove(index);
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setIndex(i);
        }
        return true;
    }

    public NvsVideoFx appendBuiltinFx(String fxName) {
        return insert(fxList, new NvsVideoFx(NvsVideoFx.VIDEOFX_TYPE_BUILTIN, fxName), -1);
    }

    public NvsVideoFx insertBuiltinFx(String fxName, int fxIndex) {
        return insert(fxList, new NvsVideoFx(NvsVideoFx.VIDEOFX_TYPE_BUILTIN, fxName), fxIndex);
    }

    public NvsVideoFx appendPackagedFx(String fxPackageId) {
        return insert(fxList, new NvsVideoFx(NvsVideoFx.VIDEOFX_TYPE_PACKAGE, fxPackageId), -1);
    }

    public NvsVideoFx insertPackagedFx(String fxPackageId, int fxIndex) {
        return insert(fxList, new NvsVideoFx(NvsVideoFx.VIDEOFX_TYPE_PACKAGE, fxPackageId), fxIndex);
    }

    public NvsVideoFx appendRawBuiltinFx(String fxName) {
        return insert(rawFxList, new NvsVideoFx(NvsVideoFx.VIDEOFX_TYPE_BUILTIN, fxName), -1);
    }

    public NvsVideoFx insertRawBuiltinFx(String fxName, int fxIndex) {
        return insert(rawFxList, new NvsVideoFx(NvsVideoFx.VIDEOFX_TYPE_BUILTIN, fxName), fxIndex);
    }

    public NvsVideoFx appendRawPackagedFx(String fxPackageId) {
        return insert(rawFxList, new NvsVideoFx(NvsVideoFx.VIDEOFX_TYPE_PACKAGE, fxPackageId), -1);
    }

    public NvsVideoFx insertRawPackagedFx(String fxPackageId, int fxIndex) {
        return insert(rawFxList, new NvsVideoFx(NvsVideoFx.VIDEOFX_TYPE_PACKAGE, fxPackageId), fxIndex);
    }

    /**
     * The timed forms: the effect lasts duration from inPoint, in the clip's own time. The
     * stand-in renders nothing, so the range only places the effect in its chain.
     */
    public NvsVideoFx insertBuiltinFx(String fxName, int fxIndex, long inPoint, long duration) {
        return insertBuiltinFx(fxName, fxIndex);
    }

    public NvsVideoFx insertPackagedFx(String fxPackageId, int fxIndex, long inPoint, long duration) {
        return insertPackagedFx(fxPackageId, fxIndex);
    }

    public NvsVideoFx insertRawBuiltinFx(String fxName, int fxIndex, long inPoint, long duration) {
        return insertRawBuiltinFx(fxName, fxIndex);
    }

    public NvsVideoFx insertRawPackagedFx(String fxPackageId, int fxIndex, long inPoint, long duration) {
        return insertRawPackagedFx(fxPackageId, fxIndex);
    }

    public int getFxCount() {
        return fxList.size();
    }

    public NvsVideoFx getFxByIndex(int index) {
        return index >= 0 && index < fxList.size() ? fxList.get(index) : null;
    }

    public boolean removeFx(int index) {
        return remove(fxList, index);
    }

    public int getRawFxCount() {
        return rawFxList.size();
    }

    public NvsVideoFx getRawFxByIndex(int index) {
        return index >= 0 && index < rawFxList.size() ? rawFxList.get(index) : null;
    }

    public boolean removeRawFx(int index) {
        return remove(rawFxList, index);
    }

    public void removeAllFx() {
        fxList.clear();
    }

    /**
     * The clip's built-in transform effect, made on first use.
     */
    public NvsVideoFx getPropertyVideoFx() {
        for (NvsVideoFx fx : rawFxList) {
            if ("Transform 2D".equals(fx.getBuiltinVideoFxName())) {
                return fx;
            }
        }
        return appendRawBuiltinFx("Transform 2D");
    }

    /**
     * Adds (true) or drops (false) the clip's transform effect.
     */
    public void enablePropertyVideoFx(boolean enable) {
        if (enable) {
            getPropertyVideoFx();
            return;
        }
        for (int i = 0; i < rawFxList.size(); i++) {
            if ("Transform 2D".equals(rawFxList.get(i).getBuiltinVideoFxName())) {
                removeRawFx(i);
                return;
            }
        }
    }

    public boolean isPropertyVideoFxEnabled() {
        for (NvsVideoFx fx : rawFxList) {
            if ("Transform 2D".equals(fx.getBuiltinVideoFxName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * How the raw chain may change the picture's size (the project's NvsRawVideoProcessMode values).
     */
    public void setRawFilterProcessesMode(int mode) {
        rawFilterProcessesMode = mode;
    }

    public int getRawFilterProcessMode() {
        return rawFilterProcessesMode;
    }

    /**
     * The reference picture size a template gives the clip (0 by 0 when none), and how the clip
     * fills it.
     */
    public void setRefImageSize(int width, int height) {
        refImageWidth = width;
        refImageHeight = height;
    }

    public NvsSize getRefImageSize() {
        return new NvsSize(refImageWidth, refImageHeight);
    }

    public void setRefImageFillMode(int mode) {
        refImageFillMode = mode;
    }

    public int getRefImageFillMode() {
        return refImageFillMode;
    }

    /**
     * What the clip shows past its end when its slot is longer (the SDK's wrap modes).
     */
    public void setClipWrapMode(int mode) {
        clipWrapMode = mode;
    }

    public void setExtraVideoRotation(int rotation) {
        extraVideoRotation = rotation;
    }

    public int getExtraVideoRotation() {
        return extraVideoRotation;
    }

    public void setPlayInReverse(boolean playInReverse) {
        this.playInReverse = playInReverse;
    }

    public boolean getPlayInReverse() {
        return playInReverse;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public float getOpacity() {
        return opacity;
    }

    public void setImageMotionAnimationEnabled(boolean enabled) {
        imageMotionAnimationEnabled = enabled;
    }

    public boolean getImageMotionAnimationEnabled() {
        return imageMotionAnimationEnabled;
    }

    public void setSourceBackgroundMode(int mode) {
        sourceBackgroundMode = mode;
    }

    public int getSourceBackgroundMode() {
        return sourceBackgroundMode;
    }

    public void setSourceBackgroundColor(NvsColor color) {
        sourceBackgroundColor = color;
    }

    public NvsColor getSourceBackgroundColor() {
        return sourceBackgroundColor;
    }

    public void setBlendingMode(String blendingMode) {
        this.blendingMode = blendingMode;
    }

    public String getBlendingMode() {
        return blendingMode;
    }

    /**
     * A speed that changes along the clip: control points "(x,y)", x the place in the clip from 0
     * to 1 and y the speed there, straight between them. The clip lasts as long as its frames take
     * at those speeds; an empty curve takes it back to its even speed. A curve that does not parse,
     * or has a speed of 0 or less, is refused.
     */
    public boolean changeCurvesVariableSpeed(String curves, boolean keepAudioPitch) {
        double stretch = 1;
        if (curves != null && !curves.isEmpty()) {
            List<double[]> points = new ArrayList<>();
            try {
                for (String point : curves.replace(" ", "").split("\\)")) {
                    String[] xy = point.replace("(", "").split(",");
                    points.add(new double[]{Double.parseDouble(xy[0]), Double.parseDouble(xy[1])});
                }
            } catch (RuntimeException e) {
                return false;
            }
            if (points.size() < 2) {
                return false;
            }
            stretch = 0;
            int steps = 1000;
            for (int i = 0, p = 0; i < steps; i++) {
                double x = (i + 0.5) / steps;
                while (p < points.size() - 2 && x > points.get(p + 1)[0]) {
                    p++;
                }
                double[] a = points.get(p);
                double[] b = points.get(p + 1);
                double y = b[0] == a[0] ? b[1] : a[1] + (b[1] - a[1]) * (x - a[0]) / (b[0] - a[0]);
                if (y <= 0) {
                    return false;
                }
                stretch += 1 / y / steps;
            }
        }
        curvesSpeed = curves == null ? "" : curves;
        curveStretch = stretch;
        changeSpeed(getSpeed(), keepAudioPitch);
        return true;
    }

    public String getClipVariableSpeedCurvesString() {
        return curvesSpeed;
    }
}
