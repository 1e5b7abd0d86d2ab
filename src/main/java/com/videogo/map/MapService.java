/*
 * Routed LocationService implementation that keeps the last good HikLocation in a static field,
 * mirrored as JSON in GlobalVariable.LOCATION_CACHE and reloaded from there when the field is
 * empty. Coordinate, address and address-detail queries are answered from that cache. They fall
 * back to LocalInfo coordinates, or to the ISP location string for the address. A user log goes to
 * LogRepository whenever a new non-empty address appears. All state is static, so it is shared by
 * every instance and by HikLocationClient.
 */
package com.videogo.map;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.location.Jni;
import com.videogo.data.log.LogRepository;
import com.videogo.http.bean.v3.log.UserLog;
import com.videogo.main.AppManager;
import com.videogo.map.sdk.BaiduSdkReadyPlugin;
import com.videogo.util.GlobalVariable;
import com.videogo.util.JsonUtils;
import com.videogo.util.LocalInfo;
import com.videogo.xrouter.service.LocationService;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/map/LocationService", name = "MapService", extras = 9)
public class MapService implements LocationService {


    public static HikLocation mHikLocation;
    /**
     * Last address reported; the same address is not reported again until clearUserAddress resets
     * this to null.
     */
    public static String sUserAddress;

    /**
     * Becomes true only when ensureInitializedBlocking succeeds, so a failed init is retried on
     * the next call.
     */
    public static boolean isBaiduMapInit = false;

    public static void setHikLocation(HikLocation location) {
        // A null location is ignored, so the previous good fix stays cached.
        if (location != null) {
            mHikLocation = location;
            GlobalVariable.LOCATION_CACHE.set(JsonUtils.toJson(mHikLocation));
        }
    }

    public static HikLocation getHikLocation() {
        // The JSON is read only while the field is null; a parse failure leaves it null, so the
        // next call tries again.
        if (mHikLocation == null) {
            String json = GlobalVariable.LOCATION_CACHE.get();
            if (!TextUtils.isEmpty(json)) {
                try {
                    mHikLocation = JsonUtils.fromJson(json, HikLocation.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return mHikLocation;
    }

    @Override
    public void init(Context context) {

    }


    public static void reportUserLog(double latitude, double longitude, String userAddress) {
        // Reports only when both coordinates are nonzero, the address is non-empty and it differs
        // from the last one reported. For example, two fixes with address "PD" report once, and a
        // fix at latitude 0 is never reported.
        if (latitude != 0 && longitude != 0 && !TextUtils.isEmpty(userAddress) && !TextUtils.equals(sUserAddress, userAddress)) {
            sUserAddress = userAddress;
            //上报用户足迹
            UserLog log = new UserLog();
            log.setLatitude(String.valueOf(latitude));
            log.setLongitude(String.valueOf(longitude));
            log.setAddress(sUserAddress);
            LogRepository.reportUserLog(log).asyncRemote(null);
        }
    }

    public static void clearUserAddress() {
        sUserAddress = null;
    }

    public static void initBaiduMap(Context context) {
        if (isBaiduMapInit) {
            return;
        }
        isBaiduMapInit = BaiduSdkReadyPlugin.ensureInitializedBlocking(context);
    }

    @Override
    public void startRequestLocation(Activity activity, boolean once, boolean isRequestPermission, boolean isShowPermissionDialog) {
        // Each call builds a new HikLocationClient with no listener registered, so callers get
        // results only through the cached location and LocalInfo.
        HikLocationClient mLocationClient = new HikLocationClient(activity);
        mLocationClient.startRequestLocation(activity, once, isRequestPermission, isShowPermissionDialog);
    }

    @Override
    public Double[] getLocation() {
        // Starts from the LocalInfo coordinates and replaces them with the cached fix when one
        // exists. Returns {latitude, longitude} and may report a user log as a side effect.
        double currentLatitude = LocalInfo.getInstance().getLatitude();
        double currentLongitude = LocalInfo.getInstance().getLongitude();
        String userAddress = null;
        HikLocation hikLocation = MapService.getHikLocation();
        if (hikLocation != null) {
            currentLatitude = hikLocation.getLatitude();
            currentLongitude = hikLocation.getLongitude();
            userAddress = hikLocation.getUserAddress();
        }
        Double[] location = new Double[]{currentLatitude, currentLongitude};
        reportUserLog(currentLatitude, currentLongitude, userAddress);
        return location;
    }

    @Override
    public double[] getLocationInCoorType(String newCoorType) {
        Double[] location = getLocation();
        // Passes longitude (index 1) before latitude (index 0), together with the target
        // coordinate type.
        return Jni.coorEncrypt(location[1], location[0], newCoorType);
    }

    @Override
    public Map getAddressDetail() {
        // Returns an empty map when nothing is cached. "name" holds the full address, "subStreet"
        // the street number, and "lat"/"lng" are boxed doubles.
        Map params = new HashMap();
        HikLocation hikLocation = getHikLocation();
        if (hikLocation != null) {
            params.put("name", hikLocation.getAddress());
            params.put("street", hikLocation.getStreet());
            params.put("subStreet", hikLocation.getStreetNumber());
            params.put("city", hikLocation.getCity());
            params.put("province", hikLocation.getProvince());
            params.put("district", hikLocation.getDistrict());
            params.put("country", hikLocation.getCountry());
            params.put("lat", hikLocation.getLatitude());
            params.put("lng", hikLocation.getLongitude());
        }
        return params;
    }

    @Override
    public String getAddress() {
        HikLocation hikLocation = getHikLocation();
        if (hikLocation != null) {
            return hikLocation.getAddress();
        }
        // With no cached fix, falls back to the ISP-based location from AppManager.
        return AppManager.getInstance().getISPLocation();
    }
}
