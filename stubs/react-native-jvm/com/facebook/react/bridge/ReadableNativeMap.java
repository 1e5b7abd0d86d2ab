package com.facebook.react.bridge;

/**
 * Stand-in for React Native's map that lives in the engine's native memory (its JNI library can't
 * load on the JVM): the same class, kept as a plain Java map, so that the app's modules read and
 * answer their calls here. It takes the place of react-android's class on the classpath.
 */
public class ReadableNativeMap extends JavaOnlyMap {
}
