/*
 * Stand-in for the Baidu location SDK client: fixes come from Android's LocationManager, are
 * turned into the requested coordinate type (bd09ll, gcj02 or wgs84) and get the address of the
 * nearest place that the stand-in holds.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.StandInPlaces;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private static final double ADDRESS_RADIUS_METERS = 100000;

    private final Context context;
    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private volatile boolean started;

    private final LocationListener androidListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) throws Exception {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void setAgreePrivacy(boolean agree) {
    }

    public String getVersion() {
        return "stand-in";
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            deliverError();
            return;
        }
        try {
            Location last = null;
            for (String provider : manager.getProviders(true)) {
                Location candidate = manager.getLastKnownLocation(provider);
                if (candidate != null && (last == null || candidate.getTime() > last.getTime())) {
                    last = candidate;
                }
                manager.requestLocationUpdates(provider, Math.max(1000L, option.scanSpan), 0f, androidListener,
                        Looper.getMainLooper());
            }
            if (last != null) {
                final Location fix = last;
                handler.post(() -> deliver(fix));
            }
        } catch (SecurityException e) {
            deliverError();
        }
    }

    public void stop() {
        if (!started) {
            return;
        }
        started = false;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            manager.removeUpdates(androidListener);
        }
    }

    private void deliverError() {
        BDLocation error = new BDLocation();
        error.locType = BDLocation.TypeServerError;
        for (BDAbstractLocationListener listener : listeners) {
            listener.onReceiveLocation(error);
        }
    }

    private void deliver(Location fix) {
        if (!started) {
            return;
        }
        BDLocation location = toBdLocation(fix);
        for (BDAbstractLocationListener listener : listeners) {
            listener.onReceiveLocation(location);
        }
        if (option.onceLocation || option.scanSpan < 1000) {
            stop();
        }
    }

    private BDLocation toBdLocation(Location fix) {
        BDLocation out = new BDLocation();
        out.locType = LocationManager.GPS_PROVIDER.equals(fix.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        out.networkLocationType = LocationManager.GPS_PROVIDER.equals(fix.getProvider()) ? null : "wf";
        double[] gcj = CoordinateConverter.wgs84ToGcj02(fix.getLatitude(), fix.getLongitude());
        double[] bd = CoordinateConverter.gcj02ToBd09(gcj[0], gcj[1]);
        String type = option.coorType == null ? "gcj02" : option.coorType;
        double[] target = type.startsWith("bd09") ? bd : "wgs84".equals(type) ? new double[]{fix.getLatitude(), fix.getLongitude()} : gcj;
        out.coorType = type;
        out.latitude = target[0];
        out.longitude = target[1];
        out.altitude = fix.hasAltitude() ? fix.getAltitude() : Double.MIN_VALUE;
        out.radius = fix.hasAccuracy() ? fix.getAccuracy() : 30f;
        out.speed = fix.hasSpeed() ? fix.getSpeed() * 3.6f : 0f;
        out.direction = fix.hasBearing() ? fix.getBearing() : -1f;
        out.time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US)
                .format(new java.util.Date(fix.getTime()));
        if (option.needAddress) {
            StandInPlaces.Place place = StandInPlaces.nearest(new LatLng(bd[0], bd[1]), ADDRESS_RADIUS_METERS);
            if (place != null) {
                out.country = "中国";
                out.countryCode = "0";
                out.province = place.province;
                out.city = place.city;
                out.cityCode = String.valueOf(place.adcode / 100);
                out.district = place.district;
                out.town = "";
                out.street = place.street;
                out.streetNumber = "";
                out.adCode = String.valueOf(place.adcode);
                out.addrStr = out.country + place.province + (place.province.equals(place.city) ? "" : place.city)
                        + place.district + place.street;
            }
        }
        return out;
    }
}
