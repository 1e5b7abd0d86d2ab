package com.videogo.open;

import android.graphics.Bitmap;

/**
 * Sharing to an open platform (oAuthType names it).
 */
public interface IOpenShare {
    void sendImage(String imagePath, String title, String description, String oAuthType);

    void sendImage(Bitmap bitmap, String title, String description, String oAuthType);

    void sendVideo(String videoUrl, String title, String description, Bitmap imgBitmap, String oAuthType);

    void sendFile(String filePath, String title, String description, Bitmap imgBitmap, String oAuthType);

    void sendWebPage(String webPageUrl, String title, String description, Bitmap imgBitmap, String imgPath, String oAuthType);
}
