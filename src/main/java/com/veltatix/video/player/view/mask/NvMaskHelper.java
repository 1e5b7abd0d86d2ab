package com.veltatix.video.player.view.mask;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.meicam.sdk.NvsMaskRegionInfo;
import com.veltatix.video.engine.bean.MeicamMaskRegionInfo;
import com.veltatix.video.engine.bean.MeicamPosition2D;
import com.veltatix.video.engine.bean.NvMaskModel;
import com.veltatix.video.engine.bean.Transform;

import java.util.ArrayList;
import java.util.List;

/**
 * The geometry of a clip's mask on the preview: the outline of each mask shape around its center
 * (in view pixels), turning points, rects, paths and icons about a center, and the mask's region
 * in the clip's own coordinates (x and y from -1 to 1 across the clip, y up) for the effect.
 */
public class NvMaskHelper {
    private static final int HEART_SAMPLES = 36;

    /**
     * The point turned by degree (clockwise on screen) about center, its distance from center
     * multiplied by scale.
     */
    public static PointF transformData(PointF point, PointF center, float scale, float degree) {
        double radian = Math.toRadians(degree);
        float dx = (point.x - center.x) * scale;
        float dy = (point.y - center.y) * scale;
        return new PointF((float) (center.x + dx * Math.cos(radian) - dy * Math.sin(radian)),
                (float) (center.y + dx * Math.sin(radian) + dy * Math.cos(radian)));
    }

    public static PointF getPointByAngle(PointF point, PointF center, float degree) {
        return transformData(point, center, 1, degree);
    }

    /**
     * The mask's box in view pixels before the clip's zoom: half the shorter side of the clip as
     * shown, stretched by the mask's own scales (a rect by its width rate too; star and heart stay
     * square; the line and mirror reach across the whole window).
     */
    public static PointF boxMaskSize(NvMaskModel model, PointF liveWindowSize, PointF videoResolution, PointF assetSize) {
        float base = Math.min(assetSize.x, assetSize.y) * 0.5f;
        float width = base * model.horizontalScale * model.transform.scaleX;
        float height = base * model.verticalScale * model.transform.scaleY;
        float across = (float) Math.hypot(liveWindowSize.x, liveWindowSize.y);
        switch (model.maskType) {
            case MaskZoomView.MaskType.LINE:
                return new PointF(across, 0);
            case MaskZoomView.MaskType.MIRROR:
                return new PointF(across, height * model.heightRateOfWidth * 2);
            case MaskZoomView.MaskType.RECT:
                return new PointF(width, height * 2 / model.rectRate);
            case MaskZoomView.MaskType.STAR:
            case MaskZoomView.MaskType.HEART:
                return new PointF(width, width);
            default:
                return new PointF(width, height);
        }
    }

    public static Path linePath(PointF center, PointF liveWindowSize, float degree) {
        float half = (float) Math.hypot(liveWindowSize.x, liveWindowSize.y);
        Path path = new Path();
        path.moveTo(center.x - half, center.y);
        path.lineTo(center.x + half, center.y);
        transformPath(path, center, degree);
        return path;
    }

    public static Path mirrorPath(PointF center, PointF size, float degree) {
        Path path = new Path();
        path.moveTo(center.x - size.x / 2, center.y - size.y / 2);
        path.lineTo(center.x + size.x / 2, center.y - size.y / 2);
        path.moveTo(center.x - size.x / 2, center.y + size.y / 2);
        path.lineTo(center.x + size.x / 2, center.y + size.y / 2);
        transformPath(path, center, degree);
        return path;
    }

    /**
     * cornerRadiusRate 1 rounds the corners by half the shorter side.
     */
    public static Path rectPath(PointF center, PointF size, float cornerRadiusRate) {
        float radius = cornerRadiusRate * Math.min(size.x, size.y) / 2;
        Path path = new Path();
        path.addRoundRect(new RectF(center.x - size.x / 2, center.y - size.y / 2, center.x + size.x / 2, center.y + size.y / 2),
                radius, radius, Path.Direction.CW);
        return path;
    }

    public static Path circlePath(PointF center, PointF size, float degree) {
        Path path = new Path();
        path.addOval(new RectF(center.x - size.x / 2, center.y - size.y / 2, center.x + size.x / 2, center.y + size.y / 2), Path.Direction.CW);
        transformPath(path, center, degree);
        return path;
    }

    /**
     * A five-pointed star in a circle of the given width, a point upward.
     */
    public static Path startPath(PointF center, float width, float degree) {
        Path path = polygon(starPoints(center, width));
        transformPath(path, center, degree);
        return path;
    }

    public static Path heartPath(PointF center, float width, float degree) {
        Path path = polygon(heartPoints(center, width));
        transformPath(path, center, degree);
        return path;
    }

    public static Path textPath(PointF center, PointF size) {
        Path path = new Path();
        path.addRect(new RectF(center.x - size.x / 2, center.y - size.y / 2, center.x + size.x / 2, center.y + size.y / 2), Path.Direction.CW);
        return path;
    }

    public static void transformPath(Path path, PointF center, float degree) {
        if (path == null || degree == 0) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(degree, center.x, center.y);
        path.transform(matrix);
    }

    /**
     * Moves the rect so that its middle is turned by degree about center; its size stays.
     */
    public static void transformRect(RectF rect, PointF center, float degree) {
        PointF middle = getPointByAngle(new PointF(rect.centerX(), rect.centerY()), center, degree);
        rect.offset(middle.x - rect.centerX(), middle.y - rect.centerY());
    }

    public static Bitmap transformBitmap(Bitmap bitmap, float degree) {
        if (bitmap == null || degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Writes the mask's region into model.regionInfo: size is the mask's box in view pixels with
     * the clip's zoom, assetSize the clip as shown before it, videoResolution the timeline's size; the mask's translation (timeline
     * units) and rotation come from the model. A circle is an ellipse region, the other shapes
     * polygons (the line's region is the side below it).
     */
    public static void prepareMaskRegionPoints(NvMaskModel model, PointF size, PointF liveWindowSize, PointF assetSize,
                                               PointF videoResolution, Transform propertyTransform) {
        float assetScale = Math.abs(propertyTransform.scaleX);
        float halfWidth = assetSize.x * assetScale / 2;
        float halfHeight = assetSize.y * assetScale / 2;
        if (halfWidth <= 0 || halfHeight <= 0) {
            return;
        }
        float timelineToView = videoResolution == null || videoResolution.x <= 0 ? 1 : liveWindowSize.x / videoResolution.x;
        PointF center = new PointF(model.transform.transformX * timelineToView * assetScale / halfWidth,
                model.transform.transformY * timelineToView * assetScale / halfHeight);
        float rotation = model.transform.rotation - propertyTransform.rotation;
        MeicamMaskRegionInfo regionInfo = new MeicamMaskRegionInfo();
        if (model.maskType == MaskZoomView.MaskType.CIRCLE) {
            MeicamMaskRegionInfo.RegionInfo region = new MeicamMaskRegionInfo.RegionInfo(NvsMaskRegionInfo.MASK_REGION_TYPE_ELLIPSE2D);
            region.setEllipse2D(new MeicamMaskRegionInfo.Ellipse2D(new MeicamPosition2D(center.x, center.y),
                    size.x / 2 / halfWidth, size.y / 2 / halfHeight, (float) Math.toRadians(-rotation)));
            regionInfo.addRegionInfo(region);
        } else {
            List<PointF> outline = outline(model.maskType, size);
            if (outline.isEmpty()) {
                return;
            }
            List<MeicamPosition2D> points = new ArrayList<>(outline.size());
            PointF origin = new PointF(0, 0);
            for (PointF point : outline) {
                PointF turned = getPointByAngle(point, origin, rotation);
                points.add(new MeicamPosition2D(center.x + turned.x / halfWidth, center.y - turned.y / halfHeight));
            }
            MeicamMaskRegionInfo.RegionInfo region = new MeicamMaskRegionInfo.RegionInfo(NvsMaskRegionInfo.MASK_REGION_TYPE_POLYGON);
            region.setPoints(points);
            regionInfo.addRegionInfo(region);
        }
        model.regionInfo = regionInfo;
    }

    /**
     * The shape's outline about the origin in view pixels (y down).
     */
    private static List<PointF> outline(int maskType, PointF size) {
        List<PointF> points = new ArrayList<>();
        float w = size.x / 2;
        float h = size.y / 2;
        switch (maskType) {
            case MaskZoomView.MaskType.LINE:
                points.add(new PointF(-w, 0));
                points.add(new PointF(w, 0));
                points.add(new PointF(w, w));
                points.add(new PointF(-w, w));
                break;
            case MaskZoomView.MaskType.MIRROR:
            case MaskZoomView.MaskType.RECT:
            case MaskZoomView.MaskType.TEXT:
                points.add(new PointF(-w, -h));
                points.add(new PointF(w, -h));
                points.add(new PointF(w, h));
                points.add(new PointF(-w, h));
                break;
            case MaskZoomView.MaskType.STAR:
                points.addAll(starPoints(new PointF(0, 0), size.x));
                break;
            case MaskZoomView.MaskType.HEART:
                points.addAll(heartPoints(new PointF(0, 0), size.x));
                break;
            default:
                break;
        }
        return points;
    }

    private static List<PointF> starPoints(PointF center, float width) {
        List<PointF> points = new ArrayList<>(10);
        float outer = width / 2;
        float inner = outer * 0.382f;
        for (int i = 0; i < 10; i++) {
            double angle = Math.toRadians(-90 + i * 36);
            float radius = i % 2 == 0 ? outer : inner;
            points.add(new PointF((float) (center.x + radius * Math.cos(angle)), (float) (center.y + radius * Math.sin(angle))));
        }
        return points;
    }

    /**
     * The classic heart curve, scaled to the width, point downward.
     */
    private static List<PointF> heartPoints(PointF center, float width) {
        List<PointF> points = new ArrayList<>(HEART_SAMPLES);
        float scale = width / 34f;
        for (int i = 0; i < HEART_SAMPLES; i++) {
            double t = 2 * Math.PI * i / HEART_SAMPLES;
            double x = 16 * Math.pow(Math.sin(t), 3);
            double y = 13 * Math.cos(t) - 5 * Math.cos(2 * t) - 2 * Math.cos(3 * t) - Math.cos(4 * t);
            points.add(new PointF((float) (center.x + x * scale), (float) (center.y - y * scale)));
        }
        return points;
    }

    private static Path polygon(List<PointF> points) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            if (i == 0) {
                path.moveTo(points.get(i).x, points.get(i).y);
            } else {
                path.lineTo(points.get(i).x, points.get(i).y);
            }
        }
        path.close();
        return path;
    }
}
