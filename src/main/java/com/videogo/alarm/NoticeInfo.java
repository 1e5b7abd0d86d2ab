package com.videogo.alarm;

/**
 * A notice whose click opens a url: url1 is the address, url2 an extra value for it (the
 * md5 serial of a square play page), infoContant the title shown with it.
 */
public class NoticeInfo {
    private String url1;
    private String url2;
    private String infoContant;

    public String getUrl1() {
        return url1;
    }

    public void setUrl1(String url1) {
        this.url1 = url1;
    }

    public String getUrl2() {
        return url2;
    }

    public void setUrl2(String url2) {
        this.url2 = url2;
    }

    public String getInfoContant() {
        return infoContant;
    }

    public void setInfoContant(String infoContant) {
        this.infoContant = infoContant;
    }
}
