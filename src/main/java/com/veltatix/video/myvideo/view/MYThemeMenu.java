package com.veltatix.video.myvideo.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.veltatix.video.R;
import com.veltatix.video.base.utils.StringUtils;
import com.veltatix.video.business.assets.iview.AssetsView;
import com.veltatix.video.business.assets.presenter.AssetsPresenter;
import com.veltatix.video.engine.EditorEngine;
import com.veltatix.video.engine.asset.bean.AssetInfo;
import com.veltatix.video.engine.asset.bean.AssetsConstants;
import com.veltatix.video.engine.bean.MeicamTheme;
import com.veltatix.video.engine.interf.IBaseInfo;
import com.veltatix.video.myvideo.adapter.BaseSelectAdapter;
import com.veltatix.video.myvideo.adapter.ThemeAdapter;
import com.veltatix.video.myvideo.interfaces.BottomEventListener;
import com.veltatix.video.myvideo.view.base.BaseConfirmMenuView;
import com.veltatix.video.myvideo.view.presenter.BaseConfirmPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The theme menu of the timeline: "none", then the asset server's themes (ThemeAdapter). The theme
 * picked, once its package is downloaded, becomes the current timeline's theme ("none" takes it
 * off) and goes to the opener.
 */
public class MYThemeMenu extends BaseConfirmMenuView implements AssetsView {
    private static final AssetsConstants.AssetsTypeData THEME = AssetsConstants.AssetsTypeData.THEME;
    private final AssetsPresenter<MYThemeMenu> mAssets = new AssetsPresenter<MYThemeMenu>() {
        @Override
        public List<AssetInfo> handleDataInFirstPage(List<AssetInfo> assetInfos) {
            AssetInfo none = new AssetInfo();
            none.setName(StringUtils.getString(R.string.top_menu_no));
            none.setCoverId(R.mipmap.ic_no);
            none.setHadDownloaded(true);
            assetInfos.add(0, none);
            return assetInfos;
        }
    };
    /** The package of the theme picked last: only its download applies it. */
    private String mPicked;

    public MYThemeMenu(Context context) {
        super(context);
        mAssetsTypeTab.setVisibility(GONE);
        mAssets.attachView(this);
        mAssets.loadData(THEME.type, 0, -1, THEME.kind, true);
    }

    @Override
    public BaseSelectAdapter<IBaseInfo> getAdapter() {
        if (mAdapter == null) {
            mAdapter = new ThemeAdapter();
        }
        return mAdapter;
    }

    @Override
    public BaseConfirmPresenter<? extends BaseConfirmMenuView> getPresenter() {
        BaseConfirmPresenter<MYThemeMenu> presenter = new BaseConfirmPresenter<MYThemeMenu>() {
            @Override
            public void onItemClicked(IBaseInfo info, boolean isReClick) {
                BottomEventListener listener = getListener();
                if (listener != null) {
                    listener.onItemClick(info, isReClick);
                }
            }
        };
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void setContentText(TextView textView) {
        textView.setText(R.string.sub_menu_name_edit_theme);
    }

    @Override
    public void onItemClicked(IBaseInfo data, boolean isReClick) {
        if (data instanceof AssetInfo) {
            mPicked = data.getPackageId();
            if (!mAssets.downloadIfNeeded((AssetInfo) data, mAdapter.getData().indexOf(data))) {
                apply(data);
            }
        }
    }

    private void apply(IBaseInfo theme) {
        String packageId = theme.getPackageId();
        EditorEngine.getInstance().getCurrentTimeline()
                .setMeicamTheme(TextUtils.isEmpty(packageId) ? null : new MeicamTheme(packageId));
        EditorEngine.getInstance().seekTimeline();
        mPresenter.onItemClicked(theme, false);
    }

    @Override
    public int getItemCount() {
        return Math.max(0, mAdapter.getItemCount() - 1);
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public void onNewDataBack(List<AssetInfo> datas, int errorCode, boolean showTips) {
        mAdapter.setNewData(new ArrayList<IBaseInfo>(datas));
    }

    @Override
    public void onMoreDataBack(List<AssetInfo> datas, int errorCode, boolean showTips) {
        mAdapter.addData(new ArrayList<IBaseInfo>(datas));
    }

    @Override
    public void onDataError(int errorCode, boolean showTips) {
    }

    @Override
    public void onDownloadProgress(int position) {
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void onDownloadFinish(int position, AssetInfo assetInfo) {
        mAdapter.notifyItemChanged(position);
        if (TextUtils.equals(mPicked, assetInfo.getPackageId())) {
            apply(assetInfo);
        }
    }

    @Override
    public void onDownloadError(int position) {
        mAdapter.notifyItemChanged(position);
    }
}
