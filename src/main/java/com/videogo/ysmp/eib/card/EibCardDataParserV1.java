/*
 * Turns a card's JSON UI configuration and the device's current property values into display state
 * on a CardInfoImpl (icon link, status text and color, action button fields), and handles the
 * card's button click by sending a new property value to the device. setupCardInfo runs parseIcon,
 * parseStatus and parseButtonConfig in that order, each writing its own fields on the shared
 * cardInfo, and parseStatus asks checkLinkage whether each status entry may be shown.
 * performBtnClick relies on the featureItem, dataValue and config fields that parseButtonConfig
 * wrote earlier. It either sends a value at once or opens a selection menu whose choice reaches
 * putFeatureValue through sendFeature. Most errors are caught and printed, leaving fields as far
 * as they had been written.
 */
package com.videogo.ysmp.eib.card;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;

import com.videogo.ysmp.R;
import com.videogo.ysmp.api.DeviceApi;
import com.videogo.ysmp.api.YsmpConfig;
import com.videogo.ysmp.data.http.Callback;
import com.videogo.ysmp.data.http.model.DataWrapper;
import com.videogo.ysmp.eib.FeatureItem;
import com.videogo.ysmp.eib.FeatureModel;
import com.videogo.ysmp.eib.ResourceInfo;
import com.videogo.ysmp.util.DebugToast;
import com.videogo.ysmp.util.LogUtil;
import com.videogo.ysmp.util.ParamUtil;
import com.videogo.ysmp.widget.EzToast;
import com.videogo.ysmp.widget.SelectMenuDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 卡片数据解析工具类
 */
public class EibCardDataParserV1 {

    /**
     * The leading characters are not ASCII letters, so SimpleDateFormat copies them literally
     * before the hour and minute; this formatter is used only for timestamps that fall on today.
     */
    public static final SimpleDateFormat SDF = new SimpleDateFormat("今天HH:mm");

    /**
     * 给子状态文案赋值
     */
    public static void parseStatus(final CardInfoImpl cardInfo, final JSONObject uiConfig) {
        // Any Throwable leaves statusText and statusColor unchanged, because both are assigned
        // only after the loop completes.
        try {
            ResourceInfo resourceInfo = cardInfo.resource;
            StringBuilder allStatus = new StringBuilder();
            // A missing, null or empty "status" array returns early, so the card keeps whatever
            // status text and color it had before.
            if (uiConfig.isNull("status")) {
                return;
            }
            JSONArray statusArray = uiConfig.optJSONArray("status");
            if (statusArray == null || statusArray.length() == 0) {
                return;
            }
            // Becomes true once any shown entry's valueData mapping has isActive, or its default
            // text has defActive; it then selects the active color below.
            boolean isActive = false;
            for (int i = 0; i < statusArray.length(); i++) {
                JSONObject config = statusArray.getJSONObject(i);
                // Entries hidden by their linkage rule, entries without an id, and every entry
                // while the resource is offline add nothing, not even their default text.
                boolean checkLinkage = checkLinkage(config, cardInfo);
                if (checkLinkage && resourceInfo.isOnline() && !config.isNull("id")) {
                    String id = config.getString("id");

                    // 功能点分为两种，一种是正常的SimpleData，可以直接获取值，另一种是JsonData，需要解析出其中的某一项再设置给dataValue
                    FeatureModel.PropertyItem propertyItem = cardInfo.featureModel.getProperty(id, cardInfo.resource.getLocalIndex());
                    String prefix = config.isNull("prefix") ? "" : config.getString("prefix");
                    String suffix = config.isNull("suffix") ? "" : config.getString("suffix");

                    // 通过 timeFormat 判断是否显示时间戳类型文案
                    boolean isDisplayTime = !config.isNull("timeFormat");
                    // Timestamp text is built only when timeFormat is present and the timestamp is
                    // nonzero; DateUtils.isToday reads it as milliseconds, today's times use SDF,
                    // and other days use the configured pattern. Otherwise status is the empty
                    // string.
                    String status = isDisplayTime
                            && propertyItem.getTimeStamp() != 0 ? (DateUtils.isToday(propertyItem.getTimeStamp()) ?
                            prefix + SDF.format(propertyItem.getTimeStamp()) + suffix :
                            prefix + new SimpleDateFormat(config.getString("timeFormat")).format(propertyItem.getTimeStamp()) + suffix) : "";
                    Object dataValue = propertyItem.getDataValue();
                    try {
                        if (dataValue != null) {
                            JSONObject valueData = config.optJSONObject("valueData");
                            // continue skips the default-text check at the end of the iteration as
                            // well, so array properties show nothing at all.
                            if ("array".equalsIgnoreCase(propertyItem.getDataType())) {
                                // 数组类型不展示
                                continue;
                            }
                            String value;
                            if ("object".equalsIgnoreCase(propertyItem.getDataType())) {
                                // jsonParse is a dotted path split on literal dots, e.g. "a.b"
                                // reads field "b" of the nested object "a". A missing jsonParse
                                // key throws JSONException, which escapes the inner catch and
                                // abandons the whole status update.
                                String nestPath = config.getString("jsonParse");
                                dataValue = getNestedValue((JSONObject) dataValue, nestPath.split("[.]"), 0);
                                if (dataValue == null) {
                                    // A missing path value is turned into a NullPointerException
                                    // so the catch below falls through to the default text.
                                    throw new NullPointerException();
                                }
                                value = String.valueOf(dataValue);
                                // With scale 1, a nested value "23.46" becomes "23.5"; a
                                // non-numeric value keeps its raw text because the parse failure
                                // is caught here.
                                if (config.has("scale")) {
                                    int scale = config.getInt("scale");
                                    try {
                                        value = String.format("%." + scale + "f", Double.parseDouble(String.valueOf(dataValue)));
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else if ("number".equalsIgnoreCase(propertyItem.getDataType()) && config.has("scale")) {
                                int scale = config.getInt("scale");
                                value = String.format("%." + scale + "f", Double.parseDouble(String.valueOf(dataValue)));
                            } else {
                                value = String.valueOf(dataValue);
                            }
                            String text;
                            // valueData is keyed by the final value text, so scaling changes the
                            // key: with scale 1, a value 1 is looked up as "1.0". Mapped names are
                            // shown without prefix or suffix.
                            if (valueData != null && !valueData.isNull(value)) {
                                if (!isDisplayTime) {
                                    text = valueData.getJSONObject(value)
                                            .getString("name");
                                } else {
                                    // When timeFormat is configured, the timestamp text replaces
                                    // the value; it is empty if the timestamp was zero.
                                    text = status;
                                }
                                if (!isActive) {
                                    isActive = valueData.getJSONObject(value)
                                            .optBoolean("isActive");
                                }
                            } else {
                                if (!isDisplayTime) {
                                    text = prefix + value + suffix;
                                } else {
                                    text = status;
                                }
                            }
                            // Texts of all entries are joined with no separator.
                            allStatus.append(text);
                        }
                    } catch (NullPointerException err) {
                        // 值缺失，忽略
                        dataValue = null;
                    }
                    // Reached both for a property that had no value and for a missing nested
                    // value.
                    if (dataValue == null) {
                        // 无法获取值展示默认
                        if (!config.isNull("default")) {
                            allStatus.append(config.optString("default"));
                            if (config.optBoolean("defActive")){
                                isActive = true;
                            }
                        }
                    }
                }
            }
            cardInfo.statusText = allStatus.toString();
            // In dark mode the active color falls back to statusActiveColor when no dark variant
            // is configured; the normal dark color has no such fallback to statusColor.
            if (isActive) {
                // 激活态
                if (YsmpConfig.getInstance().getConfigInterface().isDarkMode()) {
                    if (!uiConfig.isNull("statusActiveDarkColor")) {
                        cardInfo.statusColor = ParamUtil.parseColor(uiConfig.optString("statusActiveDarkColor"), 0xFFBD2228);
                    } else {
                        cardInfo.statusColor = ParamUtil.parseColor(uiConfig.optString("statusActiveColor"), 0xFFBD2228);
                    }
                } else {
                    cardInfo.statusColor = ParamUtil.parseColor(uiConfig.optString("statusActiveColor"), 0xFFBD2228);
                }
            } else {
                // 普通态
                if (YsmpConfig.getInstance().getConfigInterface().isDarkMode()) {
                    cardInfo.statusColor = ParamUtil.parseColor(uiConfig.optString("statusDarkColor"), 0x3FEBEBF5);
                } else {
                    cardInfo.statusColor = ParamUtil.parseColor(uiConfig.optString("statusColor"), 0xFF999999);
                }
            }
        } catch (Throwable error) {
            error.printStackTrace();
        }
    }

    // 递归获取嵌套值的方法
    public static Object getNestedValue(JSONObject jsonObject, String[] keys, int index) {
        // An index past the end returns null, so an empty key array always yields null.
        if (index >= keys.length) {
            return null;
        }

        String key = keys[index];
        // The last key yields the string form of its value, or null if the key is absent or JSON
        // null.
        if (index == keys.length - 1) {
            return jsonObject.isNull(key) ?
                    null : String.valueOf(jsonObject.opt(key));
        } else {
            // When an intermediate key is missing, optJSONObject gives null and the next call
            // throws NullPointerException, which parseStatus catches and treats as a missing
            // value.
            return getNestedValue(jsonObject.optJSONObject(key), keys, index + 1);
        }
    }

    /**
     * 按钮配置
     */
    public static void parseButtonConfig(final CardInfoImpl cardInfo, final JSONObject uiConfig) {
        try {
            // Without an online resource and a "btn" object, none of the button fields are touched
            // and they keep earlier values.
            if (cardInfo.resource.isOnline() & !uiConfig.isNull("btn")) {
                JSONObject btn = uiConfig.getJSONObject("btn");
                // A writeOnly value makes performBtnClick send that value directly; null here
                // makes it toggle a boolean or show the enum menu instead.
                if (!btn.isNull("writeOnly")) {
                    cardInfo.dataValue = btn.opt("writeOnly");
                } else {
                    cardInfo.dataValue = null;
                }
                String id = btn.getString("id");
                // valueData is required; a missing one throws after dataValue has been assigned,
                // and the catch leaves the remaining fields as they were.
                cardInfo.config = btn.getJSONObject("valueData");
                // 按钮动作的dataValue
                cardInfo.featureItem = cardInfo.featureModel.getProperty(id, cardInfo.resource.getLocalIndex());
                // The button becomes visible only when the property currently has a value; its
                // icon comes from the valueData entry keyed by that value's string form.
                if (cardInfo.featureItem.getDataValue() != null) {
                    String value = String.valueOf(cardInfo.featureItem.getDataValue());
                    if (cardInfo.config != null && !cardInfo.config.isNull(value)) {
                        // Dark mode reads iconDark only, with no fallback to icon.
                        if (YsmpConfig.getInstance().getConfigInterface().isDarkMode()) {
                            cardInfo.btnIconLink = cardInfo.config.getJSONObject(value)
                                    .optString("iconDark");
                        } else {
                            cardInfo.btnIconLink = cardInfo.config.getJSONObject(value)
                                    .optString("icon");
                        }
                    }
                    // Visibility is set even when no icon entry matches, and this method never
                    // sets it back to false.
                    cardInfo.actionBtnVisible = true;
                }
            }
        } catch (Throwable error) {
            error.printStackTrace();
        }
    }

    /**
     * 禁止快速点击
     */
    public static void throttleClick(final View actionView) {
        // Clicks stay disabled for 250 ms; re-enabling is posted to the view, so it runs on the
        // view's message queue.
        actionView.setClickable(false);
        actionView.postDelayed(new Runnable() {
            @Override
            public void run() {
                actionView.setClickable(true);
            }
        }, 250L);
    }

    /**
     * 获取icon图标
     */
    public static void parseIcon(final CardInfoImpl cardInfo, final JSONObject uiConfig) {
        // The offline icon takes priority over dark mode; optString gives an empty string when a
        // key is absent.
        if (!cardInfo.resource.isOnline()) {
            cardInfo.iconLink = uiConfig.optString("iconOffline");
        } else {
            if (YsmpConfig.getInstance().getConfigInterface().isDarkMode()) {
                cardInfo.iconLink = uiConfig.optString("iconDark");
            } else {
                cardInfo.iconLink = uiConfig.optString("icon");
            }
        }
    }

    /**
     * 查看联动规则，判断是否可以展示状态
     */
    public static boolean checkLinkage(final JSONObject uiConfig, final CardInfoImpl cardInfo) {
        int res;
        try {
            // No linkage rule means the status entry is always shown.
            if (uiConfig.isNull("linkage") || uiConfig.getJSONArray("linkage")
                    .length() < 1) {
                return true;
            }
            // 只处理第一条联动规则
            ResourceInfo resourceInfo = cardInfo.resource;
            JSONArray linkage = uiConfig.getJSONArray("linkage");
            // Each element of condition is one alternative: keys inside it must all match (AND),
            // and any matching alternative is enough (OR).
            JSONArray condition = linkage.getJSONObject(0)
                    .getJSONArray("condition");
            boolean isShow = linkage.getJSONObject(0)
                    .getJSONObject("effect")
                    .getBoolean("isShow");
            boolean checkResult = false;
            for (int i = 0; i < condition.length(); i++) {
                JSONObject oneCondition = condition.getJSONObject(i);
                Iterator<String> iterator = oneCondition.keys();
                boolean result = true;
                while (iterator.hasNext()) {
                    String id = iterator.next();
                    FeatureModel.PropertyItem propertyItem = cardInfo.featureModel.getProperty(id, resourceInfo.getLocalIndex());
                    // A null data type throws in the switch, and the catch below then shows the
                    // entry.
                    switch (propertyItem.getDataType()) {
                        case "string":
                        case "boolean":
                            result &= String.valueOf(propertyItem.getDataValue())
                                    .equals(String.valueOf(oneCondition.get(id)));
                            break;
                        case "integer":
                        case "number":
                            // 布尔值和枚举值是相等比较，整型是区间比较
                            if (!propertyItem.isEnum()) {
                                // Ranges are inclusive: a condition [10, 20] matches values 10, 15
                                // and 20 but not 20.5.
                                JSONArray arr = oneCondition.getJSONArray(id);
                                double min = arr.getDouble(0);
                                double max = arr.getDouble(1);
                                // The stored value must be a Number. Any other type throws
                                // and the entry is shown.
                                double value = ((Number) propertyItem.getDataValue()).doubleValue();
                                result &= (value >= min && value <= max);
                            } else {
                                // Enum properties compare as strings, e.g. stored 2 matches a
                                // condition value "2" or 2.
                                result &= String.valueOf(propertyItem.getDataValue()).equals(String.valueOf(oneCondition.get(id)));
                            }
                            break;
                        default:
                            // An unsupported type leaves result unchanged, so that key counts as a
                            // match.
                            DebugToast.show("联动配置的功能点值的类型不支持：" + propertyItem.getDataType());
                            break;
                    }
                }
                checkResult |= result;
                if (checkResult) {
                    break;
                }
            }
            // A match with isShow true, or no match with isShow false, gives 1 and shows the
            // entry; the other two cases give 2 and hide it. An empty condition array counts as no
            // match.
            res = checkResult ? (isShow ? 1 : 2) : (isShow ? 2 : 1);
        } catch (Exception ignored) {
            // Any parsing or casting error shows the entry.
            res = 1;
            ignored.printStackTrace();
        }
        return res == 1;
    }

    /**
     * 点击按钮事件
     */
    public static void performBtnClick(final View actionView, CardInfo cardInfo, CardAdapter adapter) {
        Context context = actionView.getContext();
        // Throttling happens before any checks, so even a misconfigured card blocks clicks for 250
        // ms.
        throttleClick(actionView);
        try {
            final CardInfoImpl item = (CardInfoImpl) cardInfo;
            final FeatureItem featureItem = item.featureItem;
            if (featureItem == null) {
                DebugToast.show("功能点不存在，请完善配置");
                return;
            }
            // 按钮配置了writeOnly，点击按钮直接按照配置下发指令
            if (item.dataValue != null) {
                putFeatureValue(actionView, adapter, item, item.dataValue);
            } else {
                if (featureItem.getDataType().equals("boolean")) {
                    // Unboxing a null value throws, and the outer catch prints it without sending
                    // anything.
                    boolean booleanValue = (boolean) featureItem.getDataValue();
                    putFeatureValue(actionView, adapter, item, !booleanValue);
                } else if (featureItem.isEnum()) {
                    JSONObject config = item.config;
                    // Menu entries come from the button's valueData keys; a missing valueData
                    // makes config null and the click ends in the outer catch.
                    int len = config.length();
                    final SelectMenuDialog.Item[] items = new SelectMenuDialog.Item[len];
                    final String[] values = new String[len];
                    Iterator<String> iterator = config.keys();
                    for (int i = 0; i < len; i++) {
                        String key = iterator.next();
                        // toHexString of an opaque ARGB color gives eight digits and substring(2)
                        // drops the alpha, e.g. 0xFF1A2B3C gives "#1a2b3c".
                        String select = "#" + Integer.toHexString(context.getResources()
                                .getColor(R.color.ysmp_brand_color_primary))
                                .substring(2);
                        String unselect = "#" + Integer.toHexString(context.getResources()
                                .getColor(R.color.ysmp_label_color_primary))
                                .substring(2);
                        items[i] = new SelectMenuDialog.Item(key, config.getJSONObject(key)
                                .getString("name"), key.equals(String.valueOf(featureItem.getDataValue())) ? select : unselect);
                        values[i] = key;
                    }
                    // Sorting by display text means the menu order follows names, not config
                    // order, so the listener must read keys from items rather than values.
                    Arrays.sort(items, (o1, o2) -> o1.text.compareTo(o2.text));
                    SelectMenuDialog.Item cancel = new SelectMenuDialog.Item("cancel", YsmpConfig.getInstance().getApplication().getString(R.string.ysmp_cancel), "#333333");
                    new SelectMenuDialog(context, true,
                            null, items,
                            cancel,
                            new SelectMenuDialog.OnSelectListener() {
                                @Override
                                public void onSelect(SelectMenuDialog dialog, int index) {
                                    String key = items[index].key;
                                    // Keys must parse as the property's type; a key such as "1.5"
                                    // for an integer property throws in parseInt.
                                    if ("integer".equals(featureItem.getDataType())) {
                                        sendFeature(actionView, adapter, item, Integer.parseInt(key));
                                    } else if ("number".equals(featureItem.getDataType())) {
                                        sendFeature(actionView, adapter, item, Double.parseDouble(key));
                                    } else {
                                        sendFeature(actionView, adapter, item, key);
                                    }
                                }
                            })
                            .show();
                } else {
                    // Only writeOnly, boolean and enum properties can be set from the card button.
                    DebugToast.show("该类型不支持快捷配置");
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * 发送功能值
     *
     * @param view  实际点击的View
     * @param item  CardInfo对象
     * @param value 功能值
     */
    public static void sendFeature(View view, CardAdapter adapter, CardInfoImpl item, Object value) {
        // Delegates unchanged; it exists as the entry point used by the menu listener.
        putFeatureValue(view, adapter, item, value);
    }

    public static void putFeatureValue(final View view, final CardAdapter adapter, final CardInfoImpl item, final Object value) {
        // onStartRequest is paired with onEndRequest in both callbacks, so every request that
        // reaches a callback ends the adapter's request state exactly once.
        adapter.onStartRequest();
        FeatureItem featureItem = item.featureItem;
        ResourceInfo resourceInfo = item.resource;
        DeviceApi.putFeature(resourceInfo.getDeviceSerial(),
                resourceInfo.getResourceIdentifier(),
                resourceInfo.getLocalIndex(),
                featureItem.getDomainIdentifier(),
                featureItem.getPropertyIdentifier(),
                value, new Callback<DataWrapper>() {

                    @Override
                    public void onSuccess(DataWrapper res) {
                        adapter.onEndRequest();
                        // The adapter receives the feature item together with the value that was
                        // sent, not a value read back from the response.
                        adapter.onSuccess(featureItem, value);
                    }

                    @Override
                    public void onFail(DataWrapper error) {
                        adapter.onEndRequest();
                        // The server's meta message replaces this default only when it is present
                        // and non-empty; the toast is shown for 1000 ms.
                        String message = "设置失败";
                        if (error.meta != null && !TextUtils.isEmpty(error.meta.message)) {
                            message = error.meta.message;
                        }
                        EzToast.show(view.getContext(), message, 1000);
                    }
                });
    }

    /**
     * 解析UIConfig数据为文本，状态图标和按钮图标地址
     */
    public static void setupCardInfo(CardInfoImpl cardInfo, JSONObject uiConfig) {
        // parseStatus and parseButtonConfig catch their own errors, so this catch mainly covers
        // parseIcon; an error there, such as a null resource, skips the other two steps.
        try {
            parseIcon(cardInfo, uiConfig);
            parseStatus(cardInfo, uiConfig);
            parseButtonConfig(cardInfo, uiConfig);
        } catch (Throwable t) {
            LogUtil.e(EibCardDataParserV1.class.getSimpleName(), Log.getStackTraceString(t));
        }

    }
}
