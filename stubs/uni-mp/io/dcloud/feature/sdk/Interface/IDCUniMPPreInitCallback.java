package io.dcloud.feature.sdk.Interface;

/** Stand-in for the uni mini-program SDK (not served): the result of {@code DCUniMPSDK.initialize}. */
public interface IDCUniMPPreInitCallback {
    void onInitFinished(boolean isSuccess);
}
