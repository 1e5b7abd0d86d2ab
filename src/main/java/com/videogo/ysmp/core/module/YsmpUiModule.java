package com.videogo.ysmp.core.module;

import android.app.Activity;

import androidx.annotation.Keep;

import com.facebook.react.bridge.BaseJavaModule;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.videogo.ysmp.widget.YsmpUi;

/**
 * The mini-program's "Ui" calls: toasts, loadings, alerts, action sheets, full-screen views,
 * input dialogs and pickers, shown over the page in front (YsmpUi).
 */
public class YsmpUiModule extends BaseJavaModule {
    private final ReactApplicationContext reactContext;

    public YsmpUiModule(ReactApplicationContext reactContext) {
        this.reactContext = reactContext;
    }

    @Override
    public String getName() {
        return "Ui";
    }

    private Activity activity() {
        return reactContext.getCurrentActivity();
    }

    @Keep
    public void showToast(ReadableMap params, Callback callback) {
        YsmpUi.showToast(reactContext, params, callback);
    }

    @Keep
    public void showLoading(ReadableMap params, Callback callback) {
        YsmpUi.showLoading(activity(), params, callback);
    }

    @Keep
    public void hideLoading(ReadableMap params, Callback callback) {
        YsmpUi.hideLoading(params, callback);
    }

    @Keep
    public void showAlert(ReadableMap params, Callback callback) {
        YsmpUi.showAlert(activity(), params, callback);
    }

    @Keep
    public void showInputDialog(ReadableMap params, Callback callback) {
        YsmpUi.showInputDialog(activity(), params, callback);
    }

    @Keep
    public void showActionSheet(ReadableMap params, Callback callback) {
        YsmpUi.showActionSheet(activity(), params, callback);
    }

    @Keep
    public void showFullScreen(ReadableMap params, Callback callback) {
        YsmpUi.showFullScreen(activity(), params, callback);
    }

    @Keep
    public void hideFullScreen(ReadableMap params, Callback callback) {
        YsmpUi.hideFullScreen(params, callback);
    }

    @Keep
    public void showPicker(ReadableMap params, Callback callback) {
        YsmpUi.showPicker(activity(), params, callback);
    }

    @Keep
    public void showNumberPicker(ReadableMap params, Callback callback) {
        YsmpUi.showNumberPicker(activity(), params, callback);
    }

    @Keep
    public void showDatePicker(ReadableMap params, Callback callback) {
        YsmpUi.showDatePicker(activity(), params, callback);
    }

    @Keep
    public void showTimePicker(ReadableMap params, Callback callback) {
        YsmpUi.showTimePicker(activity(), params, callback);
    }

    @Keep
    public void showTimeRangePicker(ReadableMap params, Callback callback) {
        YsmpUi.showTimeRangePicker(activity(), params, callback);
    }

    @Keep
    public void showCityPicker(ReadableMap params, Callback callback) {
        YsmpUi.showCityPicker(activity(), params, callback);
    }
}
