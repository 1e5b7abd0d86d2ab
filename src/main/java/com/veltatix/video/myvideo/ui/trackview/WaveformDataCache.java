package com.veltatix.video.myvideo.ui.trackview;

import java.util.HashMap;
import java.util.Map;

/**
 * The audio waveforms already worked out, by audio file, so that a track's waveform is not
 * generated again each time it is shown.
 */
public class WaveformDataCache {
    private static final WaveformDataCache INSTANCE = new WaveformDataCache();
    private final Map<String, WaveData> mCache = new HashMap<>();

    private WaveformDataCache() {
    }

    public static WaveformDataCache getInstance() {
        return INSTANCE;
    }

    public synchronized void addData(String filePath, WaveData waveData) {
        mCache.put(filePath, waveData);
    }

    public synchronized WaveData getData(String filePath) {
        return mCache.get(filePath);
    }

    /**
     * The left channel's waveform and how many samples each of its values stands for.
     */
    public static class WaveData {
        public final byte[] leftWave;
        public final long m_samplesPerGroup;

        public WaveData(byte[] leftWave, long samplesPerGroup) {
            this.leftWave = leftWave;
            this.m_samplesPerGroup = samplesPerGroup;
        }
    }
}
