package com.videogo.ysmp.api;

/**
 * Renews the app's session when a mini-program finds it expired.
 */
public interface TokenInterface {

    void refreshSession();
}
