package com.videogo.ysmp.eib.card;

import com.videogo.ysmp.eib.FeatureItem;

/**
 * The page that shows a card, told how a press of its action button goes: the request to the
 * device starts and ends, and the feature took the value or the request failed.
 */
public interface CardAdapter {

    void onStartRequest();

    void onEndRequest();

    void onSuccess(FeatureItem featureItem, Object value);

    void onFail();
}
