package com.videogo.ysmp.util.location;

/**
 * Where the phone is: its coordinates and, when asked for, its address.
 */
public class LocationResult {

    public static class ResultBean {
        public Location location = new Location();
        public String formattedAddress;
        public AddressComponent addressComponent = new AddressComponent();
    }

    public static class Location {
        public double lat;
        public double lng;
    }

    public static class AddressComponent {
        public String province;
        public String city;
        public String district;
    }
}
