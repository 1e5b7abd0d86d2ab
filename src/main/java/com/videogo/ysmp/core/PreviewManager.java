/*
 * Drives a live preview of panel configuration data. The static startPreview fetches preview JSON
 * over HTTP, resolves device resources and navigates with a Bundle, and the instance built from
 * that Bundle then polls the same endpoint every second on the main Looper. Each result is
 * compared with the static lastMd5, so only a changed payload is pushed to CardPreviewPage or sent
 * to React Native as a global event. onPause, onResume and exitPreviewMode stop or restart the
 * polling, and requestGeneration stops requests started before the last pause from scheduling
 * another poll.
 */
package com.videogo.ysmp.core;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.videogo.ysmp.api.DeviceInterface;
import com.videogo.ysmp.api.Ysmp;
import com.videogo.ysmp.api.YsmpConfig;
import com.videogo.ysmp.data.http.Callback;
import com.videogo.ysmp.data.http.HttpClient;
import com.videogo.ysmp.data.http.model.DataWrapper;
import com.videogo.ysmp.eib.card.CardPreviewPage;
import com.videogo.ysmp.util.DebugToast;
import com.videogo.ysmp.util.ToastUtil;

import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * EIB预览管理类
 */
public class PreviewManager {
    /**
     * Set by the most recent constructor and cleared in onPause when the current YsmpReactActivity
     * is finishing, so getInstance may return null.
     */
    public static PreviewManager instance;
    /**
     * startPreview writes these three keys into the navigation Bundle and the constructor reads
     * them back.
     */
    public final static String INTENT_KEY_PANEL_ID = PreviewManager.class.getName() + ":panelId";
    public final static String INTENT_KEY_PANEL_VERSION = PreviewManager.class.getName() + ":panelVersion";
    public final static String INTENT_KEY_IDENTIFIER_TO_LOCAL_INDEX_MAP = PreviewManager.class.getName() + ":map";
    public boolean previewActive;
    public String panelId;
    public String panelVersion;
    public String deviceSerial;
    /**
     * Maps each resource identifier to its local index, filled by startPreview from the full
     * resource list; applyPreviewData looks up each payload's identifier here.
     */
    public Bundle identifierToLocalIndexMap;
    /**
     * The MD5 of the last payload applied, shared by all instances because it is static;
     * updateLastMd5 resets it so a new preview always applies its first response.
     */
    public static String lastMd5;
    public Handler handler;
    public Runnable refreshTask;
    /**
     * onPause increments this value. A response compares it with the value captured when its
     * request started and schedules the next poll only if they still match, so a pause followed by
     * a resume leaves a single polling chain.
     */
    private int requestGeneration;

    public PreviewManager(Bundle bundle) {
        handler = new Handler(Looper.getMainLooper());
        panelId = bundle.getString(INTENT_KEY_PANEL_ID);
        panelVersion = bundle.getString(INTENT_KEY_PANEL_VERSION);
        deviceSerial = bundle.getString("deviceSerial");
        // Preview mode needs both a non-empty panel id and a non-empty version; without them
        // postPreviewRefresh never schedules anything.
        previewActive = !TextUtils.isEmpty(panelId) && !TextUtils.isEmpty(panelVersion);
        identifierToLocalIndexMap = bundle.getBundle(INTENT_KEY_IDENTIFIER_TO_LOCAL_INDEX_MAP);
        instance = this;
    }

    public static PreviewManager getInstance() {
        return instance;
    }

    /**
     * Resets lastMd5, fetches the preview data, reads biz and entry from it, asks the
     * DeviceInterface for the resources, and navigates only if some resource's identifier equals
     * from.
     */
    public static void startPreview(String deviceSerial, String localIndex, final String panelId, final String panelVersion, final String from, final String channelIndex) {
        updateLastMd5();
        getEibPreviewData(panelId, panelVersion, new Callback<DataWrapper<Map>>() {
            @Override
            public void onSuccess(DataWrapper<Map> response) {
                try {
                    // These defaults are used when the payload has no packageInfo. When
                    // packageInfo is present, both biz and entry must be in it; if either is
                    // missing, getString throws into the catch below and a toast is shown.
                    String biz = "MiniRepertory";
                    String entry = "EIBDetailMain";
                    // Expects data.PREVIEW.value to be a JSON string; a missing key or a value of
                    // another type throws and lands in the catch.
                    JSONObject value = new JSONObject((String) ((Map) response.data.get("PREVIEW")).get("value"));
                    if (!value.isNull("packageInfo")) {
                        JSONObject packageInfo = value.getJSONObject("packageInfo");
                        biz = packageInfo.getString("biz");
                        entry = packageInfo.getString("entry");
                    }
                    // Effectively final copies so the lambda can capture them.
                    String finalBiz = biz;
                    String finalEntry = entry;
                    YsmpConfig.getInstance().getDeviceInterface().getResourceForPreviewEIb(deviceSerial, localIndex, channelIndex, info -> {
                        Bundle bundle = new Bundle();
                        bundle.putString(INTENT_KEY_PANEL_ID, panelId);
                        bundle.putString(INTENT_KEY_PANEL_VERSION, panelVersion);
                        // Built from every resource before the matching loop, so the preview
                        // instance can later resolve any identifier in a poll payload, not only
                        // the one it opened with.
                        Bundle map = new Bundle();
                        for (DeviceInterface.VirtualResourceInfo item : info.list()) {
                            map.putString(item.getIdentifier(), item.getLocalIndex());
                        }
                        bundle.putBundle(INTENT_KEY_IDENTIFIER_TO_LOCAL_INDEX_MAP, map);
                        boolean success = false;
                        for (DeviceInterface.VirtualResourceInfo item : info.list()) {
                            String resourceIdentifier = item.getIdentifier();
                            // A null identifier is treated as "global", so a from value of
                            // "global" matches it.
                            if (resourceIdentifier == null) {
                                DebugToast.show("资源resourceIdentifier为null, 有问题，找服务人员排查，继续测试可能会有不可预知的问题");
                                resourceIdentifier = "global";
                            }
                            // The first resource whose identifier equals from is used, and the
                            // break skips any later duplicates.
                            if (resourceIdentifier.equals(from)) {
                                success = true;
                                bundle.putBoolean("eibPreview", true);
                                bundle.putString("biz", finalBiz);
                                bundle.putString("entry", finalEntry);
                                bundle.putString("deviceSerial", info.getDeviceSerial());
                                bundle.putString("localIndex", item.getLocalIndex());
                                bundle.putString("resourceIdentifier", resourceIdentifier);
                                bundle.putInt("businessType", 1);
                                Ysmp.navigateTo(bundle);
                                break;
                            }
                        }
                        if (!success) {
                            DebugToast.show("未找到资源ID为" + from + "的资源描述信息，请检查包含该资源描述信息的功能点是否发布");
                        }
                    });
                } catch (Exception e) {
                    ToastUtil.showToast("预览数据异常");
                }
            }

            @Override
            public void onFail(DataWrapper<Map> data) {
                ToastUtil.showToast("预览数据获取失败，请重试");
            }
        });

    }

    public static void updateLastMd5() {
        lastMd5 = null;
    }

    /**
     * panelId and panelVersion are concatenated into the query as pkey and version after the
     * configured host.
     */
    public static void getEibPreviewData(String panelId, String panelVersion, Callback<DataWrapper<Map>> callback) {
        String host = YsmpConfig.getInstance().getPubParams().getHost();
        String url = host + "/v3/iot-feature/product/configs/preview?type=PREVIEW"
                + "&pkey=" + panelId
                + "&version=" + panelVersion;
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        HttpClient.execute(request, callback);
    }

    public final void requestPreviewData() {
        // Captured before the asynchronous call, so the callback can tell whether onPause ran in
        // the meantime.
        final int generation = requestGeneration;
        getEibPreviewData(panelId, panelVersion, new Callback<DataWrapper<Map>>() {
            @Override
            public void onSuccess(DataWrapper<Map> response) {
                // The data is applied even if the generation has changed; only the next poll is
                // suppressed.
                PreviewManager.this.applyPreviewData(response);
                if (generation == requestGeneration) {
                    PreviewManager.this.postPreviewRefresh();
                }
            }

            @Override
            public void onFail(DataWrapper<Map> data) {
                // A 401 ends the polling chain, because this path posts no refresh.
                if (data.meta.code == 401) {
                    DebugToast.show("预览接口401");
                } else if (generation == requestGeneration) {
                    PreviewManager.this.postPreviewRefresh();
                }
            }
        });
    }

    /**
     * Returns early with a toast when PREVIEW is absent, and silently when value or md5 is missing
     * or md5 equals lastMd5. Otherwise md5 is recorded before parsing, so a payload that fails to
     * parse is not applied again on later polls with the same md5.
     */
    public final void applyPreviewData(DataWrapper<Map> response) {
        Map data = response.data;
        Map previewData = (Map) data.get("PREVIEW");
        if (previewData == null) {
            Toast.makeText(YsmpConfig.getInstance().getCurrentActivity(), "未获取到EIB预览数据，请尝试切换页面或修改页面数据", Toast.LENGTH_SHORT).show();
            return;
        }
        String value = (String) previewData.get("value");
        String md5 = (String) previewData.get("md5");
        if (value == null || md5 == null || md5.equals(lastMd5)) {
            return;
        }
        Toast.makeText(YsmpConfig.getInstance().getCurrentActivity(), "预览数据更新成功", Toast.LENGTH_SHORT).show();
        lastMd5 = md5;
        try {
            JSONObject jsonObject = new JSONObject(value);
            String resourceIdentifier = jsonObject.getString("resourceIdentifier");
            // localIndex is null when the identifier was not in the map built by startPreview, and
            // it is passed on as null.
            String localIndex = identifierToLocalIndexMap.getString(resourceIdentifier);
            // Card payloads go to CardPreviewPage. Other payloads close any card dialog and are
            // sent as the EIB_PREVIEW_DATA global event.
            if (jsonObject.optBoolean("isCard")) {
                CardPreviewPage.showEibCardIfNecessary(localIndex, jsonObject.getJSONObject("eib"), deviceSerial, resourceIdentifier);
            } else {
                CardPreviewPage.releaseDialogIfNecessary();
                // With no current React context the event is dropped, and since lastMd5 is already
                // updated, the same payload is not sent again later.
                if (YsmpReactNativeHost.getInstance().getReactInstanceManager().getCurrentReactContext() != null) {
                    JSONObject params = new JSONObject();
                    params.put("preview", jsonObject);
                    params.put("deviceSerial", deviceSerial);
                    params.put("resourceIdentifier", resourceIdentifier);
                    params.put("localIndex", localIndex);
                    final String eventName = "EIB_PREVIEW_DATA";
                    Ysmp.sendGlobalEvent(eventName, params.toString());
                }
            }
        } catch (Exception e) {
            ExceptionHandler.handleException(e);
        }
    }

    public static void handlePreviewData(PreviewManager previewManager, DataWrapper<Map> response) {
        previewManager.applyPreviewData(response);
    }

    public static void schedulePreviewRefresh(PreviewManager previewManager) {
        previewManager.postPreviewRefresh();
    }

    private void refreshPreview() {
        requestPreviewData();
    }

    public boolean isInPreviewMode() {
        return previewActive;
    }

    public void onPause() {
        // Bumping the generation and removing the task stops both a delayed post that is still
        // pending and the follow-up from a request already in flight.
        requestGeneration++;
        handler.removeCallbacks(refreshTask);
        if (YsmpConfig.getInstance().getCurrentActivity() instanceof YsmpReactActivity && YsmpConfig.getInstance().getCurrentActivity().isFinishing()) {
            PreviewManager.this.instance = null;
        }
    }

    public void onResume() {
        postPreviewRefresh();
    }

    public void exitPreviewMode() {
        previewActive = false;
        handler.removeCallbacks(refreshTask);
    }

    /**
     * Posting the same Runnable object each time lets removeCallbacks cancel it. The task requests
     * data, and the response posts the task again, which forms a loop with a one-second delay.
     */
    public final void postPreviewRefresh() {
        if (!previewActive) {
            return;
        }
        if (refreshTask == null) {
            refreshTask = () -> refreshPreview();
        }
        handler.postDelayed(refreshTask, 1000);
    }


}
