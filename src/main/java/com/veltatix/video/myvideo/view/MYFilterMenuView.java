/*
 * Shows a horizontal list of filter assets for one asset tab and lets the user pick a filter and
 * adjust its strength on a seek bar. initView binds the views and listeners, and initData asks the
 * FilterPresenter for tab 0. The presenter answers through onNewDataBack, onMoreDataBack or
 * onDataError; each updates the adapter, reapplies the remembered selection (mFilterId,
 * mEffectMode) and calls updateViewState, which shows either the list or a hint. A tapped item is
 * either downloaded first, with onDownloadFinish completing the selection, or selected at once and
 * reported to the presenter. Seek bar moves go to the presenter with the effect id of mBaseInfo.
 */
package com.veltatix.video.myvideo.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltatix.video.R;
import com.veltatix.video.base.manager.LinearLayoutManagerWrapper;
import com.veltatix.video.base.model.BaseMvpView;
import com.veltatix.video.base.utils.CommonUtils;
import com.veltatix.video.base.utils.NetUtils;
import com.veltatix.video.base.utils.SizeUtils;
import com.veltatix.video.base.utils.ToastUtils;
import com.veltatix.video.base.utils.Utils;
import com.veltatix.video.base.view.decoration.ItemDecoration;
import com.veltatix.video.business.assets.view.AssetsTypeTabView;
import com.veltatix.video.engine.asset.AssetsManager;
import com.veltatix.video.engine.asset.bean.AssetInfo;
import com.veltatix.video.engine.bean.BaseInfo;
import com.veltatix.video.engine.interf.IBaseInfo;
import com.veltatix.video.myvideo.adapter.BaseSelectAdapter;
import com.veltatix.video.myvideo.adapter.FilterAdapter;
import com.veltatix.video.myvideo.interfaces.BottomEventListener;
import com.veltatix.video.myvideo.view.interf.FilterView;
import com.veltatix.video.myvideo.view.presenter.FilterPresenter;
import com.veltatix.video.third.adpater.BaseQuickAdapter;
import com.veltatix.video.third.pop.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 滤镜的自定义控件
 */
public class MYFilterMenuView extends BaseMvpView<FilterPresenter> implements FilterView,
        View.OnClickListener {
    public RecyclerView mRecyclerView;
    public FilterAdapter mAdapter;
    /**
     * Holds the built-in effect id or the package id, depending on mEffectMode (see
     * onItemClicked). It is reapplied to the adapter after every data load.
     */
    private String mFilterId = "";
    private int mEffectMode;
    public TextView mTvSeekBarDesc;
    private BottomEventListener mEventListener;
    private MYSeekBarTextView mSeekBarView;
    private ImageView mIvConfirm;
    private View mTopView;
    /**
     * The item the seek bar acts on, set by a tap or by updateSelectPosition. It can be null until
     * then, which is why onProgressChanged falls back to the adapter's selected row.
     */
    private IBaseInfo mBaseInfo;
    /**
     * Package id of the most recently started download. Only a finish event with this id selects
     * its item; finishes of earlier downloads just redraw their row.
     */
    private String mDownloadTag;
    private View mIvApplyToAllView;
    private View mTvApplyToAllView;
    public boolean mNeedShowApply = true;
    /**
     * Progress value scaled by the seek bar's span in showSeekBar. For example, 0.5 with min 0 and
     * max 100 sets the bar to 50.
     */
    private float mProgress;
    public AssetsTypeTabView mAssetsTypeTab;
    public TextView mHintTextView;
    /**
     * When false, showSeekBar returns without doing anything, so only hiding takes effect.
     */
    public boolean needShowSeekBar = true;
    private View mResetLeftLine;

    public MYFilterMenuView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        // Inflating with this as the parent attaches the layout's children directly to this view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_menu_base_confirm, this);
        mRecyclerView = view.findViewById(R.id.width_confirm_menu_recycleView);
        mTvSeekBarDesc = view.findViewById(R.id.tv_seekbar_desc);
        TextView tvEdit = view.findViewById(R.id.tv_content);
        tvEdit.setText(R.string.sub_menu_name_edit_filter);
        mIvConfirm = view.findViewById(R.id.iv_confirm);
        mSeekBarView = view.findViewById(R.id.view_seek_bar);
        mTopView = view.findViewById(R.id.rl_top_view);
        mSeekBarView.setStartTextVisible(false);
        mSeekBarView.setEndTextVisible(false);
        mResetLeftLine = view.findViewById(R.id.reset_left_line);
        mIvApplyToAllView = view.findViewById(R.id.iv_apply_all);
        mTvApplyToAllView = view.findViewById(R.id.tv_apply_all);
        mAssetsTypeTab = (AssetsTypeTabView) view.findViewById(R.id.ttv_tab_type);
        mHintTextView = view.findViewById(R.id.tv_hint);
        ViewUtil.expandTouchArea(mTvApplyToAllView, SizeUtils.dp2px(10.0F));
        // The order matters here: hideSeekBar needs mTopView bound above, and initListener
        // registers on mAdapter, so initRecyclerView must run first.
        hideSeekBar();
        initRecyclerView();
        setApplyAble();
        initListener();
    }

    public void initRecyclerView() {
        mAdapter = new FilterAdapter();
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(getContext(), RecyclerView.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new ItemDecoration(7, 7));
    }


    @Override
    public FilterPresenter createPresenter() {
        return new FilterPresenter();
    }

    @Override
    public void initData() {
        mPresenter.loadData(0, true);
    }


    public void selected(String filterId, int effectMode) {
        selected(filterId, effectMode, true);
    }

    /**
     * The id and mode are stored even when the adapter is still empty, so that onNewDataBack can
     * apply them once data arrives.
     */
    public void selected(String filterId, int effectMode, boolean scroll) {
        mFilterId = filterId;
        mEffectMode = effectMode;
        if (mAdapter != null && mAdapter.getData().size() > 0) {
            mAdapter.setSelected(mFilterId, mEffectMode);
            if (scroll) {
                updateSelectPosition(mAdapter.getSelectPosition());
            }
        }
    }

    @Override
    public void updateSelectPosition(int position) {
        // While the view is hidden, nothing changes here, not even mBaseInfo. The adapter
        // selection set by selected() still stands.
        if (!isShown()){
            return;
        }
        mBaseInfo = mAdapter.getItem(position);
        mAdapter.setSelectPosition(position);
        // Position 0 hides the seek bar, the same rule that updateViewState applies.
        if (position == 0) {
            hideSeekBar();
            mRecyclerView.scrollToPosition(0);
        } else {
            mRecyclerView.scrollToPosition(position);
        }
    }


    /**
     * 是否需要显示一键应用到全部
     */
    public void setNeedShowApply(boolean mNeedShowApply) {
        this.mNeedShowApply = mNeedShowApply;
        setApplyAble();
    }

    /**
     * 设置
     * 是否显示一键应用到全图
     */
    private void setApplyAble() {
        // The null checks mean that, before the views are bound, only the flag is stored. The call
        // from initView then applies it.
        int visibility = mNeedShowApply ? View.VISIBLE : View.GONE;
        if (mResetLeftLine != null) {
            mResetLeftLine.setVisibility(visibility);
        }
        if (mIvApplyToAllView != null) {
            mIvApplyToAllView.setVisibility(visibility);
        }
        if (mTvApplyToAllView != null) {
            mTvApplyToAllView.setVisibility(visibility);
        }
    }

    public void hideSeekBar() {
        // INVISIBLE rather than GONE keeps the top row's space, so the list does not move.
        mTopView.setVisibility(View.INVISIBLE);
    }

    public void showSeekBar() {
        if (!needShowSeekBar) {
            return;
        }
        mTopView.setVisibility(View.VISIBLE);
        mSeekBarView.setProgress((int) (mProgress * (mSeekBarView.getMaxProgress() - mSeekBarView.getMinProgress())));
    }

    public void initListener() {
        mIvConfirm.setOnClickListener(this);
        if (mIvApplyToAllView != null) {
            mIvApplyToAllView.setOnClickListener(this);
        }
        mTvApplyToAllView.setOnClickListener(this);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Loads the next page of the current tab. When the presenter reports no more data,
                // loadMoreEnd(true) stops further requests.
                boolean isHasMoreData = mPresenter.loadMoreData(mCurrentSubType, false);
                if (!isHasMoreData) {
                    mAdapter.loadMoreEnd(true);
                }
            }
        }, mRecyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mBaseInfo = mAdapter.getItem(position);
                if (mBaseInfo != null) {
                    // The seek bar label is updated before onItemClicked, so it names the tapped
                    // item even if a download starts.
                    mSeekBarView.setName(mBaseInfo.getName());
                    onItemClicked(mBaseInfo, position);
                }
            }
        });
        mSeekBarView.setOnSeekBarChangeListener(new MYSeekBarTextView.OnSeekBarListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // mBaseInfo can still be null if the selection came from selected() while the view
                // was hidden. A select position of -1 means no row is selected.
                if (mBaseInfo == null && mAdapter != null && mAdapter.getSelectPosition() != -1) {
                    mBaseInfo = mAdapter.getItem(mAdapter.getSelectPosition());
                }
                if (mBaseInfo != null) {
                    mPresenter.onProgressChanged(progress, mBaseInfo.getEffectId(), fromUser);
                }

            }

            @Override
            public void onStopTrackingTouch(int progress, String value) {
                if (mBaseInfo != null) {
                    mPresenter.onStopTrackingTouch();
                    // The strength is stored on the item only when the drag ends. While dragging,
                    // only the presenter receives progress.
                    mBaseInfo.setEffectStrength(progress);
                }

            }
        });
        mAssetsTypeTab.setItemClickedListener(new AssetsTypeTabView.ItemClickedListener() {
            @Override
            public void onItemClicked(int subType) {
                // Remembered so that load-more and the offline retry hint request the same tab.
                mCurrentSubType = subType;
                mPresenter.loadData(subType, false);
            }
        });
    }

    public void setEventListener(BottomEventListener mEventListener) {
        this.mEventListener = mEventListener;
    }

    @Override
    public BottomEventListener getEventListener() {
        return mEventListener;
    }


    /**
     * Only notifies the listener; the view's own visibility is not changed here.
     */
    private void hide() {
        if (mEventListener != null) {
            mEventListener.onDismiss(true);
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_confirm) {
            hide();
            mPresenter.confirm();
        } else if (id == R.id.iv_apply_all || id == R.id.tv_apply_all) {
            mPresenter.applyToAll();
        }
    }

    @Override
    public boolean needShowApplyAll() {
        return mNeedShowApply;
    }

    @Override
    public boolean isActive() {
        return isShown();
    }

    /**
     * 设置是否需要显示seekbar
     */
    public void setNeedShowSeekBar(boolean needShowSeekBar) {
        this.needShowSeekBar = needShowSeekBar;
        if (!needShowSeekBar) {
            mTopView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Reports two fewer than the adapter holds; for example, 5 becomes 3. updateViewState uses
        // the same offset and treats a count of 2 or less as empty.
        return mAdapter == null ? 0 : mAdapter.getItemCount() - 2;
    }

    @Override
    public void onNewDataBack(List<AssetInfo> assets, int subType, boolean isLastPage) {
        // Ends any pending load-more state before the list is replaced.
        mAdapter.loadMoreComplete();
        mAdapter.setAssetSubType(subType);
        if (!CommonUtils.isEmpty(assets)) {
            // Copying the list gives the adapter its own list, separate from the presenter's.
            mAdapter.setNewData(new ArrayList<>(assets));
            // Reapplies the remembered filter to the new data and scrolls to it.
            selected(mFilterId, mEffectMode);
        } else {
            mAdapter.setNewData(new ArrayList<>());
        }
        updateViewState(subType);
    }

    @Override
    public void onMoreDataBack(List<AssetInfo> assets, int subType, boolean isLastPage) {
        mAdapter.loadMoreComplete();
        // An empty page changes nothing. A non-empty one is appended and reselected without
        // scrolling, so the user's position is kept.
        if (!CommonUtils.isEmpty(assets)) {
            mAdapter.addData(new ArrayList<>(assets));
            selected(mFilterId, mEffectMode, false);
            updateViewState(subType);
        }
    }

    @Override
    public void onDataError(int subType, boolean noNet) {
        // On error, the list is cleared so updateViewState shows the hint, and load-more is ended
        // so no further page is requested.
        mAdapter.setNewData(new ArrayList<>());
        selected(mFilterId, mEffectMode);
        updateViewState(subType);
        mAdapter.loadMoreEnd(true);
    }

    public int mCurrentSubType;

    @Override
    public void onDownloadFinish(int position, AssetInfo entity) {
        // Only the download started last drives the selection.
        if (TextUtils.equals(mDownloadTag, entity.getPackageId())) {
            // The item named by the top_menu_no string hides the seek bar; every other item shows
            // it.
            if (getResources().getString(R.string.top_menu_no).equals(entity.getName())) {
                hideSeekBar();
            } else {
                showSeekBar();
            }
            mAdapter.setSelectPosition(position);
            mPresenter.onItemClicked(entity);
        } else {
            mAdapter.notifyItemChanged(position);
        }
    }

    public void onItemClicked(IBaseInfo baseInfo, int position) {
        AssetInfo entity = (AssetInfo) baseInfo;
        if (entity != null) {
            mEffectMode = entity.getEffectMode();
            // For example, a built-in filter is remembered by its effect id, and a downloaded one
            // by its package id.
            mFilterId = mEffectMode == BaseInfo.EFFECT_MODE_BUILTIN ? entity.getEffectId() : entity.getPackageId();
            // Missing or outdated assets are downloaded first; selection then waits for
            // onDownloadFinish.
            if (!entity.isHadDownloaded() || entity.needUpdate()) {
                downloadAssets(entity, position);
            } else {
                setSelection(position);
                if (getResources().getString(R.string.top_menu_no).equals(baseInfo.getName())) {
                    hideSeekBar();
                } else {
                    showSeekBar();
                }
                // The presenter receives both the selection and the click report, and only for
                // items that are already available.
                mPresenter.onItemClicked(baseInfo);
                mPresenter.clickAssetItem(baseInfo);
            }
        }
    }

    private void updateViewState(int subType) {
        // A count of 2 or less means there are no assets to show (see getItemCount), so the hint
        // replaces the list.
        if (mAdapter.getItemCount() <= 2) {
            mHintTextView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.INVISIBLE);
            if (!NetUtils.isNetworkAvailable(getContext())) {
                Drawable drawable = getResources().getDrawable(R.mipmap.ic_assets_data_update);
                // A square as wide as the drawable's height, shifted down 4 px. For example, a
                // height of 24 gives Rect(0, 4, 24, 28).
                drawable.setBounds(new Rect(0, 4, drawable.getIntrinsicHeight(), drawable.getIntrinsicHeight() + 4));
                mHintTextView.setCompoundDrawables(null, null, drawable, null);
                mHintTextView.setText(R.string.user_hint_assets_net_error_refresh);
                // Tapping the hint reloads the current tab.
                mHintTextView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.loadData(mCurrentSubType, true);
                    }
                });
            } else {
                mHintTextView.setCompoundDrawables(null, null, null, null);
                // With a network connection, the hint shows the message AssetsManager gives for
                // this tab, without the retry icon.
                mHintTextView.setText(AssetsManager.get().getErrorMsg(getContext(), subType));
            }
            hideSeekBar();
        } else {
            mHintTextView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            if (mAdapter.getSelectPosition() == 0) {
                hideSeekBar();
            } else {
                showSeekBar();
            }
            // Offline, load-more is turned off, and a toast appears each time this branch runs.
            if (!NetUtils.isNetworkAvailable(getContext())) {
                mAdapter.setEnableLoadMore(false);
                ToastUtils.showShort(Utils.getApp().getResources().getString(R.string.user_hint_assets_net_error));
            } else {
                mAdapter.setEnableLoadMore(true);
            }
        }
    }

    @Override
    public void setProgress(float progress) {
        mProgress = progress;
        // The value is always stored, but the bar is shown only when a row after position 0 is
        // selected.
        if (mAdapter != null && mAdapter.getSelectPosition() > 0) {
            showSeekBar();
        }
    }

    @Override
    public void onDownloadError(int position) {
        mAdapter.notifyItemChanged(position);
    }

    private void downloadAssets(AssetInfo entity, int position) {
        // Resetting progress and redrawing the row shows the download starting. The tag is set
        // before the request so that its finish callback matches.
        entity.setDownloadProgress(0);
        mAdapter.notifyItemChanged(position);
        mDownloadTag = entity.getPackageId();
        mPresenter.downloadAsset(entity, position);
    }

    public BaseSelectAdapter<IBaseInfo> getAdapter() {
        return mAdapter;
    }

    public void setSelection(int position) {
        // Unlike updateSelectPosition, this neither sets mBaseInfo nor scrolls.
        mAdapter.setSelectPosition(position);
    }

    @Override
    public void onDownloadProgress(int position) {
        // Redraws the row so it shows the download progress stored on its item.
        mAdapter.notifyItemChanged(position);
    }

}
