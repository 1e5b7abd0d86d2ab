package app.ui.theme;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;
import java.util.Locale;

/**
 * Where the phone is, for the design library's city picker: by default the phone's last known
 * location named by the platform geocoder. An app may give its own config.
 */
public class LocationHelper {
    private static Config config = new Config();

    public static Config getConfig() {
        return config;
    }

    public static void setConfig(Config config) {
        LocationHelper.config = config;
    }

    public static class Config {
        @SuppressLint("MissingPermission")
        public void getLocation(Context context, LocationCallback callback) {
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
                List<Address> addresses = new Geocoder(context, Locale.getDefault())
                        .getFromLocation(last.getLatitude(), last.getLongitude(), 1);
                if (addresses == null || addresses.isEmpty()) {
                    callback.onFail("no address");
                    return;
                }
                LocationResult result = new LocationResult();
                result.province = addresses.get(0).getAdminArea();
                result.city = addresses.get(0).getLocality();
                callback.onSuccess(result);
            } catch (Exception e) {
                callback.onFail(e.getMessage());
            }
        }
    }

    public interface LocationCallback {
        void onSuccess(LocationResult data);

        void onFail(String message);
    }

    public static class LocationResult {
        public String province;
        public String city;
    }
}
