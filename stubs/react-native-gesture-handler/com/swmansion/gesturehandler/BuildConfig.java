package com.swmansion.gesturehandler;

/** The build constants that the library's Gradle build generates (old architecture, React Native 0.71). */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final boolean IS_NEW_ARCHITECTURE_ENABLED = false;
  public static final int REACT_NATIVE_MINOR_VERSION = 71;
}
