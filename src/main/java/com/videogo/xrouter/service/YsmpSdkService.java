package com.videogo.xrouter.service;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.List;

/**
 * The mini-program SDK.
 */
public interface YsmpSdkService extends IProvider {
    void dispatchMsg(String msgType, String appId, String msgBody);

    void goNasHardDiskSettingPage(String deviceSerial);

    void navigateTo(Bundle bundle);

    boolean navigateToAfter(String url);

    void navigateToDetail(String productId, String deviceSerial, String time, int backAppPageType);

    void navigateToDetail(String productId, String productName, String deviceSerial, int backAppPageType, Bundle bundle);

    void previewEib(String deviceSerial, String channelNo, String sceneId, String localTitle, String productId, String pageName);

    void resolveMiniProgramConfigs(List<Model> list);

    void updateDayNightMode(int dayNightMode);

    /** A mini program's configuration to resolve. */
    class Model {
        public String productId;
        public String version;
        public String md5;
        public int type;
    }
}
