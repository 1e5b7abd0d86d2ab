package com.videogo.ysmp.widget.selector.wheel;

/**
 * The mini-program pickers' wheel adapter: the app's wheel adapter, so that the app's wheel shows it.
 */
public interface WheelAdapter extends com.videogo.widget.selector.wheel.WheelAdapter {
}
