/*
 * Part of the Baidu map SDK stand-in (not the SDK's API): the places that its geocoding, search
 * and located addresses answer from, in BD-09 coordinates, and the distance between points.
 */
package com.baidu.mapapi;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class StandInPlaces {
    public static final class Place {
        public final String name;
        public final String address;
        public final String province;
        public final String city;
        public final String district;
        public final String street;
        public final int adcode;
        public final LatLng location;

        Place(String name, String address, String province, String city, String district, String street,
                int adcode, double lat, double lng) {
            this.name = name;
            this.address = address;
            this.province = province;
            this.city = city;
            this.district = district;
            this.street = street;
            this.adcode = adcode;
            this.location = new LatLng(lat, lng);
        }
    }

    public static final List<Place> PLACES = new ArrayList<>();

    static {
        PLACES.add(new Place("天安门", "北京市东城区东长安街", "北京市", "北京市", "东城区", "东长安街", 110101, 39.915119, 116.403963));
        PLACES.add(new Place("北京南站", "北京市丰台区永外大街车站路12号", "北京市", "北京市", "丰台区", "车站路", 110106, 39.871064, 116.385488));
        PLACES.add(new Place("东方明珠", "上海市浦东新区世纪大道1号", "上海市", "上海市", "浦东新区", "世纪大道", 310115, 31.245105, 121.506377));
        PLACES.add(new Place("西湖", "浙江省杭州市西湖区龙井路1号", "浙江省", "杭州市", "西湖区", "龙井路", 330106, 30.259244, 120.155721));
        PLACES.add(new Place("杭州东站", "浙江省杭州市上城区天城路1号", "浙江省", "杭州市", "上城区", "天城路", 330102, 30.297058, 120.219375));
        PLACES.add(new Place("广州塔", "广东省广州市海珠区阅江西路222号", "广东省", "广州市", "海珠区", "阅江西路", 440105, 23.112223, 113.331084));
        PLACES.add(new Place("深圳湾公园", "广东省深圳市南山区滨海大道", "广东省", "深圳市", "南山区", "滨海大道", 440305, 22.510618, 113.958488));
    }

    private StandInPlaces() {
    }

    public static double distanceMeters(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371008.8 * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }

    /** The held place nearest to the point, or null when none lies within maxMeters. */
    public static Place nearest(LatLng point, double maxMeters) {
        Place best = null;
        double bestDistance = maxMeters;
        for (Place place : PLACES) {
            double d = distanceMeters(point, place.location);
            if (d <= bestDistance) {
                best = place;
                bestDistance = d;
            }
        }
        return best;
    }

    /** Places whose name or address holds the keyword, limited to the city when one is given. */
    public static List<Place> search(String city, String keyword, boolean cityLimit) {
        List<Place> out = new ArrayList<>();
        if (keyword == null || keyword.trim().isEmpty()) {
            return out;
        }
        String key = keyword.trim();
        for (Place place : PLACES) {
            if (cityLimit && city != null && !city.isEmpty() && !place.city.startsWith(city) && !city.startsWith(place.city)) {
                continue;
            }
            if (place.name.contains(key) || place.address.contains(key)) {
                out.add(place);
            }
        }
        return out;
    }
}
