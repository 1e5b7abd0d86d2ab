/*
 * Plain value holder for one location: a longitude and latitude pair, a numeric area code, the
 * administrative names from street up to province, a free-form address and its description, and
 * point-of-interest details. It has no behaviour apart from toString, and unlike the other types
 * in this package it is not a Realm model.
 */
package com.videogo.model.v3.sport;

/**
 * AddressInfo
 * <p/>
 * 地址信息
 */
@SuppressWarnings("unused")
public class AddressInfo {

    /**
     * 经度
     */
    public double longitude;

    /**
     * 纬度
     */
    public double latitude;

    /**
     * 区镇域编码
     */
    public int cityCode;      // 区镇域编码

    public String street;     // 街道

    public String town;       // 乡镇

    public String district;   // 区县

    public String city;       // 市、州

    public String province;   // 省份

    /**
     * 地址信息
     */
    public String address;

    /**
     * 地址描述信息
     */
    public String addressDescription;

    /**
     * 地址POI信息
     */
    public String addressPoi;

    /**
     * 兴趣点名字
     */
    public String poiName;

    /**
     * 兴趣点地址
     */
    public String poiAddress;

    @Override
    public String toString() {
        // Strings are wrapped in single quotes, so a null field prints as 'null' and looks the
        // same as the literal text null; the doubles print in Java's default form.
        return "AddressInfo{" +
                "longitude=" + longitude +
                ", latitude=" + latitude +
                ", cityCode=" + cityCode +
                ", street='" + street + '\'' +
                ", town='" + town + '\'' +
                ", district='" + district + '\'' +
                ", city='" + city + '\'' +
                ", province='" + province + '\'' +
                ", address='" + address + '\'' +
                ", addressDescription='" + addressDescription + '\'' +
                ", addressPoi='" + addressPoi + '\'' +
                ", poiName='" + poiName + '\'' +
                ", poiAddress='" + poiAddress + '\'' +
                '}';
    }
}
