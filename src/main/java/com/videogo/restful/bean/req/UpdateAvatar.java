package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

/**
 * An avatar image: its file name and its data (Base64).
 */
public class UpdateAvatar extends BaseInfo {

    private String fileName;

    private String data;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
