package com.veltatix.video.engine.bean.template;

import com.meicam.sdk.NvsAssetPackageManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A footage of a template: its id and kind, whether the user may replace it, the template's clips
 * it fills, and the path to them through nested timelines.
 */
public class MeicamNvsTemplateFootageDesc implements Serializable {
    public String id;
    public int type;
    public boolean canReplace = true;
    public List<NvsAssetPackageManager.NvsTemplateFootageCorrespondingClipInfo> correspondingClipInfos = new ArrayList<>();
    public List<Integer> clipIndexInTimelineList = new ArrayList<>();
    public List<Integer> clipTrackIndexInTimelineList = new ArrayList<>();

    public MeicamNvsTemplateFootageDesc(NvsAssetPackageManager.NvsTemplateFootageDesc desc) {
        id = desc.id;
        type = desc.type;
        canReplace = desc.canReplace;
        correspondingClipInfos = new ArrayList<>(desc.correspondingClipInfos);
    }

    /**
     * Its clips as the editor lists them.
     */
    public List<Integer> getClipIndexInTimelineList() {
        return clipIndexInTimelineList;
    }

    public List<Integer> getClipTrackIndexInTimelineList() {
        return clipTrackIndexInTimelineList;
    }

    public List<MeicamNvsTemplateFootageCorrespondingClipInfo> getClipInfos() {
        List<MeicamNvsTemplateFootageCorrespondingClipInfo> list = new ArrayList<>();
        for (NvsAssetPackageManager.NvsTemplateFootageCorrespondingClipInfo info : correspondingClipInfos) {
            MeicamNvsTemplateFootageCorrespondingClipInfo clipInfo = new MeicamNvsTemplateFootageCorrespondingClipInfo();
            clipInfo.setNvsTemplateFootageCorrespondingClipInfo(info);
            clipInfo.setFootageID(id);
            clipInfo.canReplace = canReplace;
            clipInfo.setClipIndexInTimelineList(clipIndexInTimelineList);
            clipInfo.setClipTrackIndexInTimelineList(clipTrackIndexInTimelineList);
            list.add(clipInfo);
        }
        return list;
    }
}
