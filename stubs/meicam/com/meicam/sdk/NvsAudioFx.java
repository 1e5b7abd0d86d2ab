package com.meicam.sdk;

/**
 * Stand-in for the editing SDK (not served): a sound effect, built in by name.
 */
public class NvsAudioFx extends NvsFx {
    private final String builtinAudioFxName;

    NvsAudioFx(String builtinAudioFxName) {
        this.builtinAudioFxName = builtinAudioFxName;
    }

    public String getBuiltinAudioFxName() {
        return builtinAudioFxName;
    }
}
