package com.mobile.auth.gatewayauth.ui;

import android.view.View;

/**
 * Stand-in for the carrier one-tap sign-in SDK (not served): the app's hook into a view that the
 * SDK inflated from the app's layout on its auth page or its privacy alert.
 */
public abstract class AbstractPnsViewDelegate {
    private View rootView;

    public final void attach(View view) {
        rootView = view;
        onViewCreated(view);
    }

    public View getRootView() {
        return rootView;
    }

    public abstract void onViewCreated(View view);
}
