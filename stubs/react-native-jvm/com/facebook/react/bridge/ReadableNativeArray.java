package com.facebook.react.bridge;

/** Stand-in for React Native's readable native array: see NativeArray. */
public class ReadableNativeArray extends NativeArray {
}
