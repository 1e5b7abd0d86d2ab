/*
 * Holds one location fix: coordinates, altitude, speed, accuracy radius, address parts and a
 * return code. MapUtils fills it from a Baidu fix. MapService caches it, both as a static field
 * and as a JSON string, and reads it back from that string. Fields are public and are also read
 * through the getters.
 */
package com.videogo.map;

public class HikLocation {

	public double longitude;
	public double latitude;
	public double altitude;
	public float speed;
	public float radius;

	public String address;
	public String street;
	public String streetNumber;
	public String city;
	public String cityCode;
	public String province;
	public String district;
	public String country;
	public String countryCode;
	public String adcode;
	public String town;
	/**
	 * Stays at its default 0 for a usable fix. MapUtils sets it to the Baidu location type only
	 * when the fix failed, and then leaves every other field at its default.
	 */
	public int returnCode;

	public String getAdcode() {
		return adcode;
	}

	/**
	 * 获取地址描述信息
	 */
	public String getAddress() {
		return address;
	}

	public double getAltitude() {
		return altitude;
	}

	public String getCity() {
		return city;
	}

	public String getCityCode() {
		return cityCode;
	}

	public String getCountry() {
		return country;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public String getDistrict() {
		return district;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getProvince() {
		return province;
	}

	public float getRadius() {
		return radius;
	}

	public int getReturnCode() {
		return returnCode;
	}

	public float getSpeed() {
		return speed;
	}

	public String getStreet() {
		return street;
	}

	public String getStreetNumber() {
		return streetNumber;
	}

	public String getTown() {
		return town;
	}

	public void setAdcode(String adcode) {
		this.adcode = adcode;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAltitude(double altitude) {
		this.altitude = altitude;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setRadius(float radius) {
		this.radius = radius;
	}

	public void setReturnCode(int returnCode) {
		this.returnCode = returnCode;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public void setStreetNumber(String streetNumber) {
		this.streetNumber = streetNumber;
	}

	public void setTown(String town) {
		this.town = town;
	}

    /**
     * Joins province, city and district with no separator, turning null parts into empty strings.
     * For example, province "P", city null and district "D" gives "PD", and all null gives "".
     * HikLocationClient treats "" as no address, and MapService uses this string to decide whether
     * a user log must be reported again.
     */
    public String getUserAddress() {
        return (province != null ? province : "") + (city != null ? city : "") + (district != null ? district : "");
    }
}
