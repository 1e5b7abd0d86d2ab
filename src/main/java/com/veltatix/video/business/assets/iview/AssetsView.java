package com.veltatix.video.business.assets.iview;

import com.veltatix.video.base.model.IBaseView;
import com.veltatix.video.engine.asset.bean.AssetInfo;

import java.util.List;

/**
 * A list of downloadable assets that an AssetsPresenter fills: the first page and the pages after
 * it, a failed load (with the server's error code and whether to tell the user), and how the
 * download of the item at a position goes.
 */
public interface AssetsView extends IBaseView {
    /**
     * The assets shown, not counting the list's own entries.
     */
    int getItemCount();

    /**
     * Whether the list is still on screen; answers that come later are dropped.
     */
    boolean isActive();

    void onNewDataBack(List<AssetInfo> datas, int errorCode, boolean showTips);

    void onMoreDataBack(List<AssetInfo> datas, int errorCode, boolean showTips);

    void onDataError(int errorCode, boolean showTips);

    void onDownloadProgress(int position);

    void onDownloadFinish(int position, AssetInfo assetInfo);

    void onDownloadError(int position);
}
