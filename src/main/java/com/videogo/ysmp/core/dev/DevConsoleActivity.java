/*
 * 设备开发控制台：Developer console screen that shows a device's locally stored data as pretty-printed
 * JSON. onCreate reads deviceSerial, resourceIdentifier and localIndex from the launching Intent.
 * It then loads the device and resource info strings from the host device interface and extracts
 * the nested productInfo object. Each button handler picks one piece of JSON (device info, remote
 * EIB config, package info, product info, profile or feature values) and passes it to openJsonLog.
 * openJsonLog pretty-prints the JSON and opens a LogFragment inside DevFragmentHostActivity. The
 * two EIB handlers show EzLoading until Ysmp.getConfig answers and dismiss it on both success and
 * failure.
 */
package com.videogo.ysmp.core.dev;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.videogo.ysmp.R;
import com.videogo.ysmp.api.Ysmp;
import com.videogo.ysmp.api.YsmpConfig;
import com.videogo.ysmp.core.YsmpBundleInfoActivity;
import com.videogo.ysmp.data.http.Callback;
import com.videogo.ysmp.util.ToastUtil;
import com.videogo.ysmp.widget.EzLoading;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备控制台
 */
public class DevConsoleActivity extends AppCompatActivity {
    /**
     * Raw device-info JSON string loaded in onCreate and shown as-is by onClickDeviceInfo.
     */
    public String deviceInfo;
    public String resourceInfo;
    public String productInfo = "";

    public String localIndex;
    public String deviceSerial;

    /**
     * 日志查看器展示JSON 配置
     */
    public static void showConfigInLog(DevConsoleActivity activity, String config) {
        // Forwards to openJsonLog on the given activity, so the anonymous Callback classes below
        // can call it with an explicit activity.
        activity.openJsonLog(config);
    }

    public final void openJsonLog(String nextConfig) {
        // If pretty-printing fails, for example when the text is not a JSON object, the stack
        // trace is printed and the unformatted text is shown instead.
        try {
            nextConfig = formatJson(nextConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DevFragmentHostActivity.openFragment(DevConsoleActivity.this, LogFragment.newInstance(nextConfig));
    }

    public String formatJson(String json) {
        Gson gs = new GsonBuilder().setPrettyPrinting().create();
        // Because the text is parsed into an untyped HashMap, Gson reads every number as a double
        // and does not keep key order; for example {"a":1} is printed as "a": 1.0.
        HashMap map = gs.fromJson(json, HashMap.class);
        return gs.toJson(map);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.ysmp_activity_dev_console);

        // deviceSerial and localIndex are kept in fields because onClickPropertyValue needs them
        // later.
        deviceSerial = getIntent().getStringExtra("deviceSerial");
        String resourceIdentifier = getIntent().getStringExtra("resourceIdentifier");
        localIndex = getIntent().getStringExtra("localIndex");
        deviceInfo = YsmpConfig.getInstance().getDeviceInterface().getDeviceInfoFromLocal(deviceSerial);
        resourceInfo = YsmpConfig.getInstance().getDeviceInterface().getResourceInfoFromLocal(deviceSerial, resourceIdentifier, localIndex);
        try {
            // If deviceInfo is not valid JSON or has no productInfo object, the exception is
            // swallowed and productInfo stays empty, which the product buttons read as undefined.
            productInfo = new JSONObject(deviceInfo).getJSONObject("productInfo").toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设备信息
     */
    public void onClickDeviceInfo(View view) {
        openJsonLog(deviceInfo);
    }


    /**
     * 设备的Eib 配置
     */
    public void onClickEibPanel(View view) {
        // The EIB handlers read the serial and device info again from the Intent and device
        // interface rather than using the fields filled in onCreate.
        String deviceSerial = getIntent().getStringExtra("deviceSerial");
        String deviceInfo = YsmpConfig.getInstance().getDeviceInterface().getDeviceInfoFromLocal(deviceSerial);
        try {
            JSONObject jsonObject = new JSONObject(deviceInfo);
            // If version or deviceType is absent, getString throws JSONException before EzLoading
            // is shown, so no request is made and nothing is displayed.
            String version = jsonObject.getString("version");
            String deviceType = jsonObject.getString("deviceType");
            EzLoading.show(this);
            Ysmp.getConfig(deviceType, version, "EIB", new Callback<String>() {
                @Override
                public void onSuccess(String config) {
                    EzLoading.dismiss();
                    showConfigInLog(DevConsoleActivity.this, config);
                }

                @Override
                public void onFail(String s) {
                    // Failure only hides the loader; the user gets no message.
                    EzLoading.dismiss();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * 面板 Eib 骨架
     */
    public void onClickEibSkeleton(View view) {
        String deviceSerial = getIntent().getStringExtra("deviceSerial");
        String deviceInfo = YsmpConfig.getInstance().getDeviceInterface().getDeviceInfoFromLocal(deviceSerial);
        try {
            JSONObject jsonObject = new JSONObject(deviceInfo);
            String version = jsonObject.getString("version");
            String deviceType = jsonObject.getString("deviceType");
            EzLoading.show(this);
            Ysmp.getConfig(deviceType, version, "EIB", new Callback<String>() {
                @Override
                public void onSuccess(String config) {
                    EzLoading.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(config);
                        // Only a config with a top-level "config" member is shown; otherwise a
                        // toast says the old panel protocol has no overview data.
                        if (jsonObject.has("config")) {
                            showConfigInLog(DevConsoleActivity.this, jsonObject.get("config").toString());
                        } else {
                            ToastUtil.showToast("老面板协议无概览数据");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(String s) {
                    EzLoading.dismiss();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 产品包信息
     */
    public void onClickPackageInfo(View view) {

        try {
            // rnPackage is itself stored as a JSON string, and its "config" member is another JSON
            // string; both are parsed so the viewer shows nested objects, e.g.
            // {"config":"{\"a\":1}"} becomes {"config":{"a":1}}.
            String rnPackage = new JSONObject(productInfo).getString("rnPackage");
            JSONObject jsonObject = new JSONObject(rnPackage);
            JSONObject config = new JSONObject(jsonObject.getString("config"));
            jsonObject.put("config", config);
            String data = jsonObject.toString();
            openJsonLog(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 产品物实例化信息
     */
    public void onClickProductInfo(View view) {
        try {
            JSONObject jsonObject = new JSONObject(productInfo);
            // The profile is replaced by a placeholder text before display; the full profile is
            // shown by onClickProductProfile.
            jsonObject.put("profile", "数据省略不展示");
            openJsonLog(jsonObject.toString());
        } catch (JSONException e) {
            ToastUtil.showToast("产品物模型未定义");
        }

    }

    /**
     * 产品物模型
     */

    public void onClickProductProfile(View view) {
        try {
            String productProfile = new JSONObject(productInfo).getString("profile");
            openJsonLog(productProfile);
        } catch (JSONException e) {
            ToastUtil.showToast("物模型未定义");
        }
    }

    /**
     * 产品属性值
     */
    public void onClickPropertyValue(View view) {
        String propertyValue = YsmpConfig.getInstance().getDeviceInterface().getFeatureValue(deviceSerial, localIndex).toString();
        openJsonLog(propertyValue);
    }

    /**
     * RN产品包信息
     */
    public void onClickRnPackageInfo(View view) {
        Intent intent = new Intent(this, YsmpBundleInfoActivity.class);
        // Only the "biz" extra from this activity's Intent is passed on to the bundle-info screen.
        intent.putExtra("biz", getIntent().getStringExtra("biz"));
        this.startActivity(intent);
    }

}
