package com.veltatix.video.engine.bean;

import com.veltatix.video.engine.local.LMeicamFxParam;

import java.io.Serializable;

/**
 * One parameter of an effect or key frame: its type ("float", "int", "boolean", "string",
 * "color", "Position2D", "menu", "Object"), key and value.
 */
public class MeicamFxParam<T> implements Serializable, Cloneable {
    public static final String TYPE_FLOAT = "float";
    public static final String TYPE_INT = "int";
    public static final String TYPE_BOOLEAN = "boolean";
    public static final String TYPE_STRING = "string";
    public static final String TYPE_COLOR = "color";
    public static final String TYPE_POSITION_2D = "Position2D";
    public static final String TYPE_MENU = "menu";
    public static final String TYPE_OBJECT = "Object";

    private String type;
    private String key;
    private T value;

    public MeicamFxParam(String type, String key, T value) {
        this.type = type;
        this.key = key;
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    /**
     * The value as a number; 0 when it is not one.
     */
    public double getFloatValue() {
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    public LMeicamFxParam<T> parseToLocalData() {
        return new LMeicamFxParam<>(type, key, value);
    }

    @Override
    public MeicamFxParam<T> clone() {
        return new MeicamFxParam<>(type, key, value);
    }
}
