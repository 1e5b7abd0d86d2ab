/*
 * Holds one local video draft as a Room row in the LocalDraftEntity table, keyed by a string id,
 * with timestamps, file paths and cloud-sync fields as plain columns. LocalDraftDao_Impl builds
 * instances with the no-argument constructor, fills them through the setters and binds them back
 * through the getters, so each persisted field needs a matching getter and setter pair.
 */
package com.veltatix.video.draft.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.veltatix.video.base.utils.LogUtils;

@SuppressWarnings("unused")
@Entity
public class LocalDraftEntity implements Cloneable {

    @PrimaryKey
    @NonNull
    private String id = "123456789";
    private String serial = "";

    private long modifiedAt;
    private long cloudModifiedAt;
    private long createAt;
    private String coverPath;
    private String name; // 名称
    private String duration;// 时长
    private String dirPath;// 本地草稿箱目录
    private String fileSize; //草稿箱所占空间
    /**
     * Stored in the isCloud column as 0 or 1; Room pairs it with isCloud() and setCloud(), the
     * names the DAO calls.
     */
    private boolean isCloud;// 云端属性
    private String remoteId; //云端id

    private String infoJsonPath; //元信息的json 所在目录
    private String cloudToLocalMapInfo;//云端转成本地信息的映射表

    private String templatePath; // 模板路径

    public LocalDraftEntity() {

    }

    /**
     * Ignored by Room, which uses the no-argument constructor instead; this one only presets the
     * id for callers.
     */
    @Ignore
    public LocalDraftEntity(@NonNull String id) {
        this.id = id;
    }

    public long getCloudModifiedAt() {
        return cloudModifiedAt;
    }

    public String getCloudToLocalMapInfo() {
        return cloudToLocalMapInfo;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public long getCreateAt() {
        return createAt;
    }

    public String getDirPath() {
        return dirPath;
    }

    public String getDuration() {
        return duration;
    }

    public String getFileSize() {
        return fileSize;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public String getInfoJsonPath() {
        return infoJsonPath;
    }

    public long getModifiedAt() {
        return modifiedAt;
    }

    public String getName() {
        return name;
    }

    public String getRemoteId() {
        return remoteId;
    }

    public String getSerial() {
        return serial;
    }

    public String getTemplatePath() {
        return templatePath;
    }

    public boolean isCloud() {
        return isCloud;
    }

    public void setCloud(boolean cloud) {
        isCloud = cloud;
    }

    public void setCloudModifiedAt(long cloudModifiedAt) {
        this.cloudModifiedAt = cloudModifiedAt;
    }

    public void setCloudToLocalMapInfo(String cloudToLocalMapInfo) {
        this.cloudToLocalMapInfo = cloudToLocalMapInfo;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public void setDirPath(String dirPath) {
        this.dirPath = dirPath;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public void setInfoJsonPath(String infoJsonPath) {
        this.infoJsonPath = infoJsonPath;
    }

    public void setModifiedAt(long modifiedAt) {
        this.modifiedAt = modifiedAt;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setTemplatePath(String templatePath) {
        this.templatePath = templatePath;
    }

    @NonNull
    @Override
    public LocalDraftEntity clone() {
        LocalDraftEntity o = null;
        try {
            // Object.clone copies each field one to one, and since all fields are primitives or
            // immutable Strings, changing the copy never alters the original.
            o = (LocalDraftEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            LogUtils.e(e);
        }
        return o;
    }

}
