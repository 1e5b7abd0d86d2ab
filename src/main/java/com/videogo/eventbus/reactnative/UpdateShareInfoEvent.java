package com.videogo.eventbus.reactnative;

/**
 * Asks the React Native pages to reload the share info.
 */
public class UpdateShareInfoEvent {
}
