/*
 * Describes one media item, a photo or video with its paths, timing, location, device and cloud
 * details, and carries it between Android components as a Parcelable. Setters return the same
 * instance, so items are built by chaining calls, as copy does. writeToParcel and the Parcel
 * constructor must keep the same field order, since values are read back by position. The last
 * three fields are read only when bytes remain, so shorter parcels still load. A null download
 * mode or resolution list is replaced with an empty value on every path that sets them.
 */
package com.veltatix.video.base.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.videogo.model.v3.talvitro.HighResVideoItem;

import java.util.ArrayList;
import java.util.List;

public class MediaData implements Parcelable {

    /**
     * Rebuilds items through the Parcel constructor, which reads in writeToParcel's order.
     */
    public static final Creator<MediaData> CREATOR = new Creator<MediaData>() {
        @Override
        public MediaData createFromParcel(Parcel in) {
            return new MediaData(in);
        }

        @Override
        public MediaData[] newArray(int size) {
            return new MediaData[size];
        }
    };
    /**
     * [TYPE_ALL, TYPE_VIDEO, TYPE_PHOTO]
     */
    public static final int TYPE_ALL = 0;
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_PHOTO = 2;

    public static final String TYPE_FILTER_GIF = "gif";

    private int type;

    private int id;

    private String mimeType;

    private float longitude;

    private float latitude;

    private String path = "";

    private String thumbPath = "";

    private long duration;

    private long date;

    private boolean state;

    private int position = -1;

    private String fileId = "";

    private int source = -1;
    private String startTime = "";
    private String stopTime = "";
    private String deviceSerial = "";
    private boolean isCloud = false;
    private String downloadMode = "";
    /** Download resolution set*/
    private List<HighResVideoItem> highResVideos = new ArrayList<>();
    /**
     * 1 if the media is a GIF, otherwise 0
     */
    public int isGif = 0;
    /**
     * Free attachment set through setTag; it is neither parceled nor carried over by copy.
     */
    private Object tag;

    public MediaData() {
    }
    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other shifts every later value. Field initializers run before this body, including
     * displayName's even though it is declared below, so each field read here overwrites its
     * default.
     */
    public MediaData(Parcel in) {
        id = in.readInt();
        type = in.readInt();
        mimeType = in.readString();
        longitude = in.readFloat();
        latitude = in.readFloat();
        path = in.readString();
        thumbPath = in.readString();
        duration = in.readLong();
        date = in.readLong();
        displayName = in.readString();
        state = in.readByte() != 0;
        position = in.readInt();
        isGif = in.readInt();
        fileId = in.readString();
        source = in.readInt();
        startTime = in.readString();
        stopTime = in.readString();
        deviceSerial = in.readString();
        // isCloud, downloadMode and highResVideos are read only while unread bytes remain, so a
        // parcel that ends after deviceSerial keeps their defaults of false, an empty string and
        // an empty list.
        if(in.dataAvail() > 0) {
            isCloud = in.readByte() != 0;
        }
        if(in.dataAvail() > 0) {
            downloadMode = in.readString();
        }
        if(in.dataAvail() > 0) {
            highResVideos = in.createTypedArrayList(HighResVideoItem.CREATOR);
        }
        // readString returns null when null was written, so the download mode is reset to empty to
        // match setDownloadMode.
        if(downloadMode == null) {
            downloadMode = "";
        }
        // createTypedArrayList returns null for a list written as null, so an empty list replaces
        // it.
        if(highResVideos == null) {
            highResVideos = new ArrayList<>();
        }
    }

    private String displayName = "";

    /**
     * Builds a new instance through chained setters; setHighResVideos gives the copy its own list,
     * though the list items themselves are shared, and tag is left null.
     */
    public MediaData copy(){
        return new MediaData()
                .setId(this.id)
                .setPath(this.path)
                .setState(this.state)
                .setDate(this.date)
                .setDisplayName(this.displayName)
                .setDuration(this.duration)
                .setPosition(this.position)
                .setThumbPath(this.thumbPath)
                .setType(this.type)
                .setMimeType(this.mimeType)
                .setLatitude(this.latitude)
                .setLongitude(this.longitude)
                .setIsGif(this.getIsGif())
                .setFileId(fileId)
                .setSource(source)
                .setStartTime(startTime)
                .setStopTime(stopTime)
                .setDeviceSerial(deviceSerial)
                .setIsCloud(isCloud)
                .setDownloadMode(downloadMode)
                .setHighResVideos(highResVideos);
    }

    public long getDate() {
        return date;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDownloadMode() {
        return downloadMode;
    }

    public long getDuration() {
        return duration;
    }

    public String getFileId() {
        return fileId;
    }

    public List<HighResVideoItem> getHighResVideos() {
        return highResVideos;
    }

    public int getId() {
        return id;
    }

    /**
     * Converts the int flag: only 1 counts as a GIF, so any other value set directly on the public
     * field reads as false.
     */
    public boolean getIsGif() {
        return isGif == 1;
    }

    public float getLatitude() {
        return latitude;
    }

    public float getLongitude() {
        return longitude;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getPath() {
        return path;
    }

    public int getPosition() {
        return position;
    }

    public int getSource() {
        return source;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStopTime() {
        return stopTime;
    }

    public Object getTag() {
        return tag;
    }

    /**
     * Falls back to path when no thumbnail path is set; for example thumbPath "" and path "/a.mp4"
     * returns "/a.mp4".
     */
    public String getThumbPath() {
        return TextUtils.isEmpty(thumbPath) ? path : thumbPath;
    }

    public int getType() {
        return type;
    }

    public boolean isCloud() {
        return isCloud;
    }

    public boolean isState() {
        return state;
    }

    public MediaData setDate(long date) {
        this.date = date;
        return this;
    }

    public MediaData setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
        return this;
    }

    public MediaData setDisplayName(String displayName) {
        this.displayName = displayName;
        return this;
    }

    public MediaData setDownloadMode(String downloadMode) {
        // Null is stored as an empty string, so this field is never null.
        this.downloadMode = downloadMode == null ? "" : downloadMode;
        return this;
    }

    public MediaData setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public MediaData setFileId(String fileId) {
        this.fileId = fileId;
        return this;
    }

    public MediaData setHighResVideos(List<HighResVideoItem> highResVideos) {
        // Stores a copy of the given list, so later changes to the caller's list do not affect
        // this item; null becomes an empty list.
        this.highResVideos = highResVideos != null ? new ArrayList<>(highResVideos) : new ArrayList<>();
        return this;
    }

    public MediaData setId(int id) {
        this.id = id;
        return this;
    }

    public MediaData setIsCloud(boolean cloud) {
        isCloud = cloud;
        return this;
    }

    public MediaData setIsGif(boolean gif) {
        // Stored as 1 or 0 because the flag is parceled as an int.
        isGif = gif ? 1 : 0;
        return this;
    }

    public MediaData setLatitude(float latitude) {
        this.latitude = latitude;
        return this;
    }

    public MediaData setLongitude(float longitude) {
        this.longitude = longitude;
        return this;
    }

    public MediaData setMimeType(String mimeType) {
        this.mimeType = mimeType;
        return this;
    }

    public MediaData setPath(String path) {
        this.path = path;
        return this;
    }

    public MediaData setPosition(int position) {
        this.position = position;
        return this;
    }

    public MediaData setSource(int source) {
        this.source = source;
        return this;
    }

    public MediaData setStartTime(String startTime) {
        this.startTime = startTime;
        return this;
    }

    public MediaData setState(boolean state) {
        this.state = state;
        return this;
    }

    public MediaData setStopTime(String stopTime) {
        this.stopTime = stopTime;
        return this;
    }

    public MediaData setTag(Object o) {
        this.tag = o;
        return this;
    }

    public MediaData setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
        return this;
    }

    public MediaData setType(int type) {
        this.type = type;
        return this;
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field except tag; the order must match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(type);
        dest.writeString(mimeType);
        dest.writeFloat(longitude);
        dest.writeFloat(latitude);
        dest.writeString(path);
        dest.writeString(thumbPath);
        dest.writeLong(duration);
        dest.writeLong(date);
        dest.writeString(displayName);
        dest.writeByte((byte) (state ? 1 : 0));
        dest.writeInt(position);
        dest.writeInt(isGif);
        dest.writeString(fileId);
        dest.writeInt(source);
        dest.writeString(startTime);
        dest.writeString(stopTime);
        dest.writeString(deviceSerial);
        // Written last to match the reader, which reads each of these three only if bytes remain.
        dest.writeByte((byte) (isCloud ? 1 : 0));
        dest.writeString(downloadMode);
        dest.writeTypedList(highResVideos);
    }
}
