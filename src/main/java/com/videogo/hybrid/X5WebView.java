package com.videogo.hybrid;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * The app's web view on the X5 kernel: its screen hands it the results of the pickers it opens.
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        super(context);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public X5WebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Releases the page with its screen. */
    public void onDestroy() {
        stopLoading();
        destroy();
    }

    /** A result for a picker that this view opened; nothing by default. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
