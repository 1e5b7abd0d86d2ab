package com.veltatix.video.business.assets.presenter;

import com.veltatix.video.business.assets.iview.AssetsView;

/**
 * The presenter of an asset grid (FlowFragment): the pages and downloads of AssetsPresenter.
 */
public class FlowPresenter extends AssetsPresenter<AssetsView> {
}
