package com.oblatix.library.view;

/**
 * The data-binding mapper of this module, which binds no layouts of its own: the same empty tables
 * as bsdiff's.
 */
public class DataBinderMapperImpl extends com.videogo.bsdiff.DataBinderMapperImpl {
}
