package com.videogo.ysmp.core.module;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Keep;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.BaseJavaModule;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.videogo.ysmp.api.Ysmp;
import com.videogo.ysmp.api.YsmpConfig;
import com.videogo.ysmp.core.YsmpReactActivity;
import com.videogo.ysmp.util.CallHelper;
import com.videogo.ysmp.util.ParamUtil;
import com.videogo.ysmp.widget.MiniProgramOptionMenuDialog;

import java.util.ArrayList;

/**
 * The mini-program's "Page" calls on its own page (the YsmpReactActivity that carries its app
 * identify): close, reload and its option menu, and opening other pages.
 */
public class YsmpPageModule extends BaseJavaModule {
    private final ReactApplicationContext reactContext;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public YsmpPageModule(ReactApplicationContext reactContext) {
        this.reactContext = reactContext;
    }

    @Override
    public String getName() {
        return "Page";
    }

    /** The page in front when it is the calling mini-program's; null otherwise. */
    private YsmpReactActivity page(ReadableMap args) {
        Activity activity = reactContext.getCurrentActivity();
        if (activity instanceof YsmpReactActivity
                && ParamUtil.getAppIdentify(args).equals(((YsmpReactActivity) activity).getAppIdentify())) {
            return (YsmpReactActivity) activity;
        }
        return null;
    }

    @Keep
    public void close(ReadableMap args, Callback callback) {
        YsmpReactActivity page = page(args);
        if (page == null) {
            CallHelper.internalError("the page is not in front", callback);
            return;
        }
        handler.post(page::finish);
        CallHelper.callSucceed(callback);
    }

    @Keep
    public void reload(ReadableMap args, Callback callback) {
        YsmpReactActivity page = page(args);
        if (page == null) {
            CallHelper.internalError("the page is not in front", callback);
            return;
        }
        handler.post(page::restart);
        CallHelper.callSucceed(callback);
    }

    /** The option menu (About, Reload, Cancel); params "options" names the entries. */
    @Keep
    public void showMenu(ReadableMap args, Callback callback) {
        YsmpReactActivity page = page(args);
        if (page == null) {
            CallHelper.internalError("the page is not in front", callback);
            return;
        }
        ReadableMap p = ParamUtil.getParam(args);
        ArrayList<String> options = new ArrayList<>();
        ReadableArray array = p != null && p.hasKey("options") ? p.getArray("options") : null;
        for (int i = 0; array != null && i < array.size(); i++) {
            options.add(array.getString(i));
        }
        MiniProgramOptionMenuDialog.show(page, options);
        CallHelper.callSucceed(callback);
    }

    /**
     * Opens url: a mini-program link (ysmp://biz/entry?...) as a mini-program page, any other
     * through the app's navigator; params "extras" go to a mini-program page as launch options.
     */
    @Keep
    public void navigateTo(ReadableMap args, Callback callback) {
        ReadableMap p = ParamUtil.getParam(args);
        String url = ParamUtil.getStringWithEmptyDefault(p, "url");
        handler.post(() -> {
            boolean opened = Ysmp.navigateToAfter(url) || YsmpConfig.getInstance().getNavigator().navigateTo(url);
            if (opened) {
                CallHelper.callSucceed(callback);
            } else {
                CallHelper.paramsError("no page for " + url, callback);
            }
        });
    }

    /** Opens a mini-program by its biz and entry, with params "extras" as launch options. */
    @Keep
    public void navigateToMiniProgram(ReadableMap args, Callback callback) {
        ReadableMap p = ParamUtil.getParam(args);
        String biz = ParamUtil.getStringWithEmptyDefault(p, "biz");
        if (biz.isEmpty()) {
            CallHelper.paramsError("biz is empty", callback);
            return;
        }
        android.os.Bundle extras = p.hasKey("extras") ? Arguments.toBundle(p.getMap("extras")) : new android.os.Bundle();
        extras.putString("biz", biz);
        extras.putString("entry", ParamUtil.getStringWithEmptyDefault(p, "entry"));
        handler.post(() -> Ysmp.navigateTo(extras));
        CallHelper.callSucceed(callback);
    }

    @Keep
    public void navigateToMainPage(ReadableMap args, Callback callback) {
        handler.post(() -> YsmpConfig.getInstance().getNavigator().navigateToMainPage());
        CallHelper.callSucceed(callback);
    }
}
