package com.veltatix.video.draft.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A resource (media or asset file) of the cloud projects: where it lies locally and remotely, and what it is (table ResourceEntity; realId from the 2→3 migration).
 */
@Entity
public class ResourceEntity {
    @NonNull
    @PrimaryKey
    private String id = "";
    private String filePath;
    private String remotePath;
    private String leftChannelUrl;
    private String rightChannelUrl;
    private String fileName;
    private String fileNameZh;
    private String customDisPlayName;
    private long duration;
    private int width;
    private int height;
    private int category;
    private int type;
    private int kind;
    private boolean isAssets;
    private String urlPrefix;
    private int interval;
    private String extension;
    private String realId;

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getRemotePath() {
        return remotePath;
    }

    public void setRemotePath(String remotePath) {
        this.remotePath = remotePath;
    }

    public String getLeftChannelUrl() {
        return leftChannelUrl;
    }

    public void setLeftChannelUrl(String leftChannelUrl) {
        this.leftChannelUrl = leftChannelUrl;
    }

    public String getRightChannelUrl() {
        return rightChannelUrl;
    }

    public void setRightChannelUrl(String rightChannelUrl) {
        this.rightChannelUrl = rightChannelUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileNameZh() {
        return fileNameZh;
    }

    public void setFileNameZh(String fileNameZh) {
        this.fileNameZh = fileNameZh;
    }

    public String getCustomDisPlayName() {
        return customDisPlayName;
    }

    public void setCustomDisPlayName(String customDisPlayName) {
        this.customDisPlayName = customDisPlayName;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public boolean isAssets() {
        return isAssets;
    }

    public void setAssets(boolean isAssets) {
        this.isAssets = isAssets;
    }

    public String getUrlPrefix() {
        return urlPrefix;
    }

    public void setUrlPrefix(String urlPrefix) {
        this.urlPrefix = urlPrefix;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getRealId() {
        return realId;
    }

    public void setRealId(String realId) {
        this.realId = realId;
    }
}
