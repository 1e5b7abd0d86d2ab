package com.veltatix.video.engine.bean;

import com.meicam.sdk.NvsMaskRegionInfo;
import com.meicam.sdk.NvsPosition2D;
import com.veltatix.video.engine.local.LMeicamMaskRegionInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The regions of a mask as the editor keeps them (and saves them as JSON), and their SDK form.
 */
public class MeicamMaskRegionInfo implements Serializable, Cloneable {
    private List<RegionInfo> localRegionInfoArray = new ArrayList<>();

    public List<RegionInfo> getLocalRegionInfoArray() {
        return localRegionInfoArray;
    }

    public void setLocalRegionInfoArray(List<RegionInfo> localRegionInfoArray) {
        this.localRegionInfoArray = localRegionInfoArray;
    }

    public void addRegionInfo(RegionInfo regionInfo) {
        localRegionInfoArray.add(regionInfo);
    }

    /**
     * Takes the regions of the SDK's form.
     */
    public void setRegionInfo(NvsMaskRegionInfo info) {
        localRegionInfoArray = new ArrayList<>();
        if (info == null) {
            return;
        }
        for (NvsMaskRegionInfo.RegionInfo nvsRegion : info.getRegionInfoArray()) {
            RegionInfo region = new RegionInfo(nvsRegion.getType());
            for (NvsPosition2D point : nvsRegion.getPoints()) {
                region.points.add(new MeicamPosition2D(point.x, point.y));
            }
            NvsMaskRegionInfo.Ellipse2D ellipse = nvsRegion.getEllipse2D();
            if (ellipse != null) {
                region.ellipse2D = new Ellipse2D(new MeicamPosition2D(ellipse.getCenter().x, ellipse.getCenter().y),
                        ellipse.getA(), ellipse.getB(), ellipse.getTheta());
            }
            NvsMaskRegionInfo.Transform2D transform = nvsRegion.getTransform2D();
            region.transform2D.anchor = new MeicamPosition2D(transform.getAnchor().x, transform.getAnchor().y);
            region.transform2D.scale = new MeicamPosition2D(transform.getScale().x, transform.getScale().y);
            region.transform2D.rotation = transform.getRotation();
            region.transform2D.translation = new MeicamPosition2D(transform.getTranslation().x, transform.getTranslation().y);
            localRegionInfoArray.add(region);
        }
    }

    /**
     * The SDK's form of these regions.
     */
    public NvsMaskRegionInfo getMaskRegionInfo() {
        NvsMaskRegionInfo info = new NvsMaskRegionInfo();
        for (RegionInfo region : localRegionInfoArray) {
            NvsMaskRegionInfo.RegionInfo nvsRegion = new NvsMaskRegionInfo.RegionInfo(region.type);
            List<NvsPosition2D> points = new ArrayList<>();
            for (MeicamPosition2D point : region.points) {
                points.add(new NvsPosition2D(point.x, point.y));
            }
            nvsRegion.setPoints(points);
            if (region.ellipse2D != null) {
                nvsRegion.setEllipse2D(new NvsMaskRegionInfo.Ellipse2D(new NvsPosition2D(region.ellipse2D.center.x,
                        region.ellipse2D.center.y), region.ellipse2D.a, region.ellipse2D.b, region.ellipse2D.theta));
            }
            NvsMaskRegionInfo.Transform2D transform = new NvsMaskRegionInfo.Transform2D();
            Transform2D own = region.transform2D;
            transform.setAnchor(new NvsPosition2D(own.anchor.x, own.anchor.y));
            transform.setScale(new NvsPosition2D(own.scale.x, own.scale.y));
            transform.setRotation(own.rotation);
            transform.setTranslation(new NvsPosition2D(own.translation.x, own.translation.y));
            nvsRegion.setTransform2D(transform);
            info.addRegionInfo(nvsRegion);
        }
        return info;
    }

    public LMeicamMaskRegionInfo parseToLocalData() {
        LMeicamMaskRegionInfo local = new LMeicamMaskRegionInfo();
        local.setLocalRegionInfoArray(clone().localRegionInfoArray);
        return local;
    }

    public void recoverFromLocalData(LMeicamMaskRegionInfo local) {
        localRegionInfoArray = new ArrayList<>();
        if (local != null && local.getLocalRegionInfoArray() != null) {
            for (RegionInfo region : local.getLocalRegionInfoArray()) {
                localRegionInfoArray.add(region.copy());
            }
        }
    }

    /**
     * A deep copy.
     */
    @Override
    public MeicamMaskRegionInfo clone() {
        MeicamMaskRegionInfo copy = new MeicamMaskRegionInfo();
        for (RegionInfo region : localRegionInfoArray) {
            copy.localRegionInfoArray.add(region.copy());
        }
        return copy;
    }

    public static class RegionInfo implements Serializable {
        private int type;
        private List<MeicamPosition2D> points = new ArrayList<>();
        private Ellipse2D ellipse2D;
        private Transform2D transform2D = new Transform2D();

        public RegionInfo(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public List<MeicamPosition2D> getPoints() {
            return points;
        }

        public void setPoints(List<MeicamPosition2D> points) {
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

        RegionInfo copy() {
            RegionInfo copy = new RegionInfo(type);
            for (MeicamPosition2D point : points) {
                copy.points.add(new MeicamPosition2D(point.x, point.y));
            }
            if (ellipse2D != null) {
                copy.ellipse2D = new Ellipse2D(new MeicamPosition2D(ellipse2D.center.x, ellipse2D.center.y),
                        ellipse2D.a, ellipse2D.b, ellipse2D.theta);
            }
            copy.transform2D.anchor = new MeicamPosition2D(transform2D.anchor.x, transform2D.anchor.y);
            copy.transform2D.scale = new MeicamPosition2D(transform2D.scale.x, transform2D.scale.y);
            copy.transform2D.rotation = transform2D.rotation;
            copy.transform2D.translation = new MeicamPosition2D(transform2D.translation.x, transform2D.translation.y);
            return copy;
        }
    }

    public static class Ellipse2D implements Serializable {
        private MeicamPosition2D center;
        private float a;
        private float b;
        private float theta;

        public Ellipse2D(MeicamPosition2D center, float a, float b, float theta) {
            this.center = center;
            this.a = a;
            this.b = b;
            this.theta = theta;
        }

        public MeicamPosition2D getCenter() {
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

    public static class Transform2D implements Serializable {
        private MeicamPosition2D anchor = new MeicamPosition2D(0, 0);
        private MeicamPosition2D scale = new MeicamPosition2D(1, 1);
        private float rotation;
        private MeicamPosition2D translation = new MeicamPosition2D(0, 0);

        public MeicamPosition2D getAnchor() {
            return anchor;
        }

        public void setAnchor(MeicamPosition2D anchor) {
            this.anchor = anchor;
        }

        public MeicamPosition2D getScale() {
            return scale;
        }

        public void setScale(MeicamPosition2D scale) {
            this.scale = scale;
        }

        public float getRotation() {
            return rotation;
        }

        public void setRotation(float rotation) {
            this.rotation = rotation;
        }

        public MeicamPosition2D getTranslation() {
            return translation;
        }

        public void setTranslation(MeicamPosition2D translation) {
            this.translation = translation;
        }
    }
}
