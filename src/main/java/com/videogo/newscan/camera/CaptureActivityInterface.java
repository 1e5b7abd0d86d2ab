package com.videogo.newscan.camera;

import android.graphics.Bitmap;
import android.os.Handler;

import com.google.zxing.Result;

/**
 * A scanning screen: it shows the viewfinder, and hears a decoded code.
 */
public interface CaptureActivityInterface {

    void drawViewfinder();

    Handler getHandler();

    ViewfinderView getViewfinderView();

    void handleDecode(Result result, Bitmap barcode);
}
