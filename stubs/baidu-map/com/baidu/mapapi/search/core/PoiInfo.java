/*
 * Stand-in for the Baidu search SDK: one place found.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.StandInPlaces;
import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String name;
    public String address;
    public String city;
    public String province;
    public String area;
    public LatLng location;

    public static PoiInfo of(StandInPlaces.Place place) {
        PoiInfo info = new PoiInfo();
        info.name = place.name;
        info.address = place.address;
        info.city = place.city;
        info.province = place.province;
        info.area = place.district;
        info.location = place.location;
        return info;
    }
}
