package com.joker.api.wrapper;

/**
 * A permission request being built; {@link #request()} makes it.
 */
public interface Wrapper {
    Wrapper requestPermissions(String... permissions);

    Wrapper requestCodes(int... requestCodes);

    Wrapper requestListener(ListenerWrapper.PermissionRequestListener listener);

    Wrapper requestPage(ListenerWrapper.PermissionPageListener listener);

    /** Whether to ask below Android M too, where permissions are granted at install. */
    Wrapper requestUnderM(boolean underM);

    Wrapper requestPageType(int pageType);

    /** true: a denied permission whose rationale would be shown goes to the settings page instead. */
    Wrapper requestNonShowRationale(boolean nonShowRationale);

    /** Asks again although the rationale would be shown (after the app showed its own). */
    Wrapper requestOnRationale();

    void request();
}
