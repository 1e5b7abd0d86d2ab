package com.videogo.ysmp.eib;

import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * One feature of a device's resource that a card shows or sets: a property or an action, keyed
 * "resource#domain#identifier", with its definition (and, for a property, its current value).
 */
public interface FeatureItem {

    JSONObject getRawData();

    boolean isEnum();

    String getDataType();

    @Nullable
    Object getDataValue();

    long getTimeStamp();

    String getKey();

    String getResourceIdentifier();

    String getDomainIdentifier();

    String getPropertyIdentifier();

    String getActionIdentifier();

    String getLocalIndex();

    String toJson();
}
