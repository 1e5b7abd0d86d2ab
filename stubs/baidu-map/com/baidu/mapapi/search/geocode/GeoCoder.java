/*
 * Stand-in for the Baidu geocoder: answers from the places that the stand-in holds, on the main
 * thread, as the SDK's callbacks arrive.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.StandInPlaces;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Collections;
import java.util.List;

public class GeoCoder {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(GeoCodeOption option) {
        if (option == null || listener == null) {
            return false;
        }
        GeoCodeResult result = new GeoCodeResult();
        List<StandInPlaces.Place> found = StandInPlaces.search(option.city, option.address, true);
        if (!found.isEmpty()) {
            result.error = SearchResult.ERRORNO.NO_ERROR;
            result.location = found.get(0).location;
            result.address = found.get(0).address;
        }
        handler.post(() -> {
            if (!destroyed && listener != null) {
                listener.onGetGeoCodeResult(result);
            }
        });
        return true;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option == null || option.location == null || listener == null) {
            return false;
        }
        ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        StandInPlaces.Place place = StandInPlaces.nearest(option.location, Math.max(option.radius, 100000));
        if (place != null) {
            result.error = SearchResult.ERRORNO.NO_ERROR;
            result.location = option.location;
            result.address = place.province + (place.province.equals(place.city) ? "" : place.city)
                    + place.district + place.street;
            result.sematicDescription = place.name + "附近";
            result.adcode = place.adcode;
            ReverseGeoCodeResult.AddressComponent detail = new ReverseGeoCodeResult.AddressComponent();
            detail.province = place.province;
            detail.city = place.city;
            detail.district = place.district;
            detail.town = "";
            detail.street = place.street;
            detail.streetNumber = "";
            detail.adcode = place.adcode;
            result.addressDetail = detail;
            double meters = StandInPlaces.distanceMeters(option.location, place.location);
            result.poiList = meters <= option.radius
                    ? Collections.singletonList(PoiInfo.of(place)) : Collections.<PoiInfo>emptyList();
        }
        handler.post(() -> {
            if (!destroyed && listener != null) {
                listener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
