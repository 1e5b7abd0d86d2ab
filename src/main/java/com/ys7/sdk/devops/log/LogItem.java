package com.ys7.sdk.devops.log;

import com.ys7.sdk.devops.log.data.DbLogItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A log line as the toolbox shows it (console, floating window, detail page), over its DbLogItem.
 */
public class LogItem {

    public final DbLogItem dbLogItem;

    public LogItem(DbLogItem dbLogItem) {
        this.dbLogItem = dbLogItem;
    }

    public DbLogItem getDbLogItem() {
        return dbLogItem;
    }

    public long getId() {
        return dbLogItem.id;
    }

    public long getTime() {
        return dbLogItem.time;
    }

    public int getLevel() {
        return dbLogItem.level;
    }

    public String getType() {
        return dbLogItem.type;
    }

    public String getTags() {
        return dbLogItem.tag;
    }

    public String getProcessName() {
        return dbLogItem.processName;
    }

    public String getContent() {
        return dbLogItem.content == null ? "" : dbLogItem.content;
    }

    /** The text of a list row. */
    public String getSimpleContent() {
        return getContent();
    }

    /** The whole entry for the detail page: a header line (time, level, process, type|tag), then the content. */
    public String getFormatContent() {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(getTime()));
        String level = getLevel() >= 0 && getLevel() < DbLogItem.LEVEL_LETTERS.length ? DbLogItem.LEVEL_LETTERS[getLevel()] : "N";
        return time + " " + level + " " + getProcessName() + " " + getType() + "|" + getTags() + "\n" + getContent();
    }
}
