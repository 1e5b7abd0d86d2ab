package com.veltatix.video.engine.asset;

import android.content.Context;

import com.veltatix.video.R;

/**
 * The asset lists' settings: the new asset kinds and the new list API are in use. init records
 * whether the app is the consumer (ToC) build.
 */
public class AssetsManager {
    public static final boolean IS_NEW_ASSETS = true;
    public static final boolean IS_NEW_API = true;
    private static final AssetsManager INSTANCE = new AssetsManager();
    private boolean mIsToC;

    private AssetsManager() {
    }

    public static AssetsManager get() {
        return INSTANCE;
    }

    public void init(boolean isToC) {
        mIsToC = isToC;
    }

    /**
     * The hint shown when a list loaded with the network up came back empty or failed.
     */
    public String getErrorMsg(Context context, int errorCode) {
        return context.getString(R.string.common_text_no_data);
    }
}
