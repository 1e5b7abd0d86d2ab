/*
 * Turns a card's JSON configuration into display state on a CardInfoImpl, and turns taps on the
 * card's action button into device requests. setupCardInfo runs a fixed series of parse steps,
 * each catching its own errors. Most steps pick a value from "linkage" entries whose conditions
 * meetAllConditionGroup checks against the card's resource and feature model. A condition group is
 * an OR of alternatives, and each alternative is an AND of single checks done by meetCondition.
 * performBtnClick reads the extraConfig, featureItem and dataValue stored by parseActionBtnInfo,
 * builds the value to send, and sendValue posts it through DeviceApi while reporting start and end
 * to the CardAdapter.
 */
package com.videogo.ysmp.eib.card;

import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;

import com.videogo.ysmp.R;
import com.videogo.ysmp.api.DeviceApi;
import com.videogo.ysmp.api.Ysmp;
import com.videogo.ysmp.api.YsmpConfig;
import com.videogo.ysmp.data.http.Callback;
import com.videogo.ysmp.data.http.model.DataWrapper;
import com.videogo.ysmp.eib.FeatureItem;
import com.videogo.ysmp.eib.FeatureModel;
import com.videogo.ysmp.eib.ResourceInfo;
import com.videogo.ysmp.util.DebugToast;
import com.videogo.ysmp.util.LogUtil;
import com.videogo.ysmp.util.ParamUtil;
import com.videogo.ysmp.util.VersionUtils;
import com.videogo.ysmp.widget.EzToast;
import com.videogo.ysmp.widget.SelectMenuDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EibCardDataParserV2 {
    /**
     * Log tag for this class; logParseError prefixes every per-card error with it.
     */
    public static final String TAG = EibCardDataParserV2.class.getSimpleName();
    /**
     * Value of inputConfig.type that makes performBtnClick open a selection dialog over the "enum"
     * entries.
     */
    public static final String INTERACT_TYPE_BOTTOM_MENU = "BOTTOM_MENU";
    /**
     * Value of inputConfig.type that makes performBtnClick send the enum entry after the current
     * one, wrapping to the first.
     */
    public static final String INTERACT_TYPE_CIRCULATE = "CIRCULATE";
    /**
     * Time-only pattern with a leading space, appended after the localized "today" string when a
     * status timestamp falls on the current day; one instance is shared by every call.
     */
    public static final SimpleDateFormat TODAY_SDF;

    static {
        TODAY_SDF = new SimpleDateFormat(" HH:mm");
    }

    /**
     * Blocks taps for 250 ms. Clickability is restored by a runnable posted to the view's own
     * queue, so it runs on the UI thread; performBtnClick calls this first to absorb double taps.
     */
    public static void suspendClickBriefly(final View v) {
        v.setClickable(false);
        v.postDelayed(() -> v.setClickable(true), 250L);

    }

    /**
     * Walks a split dotted path one key per recursion level. For {"a":{"b":3}} and ["a","b"] from
     * index 0 it returns 3. It returns null when the path is already exhausted or when the final
     * key is absent or holds JSON null.
     */
    public static Object getValueByPath(JSONObject object, String[] path, int index) {
        if (index < path.length) {
            String key = path[index];
            if (index != path.length - 1) {
                return getValueByPath(object.optJSONObject(key), path, index + 1);
            } else {
                if (!object.isNull(key)) {
                    return object.opt(key);
                }
            }
        }
        return null;
    }

    /**
     * Descends into the value only when the item's data type is "object"; for any other type the
     * whole value is returned and the path is ignored. "mode.level" splits into ["mode","level"],
     * and an empty path splits into one empty key.
     */
    public static Object getItemValueAtPath(final FeatureItem item, String path) {
        Object ret = item.getDataValue();
        if (ret != null && item.getDataType().equals("object")) {
            String[] paths = path.split("[.]");
            ret = getValueByPath((JSONObject) ret, paths, 0);
        }
        return ret;
    }

    /**
     * Evaluates a named condition group from the card. The result is a boxed Boolean typed as
     * Object, so meetCondition can compare it with "=" against a true or false in the config. A
     * missing group or malformed JSON yields false.
     */
    public static Object meetLinkageCondition(String conditionName, CardInfoImpl cardInfo) {
        JSONArray condition = cardInfo.getLinkageCondition(conditionName);
        if (condition != null) {
            try {
                return meetAllConditionGroup(condition, cardInfo);
            } catch (JSONException e) {
                logParseError(cardInfo, e);
                return false;
            }
        }
        LogUtil.e(TAG, "linkage condition doesn't exit");
        return false;
    }

    /**
     * Returns the text of the matching linkage entry, or null when there is no array or no entry
     * matches. The loop does not stop at a match, so when several entries match, the last one in
     * array order wins. parseStatusInfo treats null as "fall back to the property value".
     */
    private static String getLinkageText(JSONArray linkage, final CardInfoImpl cardInfo)
            throws JSONException {
        String text = null;
        if (linkage != null) {
            for (int i = 0; i < linkage.length(); i++) {
                JSONObject linkageItem = linkage.getJSONObject(i);
                if (meetAllConditionGroup(linkageItem.getJSONArray("condition"), cardInfo)) {
                    text = linkageItem.getString("text");
                }
            }
        }
        return text;
    }

    /**
     * Writes value at a dotted path inside data and returns that same object, or a new one when
     * data is null. Each intermediate key that is absent or JSON null gets a fresh JSONObject
     * first. Example: {} with "a.b" and 1 becomes {"a":{"b":1}}. putOpt skips a null value, so
     * nothing is written for it.
     */
    private static Object getPostData(JSONObject data, String path, Object value)
            throws JSONException {
        if (data == null) {
            data = new JSONObject();
        }
        String[] paths = path.split("[.]");
        if (paths.length == 1) {
            data.putOpt(paths[0], value);
        } else {
            JSONObject obj = data;
            for (int k = 0; k < paths.length - 1; k++) {
                if (obj.isNull(paths[k])) {
                    obj.put(paths[k], new JSONObject());
                }
                obj = obj.optJSONObject(paths[k]);
            }
            obj.putOpt(paths[paths.length - 1], value);
        }
        return data;
    }

    /**
     * Resolves the built-in keys used by "inner" conditions from app config and the card's
     * resource. Any other key returns null, which the "!" operator in meetCondition treats as
     * satisfied and "/" treats as failed.
     */
    public static Object getInnerValue(String key, final CardInfoImpl cardInfo) {
        final ResourceInfo res = cardInfo.resource;
        switch (key) {
            case "appVersion":
                return VersionUtils.getAppVersion(YsmpConfig.getInstance().getApplication());
            case "os":
                return "android";
            case "isGroupDevice":
                // Group devices are recognised only by the "GROUP" prefix on the serial.
                return res.getDeviceSerial().startsWith("GROUP");
            case "localIndex":
                return cardInfo.resource.getLocalIndex();
            case "isOffLine":
                return !res.isOnline();
            case "isBleOnline":
                return res.isBleOnline();
            case "isOldMode":
                return YsmpConfig.getInstance().getConfigInterface().isOldMode();
        }
        return null;
    }

    /**
     * Orders values by their string form. It is used only to sort arrays before the "=" check,
     * which makes that comparison order-independent. Numbers therefore sort textually: 10 comes
     * before 9 because "10" < "9".
     */
    public static int compareStringValues(Object o1, Object o2) {
        return String.valueOf(o1).compareTo(String.valueOf(o2));
    }

    /**
     * Dialog callback for the bottom menu. The chosen item's key is its position in enumArray as a
     * string, set by submitEnumData, and that entry's "value" becomes the payload. When
     * extraConfig names an objectPath, the value is written into a wider object before sending.
     * Any failure is logged and no request is made.
     */
    public static void onMenuItemSelected(JSONArray enumArray, SelectMenuDialog.Item[] items,
                                          CardInfoImpl cardInfo, boolean isProperty, Object dataValue, FeatureItem featureItem,
                                          String objectPath, boolean isAction, View v, CardAdapter adapter, SelectMenuDialog dialog,
                                          int item) {
        try {
            JSONObject enumInfo = (JSONObject) enumArray
                    .get(Integer.parseInt(items[item].key));
            Object sendData = enumInfo.get("value");
            // Wrapping happens only when objectPath is present and non-null in extraConfig;
            // otherwise the bare enum value is sent.
            if (!cardInfo.extraConfig.isNull("objectPath")) {
                if (isProperty) {
                    // A property writes into its current object value. When that value is null,
                    // the property's schema defaults are used as the starting object.
                    JSONObject objVal = ((JSONObject) dataValue);
                    if (objVal == null) {
                        objVal = createDefaultValue(((FeatureModel.PropertyItem) featureItem)
                                .getRawData().optJSONObject("schema"));
                    }
                    sendData = getPostData(objVal, objectPath, sendData);
                } else if (isAction) {
                    // An action writes into the card's configured dataValue instead. Its current
                    // object is not read.
                    sendData = getPostData((JSONObject) cardInfo.dataValue,
                            objectPath, sendData);
                }
            }
            sendValue(v, adapter, cardInfo, sendData);
        } catch (final Throwable e) {
            logParseError(cardInfo, e);
        }
    }

    /**
     * AND over an array of conditions, returning false at the first check that fails. A condition
     * that throws is logged and sets result to false, but later entries are still evaluated. The
     * type picks where the actual value comes from: a named linkage group, a built-in value, a
     * feature property by "identifier", or by default a feature property by "key".
     */
    public static boolean meetAllConditions(final JSONArray conditions,
                                            final CardInfoImpl cardInfo) {
        boolean result = true;
        for (int i = 0; i < conditions.length(); i++) {
            try {
                Object resolution;
                JSONObject condition = conditions.getJSONObject(i);
                String type = condition.optString("type");
                if ("linkage".equals(type)) {
                    String name = condition.getString("identifier");
                    resolution = meetLinkageCondition(name, cardInfo);
                } else if ("inner".equals(type)) {
                    String key = condition.getString("key");
                    // The "extension" key is delegated to the host's device interface with the
                    // serial, resource identifier, local index and raw "data" string. True skips
                    // the operator check for this entry; false fails the whole AND.
                    if (key.equals("extension")) {
                        ResourceInfo resInfo = cardInfo.resource;
                        String cNo = resInfo.getDeviceSerial();
                        String relId = resInfo.getResourceIdentifier();
                        String chan = resInfo.getLocalIndex();
                        if (YsmpConfig.getInstance().getDeviceInterface()
                                .extendCondition(cNo, relId, chan, condition.optString("data"))) {
                            continue;
                        } else {
                            return false;
                        }
                    }
                    resolution = getInnerValue(key, cardInfo);
                } else if ("feature".equals(type)) {
                    String path = condition.optString("objectPath");
                    String loIn = cardInfo.resource.getLocalIndex();
                    // A condition may name its own localIndex to read another channel's property;
                    // otherwise the card's own channel is used.
                    if (!condition.isNull("localIndex")) {
                        loIn = condition.getString("localIndex");
                    }
                    FeatureItem item = cardInfo.featureModel.getProperty(
                            condition.getString("identifier"), loIn);
                    resolution = getItemValueAtPath(item, path);
                } else {
                    String path = condition.optString("objectPath");
                    String loIn = cardInfo.resource.getLocalIndex();
                    if (!condition.isNull("localIndex")) {
                        loIn = condition.getString("localIndex");
                    }
                    FeatureItem item = cardInfo.featureModel.getProperty(
                            condition.getString("key"), loIn);
                    resolution = getItemValueAtPath(item, path);
                }
                if (!meetCondition(condition, resolution)) {
                    return false;
                }
            } catch (Exception e) {
                logParseError(cardInfo, e);
                result = false;
            }
        }
        return result;
    }

    /**
     * Object form of an AND group. Each key is a property identifier mapped to one condition, and
     * the key "isOffLine" is special-cased to test the resource's online state instead. Properties
     * are always looked up on the card's own local index. Error handling matches
     * meetAllConditions: a throwing entry is logged and makes the result false without stopping
     * the loop.
     */
    public static boolean meetAllConditionsInObject(final JSONObject conditionObj,
                                                    final CardInfoImpl cardInfo) {
        boolean offLine = !cardInfo.resource.isOnline();
        boolean result = true;
        Iterator<String> identifiers = conditionObj.keys();
        while (identifiers.hasNext()) {
            try {
                String identifier = identifiers.next();

                JSONObject conditions = conditionObj.getJSONObject(identifier);
                if ("isOffLine".equals(identifier)) {
                    if (!meetCondition(conditions, offLine)) {
                        return false;
                    }
                } else {
                    String objectPath = conditions.optString("objectPath");
                    FeatureItem item = cardInfo.featureModel.getProperty(
                            identifier, cardInfo.resource.getLocalIndex());
                    Object propertyVal = getItemValueAtPath(item, objectPath);
                    if (!meetCondition(conditions, propertyVal)) {
                        return false;
                    }
                }
            } catch (Exception e) {
                logParseError(cardInfo, e);
                result = false;
            }
        }
        return result;
    }

    /**
     * OR over alternatives. Each element is either a JSONObject, checked by
     * meetAllConditionsInObject, or a JSONArray, checked by meetAllConditions. The first element
     * that passes returns true, and an empty group returns false. Example: [[A,B],{"p":C}] passes
     * when A and B both hold, or when C holds.
     */
    public static boolean meetAllConditionGroup(final JSONArray conditionGroup,
                                                final CardInfoImpl cardInfo) throws JSONException {
        for (int i = 0; i < conditionGroup.length(); i++) {
            Object condition = conditionGroup.get(i);
            if (condition instanceof JSONObject) {
                if (meetAllConditionsInObject((JSONObject) condition, cardInfo)) {
                    return true;
                }
            } else {
                if (meetAllConditions((JSONArray) condition, cardInfo)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Applies one operator to the actual value (propertyVal) and the configured "data". Numbers
     * are compared as doubles, so Integer 1 equals Double 1.0. Ordering and range operators return
     * false for any non-number actual value, including null.
     */
    public static boolean meetCondition(final JSONObject condition,
                                        final Object propertyVal) throws JSONException {
        String operator = condition.getString("operator");
        Object data = (condition.opt("data"));
        // Conditions keyed "appVersion" compare version strings instead. The actual value is the
        // first argument to compareVersion, so ">" means the installed version compares greater
        // than the configured one.
        if ("appVersion".equals(condition.opt("key"))) {
            String op1 = String.valueOf(data);
            String op2 = String.valueOf(propertyVal);
            switch (operator) {
                case "=":
                    return VersionUtils.compareVersion(op2, op1) == 0;
                case ">":
                    return VersionUtils.compareVersion(op2, op1) > 0;
                case ">=":
                    return VersionUtils.compareVersion(op2, op1) >= 0;
                case "<":
                    return VersionUtils.compareVersion(op2, op1) < 0;
                case "<=":
                    return VersionUtils.compareVersion(op2, op1) <= 0;
                default:
                    LogUtil.e(TAG, "appVersion operator undefined: " + operator);
                    return false;
            }
        }
        switch (operator) {
            case "=":
                if (propertyVal instanceof Number) {
                    return ((Number) propertyVal).doubleValue() == ((Number) data)
                            .doubleValue();
                }
                // Two arrays are equal when they have the same length and the same elements in any
                // order. Both are turned into strings, sorted, then compared pairwise; for example
                // [2,1] and [1,2] both become ["1","2"].
                if (propertyVal instanceof JSONArray && data instanceof JSONArray) {
                    if (((JSONArray) propertyVal).length() == ((JSONArray) data)
                            .length()) {
                        List<String> propArrList = new ArrayList<>();
                        for (int i = 0; i < ((JSONArray) propertyVal).length(); i++) {
                            propArrList.add(String
                                    .valueOf(((JSONArray) propertyVal).get(i)));
                        }
                        Collections.sort(propArrList,
                                EibCardDataParserV2::compareStringValues);
                        List<String> dataArrList = new ArrayList<>();
                        for (int i = 0; i < ((JSONArray) data).length(); i++) {
                            dataArrList.add(String.valueOf(((JSONArray) data).get(i)));
                        }
                        Collections.sort(dataArrList,
                                EibCardDataParserV2::compareStringValues);
                        for (int i = 0; i < propArrList.size(); i++) {
                            if (!dataArrList.get(i).equals(propArrList.get(i))) {
                                return false;
                            }
                        }
                        return true;
                    } else {
                        return false;
                    }
                }
                // Plain equality for everything else, so Integer 1 and String "1" are not equal.
                return Objects.equals(propertyVal, data);
            case "!=":
                if (propertyVal instanceof Number) {
                    return ((Number) propertyVal).doubleValue() != ((Number) data)
                            .doubleValue();
                }
                return !Objects.equals(propertyVal, data);
            case ">":
                if (propertyVal instanceof Number) {
                    return ((Number) propertyVal).doubleValue() > ((Number) data)
                            .doubleValue();
                }
                return false;
            case ">=":
                if (propertyVal instanceof Number) {
                    return ((Number) propertyVal).doubleValue() >= ((Number) data)
                            .doubleValue();
                }
                return false;
            case "<":
                if (propertyVal instanceof Number) {
                    return ((Number) propertyVal).doubleValue() < ((Number) data)
                            .doubleValue();
                }
                return false;
            case "<=":
                if (propertyVal instanceof Number) {
                    return ((Number) propertyVal).doubleValue() <= ((Number) data)
                            .doubleValue();
                }
                return false;
            // "()" means the actual value is an array that contains data. For example, [1,3] with
            // data 3 passes, and a non-array actual value fails.
            case "()":
                if (propertyVal != null && propertyVal instanceof JSONArray) {
                    for (int i = 0; i < ((JSONArray) propertyVal).length(); i++) {
                        if (Objects.equals(data, ((JSONArray) propertyVal).opt(i))) {
                            return true;
                        }
                    }
                }
                return false;
            // "!()" passes only for an array that lacks data. A null or non-array actual value
            // fails rather than passing.
            case "!()":
                if (propertyVal != null && propertyVal instanceof JSONArray) {
                    for (int i = 0; i < ((JSONArray) propertyVal).length(); i++) {
                        if (Objects.equals(data, ((JSONArray) propertyVal).opt(i))) {
                            return false;
                        }
                    }
                    return true;
                }
                return false;
            // "/" means present and "!" means absent. Because getValueByPath maps JSON null to
            // null, a stored null counts as absent.
            case "/":
                return propertyVal != null;
            case "!":
                return propertyVal == null;
            // Inclusive range taken from data [begin, end]: 5 and 10 both pass for [1,10], and
            // 10.5 fails.
            case "[]":
                if (propertyVal instanceof Number) {
                    JSONArray range = (JSONArray) data;
                    Double begin = range.getDouble(0);
                    Double end = range.getDouble(1);
                    return ((Number) propertyVal).doubleValue() >= begin.doubleValue()
                            && ((Number) propertyVal).doubleValue() <= end
                            .doubleValue();
                } else {
                    return false;
                }
            default:
                return false;
        }
    }

    /**
     * Builds the navigation URI from cardKey, which parseActionBtnInfo sets to the router's
     * "data". The device parameters are appended after "?" or "&" depending on whether a query
     * already exists. For example, "page" becomes
     * "page?deviceSerial=S&localIndex=1&resourceIdentifier=R".
     */
    public static void navigateToRouter(CardInfoImpl cardInfo) {
        String router = cardInfo.cardKey;
        if (!router.contains("?")) {
            router += "?";
        } else {
            router += "&";
        }
        ResourceInfo resInfo = cardInfo.resource;
        String cNo = resInfo.getDeviceSerial();
        String chan = resInfo.getLocalIndex();
        String compName = resInfo.getResourceIdentifier();
        router += "deviceSerial=" + cNo + "&localIndex=" + chan + "&resourceIdentifier=" + compName;
        Uri uri = Uri.parse(router);
        Ysmp.navigateTo(uri);
    }

    /**
     * Sends sendData as an action or a property write, depending on extraConfig.type.
     * onStartRequest is called before the request, and both callbacks call onEndRequest first so
     * the adapter's busy state is cleared either way.
     */
    public static void sendValue(final View v, final CardAdapter adapter,
                                 final CardInfoImpl cardInfo, Object sendData) {
        boolean isAction =
                "action".equals(cardInfo.extraConfig.optString("type"));
        adapter.onStartRequest();
        final FeatureItem f = cardInfo.featureItem;
        final ResourceInfo res = cardInfo.resource;
        Callback<DataWrapper> callback = new Callback<DataWrapper>() {
            @Override
            public void onSuccess(DataWrapper result) {
                adapter.onEndRequest();
                // For actions, the response's "data" value is turned into a string and looked up
                // in toastResult to choose the toast. A missing mapping, missing toastResult or
                // unparsable body falls back to the generic success text, and debug builds add the
                // response data to it.
                if (isAction) {
                    try {
                        JSONObject rawResult = new JSONObject(result.raw);
                        Object content = rawResult.opt("data");
                        JSONObject jsonObject = cardInfo.extraConfig.getJSONObject("toastResult");
                        String text = jsonObject.getString(String.valueOf(content));
                        EzToast.show(v.getContext(), text, 1);
                    } catch (Exception e) {
                        String text = YsmpConfig.getInstance().getApplication()
                                .getString(R.string.ysmp_operation_succeed);
                        if (YsmpConfig.getInstance().isDebug()) {
                            text += "(调试信息:" + result.data + ")";
                        }
                        EzToast.show(v.getContext(), text, 1);
                    }
                } else {
                    // Property writes report the feature and the exact value sent back to the
                    // adapter.
                    adapter.onSuccess(f, sendData);
                }
            }

            @Override
            public void onFail(DataWrapper result) {
                adapter.onEndRequest();
                String msgInfo = "";
                try {
                    // Builds an optional detail suffix from meta.moreInfo.msgDetail, used only
                    // when meta.message is non-empty. It takes the text after the first '$' up to
                    // the next ';', so "x$busy;y" gives "(busy)". Any parse failure leaves the
                    // suffix empty.
                    if (result.meta != null) {
                        if (!TextUtils.isEmpty(result.meta.message)) {
                            msgInfo = (String) result.meta.moreInfo
                                    .get("msgDetail");
                            msgInfo = msgInfo.split("[$]")[1];
                            msgInfo = "(" + msgInfo.split("[;]")[0] + ")";
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String text = YsmpConfig.getInstance().getApplication()
                        .getString(R.string.ysmp_operation_fail) + msgInfo;
                EzToast.show(v.getContext(), text, 1);
            }
        };

        // The serial comes from the card's resource, while the resource identifier, local index
        // and domain come from the feature item; only the last identifier differs between actions
        // and properties.
        if (isAction) {
            DeviceApi.setAction(res.getDeviceSerial(),
                    f.getResourceIdentifier(), f.getLocalIndex(),
                    f.getDomainIdentifier(), f.getActionIdentifier(), sendData, callback);
        } else {
            DeviceApi.putFeature(res.getDeviceSerial(),
                    f.getResourceIdentifier(), f.getLocalIndex(),
                    f.getDomainIdentifier(), f.getPropertyIdentifier(), sendData, callback);
        }
    }

    /**
     * Logs as "serial#localIndex card parse error:" followed by the stack trace, so entries can be
     * traced to one card.
     */
    public static void logParseError(CardInfoImpl cardInfo, Throwable e) {
        LogUtil.e(TAG, cardInfo.resource.getDeviceSerial() + "#" + cardInfo.resource.getLocalIndex()
                + " card parse error:" + Log.getStackTraceString(e));
    }

    /**
     * Dispatches a button tap in a fixed order. A router card navigates. A missing feature logs
     * and stops. A property with a configured value, or an action without inputConfig, sends the
     * fixed value. An inputConfig opens a menu or cycles values. A property with neither is
     * toggled as a boolean. All failures are caught and printed.
     */
    public static void performBtnClick(View v, CardInfo card, CardAdapter adapter) {
        suspendClickBriefly(v);
        try {
            CardInfoImpl cardInfo = (CardInfoImpl) card;

            if (cardInfo.extraConfig.optString("actionType", "feature").equals("router")) {
                navigateToRouter(cardInfo);
                return;
            }
            JSONObject interact = cardInfo.extraConfig.optJSONObject("inputConfig");
            final FeatureItem f = cardInfo.featureItem;
            if (f == null) {
                LogUtil.e(TAG, "feature used in action btn config doesn't exit. actionBtnConfig:\n" +
                        cardInfo.extraConfig.toString(2));
                return;
            }
            boolean isProperty = f instanceof FeatureModel.PropertyItem;
            boolean isAction = !isProperty;
            Object dataValue = cardInfo.dataValue;
            // A property button with a configured "value" always writes that fixed value, even
            // when inputConfig is also present.
            boolean hasProperty = isProperty && dataValue != null;
            boolean hasAction = isAction && interact == null;
            if (hasProperty || hasAction) {
                submitFixedTargetValue(v, adapter, cardInfo, f, isProperty, dataValue);
                return;
            }
            // The feature's current value. It is handed to the menu and cycle paths as the object
            // that a sub-field is written into.
            Object propertyValue = f.getDataValue();
            if (!isProperty || interact != null) {
                if (interact != null) {
                    String type = interact.optString("type");
                    String objectPath = cardInfo.extraConfig.optString(
                            "objectPath");
                    // Highlighting and cycling compare against the card's configured dataValue for
                    // actions, and against the live property value at objectPath for properties.
                    Object itemValue = isAction ? cardInfo.dataValue : getItemValueAtPath(f, objectPath);
                    JSONObject config = interact.getJSONObject("config");
                    if (INTERACT_TYPE_BOTTOM_MENU.equals(type)) {
                        submitEnumData(v, adapter, cardInfo, f, isProperty, isAction, propertyValue, objectPath, itemValue, config);
                    } else if (INTERACT_TYPE_CIRCULATE.equals(interact.optString("type"))) {
                        // Only a JSONObject current value is kept. Otherwise null is passed, and
                        // getPostData then builds a fresh object around the sub-field.
                        JSONObject objVal = propertyValue instanceof JSONObject ? (JSONObject) propertyValue : null;
                        submitCirculateValuesInOrder(v, adapter, cardInfo, objVal, objectPath, itemValue, config);
                    }
                } else {
                    DebugToast.show("该类型不支持快捷配置");
                }
                return;
            }
            // The only case left is a property with no configured value and no inputConfig, which
            // is toggled.
            submitRevertedBoolValue(v, adapter, cardInfo, f, propertyValue);
        } catch (final Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves the action button's feature, target value, icon and visibility from
     * "actionBtnInfo". The config object passed in is modified in place and then stored as
     * cardInfo.extraConfig, which sendValue and performBtnClick read later.
     */
    public static void parseActionBtnInfo(final CardInfoImpl cardInfo,
                                          final JSONObject config) {
        try {
            if (config.isNull("actionBtnInfo")) {
                return;
            }
            JSONObject actionBtnInfo = config.optJSONObject("actionBtnInfo");
            if (actionBtnInfo != null) {
                boolean isDark = YsmpConfig.getInstance().getConfigInterface().isDarkMode();

                String featureKey = actionBtnInfo.optString("key");

                if (!actionBtnInfo.isNull("actions")) {
                    JSONArray actions = actionBtnInfo.getJSONArray("actions");
                    // Actions are scanned from last to first, and the first match is copied in;
                    // when several match, the one listed last wins. JSONObject.put with a null
                    // removes the key, so fields the chosen action lacks, such as "value" or
                    // "router", are cleared rather than inherited.
                    for (int i = actions.length() - 1; i >= 0; i--) {
                        JSONObject action = actions.getJSONObject(i);
                        if (meetAllConditionGroup(action.getJSONArray("condition"), cardInfo)) {
                            featureKey = action.optString("key");
                            actionBtnInfo.put("key", featureKey);
                            actionBtnInfo.put("value", action.opt("value"));
                            actionBtnInfo.put("type", action.opt("type"));
                            actionBtnInfo.put("toastResult", action.opt("toastResult"));
                            actionBtnInfo.put("actionType", action.opt("actionType"));
                            actionBtnInfo.put("router", action.opt("router"));
                            break;
                        }
                    }
                }
                String loIn = cardInfo.resource.getLocalIndex();
                if (!actionBtnInfo.isNull("localIndex")) {
                    loIn = actionBtnInfo.getString("localIndex");
                }
                String actionType = actionBtnInfo.optString("actionType", "feature");
                if ("feature".equals(actionType)) {
                    // With no feature key the method returns before the button is marked visible,
                    // and extraConfig and the icon are left untouched.
                    if (TextUtils.isEmpty(featureKey)) {
                        return;
                    }
                    // "type" equal to "action" makes the feature lookup search actions; any other
                    // value searches properties.
                    boolean isAction = "action".equals(actionBtnInfo.opt("type"));
                    cardInfo.featureItem = cardInfo.featureModel.getFeatureItem(featureKey, loIn, isAction);
                } else if ("router".equals(actionType)) {
                    JSONObject router = actionBtnInfo.getJSONObject("router");
                    // For router buttons, cardKey is replaced with the route that navigateToRouter
                    // later extends.
                    cardInfo.cardKey = router.getString("data");
                }

                cardInfo.actionBtnVisible = true;
                // The configured value becomes the fixed target that performBtnClick sends. When
                // it is absent, dataValue keeps whatever it held before.
                if (!actionBtnInfo.isNull("value")) {
                    cardInfo.dataValue = actionBtnInfo
                            .opt("value");
                }

                cardInfo.extraConfig = actionBtnInfo;
                if (isDark) {
                    cardInfo.btnIconLink = actionBtnInfo.optString("darkIcon");
                } else {
                    cardInfo.btnIconLink = actionBtnInfo.optString("defaultIcon");
                }

                // Every matching linkage entry is applied in array order. Later matches can
                // replace the icon, but once an entry with "hide" matches, the button stays
                // hidden.
                JSONArray linkage = actionBtnInfo.optJSONArray("linkage");
                if (linkage != null) {
                    for (int i = 0; i < linkage.length(); i++) {
                        JSONObject linkageItem = linkage.getJSONObject(i);
                        if (meetAllConditionGroup(linkageItem.getJSONArray("condition"), cardInfo)) {
                            if (!linkageItem.isNull("hide")) {
                                cardInfo.actionBtnVisible = false;
                            }
                            if (!linkageItem.isNull("icon")) {
                                if (isDark) {
                                    cardInfo.btnIconLink = linkageItem.getJSONObject("icon").getString("dark");
                                } else {
                                    cardInfo.btnIconLink = linkageItem.getJSONObject("icon").getString("default");
                                }
                            }
                        }
                    }
                }
            }
        } catch (final Exception e) {
            logParseError(cardInfo, e);
        }
    }

    /**
     * Background colour uses the mode-specific base colour, then the last-listed linkage entry
     * whose condition holds; the loop runs backwards and stops at the first match. An empty or
     * absent linkage array keeps the base colour.
     */
    public static void parseCardBg(final CardInfoImpl cardInfo, final JSONObject config) {
        try {
            if (config.isNull("cardBg")) {
                return;
            }
            JSONObject iconInfo = config.getJSONObject("cardBg");
            boolean isDark = YsmpConfig.getInstance().getConfigInterface().isDarkMode();
            cardInfo.cardBgColor = ParamUtil.parseColor(iconInfo.optString(isDark ? "darkColor" : "color",
                    ""), null);
            JSONArray linkage = iconInfo.optJSONArray("linkage");
            if (linkage != null && linkage.length() > 0) {
                for (int i = linkage.length() - 1; i >= 0; i--) {
                    JSONObject linkageItem = linkage.getJSONObject(i);
                    if (meetAllConditionGroup(linkageItem.getJSONArray("condition"), cardInfo)) {
                        cardInfo.cardBgColor = ParamUtil.parseColor(linkageItem.getString(isDark ? "darkColor" : "color"),
                                null);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            logParseError(cardInfo, e);
        }
    }

    /**
     * Same selection rule as parseCardBg, applied to the device name colour.
     */
    public static void parseDeviceNameColor(CardInfoImpl cardInfo, JSONObject config) {
        try {
            if (config.isNull("deviceNameColor")) {
                return;
            }
            JSONObject nameColorInfo = config.getJSONObject("deviceNameColor");
            boolean isDark = YsmpConfig.getInstance().getConfigInterface().isDarkMode();
            cardInfo.deviceNameColor = ParamUtil.parseColor(nameColorInfo.optString(isDark ? "darkColor" : "color",
                    ""), null);
            JSONArray linkage = nameColorInfo.optJSONArray("linkage");
            if (linkage != null && linkage.length() > 0) {
                for (int i = linkage.length() - 1; i >= 0; i--) {
                    JSONObject linkageItem = linkage.getJSONObject(i);
                    if (meetAllConditionGroup(linkageItem.getJSONArray("condition"), cardInfo)) {
                        cardInfo.deviceNameColor = ParamUtil.parseColor(linkageItem.getString(isDark ? "darkColor" : "color"),
                                null);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            logParseError(cardInfo, e);
        }
    }

    /**
     * Offline icons fall back to the current iconLink when their key is missing, so an earlier
     * online icon survives. Online icons are overwritten, and become an empty string when the key
     * is absent. The optional image url and type are applied only in the online branches.
     */
    private static void setupCardIconInfo(boolean offLine, boolean isDark, CardInfoImpl cardInfo,
                                          JSONObject jsonObject) throws Exception {
        if (offLine) {
            if (isDark) {
                cardInfo.iconLink = jsonObject.optString("offlineDark",
                        cardInfo.iconLink);
            } else {
                cardInfo.iconLink = jsonObject
                        .optString("offline", cardInfo.iconLink);
            }
        } else {
            if (isDark) {
                cardInfo.iconLink = jsonObject.optString("dark");
                if (!jsonObject.isNull("darkUrl")) {
                    JSONObject url = jsonObject.getJSONObject("darkUrl");
                    cardInfo.setImage(url.getString("url"), url.getString("type"));
                }
            } else {
                cardInfo.iconLink = jsonObject.optString("default");
                if (!jsonObject.isNull("defaultUrl")) {
                    JSONObject url = jsonObject.getJSONObject("defaultUrl");
                    cardInfo.setImage(url.getString("url"), url.getString("type"));
                }
            }
        }
    }

    /**
     * Marks the card as parsed, then fills its display and button state one section at a time.
     * Each parse method catches its own exceptions, so a malformed section is logged and the later
     * sections still run.
     */
    public static void setupCardInfo(CardInfoImpl cardInfo, JSONObject config) {
        try {
            cardInfo.flagged = true;
            parseIconInfo(cardInfo, config);
            parseStatusInfo(cardInfo, config);
            parseActionBtnInfo(cardInfo, config);
            parseStatusIconInfo(cardInfo, config);
            parseExtra(cardInfo, config);
            parseCardBg(cardInfo, config);
            parseDeviceNameColor(cardInfo, config);
            parseLowPowerConfig(cardInfo, config);
        } catch (final Throwable e) {
            logParseError(cardInfo, e);
        }
    }

    /**
     * Sends the enum entry after the one equal to the current value, wrapping at the end. With
     * enum [0,1,2] and current 2, the index becomes 3, which equals the length, so 0 is sent. An
     * unmatched current value sends entry 0, and with duplicates the last match decides.
     */
    private static void submitCirculateValuesInOrder(View v, CardAdapter adapter, CardInfoImpl cardInfo,
                                                     JSONObject objVal, String objectPath, Object itemValue,
                                                     JSONObject config) throws JSONException {
        JSONArray enumArray = config.getJSONArray("enum");
        int index = 0;
        for (int i = 0; i < enumArray.length(); i++) {
            if (Objects.equals(enumArray.get(i), itemValue)) {
                index = i + 1;
                if (index == enumArray.length()) {
                    index = 0;
                }
            }
        }
        Object sendData = enumArray.get(index);
        // As in the menu path, the value is written into the object at objectPath only when
        // extraConfig holds an objectPath.
        if (!cardInfo.extraConfig.isNull("objectPath")) {
            sendData = getPostData(objVal, objectPath, sendData);
        }
        sendValue(v, adapter, cardInfo, sendData);
    }

    /**
     * Builds one menu item per enum entry, keyed by its position, showing its "text". The entry
     * whose "value" equals the current value gets the brand colour. The selection is handled by
     * onMenuItemSelected, and dataValue here is the feature's current value that a sub-field is
     * written into.
     */
    private static void submitEnumData(View v, CardAdapter adapter, CardInfoImpl cardInfo, FeatureItem f,
                                       boolean isProperty, boolean isAction, Object dataValue, String objectPath, Object itemValue, JSONObject config)
            throws JSONException {
        JSONArray enumArray = config.getJSONArray("enum");
        SelectMenuDialog.Item[] items = new SelectMenuDialog.Item[enumArray.length()];
        for (int i = 0; i < items.length; i++) {
            String key = "" + i;
            int color = v.getContext().getResources().getColor(R.color.ysmp_brand_color_primary);
            // Colours are converted to "#RRGGBB" by dropping the first two hex digits (alpha):
            // 0xFF1A2B3C gives "ff1a2b3c", which becomes "#1a2b3c".
            String colorStr = "#" + Integer.toHexString(color).substring(2);
            int defaultColor = v.getContext().getResources().getColor(R.color.ysmp_label_color_primary);
            String defaultColorStr = "#" + Integer.toHexString(defaultColor).substring(2);
            String value = enumArray.getJSONObject(i).getString("text");
            String c = defaultColorStr;
            JSONObject enumInfo = (JSONObject) enumArray.get(i);
            if (Objects.equals(enumInfo.get("value"), itemValue)) {
                c = colorStr;
            }
            items[i] = new SelectMenuDialog.Item(key, value, c);
        }
        // 取消键
        SelectMenuDialog.Item cancelItem = new SelectMenuDialog.Item("cancel", YsmpConfig.getInstance().getApplication().getString(R.string.ysmp_cancel), "#333333");
        SelectMenuDialog dialog = new SelectMenuDialog(v.getContext(), true, null, items, cancelItem, (dialog1, item) -> onMenuItemSelected(enumArray, items, cardInfo, isProperty, dataValue, f, objectPath, isAction, v, adapter, dialog1, item));
        dialog.show();
    }

    /**
     * Sends the configured fixed value. For an object-typed property with a non-empty objectPath,
     * the value is first merged into the current object, or into the schema defaults when the
     * current object is null. Actions and plain types send the value unchanged.
     */
    private static void submitFixedTargetValue(View v, CardAdapter adapter, CardInfoImpl cardInfo, FeatureItem f, boolean isProperty, Object dataValue) throws JSONException {
        Object sendData = dataValue;
        if ("object".equals(f.getDataType())) {
            String objectPath = cardInfo.extraConfig.optString("objectPath");
            if (isProperty && !TextUtils.isEmpty(objectPath)) {
                JSONObject objVal = ((JSONObject) f.getDataValue());
                if (objVal == null) {
                    objVal = createDefaultValue(((FeatureModel.PropertyItem) f).getRawData().optJSONObject("schema"));
                }
                sendData = getPostData(objVal, objectPath, dataValue);
            }
        }
        sendValue(v, adapter, cardInfo, sendData);
    }

    /**
     * Builds an object from a schema's "properties". Nested "object" definitions are filled
     * recursively from their own properties, and leaves without a "default" are left out. Example:
     * {"properties":{"on":{"type":"bool","default":false}}} gives {"on":false}.
     */
    public static JSONObject createDefaultValue(JSONObject paramSchema) throws JSONException {
        JSONObject defaultValue = new JSONObject();
        JSONObject properties = paramSchema.getJSONObject("properties");
        Iterator<String> params = properties.keys();
        while (params.hasNext()) {
            String param = params.next();
            JSONObject paramDefine = properties.getJSONObject(param);
            if ("object".equals(paramDefine.getString("type"))) {
                defaultValue.put(param, createDefaultValue(paramDefine));
            } else {
                if (!paramDefine.isNull("default")) {
                    defaultValue.put(param, paramDefine.get("default"));
                }
            }
        }
        return defaultValue;
    }

    /**
     * Toggles a boolean, treating a missing value as false, so the first press sends true. For
     * object-typed features, the flag at objectPath is flipped and written back into the current
     * object or the schema defaults. Otherwise the whole value is flipped.
     */
    private static void submitRevertedBoolValue(View v, CardAdapter adapter, CardInfoImpl cardInfo, FeatureItem f, Object dataValue) throws JSONException {
        if (f.getDataType().equals("object")) {
            JSONObject objVal = ((JSONObject) f.getDataValue());
            if (objVal == null && f instanceof FeatureModel.PropertyItem) {
                objVal = createDefaultValue(((FeatureModel.PropertyItem) f).getRawData().optJSONObject("schema"));
            }
            String objPath = cardInfo.extraConfig.optString("objectPath");
            Object value = getItemValueAtPath(f, objPath);
            boolean revert = value != null ? !((Boolean) value) : true;
            sendValue(v, adapter, cardInfo, getPostData(objVal, objPath, revert));
        } else {
            boolean revert = dataValue != null ? !((Boolean) dataValue) : true;
            sendValue(v, adapter, cardInfo, revert);
        }
    }

    /**
     * The base "extra" is set first, and then every matching "linkageExtra" entry replaces it in
     * order, so the last match wins. When neither section is present, the card's existing extra is
     * kept.
     */
    public static void parseExtra(CardInfoImpl cardInfo, JSONObject config) {
        try {
            if (!config.isNull("extra")) {
                cardInfo.extra = config.optJSONObject("extra");
            }
            if (!config.isNull("linkageExtra")) {
                JSONArray iconInfo = config.optJSONArray("linkageExtra");
                for (int i = 0; i < iconInfo.length(); i++) {
                    JSONObject linkageItem = iconInfo.getJSONObject(i);
                    if (meetAllConditionGroup(linkageItem.getJSONArray("condition"), cardInfo)) {
                        cardInfo.extra = linkageItem.getJSONObject("extra");
                    }
                }
            }
        } catch (Exception e) {
            logParseError(cardInfo, e);
        }
    }

    /**
     * The base icon is applied first, then each matching linkage icon is applied on top in array
     * order, so later matches override earlier ones. Online state and dark mode are read once and
     * used for every entry.
     */
    public static void parseIconInfo(CardInfoImpl cardInfo, JSONObject config) {
        try {
            if (config.isNull("iconInfo")) {
                return;
            }
            JSONObject iconInfo = config.getJSONObject("iconInfo");
            boolean offLine = !cardInfo.resource.isOnline();
            boolean isDark = YsmpConfig.getInstance().getConfigInterface().isDarkMode();

            setupCardIconInfo(offLine, isDark, cardInfo, iconInfo);

            if (!iconInfo.isNull("linkage")) {
                JSONArray linkage = iconInfo.optJSONArray("linkage");
                for (int i = 0; i < linkage.length(); i++) {
                    JSONObject linkageItem = linkage.getJSONObject(i);
                    if (meetAllConditionGroup(linkageItem.getJSONArray("condition"), cardInfo)) {
                        setupCardIconInfo(offLine, isDark, cardInfo, linkageItem.getJSONObject("icon"));
                    }
                }
            }
        } catch (Exception e) {
            logParseError(cardInfo, e);
        }
    }

    /**
     * The low-power flag is true when any alternative in the condition group passes.
     */
    public static void parseLowPowerConfig(final CardInfoImpl cardInfo, final JSONObject config) {
        try {
            if (config.isNull("lowPowerConfig")) {
                return;
            }
            cardInfo.lowPo = meetAllConditionGroup(config.optJSONArray("lowPowerConfig"), cardInfo);
        } catch (final Exception e) {
            logParseError(cardInfo, e);
        }
    }

    /**
     * Sets the status colour and builds the status text. The colour comes from the active or
     * inactive variant, and the last-listed matching linkage replaces it; a match without "color"
     * resets it to black. The text joins one segment per "property" entry in order.
     */
    public static void parseStatusInfo(final CardInfoImpl cardInfo, final JSONObject config) {
        ResourceInfo res = cardInfo.resource;
        try {
            if (config.isNull("statusInfo")) {
                return;
            }
            JSONObject statusInfo = config.getJSONObject("statusInfo");

            boolean isActive = false;
            if (!statusInfo.isNull("activeCondition")) {
                isActive = meetAllConditionGroup(statusInfo.getJSONArray("activeCondition"), cardInfo);
            }

            boolean isDark = YsmpConfig.getInstance().getConfigInterface().isDarkMode();
            if (!statusInfo.isNull("color")) {
                JSONObject color = statusInfo.getJSONObject("color");
                if (isActive) {
                    if (isDark) {
                        cardInfo.statusColor = ParamUtil.parseColor(color.optString("activeDark"));
                    } else {
                        cardInfo.statusColor = ParamUtil.parseColor(color.optString("activeDefault"));
                    }
                } else {
                    if (isDark) {
                        cardInfo.statusColor = ParamUtil.parseColor(color.optString("dark"));
                    } else {
                        cardInfo.statusColor = ParamUtil.parseColor(color.optString("default"));
                    }
                }
            } else {
                cardInfo.statusColor = Color.BLACK;
            }

            if (!statusInfo.isNull("linkages")) {
                JSONArray linkages = statusInfo.getJSONArray("linkages");
                // Scanned backwards and stopped at the first match, so a later-listed linkage
                // takes priority over earlier ones.
                for (int i = linkages.length() - 1; i >= 0; i--) {
                    Object linkage = linkages.get(i);
                    if (linkage instanceof JSONObject) {
                        JSONObject linkageItem = (JSONObject) linkage;
                        if (!linkageItem.isNull("condition")) {
                            if (meetAllConditionGroup(linkageItem.getJSONArray("condition"), cardInfo)) {
                                if (!linkageItem.isNull("color")) {
                                    if (isDark) {
                                        cardInfo.statusColor = ParamUtil.parseColor(linkageItem.getJSONObject("color").optString("dark"));
                                    } else {
                                        cardInfo.statusColor = ParamUtil.parseColor(linkageItem.getJSONObject("color").optString("default"));
                                    }
                                } else {
                                    cardInfo.statusColor = Color.BLACK;
                                }
                                break;
                            }
                        }
                    }
                }
            }
            JSONArray propertyArray = statusInfo.optJSONArray("property");
            if (propertyArray == null) {
                // Without a "property" array, statusText is not written and keeps its previous
                // value.
                return;
            }

            String text = "";
            for (int i = 0; i < propertyArray.length(); i++) {
                JSONObject property = propertyArray.getJSONObject(i);
                JSONArray linkage = property.optJSONArray("linkage");
                String linkText = getLinkageText(linkage, cardInfo);
                String identifier = property.optString("key");
                // Linkage text takes priority. Only when no linkage matched and a key is given is
                // the property value shown; an entry with neither adds nothing.
                if (linkText == null && !TextUtils.isEmpty(identifier)) {

                    String loIn = res.getLocalIndex();
                    if (!property.isNull("localIndex")) {
                        loIn = property.getString("localIndex");
                    }
                    FeatureModel.PropertyItem item = cardInfo.featureModel.getProperty(
                            identifier, loIn);
                    String objectPath = property.optString("objectPath");
                    Object value = getItemValueAtPath(item, objectPath);

                    String prefix = property.isNull("prefix") ? "" : property.getString("prefix");
                    String suffix = property.isNull("suffix") ? "" : property.getString("suffix");
                    // Time formatting needs both a "format" and a non-zero timestamp. Today's
                    // stamps use the localized "today" text plus " HH:mm", and other days use the
                    // configured pattern. A zero timestamp falls through to the raw value.
                    if (!property.isNull("format") && item.getTimeStamp() != 0) {
                        if (DateUtils.isToday(item.getTimeStamp())) {
                            text += prefix + YsmpConfig.getInstance().getApplication().getString(R.string.ysmp_today) + TODAY_SDF.format(item.getTimeStamp()) + suffix;
                        } else {
                            SimpleDateFormat sdf =
                                    new SimpleDateFormat(property.getString("format"));
                            text += prefix + sdf.format(item.getTimeStamp()) + suffix;
                        }
                    } else {
                        if (value != null) {
                            // "scale" fixes the decimal places after parsing the value's string
                            // form. Scale 1 turns 23.46 into "23.5", and a non-numeric value
                            // throws and aborts the whole status text.
                            if (!property.isNull("scale")) {
                                value = String.format("%." + property.getInt("scale") + "f",
                                        Double.parseDouble(String.valueOf(value)));
                            }
                            text += prefix + value + suffix;
                        }
                    }

                } else if (linkText != null) {
                    text += linkText;
                }
            }

            cardInfo.statusText = text;
        } catch (final Exception e) {
            logParseError(cardInfo, e);
        }
    }

    /**
     * Collects the icon of every matching entry in array order, not just the first. The list is
     * replaced on each call, so a failure part way through leaves only the icons gathered before
     * it.
     */
    public static void parseStatusIconInfo(final CardInfoImpl cardInfo, final JSONObject config) {
        if (config.isNull("statusIconInfo")) {
            return;
        }

        try {
            boolean isDark = YsmpConfig.getInstance().getConfigInterface().isDarkMode();
            cardInfo.statusIconList = new ArrayList<String>(1);

            JSONArray conditionArray = config.getJSONArray("statusIconInfo");
            for (int i = 0; i < conditionArray.length(); i++) {
                JSONObject conditionIcon = conditionArray.getJSONObject(i);
                boolean conditionResult = meetAllConditionGroup(conditionIcon.getJSONArray("condition"), cardInfo);
                if (conditionResult) {
                    String icon = isDark ?
                            conditionIcon.getJSONObject("icon").getString("dark") :
                            conditionIcon.getJSONObject("icon").getString("default");
                    cardInfo.statusIconList.add(icon);
                }
            }

        } catch (final Exception e) {
            logParseError(cardInfo, e);
        }
    }
}
