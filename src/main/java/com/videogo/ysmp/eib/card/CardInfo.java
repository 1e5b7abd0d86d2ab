/*
 * Read-only contract that a home-page card is drawn from. The nullable color getters return null
 * when the card sets no color, and the icon can be read either as a plain link or as an Image
 * whose type is image or lottie.
 */
package com.videogo.ysmp.eib.card;

import java.util.List;

import org.json.JSONObject;

/**
 * 首页卡片数据
 */
public interface CardInfo {

    /**
     * 获取卡片背景色, null 为无设置背景
     */
    Integer getCardBgColor();

    /**
     * 获取设备名称颜色, null 为无设置颜色
     */
    Integer getDeviceNameColor();

    int getVersion();

    /**
     * 是否低电量状态
     */
    boolean isLowPower();

    /**
     * 卡片信息
     */
    JSONObject getExtra();

    /**
     * 获取状态文字
     */
    String getStatusText();

    /**
     * 获取状态颜色
     */
    int getStatusColor();

    /**
     * 获取状态图标资源
     */
    List<String> getStatusIcons();

    /**
     * 是否显示带箭头按钮
     */
    boolean showActionBtn();


    /**
     * 获取箭头图标资源
     */
    String getBtnIconLink();

    String getIconLink();

    Image getIconImage();

    interface Image {
        String getUrl();

        /**
         * image/lottie
         */
        String getType();
    }

    /**
     * These are the values Image.getType returns.
     */
    String TYPE_IMAGE = "image";
    String TYPE_LOTTIE = "lottie";

    JSONObject getRawEib();

}
