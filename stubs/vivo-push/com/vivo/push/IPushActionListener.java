package com.vivo.push;

/**
 * Stand-in for the vivo push SDK (not served): the outcome of a push switch, 0 on success.
 */
public interface IPushActionListener {
    void onStateChanged(int state);
}
