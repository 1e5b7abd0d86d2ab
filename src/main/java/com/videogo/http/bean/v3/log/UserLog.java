package com.videogo.http.bean.v3.log;

/**
 * A user operation to report: where the user was (latitude, longitude, address) and its type.
 */
public class UserLog {

    private String latitude;

    private String longitude;

    private String address;

    private int type;

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getType() {
        return type;
    }
}
