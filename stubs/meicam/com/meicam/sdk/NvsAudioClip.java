package com.meicam.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the editing SDK (not served): a sound clip with its chain of sound effects.
 */
public class NvsAudioClip extends NvsClip {
    private final List<NvsAudioFx> fxList = new ArrayList<>();

    NvsAudioClip(String filePath, long trimIn, long trimOut) {
        super(CLIP_TYPE_AUDIO, filePath, trimIn, trimOut);
    }

    public NvsAudioFx appendFx(String fxName) {
        NvsAudioFx fx = new NvsAudioFx(fxName);
        fxList.add(fx);
        return fx;
    }

    public NvsAudioFx insertFx(String fxName, int fxIndex) {
        NvsAudioFx fx = new NvsAudioFx(fxName);
        fxList.add(fxIndex < 0 || fxIndex > fxList.size() ? fxList.size() : fxIndex, fx);
        return fx;
    }

    public int getFxCount() {
        return fxList.size();
    }

    public NvsAudioFx getFxByIndex(int index) {
        return index >= 0 && index < fxList.size() ? fxList.get(index) : null;
    }

    public boolean removeFx(int index) {
        if (index < 0 || index >= fxList.size()) {
            return false;
        }
        fxList.remove(index);
        return true;
    }
}
