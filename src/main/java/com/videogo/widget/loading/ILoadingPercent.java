package com.videogo.widget.loading;

/**
 * A loading view that shows how far loading got.
 */
public interface ILoadingPercent {

    void setPercent(int percent);
}
