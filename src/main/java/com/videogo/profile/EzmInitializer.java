/*
 * Static init hook whose body takes no action on the given application.
 */
package com.videogo.profile;

import android.app.Application;

public class EzmInitializer {

    public static void init(Application application) {
    }
}
