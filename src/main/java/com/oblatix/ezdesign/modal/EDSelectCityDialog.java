/*
 * A bottom-sheet picker for province, city and optionally district, filled from three JSON assets.
 * onCreate loads a province list and two maps keyed by parent code, binds the wheels, then moves
 * them to the passed selection. Changing the province wheel refills the city and district lists,
 * and changing the city wheel refills the districts, which keeps dataCity and dataDistrict in step
 * with wheel2 and wheel3. When location is enabled, tapping the located label moves the wheels to
 * the matching entries. Confirm reports the current CityData items, and the cancel view and other
 * dismissals report onCanceled.
 */
package com.oblatix.ezdesign.modal;

import app.ui.theme.GsonHolder;
import app.ui.theme.LocationHelper;
import app.ui.theme.LocationHelper.LocationResult;
import app.ui.theme.ThemeHolder;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.oblatix.ezdesign.R;
import com.videogo.widget.selector.CityData;
import com.videogo.widget.selector.CityWheelAdapter;
import com.videogo.widget.selector.wheel.WheelView;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EDSelectCityDialog extends Dialog {

    public final Context mContext;
    public final String title;
    /**
     * These are names, not codes, in province, city, district order, and setSelected matches each
     * one by name.
     */
    public String[] selectedLocation;
    public final boolean showLocation;
    public TextView location;
    public View loadingGps;
    public View loadingGpsFailed;
    /**
     * This flag only hides wheel3 and makes confirm pass a null district.
     */
    public boolean showDistrict;

    public WheelView wheel1;
    public WheelView wheel2;
    public WheelView wheel3;
    public List<CityData> dataProvince = new ArrayList<>();
    public Map<String, List<CityData>> mapCity = new HashMap<>();
    public Map<String, List<CityData>> mapDistrict = new HashMap<>();
    /**
     * These lists are swapped for the map entry of the selected parent, and confirm indexes into
     * them by wheel position.
     */
    public List<CityData> dataCity = new ArrayList<>();
    public List<CityData> dataDistrict = new ArrayList<>();
    public CityWheelAdapter adapterProvince;
    public CityWheelAdapter adapterCity;
    public CityWheelAdapter adaptDistrict;
    /**
     * Confirm and cancel clicks clear this field, so the dismissal that follows reports nothing
     * more.
     */
    public OnSelectListener mOnSelectListener;

    /**
     * Reads the whole asset into memory one byte at a time, decodes it with the platform default
     * charset, and parses it as a JSON array of CityData. An IOException propagates to initData.
     */
    private List<CityData> parseArray(String file) throws IOException {
        ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
        try (InputStream in = mContext.getAssets().open(file)) {
            int i;
            while ((i = in.read()) != -1) {
                arrayOutputStream.write(i);
            }
        }
        String info = arrayOutputStream.toString();
        // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
        // builds CityData objects rather than plain maps.
        Type type = new com.google.gson.reflect.TypeToken<List<CityData>>() {
        }.getType();
        return GsonHolder.builder.create().fromJson(info, type);
    }

    /**
     * Reads the asset the same way as parseArray, but the JSON is an object whose keys are parent
     * codes, looked up later with the parent's getCode().
     */
    private Map<String, List<CityData>> parseMap(String file) throws IOException {
        ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
        try (InputStream in = mContext.getAssets().open(file)) {
            int i;
            while ((i = in.read()) != -1) {
                arrayOutputStream.write(i);
            }
        }
        String info = arrayOutputStream.toString();
        Type type = new com.google.gson.reflect.TypeToken<Map<String, List<CityData>>>() {
        }.getType();
        return GsonHolder.builder.create().fromJson(info, type);
    }

    /**
     * @param title            弹框显示内容
     * @param selectedLocation 已选中的省市区
     * @param show             是否显示gps定位视图
     * @param showDistrict     是否显示区 地区 显示三级 否则只显示到市 两季而
     * @param listener         选择回调
     */
    public EDSelectCityDialog(Context context, String title, String[] selectedLocation, boolean show, boolean showDistrict, OnSelectListener listener) {
        // The constructor only stores the arguments and sets up the window; data and views are
        // created in onCreate.
        super(context, R.style.EDBottomDialog);
        this.mContext = context;
        this.title = title;
        this.selectedLocation = selectedLocation;
        this.showLocation = show;
        this.showDistrict = showDistrict;
        this.mOnSelectListener = listener;
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = ThemeHolder.helper.getDimAmount(context.getResources().getConfiguration());
        getWindow().setAttributes(params);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ed_select_city_view);
        View gpsView = findViewById(R.id.gps_view);
        ImageView ivCancel = findViewById(R.id.ivCancel);
        TextView titleTv = findViewById(R.id.title);
        TextView confirm = findViewById(R.id.confirm);
        location = findViewById(R.id.location);
        loadingGps = findViewById(R.id.loadingGps);
        loadingGpsFailed = findViewById(R.id.loadingGpsFailed);
        wheel1 = findViewById(R.id.wheel1);
        wheel2 = findViewById(R.id.wheel2);
        wheel3 = findViewById(R.id.wheel3);
        gpsView.setVisibility(showLocation ? View.VISIBLE : View.GONE);

        // Data must be loaded before the adapters are built, because the adapters wrap the lists
        // assigned here.
        initData();
        titleTv.setText(title == null ? "" : title);
        ivCancel.setOnClickListener(this::onCancelClick);
        confirm.setOnClickListener(this::onConfirmClick);
        loadingGpsFailed.setOnClickListener(this::onRetryLocationClick);
        // This covers outside taps and the back key.
        setOnDismissListener(this::onDismissCancel);

        // The adapters are created once, then later given new lists through setData and set on the
        // wheel again.
        adapterProvince = new CityWheelAdapter(dataProvince);
        adapterCity = new CityWheelAdapter(dataCity);
        adaptDistrict = new CityWheelAdapter(dataDistrict);
        wheel1.setAdapter(adapterProvince);
        wheel2.setAdapter(adapterCity);
        wheel3.setAdapter(new CityWheelAdapter(dataDistrict));
        wheel1.addChangingListener(this::onProvinceChanged);
        wheel2.addChangingListener(this::onCityChanged);
        wheel3.addChangingListener((wheelView, i, i1) -> {
        });

        if (showLocation) {
            loadLocation();
        }
        // This only changes visibility: wheel3 and dataDistrict still follow city changes while
        // hidden.
        wheel3.setVisibility(showDistrict ? View.VISIBLE : View.GONE);
        // The initial selection is applied only after the data and adapters exist.
        setSelected(selectedLocation);
    }

    /**
     * 传入已选的数据
     */
    public void setSelected(String[] data) {
        // A null or empty array leaves the wheels unchanged.
        if (data == null || data.length == 0) {
            return;
        }
        selectedLocation = data;
        // Example: with data {"A","B"}, wheel1 moves to A's index, or 0 if A is empty or not
        // found. The city list for that province is then loaded and wheel2 moves to B's index in
        // it.
        wheel1.setCurrentItem(TextUtils.isEmpty(data[0]) ? 0 : getCityPosition(data[0], dataProvince));
        if (data.length >= 2) {
            // The city list is recomputed from wheel1's final position and its province code.
            List<CityData> cityDataList = mapCity.get(dataProvince.get(wheel1.getCurrentItem()).getCode());
            dataCity = cityDataList;
            adapterCity.setData(cityDataList);
            wheel2.setAdapter(adapterCity);
            wheel2.setCurrentItem(getCityPosition(data[1], dataCity));
        }
        if (data.length >= 3) {
            List<CityData> districtDataList = mapDistrict.get(dataCity.get(wheel2.getCurrentItem()).getCode());
            dataDistrict = districtDataList;
            adaptDistrict.setData(districtDataList);
            wheel3.setAdapter(adaptDistrict);
            wheel3.setCurrentItem(getCityPosition(data[2], dataDistrict));
        }
    }

    /**
     * 获取城市的坐标
     */
    private int getCityPosition(String city, List<CityData> list) {
        // The method returns 0 for an empty name, a null or empty list, or no match, so an unknown
        // name selects the first entry. Matching uses exact String.equals.
        if (TextUtils.isEmpty(city) || list == null || list.size() == 0) {
            return 0;
        }
        for (int i = 0; i < list.size(); i++) {
            if (city.equals(list.get(i).getName())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 初始化数据 读取文件
     */
    private void initData() {
        try {
            dataProvince = parseArray("ed_commonui_province_list.json");
            mapCity = parseMap("ed_commonui_city_list.json");
            mapDistrict = parseMap("ed_commonui_district_list.json");
            // The starting lists are the first province's cities and that city's districts, which
            // matches wheels that start at index 0. Any exception, such as a missing asset or an
            // empty list, is printed, and fields not yet reached keep their previous values.
            dataCity = mapCity.get(dataProvince.get(0).getCode());
            dataDistrict = mapDistrict.get(dataCity.get(0).getCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载位置信息
     */
    private void loadLocation() {
        // The spinner shows while a request is pending, with both the label and the retry view
        // hidden.
        loadingGpsFailed.setVisibility(View.GONE);
        loadingGps.setVisibility(View.VISIBLE);
        location.setVisibility(View.GONE);
        LocationHelper.getConfig().getLocation(getContext(), new LocationHelper.LocationCallback() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onSuccess(LocationResult data) {
                loadingGpsFailed.setVisibility(View.GONE);
                loadingGps.setVisibility(View.GONE);
                location.setVisibility(View.VISIBLE);
                // The click listener holds this particular result, and each later success replaces
                // it.
                location.setOnClickListener(e -> onLocationClick(data, e));
                location.setText(data.province + "-" + data.city);
            }

            @Override
            public void onFail(String message) {
            }
        });
    }

    private void onProvinceChanged(WheelView wheel, int oldValue, int newValue) {
        // Example: moving wheel1 to index 3 loads the cities for province 3's code into wheel2 at
        // position 0. It then loads that list's first city's districts into wheel3 at position 0,
        // so all three wheels stay consistent.
        List<CityData> cityDataList = mapCity.get(dataProvince.get(newValue).getCode());
        dataCity = cityDataList;
        adapterCity.setData(cityDataList);
        wheel2.setAdapter(adapterCity);
        wheel2.setCurrentItem(0);
        List<CityData> districtDataList = mapDistrict.get(dataCity.get(0).getCode());
        dataDistrict = districtDataList;
        adaptDistrict.setData(districtDataList);
        wheel3.setAdapter(adaptDistrict);
        wheel3.setCurrentItem(0);
    }

    private void onCityChanged(WheelView wheel, int oldValue, int newValue) {
        // newValue indexes dataCity, which is the list currently shown on wheel2.
        List<CityData> districtDataList = mapDistrict.get(dataCity.get(newValue).getCode());
        dataDistrict = districtDataList;
        adaptDistrict.setData(districtDataList);
        wheel3.setAdapter(adaptDistrict);
        wheel3.setCurrentItem(0);
    }

    /**
     * 选择完成回调
     *
     * @param v 视图
     */
    private void onConfirmClick(View v) {
        if (mOnSelectListener != null) {
            if (showDistrict) {
                // Items are read by wheel position from the current lists.
                mOnSelectListener.onSelect(this, dataProvince.get(wheel1.getCurrentItem()),
                        dataCity.get(wheel2.getCurrentItem()), dataDistrict.get(wheel3.getCurrentItem()));
            } else {
                mOnSelectListener.onSelect(this, dataProvince.get(wheel1.getCurrentItem()),
                        dataCity.get(wheel2.getCurrentItem()), null);
            }
            // The listener is cleared before dismiss so that onDismissCancel does not also report
            // onCanceled.
            mOnSelectListener = null;
        }
        dismiss();
    }

    /**
     * 取消回调
     */
    private void onCancelClick(View v) {
        if (mOnSelectListener != null) {
            mOnSelectListener.onCanceled();
            mOnSelectListener = null;
        }
        dismiss();
    }

    /**
     * 触摸屏幕取消回调
     */
    private void onDismissCancel(DialogInterface d) {
        if (mOnSelectListener != null) {
            mOnSelectListener.onCanceled();
        }
        dismiss();
    }

    /**
     * 重新加载定位信息
     */
    private void onRetryLocationClick(View v) {
        loadLocation();
    }

    private void onLocationClick(LocationResult data, View v) {
        for (int i = 0; i < dataProvince.size(); i++) {
            CityData provinceData = dataProvince.get(i);
            // Matching uses contains: the located province text must contain the table name, and
            // the first province that matches wins. Its cities are looked up in mapCity by code,
            // not taken from dataCity. When no city matches, wheel2 stays where it is.
            if (data.province.contains(provinceData.getName())) {
                List<CityData> cityList = mapCity.get(provinceData.getCode());
                if (cityList != null) {
                    // The wheel animates only when it is moving to a different province.
                    if (wheel1.getCurrentItem() != i) {
                        wheel1.setCurrentItem(i, true);
                    }
                    for (int j = 0; j < cityList.size(); j++) {
                        CityData cityData = cityList.get(j);
                        if (data.city.contains(cityData.getName())) {
                            wheel2.setCurrentItem(j, true);
                            break;
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Both overrides write directly into the title view and leave the title field untouched, so
     * they depend on the layout set in onCreate.
     */
    @Override
    public void setTitle(@Nullable CharSequence title) {
        ((TextView) findViewById(R.id.title)).setText(title == null ? "" : title);
    }

    @Override
    public void setTitle(int titleId) {
        ((TextView) findViewById(R.id.title)).setText(titleId);
    }

    /**
     * onSelect receives the dialog and three items, with district null when showDistrict is false.
     * onCanceled covers the cancel view and dismissals that happen while the listener is still
     * set.
     */
    public interface OnSelectListener {

        void onSelect(EDSelectCityDialog dialog, CityData province, CityData city, CityData district);

        void onCanceled();
    }
}
