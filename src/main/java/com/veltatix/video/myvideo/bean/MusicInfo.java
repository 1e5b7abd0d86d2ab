package com.veltatix.video.myvideo.bean;

import java.io.Serializable;

/**
 * A piece of music picked for the project: its file, title, artist and duration, and the part of it
 * (trim in and out, in microseconds) that is used. SelectMusicActivity returns it as "bundle.data".
 */
public class MusicInfo implements Serializable {
    private final String filePath;
    private final String title;
    private final String artist;
    private final long duration;
    private long trimIn;
    private long trimOut;

    public MusicInfo(String filePath, String title, String artist, long duration) {
        this.filePath = filePath;
        this.title = title;
        this.artist = artist;
        this.duration = duration;
        this.trimIn = 0;
        this.trimOut = duration;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public long getDuration() {
        return duration;
    }

    public long getTrimIn() {
        return trimIn;
    }

    public void setTrimIn(long trimIn) {
        this.trimIn = trimIn;
    }

    public long getTrimOut() {
        return trimOut;
    }

    public void setTrimOut(long trimOut) {
        this.trimOut = trimOut;
    }
}
