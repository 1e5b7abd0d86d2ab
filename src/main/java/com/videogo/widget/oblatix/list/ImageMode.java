package com.videogo.widget.oblatix.list;

/**
 * How a list item shows its image ("imageMode" attribute, by index): none, the image, or the
 * image with a smaller picture over it.
 */
public enum ImageMode {
    NONE,
    NORMAL,
    PIP
}
