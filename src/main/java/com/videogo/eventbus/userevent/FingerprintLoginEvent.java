package com.videogo.eventbus.userevent;

/**
 * Posted when the user logs in with a fingerprint.
 */
public class FingerprintLoginEvent {
}
