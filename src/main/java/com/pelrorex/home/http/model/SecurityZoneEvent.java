/*
 * Holds one security-zone event as plain fields with getters and setters, and is Gson-mapped and
 * Android Parcelable. Gson matches JSON keys to field names, except that key triggerTime fills
 * planTime. The Parcel constructor and writeToParcel move the same 17 values positionally, so
 * their orders must stay identical. CREATOR rebuilds instances from a Parcel through that
 * constructor.
 */
package com.pelrorex.home.http.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SecurityZoneEvent implements Parcelable {
    private int subType;
    private String msgId;
    private int type;
    private String areaID;
    private String latitude;
    /**
     * Gson uses the field name as the JSON key, so renaming this field or the other longtitude
     * field changes which key fills it.
     */
    private String longtitude;
    private int deviation;
    private String status;
    /**
     * The JSON key stays triggerTime whatever this field is called; renaming planTime alone does
     * not affect the wire format.
     */
    @SerializedName("triggerTime")
    private String planTime;
    private String areaName;
    private String centerLatitude;
    private String centerLongtitude;
    private String centerRadius;
    private String coorType;

    private int eventType;//安防事件编号
    /**
     * Parceled with writeLong and readLong, so changing its type means changing both sides.
     */
    private long eventTime;
    /**
     * toString prints this value under the label isUnread.
     */
    private int readState;

    public String getAreaID() {
        return this.areaID;
    }

    public String getAreaName() {
        return this.areaName;
    }

    public String getCenterLatitude() {
        return this.centerLatitude;
    }

    public String getCenterLongtitude() {
        return this.centerLongtitude;
    }

    public String getCenterRadius() {
        return this.centerRadius;
    }

    public String getCoorType() {
        return this.coorType;
    }

    public int getDeviation() {
        return this.deviation;
    }

    public long getEventTime() {
        return this.eventTime;
    }

    public int getEventType() {
        return this.eventType;
    }

    public String getLatitude() {
        return this.latitude;
    }

    public String getLongtitude() {
        return this.longtitude;
    }

    public String getMsgId() {
        return this.msgId;
    }

    /**
     * Returns the value that arrived under the JSON key triggerTime.
     */
    public String getPlanTime() {
        return this.planTime;
    }

    public int getReadState() {
        return this.readState;
    }

    public String getStatus() {
        return this.status;
    }

    public int getSubType() {
        return this.subType;
    }

    public int getType() {
        return this.type;
    }

    public void setAreaID(String areaID) {
        this.areaID = areaID;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setCenterLatitude(String centerLatitude) {
        this.centerLatitude = centerLatitude;
    }

    public void setCenterLongtitude(String centerLongtitude) {
        this.centerLongtitude = centerLongtitude;
    }

    public void setCenterRadius(String centerRadius) {
        this.centerRadius = centerRadius;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setDeviation(int deviation) {
        this.deviation = deviation;
    }

    public void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongtitude(String longtitude) {
        this.longtitude = longtitude;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setPlanTime(String planTime) {
        this.planTime = planTime;
    }

    public void setReadState(int readState) {
        this.readState = readState;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Reads the 17 values in exactly the order writeToParcel writes them, because a Parcel holds
     * no field names; for example, swapping msgId and type here would read msgId's string slot as
     * an int and shift every later read.
     */
    public SecurityZoneEvent(Parcel parcel) {
        this.subType = parcel.readInt();
        this.msgId = parcel.readString();
        this.type = parcel.readInt();
        this.areaID = parcel.readString();
        this.latitude = parcel.readString();
        this.longtitude = parcel.readString();
        this.deviation = parcel.readInt();
        this.status = parcel.readString();
        this.planTime = parcel.readString();
        this.areaName = parcel.readString();
        this.centerLatitude = parcel.readString();
        this.centerLongtitude = parcel.readString();
        this.centerRadius = parcel.readString();
        this.coorType = parcel.readString();
        this.eventType = parcel.readInt();
        this.eventTime = parcel.readLong();
        this.readState = parcel.readInt();
    }

    /**
     * Returning 0 declares that the flattened form carries no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Ignores flags; any field added, removed or reordered here must be mirrored in the Parcel
     * constructor, or every value after the change is read into the wrong field.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.subType);
        dest.writeString(this.msgId);
        dest.writeInt(this.type);
        dest.writeString(this.areaID);
        dest.writeString(this.latitude);
        dest.writeString(this.longtitude);
        dest.writeInt(this.deviation);
        dest.writeString(this.status);
        dest.writeString(this.planTime);
        dest.writeString(this.areaName);
        dest.writeString(this.centerLatitude);
        dest.writeString(this.centerLongtitude);
        dest.writeString(this.centerRadius);
        dest.writeString(this.coorType);
        dest.writeInt(this.eventType);
        dest.writeLong(this.eventTime);
        dest.writeInt(this.readState);
    }

    /**
     * Android looks up a public static field named CREATOR to rebuild instances, so the name and
     * modifiers must stay as they are.
     */
    public static final Creator<SecurityZoneEvent> CREATOR = new Creator<SecurityZoneEvent>() {

        public SecurityZoneEvent createFromParcel(Parcel parcel) {
            return new SecurityZoneEvent(parcel);
        }

        // Returns an array of the requested size whose slots are all null.
        public SecurityZoneEvent[] newArray(int size) {
            return new SecurityZoneEvent[size];
        }
    };

    /**
     * Covers all 17 fields; String values are wrapped in single quotes, so a null field prints as
     * 'null'.
     */
    public String toString() {
        return "SecurityZoneEvent{subType=" + this.subType + ", msgId='" + this.msgId + '\'' + ", type=" + this.type + ", areaID='" + this.areaID + '\'' + ", latitude='" + this.latitude + '\'' + ", longtitude='" + this.longtitude + '\'' + ", deviation=" + this.deviation + ", status='" + this.status + '\'' + ", planTime='" + this.planTime + '\'' + ", areaName='" + this.areaName + '\'' + ", centerLatitude='" + this.centerLatitude + '\'' + ", centerLongtitude='" + this.centerLongtitude + '\'' + ", centerRadius='" + this.centerRadius + '\'' + ", coorType='" + this.coorType + '\'' + ", eventType=" + this.eventType + ", eventTime=" + this.eventTime + ", isUnread=" + this.readState + '}';
    }
}
