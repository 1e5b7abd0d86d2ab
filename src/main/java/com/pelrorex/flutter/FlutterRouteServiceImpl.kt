/*
 * Routing service that opens a Flutter page. The three-argument form delegates with flags 0. The
 * four-argument form copies the params into a mutable map, adds the route under "initialRoute",
 * builds OblatixFlutterRouteOptions and hands them to OblatixFlutter to open.
 */
package com.pelrorex.flutter

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.pelrorex.flutter.common.OblatixFlutterRouteOptions
import com.videogo.xrouter.service.FlutterRouteService

@Route(path = "/talvitro_flutter/FlutterRouteService",
    name = "FlutterRouteService",
    extras = 9)
class FlutterRouteServiceImpl : FlutterRouteService{

    override fun init(context: Context?) {
    }

    override fun startFlutterWithRouter(context: Context, router: String, params: Map<String, Any>) {
        startFlutterWithRouter(context, router, params, 0)
    }

    override fun startFlutterWithRouter(
        context: Context,
        router: String,
        params: Map<String, Any>,
        intentFlags: Int
    ) {
        val mapParams: MutableMap<String, Any?> = mutableMapOf()
        for ((key, value) in params) {
            mapParams[key] = value
        }
        // This is written after the copy, so an "initialRoute" key in params is overwritten by
        // router.
        mapParams["initialRoute"] = router
        var builder = OblatixFlutterRouteOptions.Builder()
        builder.arguments(mapParams)
        // A value of 0 means no flags, so the builder keeps its default.
        if (intentFlags != 0) {
            builder.intentFlags(intentFlags)
        }
        val options = builder.build()
        OblatixFlutter.instance().open(context, options)
    }
}
