package com.facebook.react.bridge;

/**
 * Stand-in for the base of React Native's arrays in the engine's native memory (its JNI library can't
 * load on the JVM): a plain Java array, in react-android's class's place on the classpath, so that
 * calls that take a NativeArray (CatalystInstance.callFunction) take the writable array.
 */
public abstract class NativeArray extends JavaOnlyArray {
}
