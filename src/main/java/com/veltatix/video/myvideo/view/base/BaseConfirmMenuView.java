package com.veltatix.video.myvideo.view.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltatix.video.R;
import com.veltatix.video.base.model.IBaseView;
import com.veltatix.video.base.model.NvsError;
import com.veltatix.video.business.assets.view.AssetsTypeTabView;
import com.veltatix.video.engine.interf.IBaseInfo;
import com.veltatix.video.myvideo.adapter.BaseSelectAdapter;
import com.veltatix.video.myvideo.event.MessageEvent;
import com.veltatix.video.myvideo.interfaces.BottomEventListener;
import com.veltatix.video.myvideo.view.MYSeekBarTextView;
import com.veltatix.video.myvideo.view.presenter.BaseConfirmPresenter;
import com.veltatix.video.third.adpater.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A bottom menu of the editing screen: a title, a row of items, an optional seek bar and a confirm
 * button (layout view_menu_base_confirm). Subclasses give the adapter, the presenter and the title;
 * a tap on an item goes to {@link #onItemClicked}. While shown, the menu hears the editing screen's
 * message 1037 (the item to select).
 */
public abstract class BaseConfirmMenuView extends LinearLayout implements IBaseView {
    public static final int EVENT_UPDATE_SELECTION = 1037;

    public RecyclerView mRecyclerView;
    public BaseSelectAdapter<IBaseInfo> mAdapter;
    public BaseConfirmPresenter<? extends BaseConfirmMenuView> mPresenter;
    public AssetsTypeTabView mAssetsTypeTab;
    public TextView mTvSeekBarDesc;
    public TextView mHintTextView;
    protected MYSeekBarTextView mSeekBarView;
    protected View mTopView;
    protected View mTvApplyToAllView;
    protected BottomEventListener mEventListener;
    private boolean mNeedShowApply = true;
    private boolean mNeedShowSeekBar = true;
    private boolean mResetAble = true;

    public BaseConfirmMenuView(Context context) {
        super(context);
        initView();
    }

    public abstract BaseSelectAdapter<IBaseInfo> getAdapter();

    public abstract BaseConfirmPresenter<? extends BaseConfirmMenuView> getPresenter();

    public abstract void setContentText(TextView textView);

    public abstract void onItemClicked(IBaseInfo data, boolean isReClick);

    public void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_menu_base_confirm, this);
        mRecyclerView = view.findViewById(R.id.width_confirm_menu_recycleView);
        mTvSeekBarDesc = view.findViewById(R.id.tv_seekbar_desc);
        mSeekBarView = view.findViewById(R.id.view_seek_bar);
        mTopView = view.findViewById(R.id.rl_top_view);
        mTvApplyToAllView = view.findViewById(R.id.tv_apply_all);
        mAssetsTypeTab = view.findViewById(R.id.ttv_tab_type);
        mHintTextView = view.findViewById(R.id.tv_hint);
        mHintTextView.setVisibility(GONE);
        setContentText((TextView) view.findViewById(R.id.tv_content));
        mSeekBarView.setStartTextVisible(false);
        hideSeekBar();
        mAdapter = getAdapter();
        mPresenter = getPresenter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mRecyclerView.setAdapter(mAdapter);
        setApplyAble();
        initListener();
    }

    private void initListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                boolean isReClick = position == mAdapter.getSelectPosition();
                if (isReClick && mResetAble) {
                    mAdapter.setSelectPosition(-1);
                } else {
                    mAdapter.setSelectPosition(position);
                }
                onItemClicked(mAdapter.getItem(position), isReClick);
            }
        });
        mSeekBarView.setOnSeekBarChangeListener(new MYSeekBarTextView.OnSeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mPresenter != null) {
                    mPresenter.onProgressChanged(progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(int progress, String seekName) {
                if (mPresenter != null) {
                    mPresenter.onStopTrackingTouch();
                }
            }
        });
        OnClickListener confirm = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEventListener != null) {
                    mEventListener.onDismiss(true);
                }
            }
        };
        findViewById(R.id.iv_confirm).setOnClickListener(confirm);
        findViewById(R.id.fl_confirm).setOnClickListener(confirm);
    }

    public void setEventListener(BottomEventListener listener) {
        mEventListener = listener;
    }

    public BottomEventListener getEventListener() {
        return mEventListener;
    }

    /**
     * Whether a second tap on the selected item takes the selection off.
     */
    public void setResetAble(boolean resetAble) {
        mResetAble = resetAble;
    }

    public void setNeedShowApply(boolean needShowApply) {
        mNeedShowApply = needShowApply;
        setApplyAble();
    }

    private void setApplyAble() {
        if (mTvApplyToAllView != null) {
            mTvApplyToAllView.setVisibility(mNeedShowApply ? VISIBLE : GONE);
        }
    }

    /**
     * False hides the seek bar and keeps it hidden.
     */
    public void setNeedShowSeekBar(boolean needShowSeekBar) {
        mNeedShowSeekBar = needShowSeekBar;
        if (!needShowSeekBar) {
            hideSeekBar();
        }
    }

    public void showSeekBar() {
        if (mNeedShowSeekBar) {
            mTopView.setVisibility(VISIBLE);
            mSeekBarView.setVisibility(VISIBLE);
        }
    }

    public void hideSeekBar() {
        // INVISIBLE keeps the bar's space, so the list does not jump when the bar toggles.
        mTopView.setVisibility(INVISIBLE);
        mSeekBarView.setVisibility(INVISIBLE);
    }

    public void setSeekBarDesc(int textId) {
        mTvSeekBarDesc.setText(textId);
    }

    /**
     * progress is a fraction of the bar: 0.5 on a bar of 100 shows 50.
     */
    public void setProgress(float progress) {
        mSeekBarView.setProgress((int) (progress * mSeekBarView.getMaxProgress()));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getEventType() == EVENT_UPDATE_SELECTION && event.getData() instanceof Integer) {
            int position = (Integer) event.getData();
            mAdapter.setSelectPosition(position);
            if (position >= 0) {
                mRecyclerView.scrollToPosition(position);
            }
        }
    }

    @Override
    public void onError(NvsError<?> e) {
    }

    @Override
    public void onShowDialog() {
    }

    @Override
    public void onDismissDialog() {
    }
}
