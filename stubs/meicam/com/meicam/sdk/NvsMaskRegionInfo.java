package com.meicam.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the editing SDK (not served): the regions of a mask, each a polygon, a cubic curve
 * or an ellipse, moved by a 2D transform.
 */
public class NvsMaskRegionInfo extends NvsArbitraryData {
    public static final int MASK_REGION_TYPE_POLYGON = 0;
    public static final int MASK_REGION_TYPE_CUBIC_CURVE = 1;
    public static final int MASK_REGION_TYPE_ELLIPSE2D = 2;

    private final List<RegionInfo> regionInfoArray = new ArrayList<>();

    public void addRegionInfo(RegionInfo info) {
        regionInfoArray.add(info);
    }

    public List<RegionInfo> getRegionInfoArray() {
        return regionInfoArray;
    }

    public static class Transform2D {
        private NvsPosition2D anchor = new NvsPosition2D(0, 0);
        private NvsPosition2D scale = new NvsPosition2D(1, 1);
        private float rotation;
        private NvsPosition2D translation = new NvsPosition2D(0, 0);

        public NvsPosition2D getAnchor() {
            return anchor;
        }

        public void setAnchor(NvsPosition2D anchor) {
            this.anchor = anchor;
        }

        public NvsPosition2D getScale() {
            return scale;
        }

        public void setScale(NvsPosition2D scale) {
            this.scale = scale;
        }

        public float getRotation() {
            return rotation;
        }

        public void setRotation(float rotation) {
            this.rotation = rotation;
        }

        public NvsPosition2D getTranslation() {
            return translation;
        }

        public void setTranslation(NvsPosition2D translation) {
            this.translation = translation;
        }
    }

    public static class Ellipse2D {
        private NvsPosition2D center;
        private float a;
        private float b;
        private float theta;

        public Ellipse2D(NvsPosition2D center, float a, float b, float theta) {
            this.center = center;
            this.a = a;
            this.b = b;
            this.theta = theta;
        }

        public NvsPosition2D getCenter() {
            return center;
        }

        public float getA() {
            return a;
        }

        public float getB() {
            return b;
        }

        public float getTheta() {
            return theta;
        }
    }

    public static class RegionInfo {
        private final int type;
        private List<NvsPosition2D> points = new ArrayList<>();
        private Ellipse2D ellipse2D;
        private Transform2D transform2D = new Transform2D();

        public RegionInfo(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public List<NvsPosition2D> getPoints() {
            return points;
        }

        public void setPoints(List<NvsPosition2D> points) {
            this.points = points;
        }

        public Ellipse2D getEllipse2D() {
            return ellipse2D;
        }

        public void setEllipse2D(Ellipse2D ellipse2D) {
            this.ellipse2D = ellipse2D;
        }

        public Transform2D getTransform2D() {
            return transform2D;
        }

        public void setTransform2D(Transform2D transform2D) {
            this.transform2D = transform2D;
        }
    }
}
