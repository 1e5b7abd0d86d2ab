package com.videogo.reactnative;

/**
 * The app's UI controller module that the React Native host keeps
 * ({@code EZReactContextManager.setUIControllerModule}); the host calls none of its members yet.
 */
public class ImplUIControllerModule {
}
