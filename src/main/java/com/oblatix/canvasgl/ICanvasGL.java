package com.oblatix.canvasgl;

/**
 * Stand-in for the OpenGL canvas that the GL views draw on (the renderer is not rebuilt here):
 * the size of the surface being drawn.
 */
public interface ICanvasGL {

    int getWidth();

    int getHeight();
}
