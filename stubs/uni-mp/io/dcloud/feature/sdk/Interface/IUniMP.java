package io.dcloud.feature.sdk.Interface;

/** Stand-in for the uni mini-program SDK (not served): a mini program that {@code DCUniMPSDK.openUniMP} opened. */
public interface IUniMP {
    String getAppid();

    boolean isRunning();

    /** The SDK's older spelling of {@link #isRunning()}. */
    boolean isRuning();

    boolean closeUniMP();

    /** Brings the running mini program to the front; false when it is no longer running. */
    boolean showUniMP();
}
