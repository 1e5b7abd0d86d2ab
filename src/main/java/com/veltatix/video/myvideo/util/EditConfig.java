package com.veltatix.video.myvideo.util;

import com.veltatix.video.engine.asset.AssetsManager;
import com.veltatix.video.logic.utils.ProjectConfig;

/**
 * AppConfig of edit
 */

public class EditConfig extends ProjectConfig {

    /**
     * whether assets resource is new
     */
    public static boolean isNewAssets(){
        // Only passes through the AssetsManager flag, so the answer always matches it.
        return AssetsManager.IS_NEW_ASSETS;
    }
}
