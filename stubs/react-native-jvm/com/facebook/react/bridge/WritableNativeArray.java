package com.facebook.react.bridge;

/**
 * Stand-in for React Native's writable array in the engine's native memory (its JNI library can't
 * load on the JVM): a plain Java array, in react-android's class's place on the classpath.
 */
public class WritableNativeArray extends ReadableNativeArray {
}
