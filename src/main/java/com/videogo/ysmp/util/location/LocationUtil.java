package com.videogo.ysmp.util.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;
import java.util.Locale;

/**
 * Finds where the phone is for a mini-program: the newest last known location of the enabled
 * providers, named by the platform geocoder when the address is wanted.
 */
public class LocationUtil {

    /**
     * Answers on the calling thread. Without the location permission it fails with tip (or a
     * plain message when tip is empty); it fails too when no provider knows a location, or the
     * wanted address can't be found.
     */
    @SuppressLint("MissingPermission")
    public static void getLocation(boolean needAddress, String tip, Context context, Callback callback) {
        if (context == null) {
            callback.onFail("no context");
            return;
        }
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            callback.onFail(tip == null || tip.isEmpty() ? "no location permission" : tip);
            return;
        }
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location last = null;
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (last == null || location.getTime() > last.getTime())) {
                    last = location;
                }
            }
            if (last == null) {
                callback.onFail("no location");
                return;
            }
            LocationResult.ResultBean bean = new LocationResult.ResultBean();
            bean.location.lat = last.getLatitude();
            bean.location.lng = last.getLongitude();
            if (needAddress) {
                List<Address> addresses = new Geocoder(context, Locale.getDefault())
                        .getFromLocation(last.getLatitude(), last.getLongitude(), 1);
                if (addresses == null || addresses.isEmpty()) {
                    callback.onFail("no address");
                    return;
                }
                Address address = addresses.get(0);
                bean.addressComponent.province = address.getAdminArea();
                bean.addressComponent.city = address.getLocality();
                bean.addressComponent.district = address.getSubLocality();
                bean.formattedAddress = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : "";
            }
            callback.onSuccess(bean);
        } catch (Exception e) {
            callback.onFail(String.valueOf(e.getMessage()));
        }
    }
}
