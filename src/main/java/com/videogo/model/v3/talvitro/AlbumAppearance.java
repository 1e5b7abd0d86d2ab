package com.videogo.model.v3.talvitro;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One appearance of an album feature (a face or object that the album found); it travels in an
 * AlbumFeature's Parcel.
 */
public class AlbumAppearance implements Parcelable {

    public AlbumAppearance() {
    }

    protected AlbumAppearance(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AlbumAppearance> CREATOR = new Creator<AlbumAppearance>() {
        @Override
        public AlbumAppearance createFromParcel(Parcel in) {
            return new AlbumAppearance(in);
        }

        @Override
        public AlbumAppearance[] newArray(int size) {
            return new AlbumAppearance[size];
        }
    };
}
