/*
 * Shows a bottom dialog with up to three linked wheels for picking a province, city and district,
 * and reports the picked entries or a cancel to an OnSelectListener. onCreate finds the views and
 * calls loadAddressData, which uses ensureAddressFile to download the JSON data into the app files
 * directory on a background thread when it is not cached. The data is parsed with Gson into
 * provinces, cityMap and districtMap, then bindListeners is posted to the main thread. Only then
 * do the wheels get adapters, the initial addresses get applied and, if showGps is set,
 * locateCurrent runs. cityMap is keyed by province code and districtMap by city code; moving an
 * upper wheel swaps the lists below it and resets them to index 0.
 */
package com.videogo.ysmp.widget.selector;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatix.ezdesign.modal.EDLoading;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.videogo.privacy.PrivacyMethod;
import com.videogo.ysmp.R;
import com.videogo.ysmp.util.LogUtil;
import com.videogo.widget.selector.CityData;
import com.videogo.ysmp.util.location.Callback;
import com.videogo.ysmp.util.location.LocationResult;
import com.videogo.ysmp.util.location.LocationUtil;
import com.videogo.ysmp.widget.EzDialog;
import com.videogo.ysmp.widget.selector.wheel.OnWheelChangedListener;
import com.videogo.ysmp.widget.selector.wheel.WheelView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectCityDialog extends Dialog {
    public static final String CLASS_NAME = SelectCityDialog.class.getName();

    public final Context context;
    /**
     * Initial names by position, 0 province, 1 city, 2 district; null or empty means no initial
     * selection, and they are matched by exact name in indexOfName.
     */
    public final String[] addresses;
    public final boolean showGps;
    public final boolean showDistrict;

    public CityWheelAdapter provinceAdapter;
    public CityWheelAdapter cityAdapter;
    public CityWheelAdapter districtAdapter;

    // 加载完成的省市区数据
    public List<CityData> provinces = new ArrayList<>();
    /**
     * City lists keyed by a province's getCode(), filled from ConfigData.b.
     */
    public Map<String, List<CityData>> cityMap = new HashMap<>();
    /**
     * District lists keyed by a city's getCode(), filled from ConfigData.c.
     */
    public Map<String, List<CityData>> districtMap = new HashMap<>();
    /**
     * The list currently shown by the city wheel; it is replaced rather than edited when the
     * province changes, so confirm reads the wheel index against whichever list is current.
     */
    public List<CityData> cities = new ArrayList<>();
    public List<CityData> districts = new ArrayList<>();

    public View loadingGpsView;
    public View loadingGpsFailedView;
    public TextView locationView;

    /**
     * Set to null after the confirm or cancel button reports, so the dismiss listener, which fires
     * on the dismiss() that follows, does not send a second result.
     */
    public OnSelectListener listener;

    public WheelView wheelProvince;
    public WheelView wheelCity;
    public WheelView wheelDistrict;

    public final String title;

    /**
     * The window is pinned to the bottom with zero decor padding, full width and wrapped height,
     * so the sheet reaches the screen edges; a touch outside dismisses it.
     */
    public SelectCityDialog(Context context, String title, String[] addresses, boolean showGps, boolean showDistrict, OnSelectListener listener) {
        super(context, R.style.YsmpBottomDialog);
        this.context = context;
        this.title = title;
        this.addresses = addresses;
        this.showGps = showGps;
        this.showDistrict = showDistrict;
        this.listener = listener;
        final Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        final WindowManager.LayoutParams params = window.getAttributes();
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ysmp_select_city_view);

        final View topView = findViewById(R.id.gps_view);
        final ImageView ivCancel = (ImageView) findViewById(R.id.ivCancel);
        final TextView tvTitle = (TextView) findViewById(R.id.title);
        final TextView tvConfirm = (TextView) findViewById(R.id.confirm);
        locationView = (TextView) findViewById(R.id.location);
        loadingGpsView = findViewById(R.id.loadingGps);
        loadingGpsFailedView = findViewById(R.id.loadingGpsFailed);
        wheelProvince = (WheelView)findViewById(R.id.wheel1);
        wheelCity = (WheelView) findViewById(R.id.wheel2);
        wheelDistrict = (WheelView) findViewById(R.id.wheel3);

        topView.setVisibility(showGps ? View.VISIBLE : View.GONE);

        tvTitle.setText(title == null ? "" : title);
        // This works before data has loaded, since it is bound here and not in bindListeners.
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCanceled();
                    listener = null;
                }
                dismiss();
            }
        });
        // bindListeners runs only after a successful load, on the main thread; if loading fails
        // the dialog is dismissed instead and confirm never gets a listener.
        loadAddressData(new Runnable() {
            @Override
            public void run() {
               bindListeners(tvConfirm);
            }
        });
    }

    /**
     * Binds confirm, dismiss and wheel listeners and sets up adapters over the loaded lists; it
     * needs provinces, cities and districts already filled by loadAddressData.
     */
    private void bindListeners(final TextView tvConfirm) {
        // 获取位置信息按钮
        loadingGpsFailedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                locateCurrent();
            }
        });

        // Any dismissal, including a touch outside, reports onCanceled while the listener is still
        // set.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (listener != null) {
                    listener.onCanceled();
                }
                dismiss();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each wheel's current item indexes the list it currently shows; a district is
                // passed even when the district wheel is hidden.
                if (listener != null) {
                    listener.onSelect(SelectCityDialog.this,
                            provinces.get(wheelProvince.getCurrentItem()),
                            cities.get(wheelCity.getCurrentItem()),
                            districts.get(wheelDistrict.getCurrentItem()));
                    listener = null;
                }
                dismiss();
            }
        });

        // 选择地址
        provinceAdapter = new CityWheelAdapter(provinces);
        cityAdapter = new CityWheelAdapter(cities);
        districtAdapter = new CityWheelAdapter(districts);
        wheelProvince.setAdapter(provinceAdapter);
        wheelCity.setAdapter(cityAdapter);
        wheelDistrict.setAdapter(new CityWheelAdapter(districts));
        wheelProvince.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Example: moving the province wheel to index 3 loads
                // cityMap.get(provinces.get(3).getCode()), selects its first city, then loads that
                // city's districts and selects the first.
                cities = cityMap.get(provinces.get(newValue).getCode());
                cityAdapter.setData(cities);
                wheelCity.setAdapter(cityAdapter);
                wheelCity.setCurrentItem(0);
                districts = districtMap.get(cities.get(0).getCode());
                districtAdapter.setData(districts);
                wheelDistrict.setAdapter(districtAdapter);
                wheelDistrict.setCurrentItem(0);
            }
        });
        wheelCity.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Only the district list depends on the city, so the province wheel is left as it
                // is.
                districts = districtMap.get(cities.get(newValue).getCode());
                districtAdapter.setData(districts);
                wheelDistrict.setAdapter(districtAdapter);
                wheelDistrict.setCurrentItem(0);
            }
        });
        wheelDistrict.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
            }
        });
        // Located after the adapters exist, because a successful fix may call selectAddress, which
        // uses cityAdapter and districtAdapter.
        if (showGps) {
            locateCurrent();
        }
        wheelDistrict.setVisibility(showDistrict ? View.VISIBLE : View.GONE);
        // 初始值
        selectAddress(addresses);
    }

    /**
     * If the file exists, onState runs at once on the caller's thread; otherwise it runs later on
     * a background thread, so callers must post UI work to the main thread themselves.
     */
    public final void ensureAddressFile(String url, File file, Runnable onState) {
        if (file.exists()) {
            onState.run();
            return;
        }
        // A one-element array lets the worker lambda set the flag that the delayed runnable
        // checks.
        final boolean[] download = new boolean[]{false};
        final EDLoading loading = new EDLoading(getContext(), "省市区数据下载中", EDLoading.Style.ED);
        loading.setCancelable(false);
        final Handler handler = new Handler(Looper.getMainLooper());
        // The loading indicator appears only if the download is still running after 250 ms, so
        // fast downloads show nothing.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
               if (!download[0]) {
                   loading.show();
               }
            }
        }, 250);

        // Locking on the interned path makes concurrent downloads of the same file in this process
        // take turns; data goes to a .tmp file and is renamed only when complete, so the final
        // name never holds a partial file.
        new Thread(() -> {
            // 写缓存结束以后再改名
            synchronized (file.getPath().intern()) {
                FileOutputStream fos = null;
                final File tmpFile = new File(file.getParentFile(), file.getName() + ".tmp");
                HttpURLConnection connection = null;
                boolean success = false;
                boolean redirected = false;
                try {
                    if (tmpFile.exists()) {
                        tmpFile.delete();
                    }
                    connection = (HttpURLConnection) PrivacyMethod.openConnection(new URL(url));
                    connection.connect();
                    int responseCode = connection.getResponseCode();
                    String location = null;
                    // For codes 301 to 399 the Location header is read; a redirect calls this
                    // method again, which starts its own thread and waits on the same lock until
                    // this one leaves it.
                    if (responseCode > HttpURLConnection.HTTP_MULT_CHOICE && responseCode < HttpURLConnection.HTTP_BAD_REQUEST) {
                        location = connection.getHeaderField("Location");
                    }
                    if (location != null) {
                        ensureAddressFile(location, file, onState);
                        // The nested call runs onState itself, so this flag stops it from running
                        // twice.
                        redirected = true;
                    } else if (responseCode == HttpURLConnection.HTTP_OK || responseCode < HttpURLConnection.HTTP_BAD_REQUEST) {
                        fos = new FileOutputStream(tmpFile, false);

                        final InputStream inputStream = connection.getInputStream();
                        final byte[] buffer = new byte[2048 * 10];
                        int total = 0;
                        // The first pass writes zero bytes because total starts at 0; each later
                        // pass writes the chunk read before it, until read returns -1.
                        do {
                            fos.write(buffer, 0, total);
                            total = inputStream.read(buffer);
                        } while (total != -1);
                        fos.flush();
                        success = true;
                    }
                } catch (Throwable e) {
                    // ignored
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            LogUtil.e(e);
                        }
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                // If the rename fails the temp file is removed, and the cached file stays absent.
                if (success && !tmpFile.renameTo(file)) {
                    tmpFile.delete();
                }

                // Set before dismissing so the delayed runnable, if it has not run yet, does not
                // show the indicator.
                download[0] = true;
                handler.post(() -> loading.dismiss());

                if (!redirected) {
                    onState.run();
                }
            }
        }).start();

    }

    /**
     * 选择出特定的行政区划
     *
     * @param addresses 0省，1市，2区
     */
    public final void selectAddress(String[] addresses) {
        // An empty province name keeps the current province; each name that is missing or not
        // found selects index 0.
        if (addresses == null || addresses.length == 0) {
            return;
        }
        if (!TextUtils.isEmpty(addresses[0])) {
            wheelProvince.setCurrentItem(indexOfName(addresses[0], provinces));
        }
        // Each lower list is reloaded from the chosen upper entry before its name is searched, so
        // the names are matched within the right parent.
        cities = cityMap.get(provinces.get(wheelProvince.getCurrentItem()).getCode());
        cityAdapter.setData(cities);
        wheelCity.setAdapter(cityAdapter);
        wheelCity.setCurrentItem(indexOfName(addresses[1], cities));
        districts = districtMap.get(cities.get(wheelCity.getCurrentItem()).getCode());
        districtAdapter.setData(districts);
        wheelDistrict.setAdapter(districtAdapter);
        wheelDistrict.setCurrentItem(indexOfName(addresses[2], districts));
    }

    /**
     * Returns the first exact match by getName(), or 0 for an empty name, a null or empty list, or
     * no match, so unknown names fall back to the first entry.
     */
    public final int indexOfName(String name, List<CityData> dataList) {
        if (TextUtils.isEmpty(name) || dataList == null || dataList.size() == 0) {
            return 0;
        }
        for (int i = 0; i < dataList.size(); i++) {
            if (name.equals(dataList.get(i).getName())) {
                return i;
            }
        }
        return 0;
    }

    public final void loadAddressData(Runnable onFinished) {
        // The file is cached in the app's files directory. Once it exists it is not downloaded
        // again, unless it fails to parse and is deleted.
        File file = new File(getContext().getFilesDir(), "address_v1.json");

        ensureAddressFile("https://appres.example/config/address_v1.json", file, new Runnable() {

            // Posted to the main thread because run may execute on the download thread; this
            // dialog is closed and a separate message dialog is shown.
            private void showParseError() {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                        new EzDialog.Builder(context)
                                .setMessage("数据解析失败，请检查网络")
                                .setPositiveButton(R.string.ysmp_confirm, null).create().show();
                    }
                });
            }

            @Override
            public void run() {
                try {
                    if (file.exists()) {
                        Gson gson = new Gson();
                        ConfigData configData;
                        try (FileInputStream fis = new FileInputStream(file)) {
                            configData = gson.fromJson(new JsonReader(new InputStreamReader(fis)), ConfigData.class);
                        }
                        provinces = configData.a;
                        cityMap = configData.b;
                        districtMap = configData.c;
                        // Defaults to the first province's cities and that list's first city's
                        // districts, so the data needs at least one province and city; an empty
                        // list throws and is handled below.
                        cities = cityMap.get(provinces.get(0).getCode());
                        districts = districtMap.get(cities.get(0).getCode());
                        // onFinished may touch views, so it is posted to the main thread whichever
                        // thread this runs on.
                        new Handler(Looper.getMainLooper()).post(onFinished);
                    } else {
                        showParseError();
                    }
                } catch (IOException e) {
                    showParseError();
                } catch (RuntimeException e) {
                    // A runtime failure, such as bad JSON from Gson or missing keys, deletes the
                    // cache so the next opening downloads it again.
                    file.delete();
                    showParseError();
                }
            }
        });

    }

    /**
     * Switches the header to its loading state and asks LocationUtil for a fix; on success the
     * header shows the place and a tap on it applies it through selectAddress.
     */
    public final void locateCurrent() {
        loadingGpsFailedView.setVisibility(View.GONE);
        loadingGpsView.setVisibility(View.VISIBLE);
        locationView.setVisibility(View.GONE);
        LocationUtil.getLocation(true, "", getContext(),
                new Callback() {
                    private void applyLocation(LocationResult.ResultBean result, View v) {
                        selectAddress(new String[]{result.addressComponent.province, result.addressComponent.city, result.addressComponent.district});
                    }

                    @Override
                    public void onSuccess(LocationResult.ResultBean resultBean) {
                        loadingGpsFailedView.setVisibility(View.GONE);
                        loadingGpsView.setVisibility(View.GONE);
                        locationView.setVisibility(View.VISIBLE);
                        locationView.setOnClickListener(v -> {
                            applyLocation(resultBean, v);
                        });
                        locationView.setText(resultBean.addressComponent.province + " " + resultBean.addressComponent.city + " " + resultBean.addressComponent.district);
                        // 没有初始值的话，直接应用地址
                        if (addresses == null || addresses.length == 0 || TextUtils.isEmpty(addresses[0])) {
                            // Fires the click listener set above, applying the located place when
                            // no initial province was given.
                            locationView.performClick();
                        }
                    }

                    @Override
                    public void onFail(String message) {
                    }
                });
    }

    /**
     * As assigned in loadAddressData, a holds the provinces, b the city lists keyed by province
     * code and c the district lists keyed by city code.
     */
    public class ConfigData {
        // Gson matches these field names against the JSON keys
        public List<CityData> a;
        public Map<String, List<CityData>> b;
        public Map<String, List<CityData>> c;
    }

    /**
     * The dialog's own listeners call it at most once through the buttons; onCanceled also comes
     * from a dismissal while it is still set.
     */
    public interface OnSelectListener {

        void onSelect(SelectCityDialog dialog, CityData province, CityData city, CityData district);

        void onCanceled();

    }

}
