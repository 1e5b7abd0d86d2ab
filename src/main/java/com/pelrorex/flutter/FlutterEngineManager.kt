/*
 * Creates Flutter engines from one shared FlutterEngineGroup and can keep them in the global
 * FlutterEngineCache under an id. The getFlutterEngine overloads and flutterEngineCache all funnel
 * into flutterEngine, which reuses a cached engine only while it passes isValid and otherwise
 * builds one with createAndRunEngine from the app bundle path, entry point, route and args. The
 * object holds an application context and a group built lazily from it. The group can only be
 * built once a context is stored by flutterEngine or initEngineGroup, or once a group is injected
 * by setFlutterEngineGroup. getFlutterEngineWithEntryPoint skips the cache.
 */
package com.pelrorex.flutter

import android.content.Context
import android.util.Log
import io.flutter.FlutterInjector
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.FlutterEngineGroup
import io.flutter.embedding.engine.dart.DartExecutor

object FlutterEngineManager {

    private var flutterEngineGroup: FlutterEngineGroup? = null

    private var applicationContext: Context? = null


    fun flutterEngine(
        context: Context,
        engineId: String,
        initialRoute: String? = "",
        entryPoint: String = "main",
        entryArgs: MutableList<String>? = mutableListOf(),  // 入参，可为空
        shouldCached: Boolean = false,  // 是否缓存起来
    ): FlutterEngine {
        // Only the first context is stored here, and later calls keep it; initEngineGroup, by
        // contrast, overwrites it every time.
        if (applicationContext == null) {
            this.applicationContext = context.applicationContext
        }
        var flutterEngine: FlutterEngine? = null
        if (shouldCached) {
            flutterEngine = FlutterEngineCache.getInstance().get(engineId)
            // A stale cached engine is evicted and rebuilt below, so the caller never gets an
            // engine whose Dart side is gone.
            if (flutterEngine != null && !flutterEngine.isValid()) {
                Log.w(
                    "FlutterEngineManager",
                    "cached engine $engineId is invalid (JNI detached or destroyed), drop it"
                )
                FlutterEngineCache.getInstance().remove(engineId)
                flutterEngine = null
            }
        }
        // 非缓存情况下，或缓存中没有可用引擎时，重新创建
        if (flutterEngine == null) {
            // 首次调用时创建引擎组
            getFlutterEngineGroup()
            val dartEntrypoint = DartExecutor.DartEntrypoint(FlutterInjector.instance().flutterLoader().findAppBundlePath(), entryPoint)
            // The context was stored at the top of this method, so the group exists here. That
            // keeps the non-null assertion on return from failing.
            flutterEngine = getFlutterEngineGroup()?.createAndRunEngine(
                FlutterEngineGroup.Options(context).apply {
                    setInitialRoute(initialRoute)
                    setDartEntrypointArgs(entryArgs)
                    setDartEntrypoint(dartEntrypoint)
                })
            // The engine is cached under engineId only when caching was asked for; otherwise
            // engineId has no effect.
            if (shouldCached) {
                FlutterEngineCache.getInstance().put(engineId, flutterEngine)
            }
        }
        return flutterEngine!!
    }

    fun flutterEngineCache(
        context: Context,
        engineId: String,
        entryPoint: String = "main"
    ): FlutterEngine {
        // The engine id also serves as the initial route, and the engine is always cached, so
        // repeated calls with the same id return the same live engine.
        return flutterEngine(context, engineId, engineId, entryPoint, mutableListOf(), true)
    }

    fun getFlutterEngine(
        context: Context,
        initRoute: String,
    ): FlutterEngine {
        // Not cached, so each call builds a new engine; the route is passed as the id but goes
        // unused.
        return flutterEngine(context, initRoute, initRoute, "main", mutableListOf())
    }

    fun removeCachedEngine(engineId: String) {
        // This only drops the cache mapping; the engine itself is not destroyed here.
        if (FlutterEngineCache.getInstance().contains(engineId)) {
            FlutterEngineCache.getInstance().remove(engineId)
        }
    }

    /**
     * This returns null while no application context has been stored and no group was injected.
     */
    fun getFlutterEngineGroup(): FlutterEngineGroup? {
        if (this.flutterEngineGroup == null) {
            this.applicationContext?.let {
                this.flutterEngineGroup = FlutterEngineGroup(it)
            }
        }
        return this.flutterEngineGroup
    }

    fun setFlutterEngineGroup(flutterEngineGroup: FlutterEngineGroup?) {
        this.flutterEngineGroup = flutterEngineGroup
    }

    fun getFlutterEngine(
        context: Context,
        initRoute: String,
        entryPointArgs: MutableList<String>,
    ): FlutterEngine {
        return flutterEngine(context, initRoute, initRoute, "main", entryPointArgs)
    }

    fun getFlutterEngine(
        context: Context,
        initRoute: String,
        engineId: String,
    ): FlutterEngine {
        // Not cached, so engineId is passed through but has no effect here.
        return flutterEngine(context, engineId, initRoute, "main", mutableListOf())
    }

    fun getFlutterEngine(
        context: Context,
        initRoute: String,
        engineId: String,
        entryPoint: String,
    ): FlutterEngine {
        return flutterEngine(context, engineId, initRoute, entryPoint, mutableListOf())
    }

    fun getFlutterEngine(
        context: Context,
        initRoute: String,
        engineId: String,
        entryPoint: String,
        entryPointArgs: MutableList<String>,
    ): FlutterEngine {
        return flutterEngine(context, engineId, initRoute, entryPoint, entryPointArgs)
    }

    fun getFlutterEngine(
        context: Context,
        initRoute: String,
        engineId: String,
        entryPoint: String,
        entryPointArgs: MutableList<String>,
        cached: Boolean
    ): FlutterEngine {
        // Of the getFlutterEngine overloads, only this one exposes the cache flag.
        return flutterEngine(context, engineId, initRoute, entryPoint, entryPointArgs, cached)
    }

    fun getFlutterEngineWithEntryPoint(
        context: Context,
        dartEntrypointFunctionName: String,
        args: String
    ): FlutterEngine {
        val options = FlutterEngineGroup.Options(context)
        val dartEntrypoint = DartExecutor.DartEntrypoint(
            FlutterInjector.instance().flutterLoader().findAppBundlePath(),
            dartEntrypointFunctionName)
        options.setDartEntrypoint(dartEntrypoint)

        val dartEntrypointArgs = mutableListOf<String>()
        // The single string is passed as the only Dart entry-point argument.
        dartEntrypointArgs.add(args)
        options.setDartEntrypointArgs(dartEntrypointArgs)

        // A fallback group built here is not stored, so each call without a shared group creates a
        // new one.
        val engine = getFlutterEngineGroup() ?: FlutterEngineGroup(context.applicationContext)

        return engine.createAndRunEngine(options)
    }

    fun initEngineGroup(context: Context) {
        // The context is stored as given rather than as its application context, and it replaces
        // any earlier one.
        this.applicationContext = context
    }
}
