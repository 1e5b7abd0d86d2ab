/*
 * Mutable holder of a user name and an extra string; with no constructor, both stay null until
 * their setters run.
 */
package com.videogo.eventbus.msg;

public class GotoAcceptAlertEvent {
    public String userName;
    public String ext;

    public String getExt() {
        return ext;
    }

    public String getUserName() {
        return userName;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
