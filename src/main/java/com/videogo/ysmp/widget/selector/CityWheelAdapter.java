package com.videogo.ysmp.widget.selector;

import com.videogo.widget.selector.CityData;
import com.videogo.ysmp.widget.selector.wheel.WheelAdapter;

import java.util.List;

/**
 * CityWheelAdapter
 */

public class CityWheelAdapter implements WheelAdapter {

    public static final int DEFAULT_LENGTH = -1;

    public List<CityData> cities;

    public CityWheelAdapter(List<CityData> cityList) {
        cities = cityList;
    }

    @Override
    public String getItem(int index) {
        // An index outside the list yields null instead of throwing.
        if (index >= 0 && index < cities.size()) {
            return cities.get(index).getName();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return cities.size();
    }

    @Override
    public int getMaximumLength() {
        // DEFAULT_LENGTH is negative, so this always returns the number of cities, not the length
        // of the longest name.
        int maxLen = DEFAULT_LENGTH;
        if (maxLen < 0) {
            maxLen = cities.size();
        }
        return maxLen;
    }

    public void setData(List<CityData> cityList) {
        cities = cityList;
    }
}
