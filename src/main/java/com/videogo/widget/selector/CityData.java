package com.videogo.widget.selector;

/**
 * One place of the city picker, read from its JSON lists: its name, its code (the key of the places under it)
 * and the code of the city it belongs to.
 */
public class CityData {
    private String name;
    private String code;
    private String cityId;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getCityId() {
        return cityId;
    }
}
