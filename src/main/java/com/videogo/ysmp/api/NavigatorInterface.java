package com.videogo.ysmp.api;

import android.os.Bundle;

/**
 * How a mini-program opens the app's pages: a url, the main page, or a React Native page.
 */
public interface NavigatorInterface {

    /** False when the app has no page for url. */
    boolean navigateTo(String url);

    void navigateToMainPage();

    boolean navigateToRn(String biz, String entry, Bundle extras);
}
