/*
 * Gets the device's location and runs address and place lookups through the Baidu location and
 * search SDKs. A one-shot request (startLocation, getLocation) returns a fix younger than ten
 * minutes from memory if it has one. Otherwise it checks the network, location settings and
 * permission, then starts one Baidu request with a ten-second timeout. The first fix that has a
 * province is stored in lastLocation and saved for the current user; the client is then stopped
 * and every queued listener is notified and removed. Trajectory tracking instead registers a
 * "trajectory" consumer with SharedLocationCoordinator and passes its fixes and errors, through
 * the handler, to a single listener. Geocoding, reverse geocoding, POI search and suggestion
 * search each keep one SDK instance per kind.
 */
package com.videogo.map;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.videogo.data.user.UserRepository;
import com.videogo.map.location.shared.LocationConsumerRequest;
import com.videogo.map.location.shared.SharedLocationCoordinator;
import com.videogo.map.location.shared.SharedLocationFix;
import com.videogo.map.location.trace.LocationTraceRuntime;
import com.videogo.map.trajectory.location.OnTrajectoryLocationListener;
import com.videogo.map.trajectory.location.TrajectoryCoordinateConverter;
import com.videogo.map.trajectory.location.TrajectoryLocation;
import com.videogo.model.v3.sport.AddressInfo;
import com.videogo.model.v3.sport.LocationInfo;
import com.videogo.model.v3.user.UserInfo;
import com.videogo.util.HealthVariable;
import com.videogo.util.LocationUtil;
import com.videogo.util.LogUtil;
import com.videogo.util.NetworkUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * APP定位帮助类
 */
public class LocationHelper {

    private static final String TAG = LocationHelper.class.getSimpleName();

    /**
     * Codes passed to the listeners' onError: checkLocationAvailability yields ERROR_NO,
     * ERROR_NETWORK, ERROR_LOC_SERVER_CLOSED or ERROR_LOC_PERMISSION_DENIED, and failed, invalid
     * or timed-out requests report ERROR_LOC_FAILED.
     */
    public static final int ERROR_NO = 0;
    public static final int ERROR_NETWORK = 1;
    public static final int ERROR_LOC_PERMISSION_DENIED = 2;    // 定位权限未开启
    public static final int ERROR_LOC_FAILED = 3;               // 定位发生错误
    public static final int ERROR_SERVER = 4;
    public static final int ERROR_LOC_SERVER_CLOSED = 5;        // 定位功能被关闭（地图服务未开启）

    /**
     * Volatile so that double-checked locking in getInstance never hands another thread a
     * reference to a partly constructed object.
     */
    private volatile static LocationHelper instance;

    public static LocationHelper getInstance() {
        if (instance == null) {
            synchronized (LocationHelper.class) {
                // The second null check under the class lock stops two threads that both passed
                // the first check from creating two instances.
                if (instance == null) {
                    instance = new LocationHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Listeners waiting on the current one-shot request. Being a set, a listener added twice
     * before a result gets one callback. Every access synchronizes on the set itself.
     */
    private final Set<OnLocationListener> listeners = new HashSet<>();

    /**
     * At most one live instance per search kind. Starting a new request destroys the previous
     * instance of that kind, so a new request replaces one that is still pending. geoCoder is
     * shared by forward and reverse geocoding.
     */
    private GeoCoder geoCoder;
    private PoiSearch poiSearch;
    private SuggestionSearch suggestionSearch;

    /**
     * A Handler built without a looper argument binds to the thread that first calls getInstance,
     * which therefore needs a looper. Fix processing, the timeout and trajectory callbacks all run
     * on that thread.
     */
    private final Handler handler = new Handler();
    /**
     * Last one-shot result. It is read through getCachedLocation, which expires it.
     */
    private LocationInfo lastLocation;

    /**
     * Checks run in a fixed order and the first failure wins. For example, with no network and no
     * permission the result is ERROR_NETWORK.
     */
    private int checkLocationAvailability(Context context) {
        if (NetworkUtil.isNetworkUnavailable(context)) {
            return ERROR_NETWORK;
        }
        if (!LocationUtil.isEnabled(context)) {
            return ERROR_LOC_SERVER_CLOSED;
        }
        if (!LocationUtil.isPermissionGranted(context)) {
            return ERROR_LOC_PERMISSION_DENIED;
        }
        return ERROR_NO;
    }

    /**
     * locating is true from the moment getLocation starts the client until stopLocation runs.
     * While it is true, new callers join the running request, and fixes that arrive after it turns
     * false are dropped.
     */
    private static final int TIMEOUT = 10 * 1000;
    private final AtomicBoolean locating = new AtomicBoolean(false);

    /**
     * Ten minutes in milliseconds (600000); an older cached fix is discarded.
     */
    private static final long MAX_VALID_DURATION = 10 * 60 * 1000;

    /**
     * 开始定位
     */
    public void startLocation(Context context, OnLocationListener listener) {

        // A valid cached fix is delivered synchronously on the caller's thread, with no network,
        // settings or permission check.
        LocationInfo cachedLocation = getCachedLocation();
        if (cachedLocation != null) {
            // 优先取出缓存位置
            LogUtil.d(TAG, "callback location by cache");
            listener.onReceiveLocation(cachedLocation);
        } else {
            int err = checkLocationAvailability(context);
            if (err == ERROR_NO) {
                // getLocation returns false only when the LocationClient cannot be created, and it
                // has already removed this listener in that case, so the error is reported here
                // instead.
                if (!getLocation(context, listener)) {
                    listener.onError(ERROR_LOC_FAILED);
                }
            } else {
                LogUtil.d(TAG, "callback location error:" + err);
                // Availability errors are also reported synchronously, and the listener is never
                // queued.
                listener.onError(err);
            }
        }
    }

    private void addListener(OnLocationListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    /**
     * Notifies every queued listener while holding the lock, then empties the set so the next
     * request starts with no listeners.
     */
    private void clearAndNotifyLocation(LocationInfo info) {
        synchronized (listeners) {
            for (OnLocationListener l : listeners) {
                l.onReceiveLocation(info);
            }
            listeners.clear();
        }
    }

    private void clearAndNotifyError(int errorCode) {
        synchronized (listeners) {
            // Copies the set and clears it before any callback runs. A listener that calls
            // getLocation from onError is therefore added to the emptied set for the new request,
            // not wiped by this clear.
            Set<OnLocationListener> pending = new HashSet<>(listeners);
            listeners.clear();
            for (OnLocationListener l : pending) {
                l.onError(errorCode);
            }
        }
    }

    /**
     * Posted by getLocation TIMEOUT ms after start. It only fires if no fix with a province
     * arrived first, because the success path calls stopLocation, which removes it.
     */
    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.d(TAG, "location timeout");
            // Stopping goes first, so a listener can start a new request from its error callback.
            // stopLocation also removes this runnable, which is harmless here because it is
            // already running.
            stopLocation();
            clearAndNotifyError(ERROR_LOC_FAILED);
        }
    };

    /**
     * Created lazily on the first getLocation and reused afterwards; its options are set only
     * once, at creation.
     */
    private LocationClient mLocationClient;
    /**
     * Callback for the one-shot request, registered on each start and unregistered in
     * stopLocation. The province check runs on the SDK's thread; the rest is posted to the
     * handler.
     */
    private final BDAbstractLocationListener listener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // 没有省份信息时忽略此次回调

            if (!hasProvince(location)) {
                return;
            }

            LogUtil.d(TAG, "get location: " + location.getLongitude() + ", " + location.getLatitude() + "\n"
                    + location.getProvince() + ", " + location.getCity() + "\n" + location.getLocType() + ", " + location.getNetworkLocationType());

            // Running on the handler thread serializes this with the timeout runnable. The
            // locating check then drops a fix that arrives after a timeout or after stopLocation.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!locating.get()) {
                        return;
                    }
                    final LocationInfo info = new LocationInfo();
                    info.setProvince(location.getProvince());
                    // The city falls back from city to district to town. For example, an empty
                    // city and a district "X" give city "X".
                    String cityStr = location.getCity();
                    if (TextUtils.isEmpty(cityStr)) {
                        cityStr = location.getDistrict();
                    }
                    if (TextUtils.isEmpty(cityStr)) {
                        cityStr = location.getTown();
                    }
                    info.setCity(cityStr);
                    // The wall-clock receipt time, compared later by getCachedLocation.
                    info.setTime(System.currentTimeMillis());
                    info.setLongitude(location.getLongitude());
                    info.setLatitude(location.getLatitude());
                    lastLocation = info;

                    // Order matters: save first, then stop (which clears locating and cancels the
                    // timeout) before notifying, so listeners run with no request in progress.
                    saveLocationInfo(location);
                    stopLocation();
                    clearAndNotifyLocation(info);
                }
            });
        }
    };

    private boolean hasProvince(BDLocation location) {
        return location != null && !TextUtils.isEmpty(location.getProvince());
    }

    /**
     * The listener is queued before the locating check, so a caller arriving during a request
     * joins it and gets true without starting a second one.
     */
    public boolean getLocation(Context context, OnLocationListener listener) {
        addListener(listener);

        if (locating.get()) {
            LogUtil.w(TAG, "location already started");
            return true;
        }

        // If the constructor throws, only the listener just added is removed and false is
        // returned; no timeout is posted.
        if (mLocationClient == null) {
            try {
                mLocationClient = new LocationClient(context);
            } catch (Exception e) {
                LogUtil.e(TAG, "new LocationClient error: " + e);
                synchronized (listeners) {
                    listeners.remove(listener);
                }
                return false;
            }
            LogUtil.d(TAG, "loc sdk version is: " + mLocationClient.getVersion());
            LocationClientOption option = new LocationClientOption();
            //设置定位模式：低功耗
            option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);

            //返回百度经纬度坐标
            option.setCoorType("bd09ll");

            //0代表单次定位
            option.setScanSpan(0);

            // Single-shot mode, matching the zero scan span: each start yields one fix.
            option.setOnceLocation(true);
            //首次定位速度优先
            option.setFirstLocType(LocationClientOption.FirstLocType.SPEED_IN_FIRST_LOC);
            //需要地址信息
            option.setIsNeedAddress(true);

            option.setIgnoreKillProcess(false);

            option.SetIgnoreCacheException(false);

            //高版本地址信息service
            option.setNeedNewVersionRgc(true);

            //将配置传递给mLocationClient
            mLocationClient.setLocOption(option);
        }

        // locating is set before start so that a fix delivered right away passes the check in the
        // posted runnable.
        locating.set(true);
        mLocationClient.registerLocationListener(this.listener);
        mLocationClient.start();

        // The timeout is counted from start. A fix with a province within 10 s cancels it through
        // stopLocation.
        handler.postDelayed(timeoutRunnable, TIMEOUT);
        LogUtil.d(TAG, "start location success");
        return true;
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        // Clearing locating first makes any fix runnable still queued on the handler return
        // without effect. The client is kept for reuse. Queued listeners are neither notified nor
        // removed here; they stay in the set until a later request finishes.
        locating.set(false);
        handler.removeCallbacks(timeoutRunnable);
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(listener);
            mLocationClient.stop();
        }
        LogUtil.d(TAG, "stop location end");
    }


    /**
     * 停止监听
     */
    public void stopTrajectoryLocation() {
        // The consumer is unregistered first. Clearing the flag and listener under the lock then
        // makes any fix or error already posted to the handler find trajectoryRunning false and be
        // dropped.
        SharedLocationCoordinator.getInstance().unregisterConsumer("trajectory");
        synchronized (trajectoryLock) {
            trajectoryRunning.set(false);
            trajectoryListener = null;
        }
        LocationTraceRuntime.clearActiveTrajectoryIfInitialized();
        LogUtil.d(TAG, "stop trajectory location consumer end");
    }

    /**
     * Guards trajectoryRunning and trajectoryListener together, so the posted runnables read a
     * consistent pair.
     */
    private final Object trajectoryLock = new Object();
    private final AtomicBoolean trajectoryRunning = new AtomicBoolean(false);
    private OnTrajectoryLocationListener trajectoryListener;

    /**
     * Turns coordinator fixes into TrajectoryLocation. The timestamp is passed both in seconds and
     * in milliseconds; for example, 12345 ms gives 12 s by integer division.
     */
    private final SharedLocationCoordinator.Consumer sharedConsumer = new SharedLocationCoordinator.Consumer() {
        @Override
        public void onError(int errorCode) {
            postTrajectoryError(errorCode);
        }

        @Override
        public void onLocation(@NonNull SharedLocationFix fix) {
            long timestamp = fix.getTimestampMillis();
            postTrajectoryLocation(new TrajectoryLocation(
                    fix.getLatitude(),
                    fix.getLongitude(),
                    fix.getAltitude(),
                    fix.getAccuracy(),
                    fix.getVerticalAccuracy(),
                    fix.getSpeed(),
                    fix.getBearing(),
                    timestamp / 1000L,
                    timestamp,
                    fix.getElapsedRealtimeNanos(),
                    fix.getLocationType(),
                    fix.getCoordinateType()));
        }
    };

    /**
     * Baidu callback for trajectory fixes. It ignores fixes while tracking is off and turns
     * invalid fixes or conversion failures into ERROR_LOC_FAILED instead of dropping them.
     */
    private final BDAbstractLocationListener trajectoryBaiduListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (!trajectoryRunning.get()) {
                return;
            }
            if (!isValidLocation(location)) {
                // A null location is logged with type -1.
                int locType = location == null ? -1 : location.getLocType();
                LogUtil.w(TAG, "invalid trajectory location, type: " + locType);
                postTrajectoryError(ERROR_LOC_FAILED);
                return;
            }

            try {
                TrajectoryLocation trajectoryLocation = toTrajectoryLocation(location);
                postTrajectoryLocation(trajectoryLocation);
            } catch (RuntimeException e) {
                LogUtil.e(TAG, "convert trajectory location to WGS84 error: " + e);
                postTrajectoryError(ERROR_LOC_FAILED);
            }
        }
    };

    /**
     * Accepts only GPS, network, cache and offline fix types, with finite coordinates inside [-90,
     * 90] and [-180, 180], not exactly (0, 0), and a finite positive radius. For example, latitude
     * 0 and longitude 10 passes, while (0, 0) fails.
     */
    private boolean isValidLocation(BDLocation location) {
        if (location == null) {
            return false;
        }
        int locType = location.getLocType();
        if (locType != BDLocation.TypeGpsLocation
                && locType != BDLocation.TypeNetWorkLocation
                && locType != BDLocation.TypeCacheLocation
                && locType != BDLocation.TypeOffLineLocation) {
            return false;
        }
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        float radius = location.getRadius();
        return isFiniteValue(latitude) && isFiniteValue(longitude)
                && latitude >= -90.0 && latitude <= 90.0
                && longitude >= -180.0 && longitude <= 180.0
                && (latitude != 0.0 || longitude != 0.0)
                && !Float.isNaN(radius) && !Float.isInfinite(radius) && radius > 0;
    }

    private boolean isFiniteValue(double value) {
        return !Double.isNaN(value) && !Double.isInfinite(value);
    }

    /**
     * The running flag is checked and the listener read on the handler thread under the lock, but
     * the listener is called after the lock is released, so listener code never runs while holding
     * it.
     */
    private void postTrajectoryError(int errorCode) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                OnTrajectoryLocationListener listener;
                synchronized (trajectoryLock) {
                    if (!trajectoryRunning.get()) {
                        return;
                    }
                    listener = trajectoryListener;
                }
                if (listener != null) {
                    listener.onError(errorCode);
                }
            }
        });
    }

    private void postTrajectoryLocation(TrajectoryLocation location) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                OnTrajectoryLocationListener listener;
                synchronized (trajectoryLock) {
                    if (!trajectoryRunning.get()) {
                        return;
                    }
                    listener = trajectoryListener;
                }
                if (listener != null) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    /**
     * Delivers straight to the given callback without checking the running flag.
     * startTrajectoryLocation needs this because it has already reset that state when registration
     * fails, so the gated path would drop the error.
     */
    private void postTrajectoryErrorToListener(OnTrajectoryLocationListener callback, int errorCode) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(errorCode);
            }
        });
    }

    /**
     * Speed goes from km/h to m/s (36 km/h becomes 10 m/s), with non-positive or non-finite values
     * set to 0. Negative or non-finite bearing and non-finite altitude become 0. Coordinates are
     * converted from GCJ-02 to WGS-84 and tagged "wgs84". The timestamps are the receipt time, not
     * the fix time, and vertical accuracy is passed as -1.
     */
    private TrajectoryLocation toTrajectoryLocation(BDLocation location) {
        double altitude = isFiniteValue(location.getAltitude()) ? location.getAltitude() : 0.0;
        float speedKmh = location.getSpeed();
        float speedMps = Float.isNaN(speedKmh) || Float.isInfinite(speedKmh) || speedKmh <= 0 ? 0f : speedKmh / 3.6f;
        float bearing = location.getDirection();
        if (Float.isNaN(bearing) || Float.isInfinite(bearing) || bearing < 0) {
            bearing = 0f;
        }
        TrajectoryCoordinateConverter.Coordinate wgs84 =
                TrajectoryCoordinateConverter.gcj02ToWgs84(location.getLatitude(), location.getLongitude());
        long timestamp = System.currentTimeMillis();
        return new TrajectoryLocation(
                wgs84.getLatitude(),
                wgs84.getLongitude(),
                altitude,
                location.getRadius(),
                -1d,
                speedMps,
                bearing,
                timestamp / 1000L,
                timestamp,
                SystemClock.elapsedRealtimeNanos(),
                location.getLocType(),
                "wgs84");
    }

    /**
     * Builds a one-line debug summary of the coordinator. Fix age is elapsedRealtime minus the
     * fix's nanoseconds / 1000000, floored at 0, or -1 when there is no fix. For example, 50000 ms
     * now and a fix at 45000000000 ns gives 5000.
     */
    @NonNull
    public String describeSharedLocationChannel() {
        SharedLocationCoordinator.Snapshot snapshot = SharedLocationCoordinator.getInstance().getSnapshot();
        SharedLocationFix fix = snapshot.getLastFix();
        long fixAgeMs = fix == null ? -1L
                : Math.max(0L, SystemClock.elapsedRealtime() - fix.getElapsedRealtimeNanos() / 1_000_000L);
        return "updating=" + snapshot.isUpdating()
                + " replaying=" + snapshot.isReplaying()
                + " lastFixAgeMs=" + fixAgeMs
                + " consumers=" + snapshot.getConsumers();
    }

    /**
     * Asks the coordinator whether the "trajectory" consumer is registered, not the local
     * trajectoryRunning flag.
     */
    public boolean isTrajectoryLocationRunning() {
        return SharedLocationCoordinator.getInstance()
                .isConsumerRegistered("trajectory");
    }

    /**
     * The geocoder is released after a successful result. After an error it stays alive until the
     * next geocoding request replaces it.
     */
    public void getAddressCoordinate(String city, String address, final OnGetCoordinateListener callback) {
        LogUtil.d(TAG, "getAddressCoordinate: " + city + "," + address);
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                LogUtil.d(TAG, "onGetGeoCodeResult: " + (Looper.myLooper() == Looper.getMainLooper()));
                if (geoCodeResult != null && geoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    double latitude = geoCodeResult.getLocation().latitude;
                    double longitude = geoCodeResult.getLocation().longitude;
                    callback.onSuccess(latitude, longitude);
                    if (geoCoder != null) {
                        geoCoder.destroy();
                        geoCoder = null;
                    }
                } else {
                    LogUtil.w(TAG, "onGetGeoCodeResult error");
                    if (callback != null) {
                        callback.onError();
                    }
                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

            }
        });
        geoCoder.geocode(new GeoCodeOption().city(city).address(address));
    }

    /**
     * Uses a default search radius of 500.
     */
    public void getLocationAddress(double latitude, double longitude, OnGetAddressListener callback) {
        getLocationAddress(latitude, longitude, 500, callback);
    }

    /**
     * Shares geoCoder with getAddressCoordinate, so starting either lookup destroys any instance
     * still pending from the other.
     */
    public void getLocationAddress(double latitude, double longitude, int radius, final OnGetAddressListener callback) {
        LogUtil.d(TAG, "getLocationAddress: " + latitude + "," + longitude);
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                LogUtil.d(TAG, "onGetReverseGeoCodeResult: " + (Looper.myLooper() == Looper.getMainLooper()));
                if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    AddressInfo info = new AddressInfo();
                    info.latitude = reverseGeoCodeResult.getLocation().latitude;
                    info.longitude = reverseGeoCodeResult.getLocation().longitude;
                    info.address = reverseGeoCodeResult.getAddress();
                    info.addressDescription = reverseGeoCodeResult.getSematicDescription();
                    info.cityCode = reverseGeoCodeResult.getAdcode();
                    if (reverseGeoCodeResult.getAddressDetail() != null) {
                        info.province = reverseGeoCodeResult.getAddressDetail().province;
                        info.city = reverseGeoCodeResult.getAddressDetail().city;
                        info.district = reverseGeoCodeResult.getAddressDetail().district;
                        info.town = reverseGeoCodeResult.getAddressDetail().town;
                        info.street = reverseGeoCodeResult.getAddressDetail().street;
                    }
                    List<PoiInfo> poiInfos = reverseGeoCodeResult.getPoiList();
                    if (poiInfos != null && poiInfos.size() > 0) {
                        PoiInfo poiInfo = poiInfos.get(0);
                        // The first POI's name is appended to the address with no separator, so "A
                        // Road" plus "Park" gives "A RoadPark".
                        info.addressPoi = info.address + poiInfo.name;
                        info.poiName = poiInfo.name;
                        info.poiAddress = poiInfo.address;
                    }
                    LogUtil.d(TAG, "getLocationAddress success: " + info.toString());
                    if (callback != null) {
                        callback.onSuccess(info);
                    }
                } else {
                    LogUtil.w(TAG, "getLocationAddress error");
                    if (callback != null) {
                        callback.onError();
                    }
                }

                // Released after both success and error.
                if (geoCoder != null) {
                    geoCoder.destroy();
                    geoCoder = null;
                }
            }
        });
        LatLng latLng = new LatLng(latitude, longitude);
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng).newVersion(1).radius(radius));
    }

    /**
     * Defaults: page 0, 10 results per page, scope 1, and no strict city limit.
     */
    public void getPoiSearch(String cityName, String key, OnGetPoiResultListener callback) {
        getPoiSearch(cityName, key, 0, 10, 1, false, callback);
    }

    public void getPoiSearch(String cityName, String key, int pageNum, int pageSize, int scope, boolean cityLimit, final OnGetPoiResultListener callback) {
        if (poiSearch != null) {
            poiSearch.destroy();
        }
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                if (poiResult != null && poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    if (callback != null) {
                        callback.onSuccess(poiResult.getAllPoi());
                    }
                } else {
                    if (callback != null) {
                        callback.onError();
                    }
                }

                // Released after both success and error.
                if (poiSearch != null) {
                    poiSearch.destroy();
                    poiSearch = null;
                }
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

            }
        });
        poiSearch.searchInCity(new PoiCitySearchOption()
                .city(cityName)
                .keyword(key)
                .pageNum(pageNum)
                .pageCapacity(pageSize)
                .scope(scope)
                .cityLimit(cityLimit));
    }

    /**
     * Defaults to not limiting suggestions to the city.
     */
    public void getSuggestionSearch(String cityName, String keyword, OnGetSuggestionResultsListener callback) {
        getSuggestionSearch(cityName, false, keyword, callback);
    }

    public void getSuggestionSearch(String cityName, boolean cityLimit, String keyword, final OnGetSuggestionResultsListener callback) {
        if (suggestionSearch != null) {
            suggestionSearch.destroy();
        }
        suggestionSearch = SuggestionSearch.newInstance();
        suggestionSearch.setOnGetSuggestionResultListener(new OnGetSuggestionResultListener() {
            @Override
            public void onGetSuggestionResult(SuggestionResult suggestionResult) {
                if (suggestionResult != null && suggestionResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    if (callback != null) {
                        callback.onSuccess(suggestionResult.getAllSuggestions());
                    }
                } else {
                    LogUtil.w(TAG, "getSuggestionSearch error");
                    if (callback != null) {
                        callback.onError();
                    }
                }

                if (suggestionSearch != null) {
                    suggestionSearch.destroy();
                    suggestionSearch = null;
                }
            }
        });
        suggestionSearch.requestSuggestion(new SuggestionSearchOption().city(cityName).citylimit(cityLimit).keyword(keyword));
    }

    /**
     * Null arguments return false with no callback. State is set before registering, so fixes
     * delivered during registration pass the running check. The interval is floored at 1000 ms
     * (500 becomes 1000, 2000 stays 2000). Calling again replaces the listener.
     */
    public boolean startTrajectoryLocation(Context context, int intervalMillis, OnTrajectoryLocationListener listener) {
        if (context == null || listener == null) {
            return false;
        }
        synchronized (trajectoryLock) {
            trajectoryListener = listener;
            trajectoryRunning.set(true);
        }
        boolean registered = SharedLocationCoordinator.getInstance().registerConsumer(
                context,
                "trajectory",
                LocationConsumerRequest.highAccuracy(Math.max(1000, intervalMillis)),
                sharedConsumer);
        // On failure the state is reset and the error is posted straight to the caller's listener,
        // and false is returned.
        if (!registered) {
            synchronized (trajectoryLock) {
                trajectoryRunning.set(false);
                trajectoryListener = null;
            }
            postTrajectoryErrorToListener(listener, ERROR_LOC_FAILED);
        }
        return registered;
    }

    public LocationInfo getCachedLocation() {
        // Uses the absolute difference, so a clock moved backwards by more than ten minutes also
        // expires the fix. For example, stored at 1000000 and read at 1700000 gives 700000 >
        // 600000, so the result is null.
        if (lastLocation != null && Math.abs(System.currentTimeMillis() - lastLocation.getTime()) > MAX_VALID_DURATION) {
            lastLocation = null;
        }
        return lastLocation;
    }

    /**
     * Callbacks from a live request come on the handler thread. Cached results and availability
     * errors from startLocation come synchronously on the caller's thread.
     */
    public interface OnLocationListener {
        void onReceiveLocation(LocationInfo locationInfo);

        void onError(int errorCode);
    }

    public interface OnGetAddressListener {
        void onSuccess(@NonNull AddressInfo addressInfo);

        void onError();
    }

    public interface OnGetPoiResultListener {
        void onSuccess(List<PoiInfo> poiInfos);

        void onError();
    }

    public interface OnGetSuggestionResultsListener {
        void onSuccess(List<SuggestionResult.SuggestionInfo> suggestionInfos);

        void onError();
    }

    public interface OnGetCoordinateListener {
        void onSuccess(double lat, double lng);

        void onError();
    }

    /**
     * The address is province + city + district, skipping a null city or district; the province is
     * non-empty because hasProvince passed. If building the JSON fails, the exception is printed
     * and the object is stored with whatever fields it holds.
     */
    private void saveLocationInfo(final BDLocation location) {
        // 保存本地

        String text = location.getProvince() + (location.getCity() != null ? location.getCity() : "");
        if (location.getDistrict() != null) {
            text += location.getDistrict();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("address", text);
            jsonObject.put("time", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        UserInfo userInfo = UserRepository.getUserInfo().local();

        // Nothing is persisted unless a local user with a non-null id exists; the value goes under
        // the per-user key "last_location_info".
        if (userInfo != null && userInfo.getUserId() != null) {
            HealthVariable.setUserConfig(userInfo.getUserId(), "last_location_info", jsonObject.toString());
        }

        LogUtil.d(TAG, "saveLocationInfoToLocal for user: " + (userInfo != null ? userInfo.getHomeTitle() : null));

    }
}
