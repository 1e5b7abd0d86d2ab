package com.veltatix.video.draft.data;

/**
 * One saved draft as the draft list and the draft callbacks see it. The tag is the list's
 * selection flag; file size and duration are display texts.
 */
public class DraftData {
    private String projectId;
    private String fileName;
    private String dirPath;
    private String coverPath;
    private String jsonData;
    private String lastModifyTime;
    private String duration;
    private String fileSize;
    private long fileSizeLong;
    private boolean isCloud;
    private boolean isModified;
    private CloudInfo cloudInfo = new CloudInfo();
    private Object tag;

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getDirPath() {
        return dirPath;
    }

    public void setDirPath(String dirPath) {
        this.dirPath = dirPath;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    public String getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(String lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public long getFileSizeLong() {
        return fileSizeLong;
    }

    public void setFileSizeLong(long fileSizeLong) {
        this.fileSizeLong = fileSizeLong;
    }

    public boolean isCloud() {
        return isCloud;
    }

    public void setCloud(boolean cloud) {
        isCloud = cloud;
    }

    /**
     * True when a cloud draft was changed here after its last upload.
     */
    public boolean isModified() {
        return isModified;
    }

    public void setModified(boolean modified) {
        isModified = modified;
    }

    public CloudInfo getCloudInfo() {
        return cloudInfo;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * The draft's identity in the cloud; uuid is empty until the first upload gives it one.
     */
    public static class CloudInfo {
        public String uuid;
    }
}
