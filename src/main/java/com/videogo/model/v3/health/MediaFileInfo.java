/*
 * Describes one media file belonging to a device. It is stored as a Realm record, sorted for
 * display by its first letter, and passed between Android components as a Parcelable. The id,
 * devSerial, path, title, name, artist, size and duration fields are persisted. Fields marked
 * @Ignore hold per-screen state such as selection, transfer progress and the cached sort letter.
 * Equality and hashing use only the name, through getFileId. Parcel writing and reading share one
 * fixed field order that both sides must keep.
 */
package com.videogo.model.v3.health;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.videogo.util.PinyinUtil;

import io.realm.RealmModel;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.util.Locale;
import java.util.Objects;

@RealmClass
public class MediaFileInfo implements RealmModel, Comparable,Parcelable {
    /**
     * The primary key. The seven-argument constructor derives it from devSerial and name, and
     * other callers must set it through setId.
     */
    @PrimaryKey
    private String id;
    private String devSerial;
    private String path;
    private String title;
    private String name;
    private String artist;
    private long size;
    private long duration;

    @Ignore
    private boolean selected;

    @Ignore
    private String firstLetter;

    @Ignore
    private int state=0;

    @Ignore
    private int transferProgress;

    /**
     * Defaults to true, so a new object counts as present until a caller sets otherwise.
     */
    @Ignore
    private boolean fileExist=true;


    /**
     * The public no-argument constructor lets Realm and the DAO copy instantiate the class.
     */
    public MediaFileInfo() {
    }

    /**
     * Reads thirteen values in exactly the order that writeToParcel writes them. Any change to one
     * method must be mirrored in the other.
     */
    public MediaFileInfo(Parcel in) {
        id = in.readString();
        devSerial = in.readString();
        path = in.readString();
        title = in.readString();
        name = in.readString();
        artist = in.readString();
        size = in.readLong();
        duration = in.readLong();
        firstLetter = in.readString();
        selected = in.readByte() != 0;
        state = in.readInt();
        transferProgress = in.readInt();
        fileExist = in.readByte() != 0;
    }

    /**
     * Calls generateId last, so the id uses the devSerial and name assigned above it.
     */
    public MediaFileInfo(String devSerial, String path, String title, String name, String artist, long size, long duration) {
        this.devSerial = devSerial;
        this.path = path;
        this.title = title;
        this.name = name;
        this.artist = artist;
        this.size = size;
        this.duration = duration;
        generateId();
    }

    /**
     * Leaves id and devSerial null. An object built this way has no primary key until setId is
     * called.
     */
    public MediaFileInfo(String  name, String title) {
        this.name = name;
        this.title = title;
    }

    /**
     * Concatenates the two strings with no separator. For example, "A1" and "song.mp3" give
     * "A1song.mp3", and a null part appears as the text "null".
     */
    private void generateId() {
        this.id = devSerial+name;
    }

    /**
     * Divides the byte count by 1024 up to three times and picks the largest unit that is at least
     * 1. For example, 1572864 bytes gives 1536 KB, which is 1.5 MB, so the result is "1.5MB". 500
     * bytes truncates to "0KB". String.format here uses the default locale for the decimal
     * separator.
     */
    public String getShowStorage() {
        float sizeInteger = size / 1024f;
        float mInteger = sizeInteger / 1024f;
        float gInteger = mInteger / 1024f;
        if (gInteger >= 1) {
            return String.format("%.1f", gInteger) + "GB";
        }
        if (mInteger >= 1) {
            return String.format("%.1f", mInteger) + "MB";
        }
        return (int) sizeInteger + "KB";
    }

    private void updateFirstLetter() {
        // Passes the display name and '#' to PinyinUtil, then upper-cases the result. compareTo
        // relies on "#" as a special value.
        firstLetter = String.valueOf(PinyinUtil.firstLetterAToZ(getShowName(), '#')).toUpperCase(Locale.getDefault());
    }

    /**
     * Prefers title, then name. It returns an empty string rather than null when both are empty.
     */
    public String getShowName(){
        if (!TextUtils.isEmpty(title)){
            return title;
        }else if (!TextUtils.isEmpty(name)){
            return name;
        }
        return "";
    }

    public String getName() {
        return name;
    }

    /**
     * Returns name, not id. equals and hashCode therefore ignore devSerial.
     */
    public String getFileId() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDevSerial() {
        return devSerial;
    }

    public void setDevSerial(String devSerial) {
        this.devSerial = devSerial;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Computes the letter on the first call only. Later changes to title or name through the
     * setters do not refresh the cached value.
     */
    public String getFirstLetter() {
        if (TextUtils.isEmpty(firstLetter)) {
            updateFirstLetter();
        }
        return firstLetter;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getTransferProgress() {
        return transferProgress;
    }

    public void setTransferProgress(int transferProgress) {
        this.transferProgress = transferProgress;
    }

    public boolean isFileExist() {
        return fileExist;
    }

    public void setFileExist(boolean fileExist) {
        this.fileExist = fileExist;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        return "MediaFileInfo{" +
                "id='" + id + '\'' +
                ", devSerial='" + devSerial + '\'' +
                ", path='" + path + '\'' +
                ", title='" + title + '\'' +
                ", artist='" + artist + '\'' +
                ", size=" + size +
                ", duration=" + duration +
                '}';
    }

    /**
     * Two objects are equal when their names match, even if they come from different devices. This
     * stays consistent with hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MediaFileInfo that = (MediaFileInfo) o;
        return Objects.equals(getFileId(), that.getFileId());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getFileId());
    }

    /**
     * Empty display names sort first. Names whose letter is "#" sort last, and all others compare
     * by first letter. For example, "" comes before "Beta", "Beta" before "Zed", and "Zed" before
     * a name whose letter is "#".
     */
    public int compareTo(MediaFileInfo another) {
        if (TextUtils.isEmpty(this.getShowName()) && !TextUtils.isEmpty(another.getShowName())) {
            return -1;
        } else if (!TextUtils.isEmpty(this.getShowName()) && TextUtils.isEmpty(another.getShowName())) {
            return 1;
        } else if (TextUtils.isEmpty(this.getShowName()) && TextUtils.isEmpty(another.getShowName())) {
            return 0;
        } else {
            if (another.getFirstLetter().equals("#")) {
                return this.getFirstLetter().equals("#") ? 0 : -1;
            } else if (this.getFirstLetter().equals("#")) {
                return 1;
            } else {
                return this.getFirstLetter().compareTo(another.getFirstLetter());
            }
        }

    }

    /**
     * Comparable is used raw, so this overload casts its argument. A non-MediaFileInfo throws
     * ClassCastException.
     */
    @Override
    public int compareTo(Object another) {
        return compareTo((MediaFileInfo) another);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is id through fileExist, with booleans stored as one byte each (1 or 0).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(devSerial);
        dest.writeString(path);
        dest.writeString(title);
        dest.writeString(name);
        dest.writeString(artist);
        dest.writeLong(size);
        dest.writeLong(duration);
        dest.writeString(firstLetter);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeInt(state);
        dest.writeInt(transferProgress);
        dest.writeByte((byte) (fileExist ? 1 : 0));
    }


    /**
     * Mirrors the Parcel constructor so an existing instance can be refilled from a parcel written
     * by writeToParcel.
     */
    public void readFromParcel(Parcel in) {
        id = in.readString();
        devSerial = in.readString();
        path = in.readString();
        title = in.readString();
        name = in.readString();
        artist = in.readString();
        size = in.readLong();
        duration = in.readLong();
        firstLetter = in.readString();
        selected = in.readByte() != 0;
        state = in.readInt();
        transferProgress = in.readInt();
        fileExist = in.readByte() != 0;
    }

    /**
     * Android uses this to rebuild objects and arrays from a Parcel, delegating to the Parcel
     * constructor.
     */
    public static final Creator<MediaFileInfo> CREATOR = new Creator<MediaFileInfo>() {
        @Override
        public MediaFileInfo createFromParcel(Parcel in) {
            return new MediaFileInfo(in);
        }

        @Override
        public MediaFileInfo[] newArray(int size) {
            return new MediaFileInfo[size];
        }
    };

}
