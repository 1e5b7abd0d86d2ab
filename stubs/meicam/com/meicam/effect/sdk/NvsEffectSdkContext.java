package com.meicam.effect.sdk;

/**
 * Stand-in for the editing SDK's effect context (not served). The program only closes it when it
 * terminates; the stand-in renders no effects, so no context is ever opened and closing releases nothing.
 */
public class NvsEffectSdkContext {
    public static void close() {
    }
}
