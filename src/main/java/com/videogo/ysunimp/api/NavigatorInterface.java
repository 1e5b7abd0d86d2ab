package com.videogo.ysunimp.api;

import android.os.Bundle;

/**
 * How a uni mini-program opens the app's own pages: the app hands one in with
 * {@code YsUnimpConfig.setNavigator}.
 */
public interface NavigatorInterface {

    /** Opens the React Native page biz at entry, with params as its extras. */
    void navigateToRn(String biz, String entry, Bundle params);
}
