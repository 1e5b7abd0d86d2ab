/*
 * Keeps one lazily created manager whose initService starts YSUniBaseService as a started service,
 * using an intent that carries no data.
 */
package com.videogo.ysunimp.core;

import android.content.Context;
import android.content.Intent;

public class YsUnimpManager {
    public static YsUnimpManager instance;

    public static YsUnimpManager getInstance() {
        if (instance == null) {
            instance = new YsUnimpManager();
        }
        return instance;
    }

    public void initService(Context context) {
        Intent intent = new Intent(context, YSUniBaseService.class);
        context.startService(intent);
    }
}
