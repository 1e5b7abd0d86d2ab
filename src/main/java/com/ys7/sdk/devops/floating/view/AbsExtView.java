package com.ys7.sdk.devops.floating.view;

/**
 * A view that a floating tool opens over the page (the tools panel, the memory preview): built once
 * by createView, then shown and hidden.
 */
public interface AbsExtView {

    void createView();

    void show();

    void hide();

    boolean isShowing();
}
