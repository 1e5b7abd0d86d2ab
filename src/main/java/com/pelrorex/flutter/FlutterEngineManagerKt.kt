/*
 * Adds an engine check that counts any exception while reading the Dart executor state as an
 * invalid engine.
 */
@file:JvmName("FlutterEngineManagerKt")

package com.pelrorex.flutter

import io.flutter.embedding.engine.FlutterEngine

/**
 * 判断引擎底层 native/JNI 是否还有效，访问出现异常时视为无效。
 */
internal fun FlutterEngine.isValid(): Boolean {
    return try {
        dartExecutor.isExecutingDart
    } catch (t: Throwable) {
        false
    }
}
