/*
 * Stand-in for the Baidu location SDK: one fix with its address, as the stand-in client builds it.
 */
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCacheLocation = 65;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    int locType = TypeServerError;
    double latitude;
    double longitude;
    double altitude;
    float radius;
    float speed;
    float direction;
    String time;
    String coorType;
    String networkLocationType;
    String addrStr;
    String country;
    String countryCode;
    String province;
    String city;
    String cityCode;
    String district;
    String town;
    String street;
    String streetNumber;
    String adCode;

    public int getLocType() { return locType; }
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public double getAltitude() { return altitude; }
    public float getRadius() { return radius; }
    /** Speed in km/h. */
    public float getSpeed() { return speed; }
    public float getDirection() { return direction; }
    public String getTime() { return time; }
    public String getCoorType() { return coorType; }
    public String getNetworkLocationType() { return networkLocationType; }
    public String getAddrStr() { return addrStr; }
    public String getCountry() { return country; }
    public String getCountryCode() { return countryCode; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getCityCode() { return cityCode; }
    public String getDistrict() { return district; }
    public String getTown() { return town; }
    public String getStreet() { return street; }
    public String getStreetNumber() { return streetNumber; }
    public String getAdCode() { return adCode; }
}
