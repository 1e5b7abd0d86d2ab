package com.veltatix.myvideoapp.bean;

/**
 * The editing SDK's licence as the server describes it: when it ends and where its file is.
 */
public class LicenseInfo {
    private long endTimestamp;
    private String authorizationFileUrl;

    public long getEndTimestamp() {
        return endTimestamp;
    }

    public String getAuthorizationFileUrl() {
        return authorizationFileUrl;
    }
}
