package com.videogo.model.v3.talvitro;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One appearance of an album feature (a face or object that the album found); it travels in an
 * AlbumFeature's Parcel.
 */
public class AlbumAppearance implements Parcelable {
    /** When the appearance starts and ends, as ISO times. */
    @SerializedName("start")
    private String start;
    @SerializedName("end")
    private String end;

    public AlbumAppearance() {
    }

    protected AlbumAppearance(Parcel in) {
        start = in.readString();
        end = in.readString();
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    @Override
    public String toString() {
        return "AlbumAppearance{start='" + start + "', end='" + end + "'}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(start);
        dest.writeString(end);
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
