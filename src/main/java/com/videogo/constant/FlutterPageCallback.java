/*
 * Holds two one-shot Runnable listeners in static volatile fields: a setter stores one, and the
 * matching notify method runs it on the caller's thread and then clears it. The setters and the
 * clearing step lock on the class, so a listener registered while an older one runs is kept.
 */
package com.videogo.constant;

public class FlutterPageCallback {
    public static volatile Runnable projectPageOpenedListener;
    public static volatile Runnable autoCutFlowFinishedListener;

    /**
     * Replaces any listener still waiting; passing null cancels it.
     */
    public static synchronized void setOnProjectPageOpened(Runnable runnable) {
        projectPageOpenedListener = runnable;
    }

    public static synchronized void setOnAutoCutFlowFinished(Runnable runnable) {
        autoCutFlowFinishedListener = runnable;
    }

    public static void notifyProjectPageOpened() {
        Runnable currentListener = projectPageOpenedListener;
        if (currentListener != null) {
            currentListener.run();
            // One-shot: cleared only after run() returns, so it stays set if run() throws,
            // and only if no other listener was registered in the meantime.
            synchronized (FlutterPageCallback.class) {
                if (projectPageOpenedListener == currentListener) {
                    projectPageOpenedListener = null;
                }
            }
        }
    }

    public static void notifyAutoCutFlowFinished() {
        // Read once into a local so the null check and run() use the same listener even if another
        // thread changes the field.
        Runnable currentListener = autoCutFlowFinishedListener;
        if (currentListener != null) {
            currentListener.run();
            synchronized (FlutterPageCallback.class) {
                if (autoCutFlowFinishedListener == currentListener) {
                    autoCutFlowFinishedListener = null;
                }
            }
        }
    }
}
