/*
 * Parcelable pair of a type and an index, with chaining setters; the Parcel constructor reads the
 * two ints in the same order writeToParcel writes them.
 */
package com.veltatix.video.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaTag implements Parcelable {


    public static final Creator<MediaTag> CREATOR = new Creator<MediaTag>() {
        @Override
        public MediaTag createFromParcel(Parcel in) {
            return new MediaTag(in);
        }

        @Override
        public MediaTag[] newArray(int size) {
            return new MediaTag[size];
        }
    };
    private int type;
    /**
     * For the media index
     */
    private int index = -1;

    public MediaTag() {
    }

    /**
     * Order must match writeToParcel: type first, then index.
     */
    public MediaTag(Parcel in) {
        type = in.readInt();
        index = in.readInt();
    }

    public int getIndex() {
        return index;
    }

    public int getType() {
        return type;
    }

    public MediaTag setIndex(int index) {
        this.index = index;
        return this;
    }

    public MediaTag setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(index);
    }
}
