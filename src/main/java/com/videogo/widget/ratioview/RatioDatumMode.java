package com.videogo.widget.ratioview;

/**
 * Which side a ratio view keeps as measured and derives the other from.
 */
public enum RatioDatumMode {
    DATUM_AUTO,
    DATUM_WIDTH,
    DATUM_HEIGHT
}
