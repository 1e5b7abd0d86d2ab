package com.cylalix.util;

import android.app.Application;
import android.content.Context;

import com.videogo.util.LocalInfo;

/**
 * The application that the card SDK's preferences live in (the app's, from LocalInfo).
 */
public class Utils {

    public static Application getApp() {
        Context context = LocalInfo.getInstance().getContext();
        return context == null ? null : (Application) context.getApplicationContext();
    }
}
