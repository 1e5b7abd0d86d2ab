package com.ys7.sdk.devops.log.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One log line as the log database keeps it (a row of LogDataManager's LogTable): its id (time in
 * milliseconds times 10000 plus a sequence), level (0 V to 6 N), type, tag, process and content.
 */
public class DbLogItem implements Parcelable {

    public long id;
    public long time;
    public int level;
    public String type;
    public String tag;
    public String processName;
    public String content;

    public DbLogItem() {
    }

    protected DbLogItem(Parcel in) {
        id = in.readLong();
        time = in.readLong();
        level = in.readInt();
        type = in.readString();
        tag = in.readString();
        processName = in.readString();
        content = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(time);
        dest.writeInt(level);
        dest.writeString(type);
        dest.writeString(tag);
        dest.writeString(processName);
        dest.writeString(content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DbLogItem> CREATOR = new Creator<DbLogItem>() {
        @Override
        public DbLogItem createFromParcel(Parcel in) {
            return new DbLogItem(in);
        }

        @Override
        public DbLogItem[] newArray(int size) {
            return new DbLogItem[size];
        }
    };
}
