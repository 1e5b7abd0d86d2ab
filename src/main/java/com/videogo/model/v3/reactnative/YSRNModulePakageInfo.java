package com.videogo.model.v3.reactnative;

/**
 * One page of the React Native packages configured for the user: its key ("deviceType_pageKey")
 * and the bundle (biz) and entry that open it.
 */
public class YSRNModulePakageInfo {

    private String rnKey;

    private String biz;

    private String entry;

    public String getRnKey() {
        return rnKey;
    }

    public String getBiz() {
        return biz;
    }

    public String getEntry() {
        return entry;
    }
}
