package io.dcloud.feature.uniapp.bridge;

/** Stand-in for the uni mini-program SDK (not served): the script's callback for a module method. */
public interface UniJSCallback {
    void invoke(Object data);
}
