/*
 * Drives the Baidu LocationClient to obtain location fixes, optionally after asking for
 * fine-location permission, and hands each fix to a single registered HikLocationListener.
 * startRequestLocation initialises the SDK through MapService, builds a client with
 * buildLocationOption and starts it with mBaiduListener attached. That callback converts each fix,
 * publishes good ones to MapService and LocalInfo, and stops updates after the first callback when
 * the once flag was given. mRequestOnce and mLocationClient are shared between the start call and
 * the callback, so each new start call replaces both.
 */
package com.videogo.map;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.videogo.permission.PermissionHelper;
import com.videogo.permission.PermissionWrapper;
import com.videogo.util.CommonUtils;
import com.videogo.util.LocalInfo;

/**
 * 定位客户端辅助类，使用了百度地图SDK
 */
public class HikLocationClient {

	public Context mContext;

	public HikLocationListener mListener;
	public LocationClient mLocationClient;

	public LocalInfo mLocalInfo;
	/**
	 * Set by every startRequestLocation call and read by mBaiduListener on each fix.
	 */
	public boolean mRequestOnce;

	public HikLocationClient(Context context) {
		// Only the application context is kept, so the LocationClient built later does not hold a
		// reference to the Activity passed in.
		mContext = context.getApplicationContext();
		mLocalInfo = LocalInfo.getInstance();
	}

	public void registerLocationListener(HikLocationListener listener) {
		mListener = listener;
	}

	public void startRequestLocation(Activity context, boolean once) {
		startRequestLocation(context, once, true, true);
	}

	/**
	 * Does nothing before any client was built or when it is already stopped, so calling it twice
	 * has no effect.
	 */
	public void stopRequestLocation() {
		if (mLocationClient != null && mLocationClient.isStarted()) {
			mLocationClient.stop();
		}
	}

	public void unregisterLocationListener() {
		mListener = null;
	}

	/**
	 * With isRequestPermission, the client is started only in permissionGranted, and a denial is
	 * passed to the listener. Without it, below Android 6.0 the client starts at once. On 6.0 and
	 * above it starts only if fine location is already granted; otherwise nothing happens and the
	 * listener is not told.
	 */
	public void startRequestLocation(Activity context, boolean once, boolean isRequestPermission, boolean isShowPermissionDialog) {
		Log.d("HikLocationClient", "startRequestLocation once:" + once + ", requestPermission:" + isRequestPermission);
		mRequestOnce = once;
		if (isRequestPermission) {
			PermissionWrapper.INSTANCE.requestAccessFineLocationPermission(context, "“示例视频”需要使用设备位置权限，用于获取地理位置", new PermissionHelper.PermissionListener() {
				@Override
				public void permissionGranted(int requestCode) {
					// The SDK must be ready before a LocationClient is built; after the first
					// successful init, initBaiduMap returns at once.
					MapService.initBaiduMap(mContext);
					try {
						mLocationClient = new LocationClient(mContext);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Options are set before start so the first request already uses high
					// accuracy, address lookup and the 5-second period.
					mLocationClient.setLocOption(buildLocationOption());
					if (!mLocationClient.isStarted()) {
						mLocationClient.registerLocationListener(mBaiduListener);
						mLocationClient.start();
					}
				}

				@Override
				public void permissionDenied(int requestCode) {
					if (mListener != null) {
						mListener.onPermissionDenied();
					}
				}

				@Override
				public void permissionSetting(int requestCode) {

				}

				@Override
				public void permissionRationale(int requestCode) {

				}

				@Override
				public void permissionCancel(int requestCode) {

				}
			});

		} else {
			if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
				MapService.initBaiduMap(mContext);
				try {
					mLocationClient = new LocationClient(mContext);
				} catch (Exception e) {
					e.printStackTrace();
				}
				mLocationClient.setLocOption(buildLocationOption());
				if (!mLocationClient.isStarted()) {
					mLocationClient.registerLocationListener(mBaiduListener);
					mLocationClient.start();
				}
			} else {
				//6.0及以上手机
				if (ContextCompat.checkSelfPermission(context,
						Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
					MapService.initBaiduMap(mContext);
					try {
						mLocationClient = new LocationClient(mContext);
					} catch (Exception e) {
						e.printStackTrace();
					}
					mLocationClient.setLocOption(buildLocationOption());
					if (!mLocationClient.isStarted()) {
						mLocationClient.registerLocationListener(mBaiduListener);
						mLocationClient.start();
					}
				}
			}
		}
	}

	public BDAbstractLocationListener mBaiduListener = new BDAbstractLocationListener() {

		@Override
		public void onReceiveLocation(BDLocation location) {
			double currentLatitude;
			double currentLongitude;
			// Null only if the SDK passes a null location; otherwise failed fixes come back with a
			// nonzero return code.
			final HikLocation hikLocation = MapUtils.convBDLocationToLocation(location);
			// The listener sees every fix, failed ones included, before anything is cached.
			if (mListener != null) {
				mListener.onReceiveLocation(hikLocation);
			}
			// Only a successful fix updates the cached HikLocation, the LocalInfo coordinates and
			// the user log; reportUserLog may still skip the report if the address is unchanged.
			if (hikLocation.getReturnCode() == 0) {
				currentLatitude = hikLocation.getLatitude();
				currentLongitude = hikLocation.getLongitude();
                MapService.setHikLocation(hikLocation);
				mLocalInfo.setLatitude(currentLatitude);
				mLocalInfo.setLongitude(currentLongitude);
				MapService.reportUserLog(currentLatitude, currentLongitude, hikLocation.getUserAddress());
			}
			// After the first fix with a non-empty province/city/district address, this listener
			// removes itself from the client, so later fixes from that client no longer reach
			// here. killProcess is then called with the process name shown. The client itself
			// keeps running unless the once flag is set.
			if (mLocationClient != null && !TextUtils.isEmpty(hikLocation.getUserAddress())) {
				mLocationClient.unRegisterLocationListener(mBaiduListener);
				CommonUtils.killProcess(mContext, "com.oblatix.talvitro:remote");
			}
			// With once set, updates stop after the first callback whatever its result, even a
			// failed fix.
			if (mRequestOnce) {
				stopRequestLocation();
			}
		}
	};

	/**
	 * High-accuracy mode, reverse-geocoded address, coordinates in bd09ll, a fix every 5 * 1000 =
	 * 5000 ms, and GPS enabled.
	 */
	public final LocationClientOption buildLocationOption() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setIsNeedAddress(true);
		option.setCoorType("bd09ll");
		option.setScanSpan(5 * 1000);
		option.setOpenGps(true);
		return option;
	}
}
