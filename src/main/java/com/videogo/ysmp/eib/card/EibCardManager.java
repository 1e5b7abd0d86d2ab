/*
 * Builds card display data for device resources from EIB card configuration JSON and hands it to
 * callers through success callbacks. getCardInfo asks CardConfigManager for one resource's config,
 * then caches the parsed CardInfoImpl in a softly referenced map under a key built from display
 * settings and resource fields. getCardInfoList loads one EIB text for a whole list and parses one
 * card per entry. getPreviewCardInfo parses a config passed in directly. Each path reports errors
 * by logging and returning blank CardInfoImpl objects through onSuccess, so callers never see a
 * failure callback. performBtnClick later routes clicks to the V1 or V2 parser based on the card's
 * flagged field.
 */
package com.videogo.ysmp.eib.card;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.videogo.ysmp.api.ConfigInterface;
import com.videogo.ysmp.api.Ysmp;
import com.videogo.ysmp.api.YsmpConfig;
import com.videogo.ysmp.data.http.Callback;
import com.videogo.ysmp.data.http.SuccessCallback;
import com.videogo.ysmp.eib.FeatureModel;
import com.videogo.ysmp.eib.ResourceInfo;
import com.videogo.ysmp.util.LogUtil;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.WeakHashMap;

import org.json.JSONObject;

public class EibCardManager {
    public static final String TAG = "EibCardManager";
    public static final WeakHashMap<String, CardInfoImpl> cardInfoCache = new WeakHashMap<>();
    /**
     * The map is only softly held, so the garbage collector may clear it under memory pressure;
     * getCardInfoMap recreates it when that happens.
     */
    public static SoftReference<HashMap<String, CardInfoImpl>> cardInfoMapRef = new SoftReference<>(new HashMap<String, CardInfoImpl>());

    /**
     * 条件：手机设置是否为深色模式
     */
    public static final String CONDITION_DARK_MODE = "isDarkMode";

    /**
     * 条件：设备是否离线
     */
    public static final String CONDITION_OFFLINE = "isOffLine";

    /**
     * Returns the live cache map, or installs a fresh empty map behind a new SoftReference if the
     * old one was cleared; after a clear, every card is parsed again on its next request.
     */
    public static HashMap<String, CardInfoImpl> getCardInfoMap() {
        HashMap<String, CardInfoImpl> stringCardInfoHashMap = cardInfoMapRef.get();
        if (null == stringCardInfoHashMap) {
            stringCardInfoHashMap = new HashMap<>();
            cardInfoMapRef = new SoftReference<>(stringCardInfoHashMap);
        }
        return stringCardInfoHashMap;
    }

    /**
     * A non-empty config stored under the md5 is returned synchronously. Otherwise, including when
     * the md5 lookup gives null or "", the config is fetched by device type and version and the
     * callback fires whenever that fetch completes.
     */
    public static void loadEibConfig(String eibMd5, String deviceType, String deviceVersion, final Callback<String> callback) {
        String eib = Ysmp.getConfig(eibMd5);
        if (TextUtils.isEmpty(eib)) {
            Ysmp.getConfig(deviceType, deviceVersion, new Callback<String>() {
                @Override
                public void onSuccess(String eib) {
                    callback.onSuccess(eib);
                }

                @Override
                public void onFail(String errorMsg) {
                    callback.onFail(errorMsg);
                    LogUtil.w(TAG, "getEib()->onFail() msg:" + errorMsg);
                }
            });
        } else {
            callback.onSuccess(eib);
        }
    }

    /**
     * 获取元素信息
     */
    public static void getCardInfo(final ResourceInfo resourceInfo, final SuccessCallback<CardInfo> callback) {
        try {
            LogUtil.i(TAG, "GetCardInfo:" + resourceInfo.getDeviceType() + '/' + resourceInfo.getDeviceSerial() + '/' + resourceInfo.getLocalIndex());
            // 优先获取md5对应的卡片配置
            final long startTime = System.currentTimeMillis();
            CardConfigManager.getCardConfig(resourceInfo.getEibMd5(),
                    resourceInfo.getResourceIdentifier(),
                    resourceInfo.getDeviceType(),
                    resourceInfo.getVersion(),
                    new Callback<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject data) {
                            try {
                                final FeatureModel featureModel = FeatureModel.Factory.obtain(resourceInfo.getDeviceSerial());
                                ConfigInterface configInterface = YsmpConfig.getInstance().getConfigInterface();
                                String langCode = YsmpConfig.getInstance().getPubParams().getLanguage();
                                // The key joins the raw values with no separator. For example, old
                                // mode false, serial D1, dark mode true, identifier light,
                                // language en, local index 1, online true and version V5 give
                                // "falseD1truelighten1trueV5". A change in any one of these values
                                // makes a separate cache entry.
                                String cacheKey = configInterface.isOldMode()
                                        + resourceInfo.getDeviceSerial()
                                        + configInterface.isDarkMode()
                                        + resourceInfo.getResourceIdentifier()
                                        + langCode
                                        + resourceInfo.getLocalIndex()
                                        + resourceInfo.isOnline()
                                        + resourceInfo.getVersion();
                                HashMap<String, CardInfoImpl> cardInfoMap = getCardInfoMap();
                                boolean fromCache = true;
                                CardInfoImpl cardInfoImpl = cardInfoMap.get(cacheKey);
                                // The cached entry is reused only when FeatureModel.Factory.obtain
                                // returns the very same instance it was built with, because the
                                // comparison is by reference. A different instance evicts the
                                // entry and forces a reparse.
                                if (cardInfoImpl != null && cardInfoImpl.featureModel != featureModel) {
                                    // 配置过期, 清理缓存
                                    cardInfoMap.remove(cacheKey);
                                    cardInfoImpl = null;
                                    fromCache = false;
                                }
                                if (cardInfoImpl == null) {
                                    cardInfoImpl = new CardInfoImpl();
                                    cardInfoImpl.resource = resourceInfo;
                                    cardInfoImpl.featureModel = featureModel;
                                    // getJSONObject throws when cardConfig is missing, which jumps
                                    // to the catch below and yields a blank card.
                                    JSONObject eib = data.getJSONObject("cardConfig");
                                    cardInfoImpl.rawEib = eib;
                                    cardInfoImpl.version = eib.optInt("versionCode");
                                    cardInfoImpl.linkage = data.optJSONObject("linkage");
                                    // The entry is cached before parsing. If a parser throws, the
                                    // partly filled object stays in the map and is served on later
                                    // requests with the same key.
                                    cardInfoMap.put(cacheKey, cardInfoImpl);
                                    fromCache = false;
                                    // optInt returns 0 when versionCode is absent or not numeric.
                                    // For example, a config without versionCode goes to the V1
                                    // parser, and one with versionCode 3 goes to V2.
                                    if (cardInfoImpl.version > 0) {
                                        EibCardDataParserV2.setupCardInfo(cardInfoImpl, cardInfoImpl.rawEib);
                                    } else {
                                        EibCardDataParserV1.setupCardInfo(cardInfoImpl, cardInfoImpl.rawEib);
                                    }
                                }
                                logCardInfo(cardInfoImpl, fromCache);
                                callback.onSuccess(cardInfoImpl);
                            } catch (Throwable t) {
                                LogUtil.e(TAG, "c:" + resourceInfo.getDeviceSerial() + '#' + resourceInfo.getResourceIdentifier() + '#' + resourceInfo.getLocalIndex()
                                        + '\n' + Log.getStackTraceString(t));
                                // The failure is still delivered through onSuccess with an empty
                                // card, so the caller's single success path always runs.
                                callback.onSuccess(new CardInfoImpl());
                            }
                        }

                        private void logCardInfo(CardInfoImpl cardInfoImpl, boolean fromCache) {
                            LinkedHashMap<String, Object> obj = new LinkedHashMap<>();
                            // The elapsed time runs from startTime, which is taken before the
                            // config request starts, so it includes the fetch as well as the
                            // parsing.
                            obj.put("timeSpent", System.currentTimeMillis() - startTime);
                            obj.put("iconLink", cardInfoImpl.iconLink);
                            obj.put("statusText", cardInfoImpl.statusText);
                            obj.put("btnIconLink", cardInfoImpl.btnIconLink);
                            obj.put("statusIcons", cardInfoImpl.statusIconList);
                            obj.put("showActionBtn", cardInfoImpl.actionBtnVisible);
                            obj.put("extra", cardInfoImpl.extra);
                            obj.put("image", cardInfoImpl.iconImage);
                            String json = new Gson().toJson(obj);
                            LogUtil.i(TAG, "GetCardInfo: " +
                                    ">>> FromCache:" + fromCache + " " +
                                    "DeviceSerial:" + resourceInfo.getDeviceSerial() + " " +
                                    "ResourceIdentifier:" + resourceInfo.getResourceIdentifier() + " " +
                                    "LocalIndex:" + resourceInfo.getLocalIndex() + " " +
                                    "eibMd5:" + resourceInfo.getEibMd5() + " " +
                                    "deviceType:" + resourceInfo.getDeviceType() + " " +
                                    "version:" + resourceInfo.getVersion() + " " +
                                    "CardInfo:" + "\n" + json);
                        }

                        @Override
                        public void onFail(JSONObject eib) {
                            new CardInfoImpl();
                            // A config failure is also reported as success with a blank card.
                            callback.onSuccess(new CardInfoImpl());
                            LogUtil.e(TAG, "获取卡片信息失败" + " DeviceSerial:" + resourceInfo.getDeviceSerial() + '#' + resourceInfo.getResourceIdentifier() + '#' + resourceInfo.getLocalIndex());
                        }
                    });
        } catch (Throwable t) {
            LogUtil.e(TAG, "DeviceSerial:" + resourceInfo.getDeviceSerial() + '#' + resourceInfo.getResourceIdentifier() + '#' + resourceInfo.getLocalIndex() + '\n' +
                    Log.getStackTraceString(t));
            // This catch covers exceptions thrown synchronously while the request is being
            // started. The callbacks have their own handling.
            callback.onSuccess(new CardInfoImpl());
        }
    }

    /**
     * 获取多个元素信息，一般是同一个设备下的只有元素不同的元素列表
     */
    public static void getCardInfoList(final List<ResourceInfo> resourceInfoList, final SuccessCallback<List<CardInfo>> callback) {
        // The list must hold at least one entry, because get(0) runs outside the try. The first
        // entry alone supplies the md5, type, version and serial that are used for the lookup and
        // for every card's feature model.
        final ResourceInfo resourceInfo = resourceInfoList.get(0);
        try {
            loadEibConfig(resourceInfo.getEibMd5(), resourceInfo.getDeviceType(), resourceInfo.getVersion(), new Callback<String>() {
                @Override
                public void onSuccess(String eibText) {
                    List<CardInfo> cardInfoList = new ArrayList<>(resourceInfoList.size());
                    for (ResourceInfo info : resourceInfoList) {
                        try {
                            CardInfoImpl cardInfoImpl = new CardInfoImpl();
                            // The card is added before it is parsed, so an entry that fails keeps
                            // its slot as a partly filled card. The output list therefore always
                            // matches the input in length and order.
                            cardInfoList.add(cardInfoImpl);
                            cardInfoImpl.resource = info;
                            cardInfoImpl.featureModel = FeatureModel.Factory.obtain(resourceInfo.getDeviceSerial());
                            // The EIB text is parsed again for every entry. Each card's config is
                            // read from eibData under that entry's resource identifier, and a
                            // missing identifier throws for that entry only.
                            JSONObject eib = new JSONObject(eibText);
                            JSONObject eibData = eib.getJSONObject("eibData");
                            JSONObject cardConfig = eibData.getJSONObject(info.getResourceIdentifier()).getJSONObject("cardConfig");
                            // Linkage is taken from EIBDataCenter only when both that object and
                            // its linkage key are present and not JSON null; otherwise the card's
                            // linkage is left untouched.
                            if (!eibData.isNull("EIBDataCenter")) {
                                JSONObject eibDataCenter = eibData.getJSONObject("EIBDataCenter");
                                if (!eibDataCenter.isNull("linkage")) {
                                    cardInfoImpl.linkage = eibDataCenter.getJSONObject("linkage");
                                }
                            }
                            cardInfoImpl.rawEib = cardConfig;
                            cardInfoImpl.version = cardConfig.optInt("versionCode");
                            // Every entry goes to the V2 parser whatever its versionCode, unlike
                            // the version check in getCardInfo.
                            EibCardDataParserV2.setupCardInfo(cardInfoImpl, cardConfig);
                        } catch (Throwable t) {
                            LogUtil.e(TAG, "DeviceSerial:" + info.getDeviceSerial() + '#' + info.getResourceIdentifier() + '#' + info.getLocalIndex() + '\n' +
                                    Log.getStackTraceString(t));
                        }
                    }
                    callback.onSuccess(cardInfoList);
                }

                @Override
                public void onFail(String errorMsg) {
                    LogUtil.e(TAG, "DeviceSerial:" + resourceInfo.getDeviceSerial() + "  " + errorMsg);
                    // A config load failure still yields one blank card per requested resource.
                    callback.onSuccess(emptyCardInfoList(resourceInfoList));
                }
            });
        } catch (Throwable t) {
            LogUtil.e(TAG, "DeviceSerial:" + resourceInfo.getDeviceSerial() + '\n' + Log.getStackTraceString(t));
            callback.onSuccess(emptyCardInfoList(resourceInfoList));
        }
    }

    /**
     * Produces one blank CardInfoImpl per input entry, so callers can still match cards to
     * resources by position.
     */
    private static List<CardInfo> emptyCardInfoList(List<ResourceInfo> resourceInfoList) {
        List<CardInfo> cardInfoList = new ArrayList<>(resourceInfoList.size());
        for (int i = 0; i < resourceInfoList.size(); i++) {
            cardInfoList.add(new CardInfoImpl());
        }
        return cardInfoList;
    }

    /**
     * 获取卡片预览数据，用于卡片预览配置
     */
    public static CardInfo getPreviewCardInfo(final ResourceInfo resourceInfo, JSONObject eib) {
        try {
            CardInfoImpl cardInfoImpl = new CardInfoImpl();
            cardInfoImpl.resource = resourceInfo;
            cardInfoImpl.featureModel = FeatureModel.Factory.obtain(resourceInfo.getDeviceSerial());
            // isNull is true both for a missing key and for JSON null, so linkage is read only
            // when EIBDataCenter has a real value.
            if (!eib.isNull("EIBDataCenter")) {
                JSONObject eibDataCenter = eib.optJSONObject("EIBDataCenter");
                cardInfoImpl.linkage = eibDataCenter.optJSONObject("linkage");
            }
            // cardConfig is copied by serializing it and parsing it back, so whatever the parser
            // does to its input never touches the caller's eib object.
            JSONObject cardConfig = new JSONObject(eib.getJSONObject("cardConfig").toString());
            // Preview cards are flagged, and performBtnClick uses this flag to send their clicks
            // to the V2 parser.
            cardInfoImpl.flagged = true;
            EibCardDataParserV2.setupCardInfo(cardInfoImpl, cardConfig);
            return cardInfoImpl;
        } catch (Throwable t) {
            LogUtil.e("获取卡片预览数据失败 DeviceSerial:" + resourceInfo.getDeviceSerial() + '#' + resourceInfo.getResourceIdentifier() + '#' + resourceInfo.getLocalIndex() + '\n' +
                    Log.getStackTraceString(t));
            return new CardInfoImpl();
        }
    }

    public static void performBtnClick(View view, CardInfo cardInfo, CardAdapter cardAdapter) {
        // The cast throws ClassCastException for any CardInfo that is not a CardInfoImpl. The
        // flagged field is set in getPreviewCardInfo.
        if (((CardInfoImpl) cardInfo).flagged) {
            EibCardDataParserV2.performBtnClick(view, cardInfo, cardAdapter);
        } else {
            EibCardDataParserV1.performBtnClick(view, cardInfo, cardAdapter);
        }
    }
}
