/*
 * Feeds a wheel from a list of CityData, showing each city's name by position. The list is held by
 * reference and replaced by setData, so the item count, the items and the maximum length follow
 * the current list.
 */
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
        // Returns the length of the longest city name.
        int maxLen = DEFAULT_LENGTH;
        for (CityData city : cities) {
            String name = city.getName();
            if (name != null && name.length() > maxLen) {
                maxLen = name.length();
            }
        }
        // An empty list, or one with only null names, leaves -1, which becomes 0; names of length
        // 4 and 6 give 6.
        if (maxLen < 0) {
            maxLen = 0;
        }
        return maxLen;
    }

    public void setData(List<CityData> cityList) {
        cities = cityList;
    }
}
