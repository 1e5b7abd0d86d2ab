package com.veltatix.video.player.view.bean;

/**
 * A clip to cut a part of fixed length from: its file, the length of the part (the limit) and the
 * range of the file that may be used.
 */
public class TailorClip {
    private final String filePath;
    private final long limitLength;
    private final long trimIn;
    private final long trimOut;

    public TailorClip(String filePath, long limitLength, long trimIn, long trimOut) {
        this.filePath = filePath;
        this.limitLength = limitLength;
        this.trimIn = trimIn;
        this.trimOut = trimOut;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getLimitLength() {
        return limitLength;
    }

    public long getTrimIn() {
        return trimIn;
    }

    public long getTrimOut() {
        return trimOut;
    }
}
