package com.veltatix.video.engine.bean;

import com.meicam.sdk.NvsAudioFx;
import com.meicam.sdk.NvsObject;
import com.veltatix.video.engine.adapter.TimelineDataParserAdapter;
import com.veltatix.video.engine.local.LMeicamAudioFx;

/**
 * A sound effect on a clip, built in by name (desc).
 */
public class MeicamAudioFx extends com.veltatix.video.engine.bean.NvsObject<NvsAudioFx>
        implements TimelineDataParserAdapter<LMeicamAudioFx> {
    private int index;
    private String type;
    private String desc;

    public MeicamAudioFx(NvsAudioFx object, int index, String type, String desc) {
        super(object);
        this.index = index;
        this.type = type;
        this.desc = desc;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public LMeicamAudioFx parseToLocalData() {
        LMeicamAudioFx local = new LMeicamAudioFx(index, type, desc);
        local.setExtraTag(getExtraTag());
        return local;
    }

    @Override
    public void recoverFromLocalData(LMeicamAudioFx local) {
        setExtraTag(local.getExtraTag());
    }

    @Override
    public void recoverFromTimelineData(NvsObject object) {
        if (object instanceof NvsAudioFx) {
            setObject((NvsAudioFx) object);
        }
    }
}
