package com.veltatix.video.myvideo.view.presenter;

import com.veltatix.video.R;
import com.veltatix.video.base.utils.StringUtils;
import com.veltatix.video.business.assets.presenter.AssetsPresenter;
import com.veltatix.video.engine.asset.bean.AssetInfo;
import com.veltatix.video.engine.asset.bean.AssetsConstants;
import com.veltatix.video.engine.bean.BaseInfo;
import com.veltatix.video.engine.interf.IBaseInfo;
import com.veltatix.video.myvideo.event.MessageEvent;
import com.veltatix.video.myvideo.view.interf.FilterView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * The filter menu's presenter: the filter list and the picks and strength handed to the opener (the server's filters after "none"), and the
 * editing screen's messages 1036 (the strength of the clip's filter, 0..1) and 1037 (the position
 * of the clip's filter), which it shows.
 */
public class FilterPresenter extends AssetsPresenter<FilterView> {
    public static final int EVENT_UPDATE_PROGRESS = 1036;
    public static final int EVENT_UPDATE_SELECTION = 1037;

    @Override
    public void attachView(FilterView view) {
        super.attachView(view);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void detachView() {
        EventBus.getDefault().unregister(this);
        super.detachView();
    }

    public void loadData(int subType, boolean needCheckNet) {
        loadData(AssetsConstants.AssetsTypeData.FILTER.type, subType, -1, AssetsConstants.AssetsTypeData.FILTER.kind, needCheckNet);
    }

    public boolean loadMoreData(int subType, boolean needCheckNet) {
        return loadMoreData(AssetsConstants.AssetsTypeData.FILTER.type, subType, -1, AssetsConstants.AssetsTypeData.FILTER.kind, needCheckNet);
    }

    /**
     * "None" (a built-in effect without an id, so no filter) comes first.
     */
    @Override
    public List<AssetInfo> handleDataInFirstPage(List<AssetInfo> assetInfos) {
        AssetInfo none = new AssetInfo();
        none.setName(StringUtils.getString(R.string.top_menu_no));
        none.setEffectMode(BaseInfo.EFFECT_MODE_BUILTIN);
        none.setEffectId("");
        none.setCoverId(R.mipmap.ic_no);
        none.setHadDownloaded(true);
        assetInfos.add(0, none);
        return assetInfos;
    }

    /**
     * The filter picked goes to the menu's opener, which applies it.
     */
    public void onItemClicked(IBaseInfo info) {
        if (getView() != null && getView().getEventListener() != null) {
            getView().getEventListener().onItemClick(info, true);
        }
    }

    /**
     * progress is the seek bar's, 0..100; it goes to the opener as the strength.
     */
    public void onProgressChanged(int progress, String effectId, boolean fromUser) {
        if (getView() != null && getView().getEventListener() != null) {
            getView().getEventListener().onProgressChanged(progress, fromUser, 0);
        }
    }

    public void onStopTrackingTouch() {
    }

    /**
     * The menu closes with the filter as it stands.
     */
    public void confirm() {
    }

    public void applyToAll() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        FilterView view = getView();
        if (view == null || !(event.getData() instanceof Number)) {
            return;
        }
        Number value = (Number) event.getData();
        if (event.getEventType() == EVENT_UPDATE_PROGRESS) {
            view.setProgress(value.floatValue());
        } else if (event.getEventType() == EVENT_UPDATE_SELECTION) {
            view.updateSelectPosition(value.intValue());
        }
    }
}
