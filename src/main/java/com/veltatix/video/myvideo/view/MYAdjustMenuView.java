package com.veltatix.video.myvideo.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltatix.video.R;
import com.veltatix.video.engine.interf.IBaseInfo;
import com.veltatix.video.myvideo.adapter.BaseSelectAdapter;
import com.veltatix.video.myvideo.event.MessageEvent;
import com.veltatix.video.myvideo.interfaces.BottomEventListener;
import com.veltatix.video.third.adpater.BaseQuickAdapter;
import com.veltatix.video.third.adpater.BaseViewHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * The adjust menu (brightness, contrast and the rest; layout view_menu_adjust, items
 * view_adjust_item): a tap selects an item and shows its strength (0..100, the item's effect
 * strength) on the seek bar; moving the bar changes that strength and tells the listener, which
 * reads the item with {@link #getSelectedItem()}. While shown, the menu hears the editing screen's
 * message 1036 (the selected item's strength after an undo or a seek).
 */
public class MYAdjustMenuView extends LinearLayout {
    public static final int EVENT_UPDATE_PROGRESS = 1036;

    private final AdjustAdapter mAdapter = new AdjustAdapter();
    private final MYSeekBarTextView mSeekBarView;
    private final View mTopView;
    private final View mApplyAllIcon;
    private final View mApplyAllText;
    private BottomEventListener mListener;

    public MYAdjustMenuView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        View view = LayoutInflater.from(context).inflate(R.layout.view_menu_adjust, this);
        ((TextView) view.findViewById(R.id.tv_content)).setText(R.string.sub_menu_name_edit_adjust);
        view.findViewById(R.id.tv_reset).setVisibility(GONE);
        view.findViewById(R.id.reset_left_line).setVisibility(GONE);
        view.findViewById(R.id.ttv_tab_type).setVisibility(GONE);
        view.findViewById(R.id.tv_hint).setVisibility(GONE);
        mTopView = view.findViewById(R.id.rl_top_view);
        mSeekBarView = view.findViewById(R.id.view_seek_bar);
        mApplyAllIcon = view.findViewById(R.id.iv_apply_all);
        mApplyAllText = view.findViewById(R.id.tv_apply_all);
        mTopView.setVisibility(INVISIBLE);
        RecyclerView recyclerView = view.findViewById(R.id.width_confirm_menu_recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View itemView, int position) {
                mAdapter.setSelectPosition(position);
                IBaseInfo info = mAdapter.getItem(position);
                mTopView.setVisibility(VISIBLE);
                mSeekBarView.setProgress((int) info.getEffectStrength());
                if (mListener != null) {
                    mListener.onItemClick(info, true);
                }
            }
        });
        mSeekBarView.setOnSeekBarChangeListener(new MYSeekBarTextView.OnSeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                IBaseInfo info = getSelectedItem();
                if (info == null || !fromUser) {
                    return;
                }
                info.setEffectStrength(progress);
                if (mListener != null) {
                    mListener.onProgressChanged(progress, true, mAdapter.getSelectPosition());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(int progress, String seekName) {
                if (mListener != null && getSelectedItem() != null) {
                    mListener.onStopTrackingTouch(mAdapter.getSelectPosition());
                }
            }
        });
        OnClickListener confirm = v -> {
            if (mListener != null) {
                mListener.onDismiss(true);
            }
        };
        view.findViewById(R.id.iv_confirm).setOnClickListener(confirm);
        view.findViewById(R.id.fl_confirm).setOnClickListener(confirm);
    }

    public void updateView(List<IBaseInfo> data) {
        mAdapter.setNewData(data);
    }

    /**
     * The item picked, or null before any tap.
     */
    public IBaseInfo getSelectedItem() {
        int position = mAdapter.getSelectPosition();
        return position < 0 || position >= mAdapter.getData().size() ? null : mAdapter.getItem(position);
    }

    public void setNeedShowApply(boolean needShowApply) {
        int visibility = needShowApply ? VISIBLE : GONE;
        mApplyAllIcon.setVisibility(visibility);
        mApplyAllText.setVisibility(visibility);
    }

    public void setEventListener(BottomEventListener listener) {
        mListener = listener;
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
        IBaseInfo info = getSelectedItem();
        if (event.getEventType() == EVENT_UPDATE_PROGRESS && event.getData() instanceof Number && info != null) {
            float strength = ((Number) event.getData()).floatValue();
            info.setEffectStrength(strength);
            mSeekBarView.setProgress((int) strength);
        }
    }

    private static class AdjustAdapter extends BaseSelectAdapter<IBaseInfo> {
        AdjustAdapter() {
            super(R.layout.view_adjust_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, IBaseInfo item) {
            helper.setText(R.id.name, item.getName());
            CheckBox icon = helper.getView(R.id.icon);
            icon.setClickable(false);
            icon.setChecked(helper.getAdapterPosition() == getSelectPosition());
        }
    }
}
