package com.videogo.widget.seekbar;

/**
 * Where a seek bar's thumb is while it moves.
 */
public class SeekParams {

    public int progress;
}
