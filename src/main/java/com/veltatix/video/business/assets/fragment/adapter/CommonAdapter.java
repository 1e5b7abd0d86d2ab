package com.veltatix.video.business.assets.fragment.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veltatix.video.base.utils.ImageLoader;
import com.veltatix.video.engine.asset.bean.AssetInfo;
import com.veltatix.video.engine.bean.BaseInfo;
import com.veltatix.video.third.adpater.BaseSelectAdapter;
import com.veltatix.video.third.adpater.BaseViewHolder;

/**
 * The items of an asset list: cover, name (when shown), the download's progress, and the
 * selected one marked when the list selects. An item is found by its package id, or by its effect
 * id when it is built in.
 */
public class CommonAdapter extends BaseSelectAdapter<AssetInfo> {
    private final boolean mNeedSelected;
    private final boolean mShowName;
    private int mAssetSubType;

    public CommonAdapter(int layoutResId, boolean needSelected, boolean showName) {
        super(layoutResId);
        mNeedSelected = needSelected;
        mShowName = showName;
    }

    /**
     * The list's tab (all, purchased, custom) that the items came from.
     */
    public void setAssetSubType(int assetSubType) {
        mAssetSubType = assetSubType;
    }

    public int getAssetSubType() {
        return mAssetSubType;
    }

    public void selected(int position) {
        if (mNeedSelected) {
            setSelectPosition(position);
        }
    }

    /**
     * Selects the item with this id; none when no item has it.
     */
    public void selected(String assetId) {
        int position = -1;
        if (!TextUtils.isEmpty(assetId)) {
            for (int i = 0; i < getData().size(); i++) {
                AssetInfo info = getData().get(i);
                String id = info.getEffectMode() == BaseInfo.EFFECT_MODE_BUILTIN ? info.getEffectId() : info.getPackageId();
                if (assetId.equals(id)) {
                    position = i;
                    break;
                }
            }
        }
        selected(position);
    }

    public int getSelectedPosition() {
        return getSelectPosition();
    }

    @Override
    protected void convert(BaseViewHolder helper, AssetInfo item) {
        boolean selected = mNeedSelected && helper.getAdapterPosition() == getSelectPosition();
        ImageView cover = helper.getView(com.veltatix.video.R.id.iv_cover);
        if (cover != null) {
            if (item.getCoverId() != 0) {
                cover.setImageResource(item.getCoverId());
            } else if (!TextUtils.isEmpty(item.getCoverPath())) {
                ImageLoader.loadUrl(mContext, item.getCoverPath(), cover);
            }
        }
        TextView name = helper.getView(com.veltatix.video.R.id.tv_name);
        if (name != null) {
            name.setVisibility(mShowName ? View.VISIBLE : View.GONE);
            name.setText(item.getName());
        }
        boolean downloading = !item.isHadDownloaded() && item.getDownloadProgress() > 0 && item.getDownloadProgress() < 100;
        ProgressBar progressBar = helper.getView(com.veltatix.video.R.id.pb_download);
        if (progressBar != null) {
            progressBar.setVisibility(downloading ? View.VISIBLE : View.GONE);
            progressBar.setProgress(item.getDownloadProgress());
        }
        View downloadingMark = helper.getView(com.veltatix.video.R.id.iv_downloading);
        if (downloadingMark != null) {
            downloadingMark.setVisibility(downloading ? View.VISIBLE : View.GONE);
        }
        View frame = helper.getView(com.veltatix.video.R.id.root_cover);
        if (frame != null) {
            frame.setSelected(selected);
        }
        helper.itemView.setSelected(selected);
    }
}
