/*
 * Bundles the device serial, resource id and card info of an updated card into one object whose
 * fields are set by the constructor and stay public. getCardInfo is marked @Nullable, so receivers
 * must handle a missing card.
 */
package com.videogo.ysmp.eib.card;

import javax.annotation.Nullable;

/**
 *@description  eib修改事件
 */
public  class EibCardUpdateEvent{
    public String deviceSerial;
    public String resourceId;
    public CardInfo cardInfo;

    public EibCardUpdateEvent(String deviceSerial, String resourceId, CardInfo cardInfo) {
        this.deviceSerial = deviceSerial;
        this.resourceId = resourceId;
        this.cardInfo = cardInfo;
    }

    @Nullable
    public CardInfo getCardInfo() {
        return cardInfo;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public String getResourceId() {
        return resourceId;
    }
}
