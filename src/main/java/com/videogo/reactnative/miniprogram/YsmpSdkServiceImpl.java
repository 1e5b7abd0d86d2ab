/*
 * Exposes the mini-program SDK to other modules as a service registered under a router path. Most
 * methods forward their arguments unchanged to Ysmp static calls. goNasHardDiskSettingPage checks
 * a device's entry config against the app version and, on a mismatch, shows a dialog whose button
 * leads to the main tab. resolveMiniProgramConfigs filters its input before forwarding. These
 * methods use the YsmpConfig singleton, so they depend on initMiniprogramSdk having configured it
 * first.
 */
package com.videogo.reactnative.miniprogram;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.oblatix.xrouter.XRouter;
import com.videogo.common.ActivityStack;
import com.videogo.reactnative.R;
import com.videogo.widget.oblatix.dialog.EZDialog;
import com.videogo.xrouter.navigator.MainNavigator;
import com.videogo.xrouter.service.YsmpSdkService;
import com.videogo.ysmp.api.Ysmp;
import com.videogo.ysmp.api.YsmpConfig;
import com.videogo.ysmp.data.http.model.ConfigRequestParamModel;
import com.videogo.ysmp.data.model.EntryConfigInfo;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/ysmp/YsmpSdkService")
public class YsmpSdkServiceImpl implements YsmpSdkService {
    @Override
    public void init(Context context) {
    }

    @Override
    public void dispatchMsg(String msgType, String appId, String msgBody) {
        Ysmp.dispatchMsg(msgType, appId, msgBody);
    }

    @Override
    public void goNasHardDiskSettingPage(String deviceSerial) {
        // The device interface here is the DeviceInterfaceImpl installed during SDK setup. Without
        // that setup it is not available.
        EntryConfigInfo entryConfig = YsmpConfig.getInstance().getDeviceInterface().getEntryConfigInfo(deviceSerial);
        boolean matchVersion = EntryConfigInfo.matchVersion(YsmpConfig.getInstance().getApplication(), entryConfig);
        // Acts only on a version mismatch. When the versions match, the method returns without
        // doing anything else.
        if (!matchVersion) {
            // The dialog and its button colour both use the activity on top of the stack at this
            // moment.
            Activity ctx = ActivityStack.getInstance().getCurrentActivity();
            new EZDialog.Builder(ActivityStack.getInstance().getCurrentActivity())
                    .setTitle("APP版本过低")
                    .setMessage("请先将示例APP更新至最新版")
                    .setPositiveButton("我知道了", ContextCompat.getColor(ctx, R.color.text_label_link), 0, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The button takes the user back to the main tab screen.
                            XRouter.getRouter().create(MainNavigator.class).toMainTabActivity();
                        }
                    })
                    .create()
                    .show();
        }
    }

    @Override
    public void navigateTo(Bundle bundle) {
        Ysmp.navigateTo(bundle);
    }

    @Override
    public boolean navigateToAfter(String url) {
        return Ysmp.navigateToAfter(url);
    }

    @Override
    public void navigateToDetail(String productId, String deviceSerial, String time, int backAppPageType) {
        Ysmp.navigateToDetail(productId, deviceSerial, time, backAppPageType);
    }

    @Override
    public void previewEib(String deviceSerial, String channelNo, String sceneId, String localTitle, String productId, String pageName) {
        Ysmp.startPreviewEib(deviceSerial, channelNo, sceneId, localTitle, productId, pageName);
    }

    @Override
    public void resolveMiniProgramConfigs(List<Model> list) {
        List<ConfigRequestParamModel> params = new ArrayList<>();
        // A null list is treated like an empty one. Entries with a null md5 are dropped, so three
        // models with one null md5 produce two request params.
        if (list != null) {
            for (Model model : list) {
                if (model.md5 != null) {
                    params.add(new ConfigRequestParamModel(model.productId, model.version, model.md5, model.type));
                }
            }
        }
        // The SDK is called only when at least one entry survives the filter, so it never receives
        // an empty list.
        if (params.size() > 0) {
            Ysmp.resolveMiniProgramConfigs(params);
        }
    }

    @Override
    public void updateDayNightMode(int dayNightMode) {
        Ysmp.updateDayNightMode(dayNightMode);
    }

    @Override
    public void navigateToDetail(String productId, String productName, String deviceSerial, int backAppPageType, @NonNull Bundle bundle) {
        Ysmp.navigateToDetail(productId, productName, deviceSerial, backAppPageType, bundle);
    }
}
