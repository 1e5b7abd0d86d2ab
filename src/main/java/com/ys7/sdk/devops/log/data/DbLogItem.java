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

    public static final String[] LEVEL_LETTERS = {"V", "D", "I", "W", "E", "F", "N"};

    /**
     * The line as the xlog file holds it, "[L][yyyy-MM-dd HH:mm:ss.SSS][process][type|tag][][content",
     * which LogDataManager.parseLogLine reads back; ends with a line break.
     */
    public String getXlogFormat() {
        String letter = level >= 0 && level < LEVEL_LETTERS.length ? LEVEL_LETTERS[level] : "N";
        String date = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", java.util.Locale.US).format(new java.util.Date(time));
        return "[" + letter + "][" + date + "][" + processName + "][" + type + "|" + tag + "][][" + content + "\n";
    }
}
