/*
 * Gson-mapped, Parcelable model of an album feature: a type string plus a list of AlbumAppearance
 * entries. writeToParcel writes the type and then the list, and the Parcel constructor reads them
 * back in that same order, which CREATOR uses to rebuild instances.
 */
package com.videogo.model.v3.talvitro;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AlbumFeature implements Parcelable {
    /**
     * Gson maps the JSON keys "appearances" and "type" onto these fields.
     */
    @SerializedName("appearances")
    private List<AlbumAppearance> appearances;
    @SerializedName("type")
    private String type;

    public AlbumFeature() {
    }

    public List<AlbumAppearance> getAppearances() {
        return this.appearances;
    }

    public String getType() {
        return this.type;
    }

    public void setAppearances(List<AlbumAppearance> appearances) {
        this.appearances = appearances;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String toString() {
        return "AlbumFeature{type='" + this.type + '\'' + ", appearances=" + this.appearances + '}';
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.type);
        // The write order (type, then list) must match the read order in the Parcel constructor.
        parcel.writeList(this.appearances);
    }

    public int describeContents() {
        return 0;
    }

    public AlbumFeature(Parcel in) {
        this.type = in.readString();
        // The list is always created here, so a null list written by writeList comes back as an
        // empty list.
        this.appearances = new ArrayList();
        // AlbumAppearance's class loader is passed so the list's elements can be rebuilt.
        in.readList(this.appearances, AlbumAppearance.class.getClassLoader());
    }

    public static final Creator<AlbumFeature> CREATOR = new Creator<AlbumFeature>() {
        public AlbumFeature createFromParcel(Parcel source) {
            return new AlbumFeature(source);
        }

        public AlbumFeature[] newArray(int size) {
            return new AlbumFeature[size];
        }
    }; 
}
