package com.veltatix.video.engine.local;

import com.veltatix.video.engine.bean.MeicamMaskRegionInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The saved form of a mask's regions.
 */
public class LMeicamMaskRegionInfo implements Serializable {
    private List<MeicamMaskRegionInfo.RegionInfo> localRegionInfoArray = new ArrayList<>();

    public List<MeicamMaskRegionInfo.RegionInfo> getLocalRegionInfoArray() {
        return localRegionInfoArray;
    }

    public void setLocalRegionInfoArray(List<MeicamMaskRegionInfo.RegionInfo> localRegionInfoArray) {
        this.localRegionInfoArray = localRegionInfoArray;
    }
}
