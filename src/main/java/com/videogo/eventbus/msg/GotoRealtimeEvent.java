/*
 * Mutable holder of a start time, a serial, a user name, an avatar and an extra string. Every
 * field is public and also has a getter and setter. With no constructor, the strings start null
 * and beginTime starts at zero until set.
 */
package com.videogo.eventbus.msg;

public class GotoRealtimeEvent {

    public long beginTime;
    public String serial;
    public String userName;
    public String userAvatar;
    public String ext;


    public long getBeginTime() {
        return beginTime;
    }

    public String getExt() {
        return ext;
    }

    public String getSerial() {
        return serial;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserName() {
        return userName;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
