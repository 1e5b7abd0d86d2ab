package com.videogo.model.v3.file;

/**
 * An uploaded file: the address it is served from.
 */
public class FileInfo {

    private String fileUrl;

    public FileInfo(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFileUrl() {
        return fileUrl;
    }
}
