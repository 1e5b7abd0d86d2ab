package com.dtf.face.camera;

import android.graphics.Bitmap;

/**
 * Stand-in for the identity-verification SDK's camera callback (not served): the frame a photo
 * took.
 */
public interface ICameraTakePicture {
    void onTakenPicture(Bitmap bitmap);
}
