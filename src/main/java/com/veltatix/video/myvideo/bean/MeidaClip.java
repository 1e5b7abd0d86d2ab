/*
 * Describes a media clip by file path, duration, media type and an arbitrary tag. It offers
 * chainable setters, a Gson-based copy and Parcelable support, so clips can be written into a
 * Parcel and rebuilt from one.
 */
package com.veltatix.video.myvideo.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.veltatix.video.base.utils.GsonUtils;

public class MeidaClip implements Parcelable {
    private long duration;
    private String filePath;
    private int mediaType;
    private Object tag;

    /**
     * Duration starts at -1 rather than 0, and stays so until setDuration, update or a parcel
     * supplies a value.
     */
    public MeidaClip() {
        this.duration = -1;
    }
    /**
     * Serialises the clip to JSON and parses it back as getClass(), so a copy of a subclass keeps
     * that subclass's type.
     */
    public MeidaClip copy() {
        return GsonUtils.fromJson(GsonUtils.toJson(this), getClass());
    }
    public long getDuration() {
        return this.duration;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public int getMediaType() {
        return this.mediaType;
    }

    public Object getTag() {
        return this.tag;
    }

    public MeidaClip setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public MeidaClip setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public MeidaClip setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    /**
     * Copies only the path and the duration from the other clip; mediaType and tag stay as they
     * are.
     */
    public void update(MeidaClip meidaClip) {
        setFilePath(meidaClip.getFilePath());
        setDuration(meidaClip.getDuration());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the path before the duration, and the Parcel constructor reads them back in that same
     * order, so the two must change together.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.filePath);
        parcel.writeLong(this.duration);
    }

    public MeidaClip(Parcel parcel) {
        this.duration = -1;
        this.filePath = parcel.readString();
        this.duration = parcel.readLong();
    }


    public static final Creator<MeidaClip> CREATOR = new Creator<MeidaClip>() {
        @Override
        public MeidaClip createFromParcel(Parcel parcel) {
            return new MeidaClip(parcel);
        }

        @Override
        public MeidaClip[] newArray(int size) {
            return new MeidaClip[size];
        }
    };
}
