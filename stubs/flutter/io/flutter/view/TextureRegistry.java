// Stand-in for the Flutter engine's io.flutter.view.TextureRegistry (the engine is not served and
// can't run here): textures are plain SurfaceTextures that nothing draws on screen.
package io.flutter.view;

import android.graphics.SurfaceTexture;

public interface TextureRegistry {

    SurfaceTextureEntry createSurfaceTexture();

    interface SurfaceTextureEntry {
        SurfaceTexture surfaceTexture();

        long id();

        void release();

        /** Told each time the engine takes a frame from the texture. */
        void setOnFrameConsumedListener(OnFrameConsumedListener listener);
    }

    interface OnFrameConsumedListener {
        void onFrameConsumed();
    }
}
