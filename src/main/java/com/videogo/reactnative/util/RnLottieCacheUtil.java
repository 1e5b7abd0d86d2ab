package com.videogo.reactnative.util;

import android.content.Context;

import com.videogo.reactnative.RNActivityUtils;
import com.videogo.util.LocalInfo;

/**
 * Network set-up of the React Native resource downloads (bundles and the Lottie files they cache).
 */
public class RnLottieCacheUtil {

    /**
     * When the process is bound to a network without internet (a device's access point during
     * device adding), the downloads go over the cellular network for a while
     * ({@link RNActivityUtils#bindCellularForRnIfNeeded}).
     */
    public static void setupCellularNetworkRouting() {
        Context context = LocalInfo.getInstance().getContext();
        if (context != null) {
            RNActivityUtils.bindCellularForRnIfNeeded(context);
        }
    }
}
