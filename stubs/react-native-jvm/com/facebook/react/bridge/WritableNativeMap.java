package com.facebook.react.bridge;

/** Stand-in for React Native's writable native map: a plain Java map (see ReadableNativeMap). */
public class WritableNativeMap extends ReadableNativeMap {
}
