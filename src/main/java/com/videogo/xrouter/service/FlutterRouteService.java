/*
 * ARouter provider that opens a Flutter screen by route name with an argument map; the second
 * overload also passes an int flag.
 */
package com.videogo.xrouter.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.Map;

/**
 * Flutter route service
 */
public interface FlutterRouteService extends IProvider {
    void startFlutterWithRouter(Context context,String routeName, Map<String,Object> arguments);
    void startFlutterWithRouter(Context context, String routeName, Map<String,Object> arguments, int flag);
}
