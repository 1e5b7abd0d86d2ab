/*
 * Turns bridge requests into native UI: alerts and input dialogs, action sheets, city, date, time,
 * time-range, number and generic pickers, a loading indicator, toasts and full-screen React Native
 * dialogs. Most entry points first unwrap the request: when it carries an "appIdentify" key the
 * real options sit under "params", otherwise the map itself holds them and, for most dialog calls,
 * the callback is swapped for a delegate from CompatUtil. The view work is then wrapped with the
 * original params and callback and posted to the main-thread handler. Outcomes go back through
 * CallHelper as success, cancel or parameter error. Full-screen dialogs are kept in a static map
 * keyed by "closeKey" so a later hide request can find and dismiss them.
 */
package com.videogo.ysmp.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.videogo.ezhybridnativesdk.EZReactContextManager;
import com.videogo.ezhybridnativesdk.nativemodules.interfaces.PubParamsInterface;
import com.videogo.ysmp.R;
import com.videogo.ysmp.api.YsmpConfig;
import com.videogo.ysmp.core.ExceptionHandler;
import com.videogo.ysmp.util.CallHelper;
import com.videogo.ysmp.util.CompatUtil;
import com.videogo.ysmp.util.ParamUtil;
import com.videogo.widget.selector.CityData;
import com.videogo.ysmp.widget.selector.EZBottomPickerView;
import com.videogo.ysmp.widget.selector.SelectCityDialog;
import com.videogo.ysmp.widget.selector.SelectDateDialog;
import com.videogo.ysmp.widget.selector.SelectTimeDialog;
import com.videogo.ysmp.widget.selector.SelectTimeRangeDialog;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so all callers share one handler, one dialog map and one pair of default
 * callback and map objects.
 */
public class YsmpUiDefault {
    /**
     * A request that has this key uses the newer protocol, whose real options are nested under
     * KEY_PARAMS; its absence marks the older flat layout.
     */
    public static final String KEY_APP_IDENTIFY = "appIdentify";
    public static final String KEY_PARAMS = "params";
    /**
     * Bound to the main looper, so each runnable posted through it builds and shows its views on
     * the UI thread, whichever thread the entry point was called from.
     */
    public static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Links showFullScreen, which stores a dialog under its "closeKey" once it is shown, with
     * hideFullScreen and the dismiss listener, which both remove it. Every access in this class
     * happens inside posted runnables or dialog listeners, so all of it runs on the main thread.
     */
    public static Map<String, Dialog> dialogs = new HashMap<>();
    public static Callback CALLBACK = (Object[] args) -> emptyCallback(args);

    /**
     * An empty map handed to hideLoading(params, callback) by the no-argument overload, so that
     * the wrapper still receives a params object.
     */
    public static ReadableMap MAP = new WritableNativeMap();


    public static Map getDialogs() {
        return dialogs;
    }

    public static void dismissLoading() {
        EzLoading.dismiss();
    }

    /**
     * Success is reported at once, before the dialog is looked up, so the caller learns nothing
     * about whether a matching dialog existed or was dismissed.
     */
    public static void hideFullScreen(ReadableMap params, Callback callback) {
        ReadableMap realParams = params.hasKey(KEY_APP_IDENTIFY) ? params.getMap(KEY_PARAMS) : params;

        CallHelper.callSucceed(callback);

        ReadableMap finalParams = realParams;
        handler.post(ExceptionHandler.wrap(params, callback, new Runnable() {
            @Override
            public void run() {
                // With no "closeKey" the key is the empty string, and showFullScreen never stores
                // a dialog under an empty key, so such a request finds nothing to close.
                String key = finalParams != null && finalParams.hasKey("closeKey") ? finalParams.getString("closeKey") : "";
                Dialog dialog = (Dialog) getDialogs().get(key);
                // A stored dialog may already be hidden; dismiss is only called when it is still
                // showing, but the entry is removed either way so the map does not keep it.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                getDialogs().remove(key);
            }
        }));
    }

    /**
     * Convenience overload for native callers: it reuses the shared empty map and the no-op
     * callback, so nothing is reported back.
     */
    public static void hideLoading() {
        YsmpUiDefault.hideLoading(YsmpUiDefault.MAP, YsmpUiDefault.CALLBACK);
    }

    /**
     * Like the other loading calls, it reports success before the loading view is actually
     * dismissed on the main thread.
     */
    public static void hideLoading(@Nullable ReadableMap params, @Nullable Callback callback) {
        CallHelper.callSucceed(callback);

        handler.post(ExceptionHandler.wrap(params, callback, () -> YsmpUiDefault.dismissLoading()));
    }

    /**
     * Sets the shared flag before calling back, so that the cancel listener registered by
     * showActionSheetDialog does not report a second, keyless cancel for the same sheet.
     */
    public static void onActionSheetCancelClick(boolean[] dismissCallBackInvoked, SelectMenuDialog.Item cancelItem, Callback callback, View v) {
        dismissCallBackInvoked[0] = true;

        // The cancel result carries the key of the configured cancel button, e.g. {"key":
        // "close"}, so callers can tell this apart from a dismissal without a button.
        WritableMap promiseResult = new WritableNativeMap();
        promiseResult.putString("key", cancelItem.key);
        CallHelper.cancel(promiseResult, callback);
    }

    /**
     * Runs whenever the sheet is cancelled; it reports an empty-map cancel only when neither a
     * menu item nor the cancel button has already set the flag.
     */
    public static void onActionSheetDismiss(boolean[] dismissCallBackInvoked, Callback callback, DialogInterface dialog) {
        if (!dismissCallBackInvoked[0]) {
            CallHelper.cancel(new WritableNativeMap(), callback);
        }
    }

    /**
     * Builds and shows the action sheet; it expects to run on the main thread, which
     * showActionSheet arranges by posting to the handler.
     */
    public static void showActionSheetDialog(ReadableMap params, Activity ac, final Callback callback) {
        String title = ParamUtil.getStringWithEmptyDefault(params, "title");
        String content = ParamUtil.getStringWithEmptyDefault(params, "content");
        ReadableArray a = params.getArray("commonBtns");

        // With a missing or empty "commonBtns" array the method returns before building any
        // dialog, and the callback is never invoked.
        if (a == null || (a.size() == 0)) {
            return;
        }

        // Items keep the order of "commonBtns", so the index the dialog passes to onSelect maps
        // straight back to the item whose key is returned.
        SelectMenuDialog.Item[] items = new SelectMenuDialog.Item[a.size()];

        for (int i = 0; i < a.size(); ++i) {
            items[i] = new SelectMenuDialog.Item(
                    ParamUtil.getStringWithEmptyDefault(a.getMap(i), "key"),
                    ParamUtil.getStringWithEmptyDefault(a.getMap(i), "text"),
                    ParamUtil.getStringWithEmptyDefault(a.getMap(i), "textColor"));
        }

        SelectMenuDialog.Item cancelItem = null;
        // The cancel button is optional; without "cancelBtn" no cancel-click listener is set, and
        // a dismissal can only be reported through the cancel listener below.
        if (params.hasKey("cancelBtn")) {
            ReadableMap c = params.getMap("cancelBtn");
            cancelItem = new SelectMenuDialog.Item(ParamUtil.getStringWithEmptyDefault(c, "key"),
                    ParamUtil.getStringWithEmptyDefault(c, "text"),
                    ParamUtil.getStringWithEmptyDefault(c, "textColor"));
        }

        // A one-element array rather than a local boolean, because the lambdas and the anonymous
        // listener need a shared value they can change after capturing it.
        boolean[] dismissCallBackInvoked = new boolean[]{false};

        // Choosing item 1 of [{"key":"a"},{"key":"b"}] reports {"key":"b"} as success and marks
        // the flag, so a cancel that follows adds no second callback.
        SelectMenuDialog dialog = new SelectMenuDialog(ac, true, title,
                items, cancelItem, new SelectMenuDialog.OnSelectListener() {
            @Override
            public void onSelect(SelectMenuDialog dialog, int which) {
                dismissCallBackInvoked[0] = true;
                WritableMap promiseResult = new WritableNativeMap();
                promiseResult.putString("key", items[which].key);
                CallHelper.callSucceed(promiseResult, callback);
            }
        });

        if (cancelItem != null) {
            final SelectMenuDialog.Item finalCancelItem = cancelItem;
            dialog.setOnCancelClickListener(v -> onActionSheetCancelClick(dismissCallBackInvoked, finalCancelItem, callback, v));
        }

        // Registered after the click listeners and shared with them through the flag, so each
        // sheet ends in exactly one success or cancel report from these handlers.
        dialog.setOnCancelListener((DialogInterface di) -> onActionSheetDismiss(dismissCallBackInvoked, callback, di));

        dialog.setContent(content);
        dialog.show();

    }

    /**
     * Entry point for action sheets: it unwraps the request, swaps in the delegate callback for
     * the older layout, then posts showActionSheetDialog to the main thread.
     */
    public static void showActionSheet(Activity ac, ReadableMap params, Callback callback) {
        ReadableMap realParams;
        boolean isNewProtocol = params.hasKey(KEY_APP_IDENTIFY);
        if (isNewProtocol) {
            realParams = params.getMap(KEY_PARAMS);
        } else {
            realParams = params;
        }

        // The swap happens before the post, so the wrapper and the dialog both receive the
        // delegate, not the original callback.
        if (!isNewProtocol) {
            callback = CompatUtil.getDelegateCallback(callback);
        }

        ReadableMap finalRealParams = realParams;
        Callback finalCallback = callback;
        handler.post(ExceptionHandler.wrap(params, callback, () -> {
            showActionSheetDialog(finalRealParams, ac, finalCallback);
        }));
    }

    /**
     * Plain alert: it shares all logic with the input dialog but with input mode off, which also
     * keeps typed text out of the "commonBtns" results.
     */
    public static void showAlert(Activity ac, ReadableMap params, Callback callback) {
        YsmpUiDefault.showAlert(ac, params, false, callback);
    }

    /**
     * Opens the city picker; province, city and district come back as an array of names together
     * with a numeric city id.
     */
    public static void showCityPicker(Context context, ReadableMap params, Callback callback) {
        boolean isNewProtocol = params.hasKey(KEY_APP_IDENTIFY);
        ReadableMap realParams;
        if (isNewProtocol) {
            realParams = params.getMap(KEY_PARAMS);
        } else {
            realParams = params;
        }

        if (!isNewProtocol) {
            callback = CompatUtil.getDelegateCallback(callback);
        }

        ReadableMap finalRealParams = realParams;
        Callback finalCallback = callback;
        handler.post(ExceptionHandler.wrap(params, callback, new Runnable() {
            @Override
            public void run() {
                // "showDistrict" is read through ParamUtil.getBoolean, and the flag is handed to
                // SelectCityDialog along with the title and the preselected names.
                boolean showDistrict = ParamUtil.getBoolean(finalRealParams, "showDistrict");
                String title = ParamUtil.getStringWithEmptyDefault(finalRealParams, "title");
                String[] selected = null;

                // The preselection is always given three slots, one each for province, city and
                // district, filled in order from the "selected" array; slots the array does not
                // reach stay null.
                if (finalRealParams.hasKey("selected")) {
                    ReadableArray locationAry = finalRealParams.getArray("selected");
                    if (locationAry != null) {
                        selected = new String[3];
                        for (int i = 0; i < locationAry.size(); ++i) {
                            selected[i] = locationAry.getString(i);
                        }
                    }
                }

                // Unlike the other pickers, this listener has no handled flag, so every onCanceled
                // call is passed straight to CallHelper.cancel.
                SelectCityDialog cityDialog = new SelectCityDialog(context, title, selected, false, showDistrict, new SelectCityDialog.OnSelectListener() {
                    @Override
                    public void onCanceled() {
                        CallHelper.cancel(finalCallback);
                    }

                    @Override
                    public void onSelect(SelectCityDialog dialog, CityData provinceId,
                                         CityData cityId, CityData districtId) {
                        // The result array is always built in the order province, city, district,
                        // e.g. ["P", "C", "D"], and the id is taken from the district entry.
                        WritableArray location = new WritableNativeArray();
                        location.pushString(provinceId.getName());
                        location.pushString(cityId.getName());
                        location.pushString(districtId.getName());
                        WritableMap promiseResult = new WritableNativeMap();
                        promiseResult.putArray("location", location);
                        // Integer.valueOf converts the district's city id into the int that is put
                        // under "cityId".
                        promiseResult.putInt("cityId", Integer.valueOf(districtId.getCityId()));
                        CallHelper.callSucceed(promiseResult, finalCallback);
                    }
                });
                cityDialog.show();
            }
        }));
    }

    /**
     * Date picker; when the context is null it returns without posting anything, after the
     * callback has already been swapped for the older layout, and nothing is reported.
     */
    public static void showDatePicker(Context context, ReadableMap params, Callback callback) {
        final boolean isNewProtocol = params.hasKey(KEY_APP_IDENTIFY);
        final ReadableMap realParams = isNewProtocol ? params.getMap(KEY_PARAMS) : params;

        if (!isNewProtocol) {
            callback = CompatUtil.getDelegateCallback(callback);
        }

        if (context == null) {
            return;
        }

        Callback finalCallback = callback;
        handler.post(ExceptionHandler.wrap(params, callback, new Runnable() {
            @Override
            public void run() {
                String title = ParamUtil.getStringWithEmptyDefault(realParams, "title");
                String subtitle = ParamUtil.getStringWithEmptyDefault(realParams, "subtitle");
                // Year bounds default to 1900 and 2100 when the request omits them; both go
                // straight into SelectDateDialog.
                int startYear = ParamUtil.getIntWithDefaultValue(realParams, "startYear", 1900);
                int endYear = ParamUtil.getIntWithDefaultValue(realParams, "endYear", 2100);
                String[] selected = null;

                // The preselected date keeps whatever length and string format the caller sends;
                // it is passed to the dialog unchanged.
                if (realParams.hasKey("selected")) {
                    ReadableArray array = realParams.getArray("selected");
                    if (array != null) {
                        selected = new String[array.size()];
                        for (int i = 0; i < array.size(); ++i) {
                            selected[i] = array.getString(i);
                        }
                    }
                }

                SelectDateDialog dialog = new SelectDateDialog(context, title, subtitle, selected, startYear, endYear,
                        new SelectDateDialog.OnDateSelectListener() {

                            // Per-dialog flag, set once a result is reported, so that a cancel
                            // arriving after a selection (for example from the dismiss below)
                            // sends no second callback.
                            private boolean handled = false;

                            @Override
                            public void onCanceled() {
                                if (!handled) {
                                    CallHelper.cancel(finalCallback);
                                    handled = true;
                                }
                            }

                            @Override
                            public void onSelect(SelectDateDialog dialog, String[] date) {
                                WritableArray array = new WritableNativeArray();
                                for (int i = 0; i < date.length; ++i) {
                                    array.pushString(date[i]);
                                }
                                // The selected date parts are returned in the order the dialog
                                // supplies them, as an array of strings.
                                CallHelper.callSucceed(array, finalCallback);
                                handled = true;
                                // Dismissal comes after the flag is set, so any cancel event
                                // caused by this dismissal is ignored.
                                dialog.dismiss();
                            }

                        });
                dialog.show();
            }
        }));
    }

    /**
     * Opens a full-screen React Native business page; success is reported only when that dialog is
     * dismissed, not when it opens.
     */
    public static void showFullScreen(Activity ac, ReadableMap params, Callback callback) {

        ReadableMap realParams = params.hasKey(KEY_APP_IDENTIFY) ? params.getMap(KEY_PARAMS) : params;

        // A null activity ends the call before anything is posted, so the callback is never
        // invoked.
        if (ac == null) {
            return;
        }

        handler.post(ExceptionHandler.wrap(params, callback, new Runnable() {
            @Override
            public void run() {
                // The page is described by the nested "content" map; both "biz" and "entry" must
                // be non-empty or a parameter error is returned and no dialog is created.
                ReadableMap content = realParams.getMap("content");
                String biz = ParamUtil.getStringWithEmptyDefault(content, "biz");
                String entry = ParamUtil.getStringWithEmptyDefault(content, "entry");

                if (TextUtils.isEmpty(biz) || TextUtils.isEmpty(entry)) {
                    CallHelper.paramsError("biz and entry is not available", callback);
                } else {
                    String key = ParamUtil.getStringWithEmptyDefault(content, "closeKey");
                    Dialog dialog = new RnFullBizDialog(ac, content);
                    // Back presses and outside touches cannot close this dialog; it ends through
                    // its own content or through hideFullScreen with the matching key.
                    dialog.setCancelable(false);
                    // The dismiss listener both reports success and drops the map entry, so a
                    // later hide request with the same key finds nothing and does nothing.
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dlgInterface) {
                            CallHelper.callSucceed(callback);
                            if (!TextUtils.isEmpty(key)) {
                                getDialogs().remove(key);
                            }
                        }
                    });

                    dialog.show();

                    // The dialog is stored only after show() and only under a non-empty key;
                    // without a "closeKey" it cannot be closed from the bridge.
                    if (!TextUtils.isEmpty(key)) {
                        getDialogs().put(key, dialog);
                    }
                }
            }
        }));
    }

    /**
     * Input dialog: the same builder as showAlert, with input mode on, so the "commonBtns" results
     * include the typed text under "text".
     */
    public static void showInputDialog(Activity ac, ReadableMap params, Callback callback) {
        YsmpUiDefault.showAlert(ac, params, true, callback);
    }

    /**
     * Shared implementation behind showAlert and showInputDialog; it maps the optional checkBox,
     * editText, attachmentBtn, commonBtns, customView and cancelBtn/confirmBtn sections onto an
     * EzDialog.Builder.
     */
    public static void showAlert(Activity ac, ReadableMap params, boolean showInputDialog, Callback callback) {
        boolean isNewProtocol = params.hasKey(KEY_APP_IDENTIFY);
        ReadableMap realParams;
        if (isNewProtocol) {
            realParams = params.getMap(KEY_PARAMS);
        } else {
            realParams = params;
        }

        if (!isNewProtocol) {
            callback = CompatUtil.getDelegateCallback(callback);
        }

        ReadableMap finalRealParams = realParams;
        Callback finalCallback = callback;
        handler.post(ExceptionHandler.wrap(params, callback, new Runnable() {
            @Override
            public void run() {
                // The null-activity check sits inside the posted runnable here, unlike the other
                // dialog calls, so a null activity returns quietly on the main thread without
                // reporting anything.
                if (ac == null) {
                    return;
                }

                String title = ParamUtil.getStringWithEmptyDefault(finalRealParams, "title");
                String content = ParamUtil.getStringWithEmptyDefault(finalRealParams, "content");
                String gravity = ParamUtil.getStringWithEmptyDefault(finalRealParams, "gravity");

                // Not cancelable from the start, so the dialog ends only through one of its
                // buttons, and each of those reports a key.
                EzDialog.Builder builder = new EzDialog.Builder(ac).setTitle(title).setMessage(content).setCancelable(false);
                // Captured here because the button listeners need it later to decide whether to
                // return the box state under "checkBox".
                boolean isCheckBoxAvailable = finalRealParams.hasKey("checkBox");
                if (isCheckBoxAvailable) {
                    ReadableMap checkBoxData = finalRealParams.getMap("checkBox");
                    String checkBoxTitle = ParamUtil.getStringWithDefaultValue(checkBoxData, "title", "");
                    boolean defaultCheck = ParamUtil.getBoolean(checkBoxData, "value");
                    builder.setCheckBox(checkBoxTitle, defaultCheck);
                }

                // Copied into a final local so the confirm listener can use it; it controls the
                // "text" field for confirmBtn, while the commonBtns listeners use showInputDialog
                // instead.
                boolean isEditTextAvailable = finalRealParams.hasKey("editText");
                final boolean needERRetInputEdit = isEditTextAvailable;
                if (isEditTextAvailable) {
                    ReadableMap inputData = finalRealParams.getMap("editText");
                    String regex = ParamUtil.getStringWithEmptyDefault(inputData, "regex");
                    int maxTextLen = ParamUtil.getIntWithDefaultValue(inputData, "maxTextLen", 0);
                    int minTextLen = ParamUtil.getIntWithDefaultValue(inputData, "minTextLen", 0);
                    String hint = ParamUtil.getStringWithEmptyDefault(inputData, "hint");
                    String text = ParamUtil.getStringWithEmptyDefault(inputData, "text");
                    boolean isPassword = ParamUtil.getBoolean(inputData, "isPassword");
                    String keyboardType = ParamUtil.getStringWithEmptyDefault(inputData, "keyboard");
                    boolean keyboardTypeInt = "1".equals(keyboardType);
                    // "allowEmpty" defaults to false; length limits default to 0, and "keyboard"
                    // equal to "1" is the only value that sets the boolean keyboard flag.
                    boolean allowEmpty = inputData.hasKey("allowEmpty") ? inputData.getBoolean("allowEmpty") : false;
                    builder.setInputConfig(regex, maxTextLen, minTextLen, hint, text, isPassword, keyboardTypeInt, allowEmpty);
                }

                // Only "left" changes the message gravity; any other value leaves the builder's
                // default.
                if ("left".equals(gravity)) {
                    builder.setMessageGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                }
                // The attachment button dismisses the dialog itself before reporting its key, and
                // adds no input or checkbox values to the result.
                if (finalRealParams.hasKey("attachmentBtn")) {
                    ReadableMap attachmentBtnData = finalRealParams.getMap("attachmentBtn");
                    String key = ParamUtil.getStringWithEmptyDefault(attachmentBtnData, "key");
                    String text = ParamUtil.getStringWithEmptyDefault(attachmentBtnData, "text");
                    String textColorStr = ParamUtil.getStringWithEmptyDefault(attachmentBtnData, "color");
                    // Blue is used when "color" is missing, and is also passed to
                    // ParamUtil.parseColor as the value to fall back on.
                    int textColorDefault = Color.parseColor("#108EE9");
                    int textColor = TextUtils.isEmpty(textColorStr) ? textColorDefault : ParamUtil.parseColor(textColorStr, textColorDefault);
                    builder.setSubButton(text, textColor, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            WritableMap promiseResult = new WritableNativeMap();
                            promiseResult.putString("key", key);
                            CallHelper.callSucceed(promiseResult, finalCallback);
                        }
                    });
                }

                // Any number of "commonBtns" entries is accepted, but Android dialogs offer only
                // negative, positive and neutral slots.
                if (finalRealParams.hasKey("commonBtns")) {
                    ReadableArray a = finalRealParams.getArray("commonBtns");

                    for (int i = 0; i < a.size(); ++i) {
                        String key = ParamUtil.getStringWithEmptyDefault(a.getMap(i), "key");
                        String text = ParamUtil.getStringWithEmptyDefault(a.getMap(i), "text");
                        String textColorStr = ParamUtil.getStringWithEmptyDefault(a.getMap(i), "color");

                        // Grey is the fallback text color for these buttons, unlike the blue used
                        // for the attachment button.
                        int textColorDefault = Color.parseColor("#999999");
                        int textColor = TextUtils.isEmpty(textColorStr) ? textColorDefault : ParamUtil.parseColor(textColorStr, textColorDefault);

                        int which;

                        // Position picks the slot: with ["no", "yes", "later"], "no" is negative,
                        // "yes" positive and "later" neutral; a fourth or later entry also maps to
                        // neutral.
                        switch (i) {
                            case 0:
                                which = Dialog.BUTTON_NEGATIVE;
                                break;
                            case 1:
                                which = Dialog.BUTTON_POSITIVE;
                                break;
                            default:
                                which = Dialog.BUTTON_NEUTRAL;
                        }

                        // The trailing true and the 0 are passed straight to the builder; this
                        // listener does not dismiss the dialog itself.
                        builder.setButton(which, text, textColor, 0, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                WritableMap promiseResult = new WritableNativeMap();
                                promiseResult.putString("key", key);

                                // The cast relies on the builder producing an EzDialog, which is
                                // how getInput and getCheckBoxValue become available here.
                                EzDialog dialogObj = (EzDialog) dialog;
                                if (showInputDialog) {
                                    promiseResult.putString("text", dialogObj.getInput());
                                }
                                if (isCheckBoxAvailable) {
                                    promiseResult.putBoolean("checkBox", dialogObj.getCheckBoxValue());
                                }
                                CallHelper.callSucceed(promiseResult, finalCallback);
                            }
                        }, true);
                    }
                }

                // Embeds a React Native view: the "customView" map itself becomes the root props,
                // and "height" in dp is converted to pixels, otherwise the view wraps its content.
                if (finalRealParams.hasKey("customView")) {
                    ReadableMap viewProps = finalRealParams.getMap("customView");
                    ReactRootView view = new ReactRootView(ac);
                    int height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    if (viewProps.hasKey("height")) {
                        height = ParamUtil.dip2px(ac, (float) viewProps.getDouble("height"));
                    }
                    view.setLayoutParams(
                            new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    height
                            )
                    );
                    // Arguments.toBundle copies the map into a Bundle, to which the shared public
                    // parameters from YsmpConfig are added next.
                    Bundle props = Arguments.toBundle(viewProps);

                    // 设置host等公共参数
                    PubParamsInterface pubParamsInterface = YsmpConfig.getInstance().getPubParams();
                    props.putString("host", pubParamsInterface.getHost());
                    props.putString("sessionId", pubParamsInterface.getSessionId());
                    props.putString("clientType", pubParamsInterface.getClientType());
                    props.putString("clientVersion", pubParamsInterface.getClientVersion());
                    props.putString("netType", pubParamsInterface.getNetType());

                    // The view is started under the "EZHybrid" module name with the shared React
                    // instance manager, so it joins the running React Native host.
                    view.startReactApplication(EZReactContextManager.getReactNativeHost().getReactInstanceManager(), "EZHybrid", props);

                    builder.setRnView(view);
                    // On dismissal the view is first detached from its parent, then unmounted, so
                    // the React root does not stay attached to the dialog's view tree.
                    builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            ViewParent parent = view.getParent();
                            if (parent instanceof ViewGroup) {
                                ((ViewGroup) parent).removeView(view);
                            }
                            view.unmountReactApplication();
                        }
                    });

                }
                // Set after all buttons and views are configured, so the builder knows whether to
                // present the input field when the dialog is built.
                builder.setInputMode(showInputDialog);
                // Confirm and cancel are added only when both maps are present; with only one of
                // them, neither button is added.
                if (finalRealParams.hasKey("cancelBtn") && finalRealParams.hasKey("confirmBtn")) {
                    ReadableMap cancelBtnData = finalRealParams.getMap("cancelBtn");
                    ReadableMap confirmBtnData = finalRealParams.getMap("confirmBtn");
                    // Button texts default to the localized "confirm" and "cancel" strings from
                    // the application resources when the maps omit "text".
                    String confirmBtnText = ParamUtil.getStringWithDefaultValue(confirmBtnData, "text", YsmpConfig.getInstance().getApplication().getResources().getString(R.string.ysmp_confirm));
                    String cancelBtnText = ParamUtil.getStringWithDefaultValue(cancelBtnData, "text", YsmpConfig.getInstance().getApplication().getResources().getString(R.string.ysmp_cancel));
                    // The color defaults here are resource ids passed into
                    // ParamUtil.getStringWithDefaultValue; the resulting string is then given to
                    // ParamUtil.parseColor.
                    String confirmBtnColor = ParamUtil.getStringWithDefaultValue(confirmBtnData, "color", R.color.ysmp_brand_color_primary);
                    String cancelBtnColor = ParamUtil.getStringWithDefaultValue(cancelBtnData, "color", R.color.ysmp_label_color_secondary);

                    int confirmBtnPassedColor = ParamUtil.parseColor(confirmBtnColor);
                    int cancelBtnPassedColor = ParamUtil.parseColor(cancelBtnColor);

                    // These calls run after commonBtns, so they configure the positive and
                    // negative slots after any common buttons placed there.
                    builder.setPositiveButton(confirmBtnText, confirmBtnPassedColor, 0, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            WritableMap promiseResult = new WritableNativeMap();
                                            // The result key comes straight from confirmBtn's
                                            // "key" entry, read with getString rather than
                                            // ParamUtil, with typed text and checkbox state added
                                            // when those sections are configured.
                                            promiseResult.putString("key", confirmBtnData.getString("key"));

                                            EzDialog dialogObj = (EzDialog) dialog;
                                            if (needERRetInputEdit) {
                                                promiseResult.putString("text", dialogObj.getInput());
                                            }
                                            if (isCheckBoxAvailable) {
                                                promiseResult.putBoolean("checkBox", dialogObj.getCheckBoxValue());
                                            }
                                            CallHelper.callSucceed(promiseResult, finalCallback);
                                        }
                                    }).setNegativeButton(cancelBtnText, cancelBtnPassedColor, 0, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The cancel button reports its key as a success, not
                                            // a cancel, and adds no input text or checkbox state.
                                            WritableMap promiseResult = new WritableNativeMap();
                                            promiseResult.putString("key", cancelBtnData.getString("key"));
                                            CallHelper.callSucceed(promiseResult, finalCallback);
                                        }
                                    }
                            )
                            .setCancelable(false);

                }

                // Every section above only configures the builder; nothing is shown until this
                // call.
                builder.show();

            }
        }));
    }

    /**
     * Overload without a callback; it passes the shared no-op callback, so the immediate success
     * report goes nowhere.
     */
    public static void showLoading(Activity ac, ReadableMap params) {
        YsmpUiDefault.showLoading(ac, params, YsmpUiDefault.CALLBACK);
    }

    /**
     * Success is reported before the loading view is shown, on the caller's thread, while the view
     * itself is shown later on the main thread.
     */
    public static void showLoading(Activity ac, ReadableMap params, Callback callback) {
        final ReadableMap realParams = params.hasKey(KEY_APP_IDENTIFY) ? params.getMap(KEY_PARAMS) : params;

        CallHelper.callSucceed(callback);

        handler.post(ExceptionHandler.wrap(params, callback, () -> showLoadingDialog(ac, realParams)));
    }

    /**
     * Shows the loading view directly, with no posting of its own, so it expects to be called on
     * the main thread as showLoading arranges.
     */
    public static void showLoadingDialog(Activity ac, ReadableMap params) {
        if (ac == null) {
            return;
        }
        String title = "";
        if (params.hasKey("content")) {
            title = params.getString("content");
        }
        // "title" is read after "content" and wins when both are present:
        // {"content":"A","title":"B"} shows "B"; with neither, or an empty result, the plain
        // loading view is shown.
        if (params.hasKey("title")) {
            title = params.getString("title");
        }
        if (TextUtils.isEmpty(title)) {
            EzLoading.show(ac);
        } else {
            EzLoading.show(ac, title);
        }
    }

    /**
     * Number picker with two wheels: the integer part and the fractional digits, one or two places
     * depending on "scale".
     */
    public static void showNumberPicker(Context context, ReadableMap params, Callback callback) {
        boolean isNewProtocol = params.hasKey(KEY_APP_IDENTIFY);
        final ReadableMap realParams = isNewProtocol ? params.getMap(KEY_PARAMS) : params;

        if (!isNewProtocol) {
            callback = CompatUtil.getDelegateCallback(callback);
        }

        if (context == null) {
            return;
        }

        Callback finalCallback = callback;
        handler.post(ExceptionHandler.wrap(params, callback, new Runnable() {
            @Override
            public void run() {
                String title = ParamUtil.getStringWithEmptyDefault(realParams, "title");
                String subtitle = ParamUtil.getStringWithEmptyDefault(realParams, "subtitle");
                // "min" and "max" are read without defaults, so the request must supply both.
                double min = realParams.getDouble("min");
                double max = realParams.getDouble("max");
                DecimalFormat format;
                double selected;
                double step;
                // "selected" may come as a number or as a numeric string; the string form is tried
                // when reading it as a double throws, and without it the picker starts at "min".
                if (realParams.hasKey("selected")) {
                    try {
                        selected = realParams.getDouble("selected");
                    } catch (Exception e) {
                        selected = Double.parseDouble(realParams.getString("selected"));
                    }
                } else {
                    selected = min;
                }
                // Only a scale of 2 selects two decimal places with a step of 0.01; every other
                // value, including the default 1, uses one place with a step of 0.1.
                int scale = ParamUtil.getIntWithDefaultValue(realParams, "scale", 1);
                boolean loop = ParamUtil.getBoolean(realParams, "loop");
                if (scale == 2) {
                    // The Simplified Chinese symbols fix the decimal separator to ".", which the
                    // split on "." below depends on.
                    format = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.SIMPLIFIED_CHINESE));
                    step = 0.01;
                } else {
                    format = new DecimalFormat("#0.0", DecimalFormatSymbols.getInstance(Locale.SIMPLIFIED_CHINESE));
                    step = 0.1;
                }
                JSONObject attributes = null;
                // The unit configuration is nested under "wheel2", so it applies to the second
                // wheel; a conversion error is passed to ExceptionHandler.handleException.
                if (realParams.hasKey("unitConfig")) {
                    ReadableMap u = realParams.getMap("unitConfig");
                    try {
                        attributes = new JSONObject();
                        attributes.put("wheel2", ParamUtil.convertMapToJson(u));
                    } catch (JSONException e) {
                        ExceptionHandler.handleException(params, e, finalCallback);
                    }
                }
                // When max is not greater than min, no picker is built and the callback is never
                // called.
                if (max > min) {
                    JSONArray rst = null;
                    try {
                        rst = new JSONArray();
                        Map<String, JSONArray> m = new HashMap<>();
                        // The range is widened by one percent of a step at both ends so that
                        // floating-point drift does not drop the first or last value; with min 0,
                        // max 1 and step 0.1, v runs from -0.001 to about 1.0.
                        for (double v = min - step * 0.01; v <= max + step * 0.01; v += step) {
                            String v1 = format.format(v);
                            // A value just below zero, like the -0.001 start, formats with a minus
                            // sign as "-0.0"; it is rewritten so zero appears once, under the "0"
                            // integer key.
                            if (v1.equals("-0.0")) {
                                v1 = "0.0";
                            } else if (v1.equals("-0.00")) {
                                v1 = "0.00";
                            }
                            // Values are grouped by integer part: 0.0 to 1.0 in steps of 0.1 gives
                            // [{"0":["0",…,"9"]},{"1":["0"]}], one object per integer key in
                            // first-seen order.
                            String[] vs = v1.split("[\\.]");
                            JSONArray wheel2 = m.get(vs[0]);
                            if (wheel2 == null) {
                                wheel2 = new JSONArray();
                                m.put(vs[0], wheel2);
                                JSONObject wheel1 = new JSONObject();
                                wheel1.put(vs[0], wheel2);
                                rst.put(wheel1);
                            }
                            // The map and the result array share each fraction array, so values
                            // appended through the map appear in the nested object already placed
                            // in the result.
                            wheel2.put(vs[1]);
                        }
                        // Negative groups come out with fractions in falling order, e.g. "-0" gets
                        // "9" down to "1" from -0.9 up to -0.1; reversing them makes the digits
                        // rise like those of positive groups.
                        for (Map.Entry<String, JSONArray> entry : m.entrySet()) {
                            if (entry.getKey().startsWith("-")) {
                                revertJsonArray(entry.getValue());
                            }
                        }

                        // The start position uses the same format and split, so "selected" = 1.25
                        // with scale 1 becomes ["1", "2"] or ["1", "3"] by DecimalFormat's
                        // rounding, matching a wheel entry.
                        String[] defaultValues = format.format(selected).split("[\\.]");

                        EZBottomPickerView.OnItemSelectListener listener = new EZBottomPickerView.OnItemSelectListener() {

                            private boolean handled = false;

                            @Override
                            public void onCanceled() {
                                if (!handled) {
                                    CallHelper.cancel(finalCallback);
                                    handled = true;
                                }
                            }

                            @Override
                            public void onSelect(EZBottomPickerView dialog, String[] selected) {
                                // The two wheel strings are joined back into a number, e.g. "1"
                                // and "5" give 1.5, and "-0" with "5" gives -0.5, which is
                                // reported as a double.
                                double s = Double.parseDouble(selected[0] + "." + selected[1]);
                                CallHelper.callSucceed(s, finalCallback);
                                handled = true;
                                dialog.dismiss();
                            }
                        };

                        // The picker is built with type 0 and two columns, and setNumberFormat is
                        // applied before it is shown.
                        new EZBottomPickerView(context, loop, title, subtitle, 0, 2, defaultValues, rst, attributes, listener).setNumberFormat().show();
                    } catch (JSONException e) {
                        // A JSON failure while building the wheels is only printed, so the caller
                        // receives no callback in that case.
                        e.printStackTrace();
                    }
                }
            }
        }));
    }

    /**
     * Reverses the array in place by swapping ends toward the middle: [a, b, c] becomes [c, b, a],
     * and the middle element of an odd-length array stays put.
     */
    private static void revertJsonArray(JSONArray array) throws JSONException {
        for (int i = 0; i < array.length() / 2; i++) {
            int second = array.length() - 1 - i;
            Object temp = array.get(i);
            array.put(i, array.get(second));
            array.put(second, temp);
        }
    }

    /**
     * Generic picker: "data" is converted to JSON and handed to EZBottomPickerView together with
     * type, column count and preselection; the result is the array of selected strings.
     */
    public static void showPicker(Context context, ReadableMap params, Callback callback) {
        boolean isNewProtocol = params.hasKey(KEY_APP_IDENTIFY);
        final ReadableMap realParams = isNewProtocol ? params.getMap(KEY_PARAMS) : params;

        if (!isNewProtocol) {
            callback = CompatUtil.getDelegateCallback(callback);
        }

        if (context == null) {
            return;
        }

        Callback finalCallback = callback;
        handler.post(ExceptionHandler.wrap(params, callback, new Runnable() {
            @Override
            public void run() {
                String title = ParamUtil.getStringWithEmptyDefault(realParams, "title");
                String subtitle = ParamUtil.getStringWithEmptyDefault(realParams, "subtitle");
                // "type" defaults to 1 and "column" to 2; the one combination refused, type 0 with
                // a single column, returns a parameter error before any view is built.
                int type = ParamUtil.getIntWithDefaultValue(realParams, "type", 1);
                int column = ParamUtil.getIntWithDefaultValue(realParams, "column", 2);
                if (type == 0 && column == 1) {
                    CallHelper.paramsError("type = 0 && column = 1 is not allowed", finalCallback);
                    return;
                }
                ReadableArray selectedAry = null;
                String[] selected = null;
                if (realParams.hasKey("selected")) {
                    selectedAry = realParams.getArray("selected");
                    if (selectedAry != null) {
                        selected = new String[selectedAry.size()];
                        for (int i = 0; i < selectedAry.size(); ++i) {
                            selected[i] = selectedAry.getString(i);
                        }
                    }
                }

                // "data" is read without a default; a JSON conversion failure is reported through
                // ExceptionHandler.handleException and the picker is not shown.
                ReadableArray data = realParams.getArray("data");
                boolean loop = ParamUtil.getBoolean(realParams, "loop");
                JSONArray rst = null;
                try {
                    rst = ParamUtil.convertArrayToJson(data);
                } catch (JSONException e) {
                    ExceptionHandler.handleException(params, e, finalCallback);
                    return;
                }

                // Unlike the number picker, the unit configuration is passed as it is, not nested
                // under "wheel2"; a conversion error is reported but the picker is still shown,
                // without attributes.
                JSONObject attributes = null;
                if (realParams.hasKey("unitConfig")) {
                    ReadableMap u = realParams.getMap("unitConfig");
                    try {
                        attributes = ParamUtil.convertMapToJson(u);
                    } catch (JSONException e) {
                        ExceptionHandler.handleException(params, e, finalCallback);
                    }
                }

                JSONObject finalAttributes = attributes;
                EZBottomPickerView.OnItemSelectListener listener = new EZBottomPickerView.OnItemSelectListener() {

                    // Same guard as the other pickers: once a selection is reported, any later
                    // cancel from this dialog is ignored.
                    private boolean handled = false;

                    @Override
                    public void onCanceled() {
                        if (!handled) {
                            CallHelper.cancel(finalCallback);
                            handled = true;
                        }
                    }

                    @Override
                    public void onSelect(EZBottomPickerView dialog, String[] selected) {
                        WritableArray array = new WritableNativeArray();
                        for (int i = 0; i < selected.length; ++i) {
                            array.pushString(selected[i]);
                        }
                        CallHelper.callSucceed(array, finalCallback);
                        handled = true;
                        dialog.dismiss();
                    }

                };

                new EZBottomPickerView(context, loop, title, subtitle, type, column, selected, rst, finalAttributes, listener).show();
            }
        }));
    }

    /**
     * Time picker; unlike the date, number, generic and range pickers, it does not check the
     * context for null before posting.
     */
    public static void showTimePicker(Context context, ReadableMap params, Callback callback) {
        final boolean isNewProtocol = params.hasKey(KEY_APP_IDENTIFY);
        final ReadableMap realParams = isNewProtocol ? params.getMap(KEY_PARAMS) : params;

        if (!isNewProtocol) {
            callback = CompatUtil.getDelegateCallback(callback);
        }

        Callback finalCallback = callback;
        handler.post(ExceptionHandler.wrap(params, callback, new Runnable() {
            @Override
            public void run() {
                String title = ParamUtil.getStringWithEmptyDefault(realParams, "title");
                String subtitle = ParamUtil.getStringWithEmptyDefault(realParams, "subtitle");
                // "timeType" defaults to 0 and is passed unchanged to SelectTimeDialog along with
                // the preselected strings.
                int timeType = ParamUtil.getIntWithDefaultValue(realParams, "timeType", 0);
                String[] selected = null;

                if (realParams.hasKey("selected")) {
                    ReadableArray array = realParams.getArray("selected");
                    if (array != null) {
                        selected = new String[array.size()];
                        for (int i = 0; i < array.size(); ++i) {
                            selected[i] = array.getString(i);
                        }
                    }
                }

                SelectTimeDialog.OnTimeSelectListener listener = new SelectTimeDialog.OnTimeSelectListener() {

                    boolean handled = false;

                    @Override
                    public void onCanceled() {
                        if (!handled) {
                            CallHelper.cancel(finalCallback);
                            handled = true;
                        }
                    }

                    @Override
                    public void onSelect(SelectTimeDialog dialog, String[] selected) {
                        WritableArray array = new WritableNativeArray();
                        for (int i = 0; i < selected.length; ++i) {
                            array.pushString(selected[i]);
                        }
                        CallHelper.callSucceed(array, finalCallback);
                        handled = true;
                        dialog.dismiss();
                    }
                };

                SelectTimeDialog dialog = new SelectTimeDialog(context, title, subtitle, timeType, selected, listener);
                // The hour limit is applied after construction and before show(), defaulting to 23
                // when the request omits "hourLimit".
                dialog.setHourLimit(ParamUtil.getIntWithDefaultValue(realParams, "hourLimit", 23));
                dialog.show();
            }
        }));
    }

    /**
     * Time-range picker: reports the chosen value as a single int.
     */
    public static void showTimeRangePicker(Context context, ReadableMap params, Callback callback) {
        boolean isNewProtocol = params.hasKey(KEY_APP_IDENTIFY);
        final ReadableMap realParams = isNewProtocol ? params.getMap(KEY_PARAMS) : params;

        if (!isNewProtocol) {
            callback = CompatUtil.getDelegateCallback(callback);
        }

        if (context == null) {
            return;
        }

        Callback finalCallback = callback;
        handler.post(ExceptionHandler.wrap(params, callback, new Runnable() {
            @Override
            public void run() {
                String title = ParamUtil.getStringWithEmptyDefault(realParams, "title");
                String subtitle = ParamUtil.getStringWithEmptyDefault(realParams, "subtitle");
                // "min", "max" and "type" are required ints, while "selected" defaults to -1 when
                // absent.
                int min = realParams.getInt("min");
                int max = realParams.getInt("max");
                int selected = realParams.hasKey("selected") ? realParams.getInt("selected") : -1;
                // The optional "unit" array is converted to a plain ArrayList and passed on; when
                // absent the dialog receives null.
                ArrayList<Object> unit = realParams.hasKey("unit") ? realParams.getArray("unit").toArrayList() : null;
                int type = realParams.getInt("type");

                SelectTimeRangeDialog.OnItemSelectListener listener = new SelectTimeRangeDialog.OnItemSelectListener() {

                    private boolean handled = false;

                    @Override
                    public void onCanceled() {
                        if (!handled) {
                            CallHelper.cancel(finalCallback);
                            handled = true;
                        }
                    }

                    @Override
                    public void onSelect(SelectTimeRangeDialog dialog, int selected) {
                        CallHelper.callSucceed(selected, finalCallback);
                        handled = true;
                        dialog.dismiss();
                    }

                };

                new SelectTimeRangeDialog(context, title, subtitle, type, selected, min, max, (ArrayList) unit, listener).show();
            }
        }));
    }

    /**
     * Overload without a callback; it relies on the shared no-op callback.
     */
    public static void showToast(Context context, ReadableMap params) {
        YsmpUiDefault.showToast(context, params, YsmpUiDefault.CALLBACK);
    }

    /**
     * The only dialog-style call that does not post to the handler: success is reported first and
     * the toast is shown on the caller's thread.
     */
    public static void showToast(Context context, ReadableMap params, Callback callback) {
        CallHelper.callSucceed(callback);

        ReadableMap realParams = params.hasKey(KEY_APP_IDENTIFY) ? params.getMap(KEY_PARAMS) : params;
        // The display time defaults to 2000 when "time" is missing; it is passed unchanged to
        // EzToast.show with the "content" text.
        EzToast.show(context, ParamUtil.getStringWithEmptyDefault(realParams, "content"), ParamUtil.getIntWithDefaultValue(realParams, "time", 2000));
    }

    // Default callback used when the caller does not need a result.
    public static void emptyCallback(Object[] args) {
    }
}
