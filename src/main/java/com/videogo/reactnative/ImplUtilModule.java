package com.videogo.reactnative;

/**
 * The app's util module that the React Native host keeps ({@code EZReactContextManager.setUtilModule});
 * the host calls none of its members yet.
 */
public class ImplUtilModule {
}
