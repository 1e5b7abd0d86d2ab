package com.veltatix.video.myvideo.view.editview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltatix.video.R;
import com.veltatix.video.base.utils.ImageLoader;
import com.veltatix.video.engine.interf.IBaseInfo;
import com.veltatix.video.myvideo.adapter.BaseSelectAdapter;
import com.veltatix.video.myvideo.interfaces.BottomEventListener;
import com.veltatix.video.third.adpater.BaseQuickAdapter;
import com.veltatix.video.third.adpater.BaseViewHolder;

import java.util.List;

/**
 * The change-voice menu of a clip (layout view_menu_base_confirm, items view_change_voice_item):
 * one voice an item, matched to the clip by its audio effect's id; the item without an effect is
 * the clip's own voice. A tap hands the voice to the listener, confirm closes the menu.
 */
public class EditChangeVoiceView extends LinearLayout {
    private final VoiceAdapter mAdapter = new VoiceAdapter();
    private final RecyclerView mRecyclerView;
    private BottomEventListener mListener;

    public EditChangeVoiceView(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.view_menu_base_confirm, this);
        ((TextView) view.findViewById(R.id.tv_content)).setText(R.string.sub_menu_name_edit_change_voice);
        view.findViewById(R.id.rl_top_view).setVisibility(GONE);
        view.findViewById(R.id.view_seek_bar).setVisibility(GONE);
        view.findViewById(R.id.ttv_tab_type).setVisibility(GONE);
        view.findViewById(R.id.tv_apply_all).setVisibility(GONE);
        mRecyclerView = view.findViewById(R.id.width_confirm_menu_recycleView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View itemView, int position) {
                if (position == mAdapter.getSelectPosition()) {
                    return;
                }
                mAdapter.setSelectPosition(position);
                if (mListener != null) {
                    mListener.onItemClick(mAdapter.getItem(position), true);
                }
            }
        });
        view.findViewById(R.id.iv_confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onDismiss(true);
                }
            }
        });
    }

    public void setData(List<IBaseInfo> data) {
        mAdapter.setNewData(data);
    }

    /**
     * Selects the voice whose effect id is fxId; an empty id selects the item without an effect.
     */
    public void setSelectedPosition(String fxId) {
        List<IBaseInfo> data = mAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            String effectId = data.get(i).getEffectId();
            if (TextUtils.isEmpty(fxId) ? TextUtils.isEmpty(effectId) : fxId.equals(effectId)) {
                mAdapter.setSelectPosition(i);
                mRecyclerView.scrollToPosition(i);
                return;
            }
        }
    }

    public int getSelectedPosition() {
        return mAdapter.getSelectPosition();
    }

    public void setListener(BottomEventListener listener) {
        mListener = listener;
    }

    private static class VoiceAdapter extends BaseSelectAdapter<IBaseInfo> {
        VoiceAdapter() {
            super(R.layout.view_change_voice_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, IBaseInfo item) {
            helper.setText(R.id.tv_name, item.getName());
            ImageView cover = helper.getView(R.id.iv_cover);
            if (item.getCoverId() != 0) {
                cover.setImageResource(item.getCoverId());
            } else if (!TextUtils.isEmpty(item.getCoverPath())) {
                ImageLoader.loadUrl(mContext, item.getCoverPath(), cover);
            }
            helper.setVisible(R.id.v_mask, helper.getAdapterPosition() == getSelectPosition());
        }
    }
}
