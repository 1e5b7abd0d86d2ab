/*
 * Watches changes to location providers and reports whether location is on to React Native. A
 * lazily created singleton, without locking, builds a filter for PROVIDERS_CHANGED_ACTION and a
 * receiver. On each broadcast the receiver recomputes the state from LocalInfo's context and emits
 * 1 when location is off and 0 when it is on. openGpsChangeListerner and closeGpsChangeListener
 * register and unregister on that same context, printing and swallowing any failure.
 */
package com.videogo.reactnative.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.videogo.privacy.PrivacyMethod;
import com.videogo.reactnative.eventemitter.RNDeviceEventEmitter;
import com.videogo.util.LocalInfo;

public class GpsListener {
	public BroadcastReceiver receiver;
	public final IntentFilter filter;
	public static GpsListener instance;

	public static GpsListener getInstance() {
		if (instance == null) {
			instance = new GpsListener();
		}
		return instance;
	}

	public GpsListener() {
		this.filter = new IntentFilter();
		filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				boolean isLocationEnabled = isLocationEnabled(LocalInfo.getInstance().getContext());
				// The value is inverted on purpose: 1 means location is disabled.
				RNDeviceEventEmitter.sendRNEventDeviceNameUpdated(!isLocationEnabled ? 1 : 0);
			}
		};
	}

	/**
	 * From KitKat, LOCATION_MODE decides: any mode other than OFF counts as enabled, and a missing
	 * setting gives false. Older versions treat a non-empty allowed-providers list as enabled.
	 */
	public static boolean isLocationEnabled(Context context) {
		int locationMode = 0;
		String locationProviders;
		boolean isEnabled;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			try {
				locationMode = PrivacyMethod.getInt(context.getContentResolver(), 
						Settings.Secure.LOCATION_MODE);

			} catch (Settings.SettingNotFoundException e) {
				e.printStackTrace();
				return false;
			}
			isEnabled = (locationMode != Settings.Secure.LOCATION_MODE_OFF);
		} else {

			locationProviders = PrivacyMethod.getString(context.getContentResolver(),
					Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
			isEnabled = !TextUtils.isEmpty(locationProviders);
		}
		return isEnabled;
	}

	public void openGpsChangeListerner() {
		try {
			LocalInfo.getInstance().getContext().registerReceiver(receiver, filter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void closeGpsChangeListener() {
		try {
			LocalInfo.getInstance().getContext().unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
