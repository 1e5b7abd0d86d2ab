/*
 * Converts Baidu SDK location fixes into HikLocation objects for the rest of the map package.
 */
package com.videogo.map;

import com.baidu.location.BDLocation;

public class MapUtils {


	/**
	 * BDLocation转Location,如果BDLocation为null则返回null
	 */
	public static final HikLocation convBDLocationToLocation(BDLocation bdLocation) {
		if (bdLocation == null) {
			return null;
		}
		HikLocation location = new HikLocation();
		int locType = bdLocation.getLocType();
		// Only GPS, network, offline and cache fixes count as usable; they copy coordinates and
		// address parts and leave the return code at 0. Any other type goes into returnCode with
		// every other field left at its default. Latitude and longitude are then 0 and the address
		// parts null, so getUserAddress gives "".
		if (locType == BDLocation.TypeGpsLocation || locType == BDLocation.TypeNetWorkLocation
				|| locType == BDLocation.TypeOffLineLocation || locType == BDLocation.TypeCacheLocation) {
			location.setAltitude(bdLocation.getAltitude());
			location.setLatitude(bdLocation.getLatitude());
			location.setLongitude(bdLocation.getLongitude());
			location.setSpeed(bdLocation.getSpeed());
			location.setRadius(bdLocation.getRadius());
			location.setAddress(bdLocation.getAddrStr());
			location.setStreet(bdLocation.getStreet());
			location.setStreetNumber(bdLocation.getStreetNumber());
			location.setCity(bdLocation.getCity());
			location.setCityCode(bdLocation.getCityCode());
			location.setProvince(bdLocation.getProvince());
			location.setDistrict(bdLocation.getDistrict());
			location.setCountry(bdLocation.getCountry());
			location.setCountryCode(bdLocation.getCountryCode());
			location.setAdcode(bdLocation.getAdCode());
			location.setTown(bdLocation.getTown());
		} else {
			location.setReturnCode(bdLocation.getLocType());
		}
		return location;
	}
}
