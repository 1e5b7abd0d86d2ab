package com.veltatix.video.myvideo.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltatix.video.R;
import com.veltatix.video.base.model.BaseFragment;
import com.veltatix.video.base.utils.ImageLoader;
import com.veltatix.video.engine.bean.BaseInfo;
import com.veltatix.video.third.adpater.BaseQuickAdapter;
import com.veltatix.video.third.adpater.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * One group of the plug screen: its plugs in a grid (layout fragment_plugs, items
 * item_plug_frament: cover, name, effect name); a tap hands the plug to the listener.
 */
public class PlugsFragment extends BaseFragment {
    private final List<BaseInfo> mPlugs = new ArrayList<>();
    private OnPlugClickedListener mListener;

    public static PlugsFragment create(List<BaseInfo> plugs, OnPlugClickedListener listener) {
        PlugsFragment fragment = new PlugsFragment();
        if (plugs != null) {
            fragment.mPlugs.addAll(plugs);
        }
        fragment.mListener = listener;
        return fragment;
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_plugs;
    }

    @Override
    public void initView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        PlugAdapter adapter = new PlugAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setNewData(mPlugs);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View itemView, int position) {
                if (mListener != null) {
                    mListener.onPlugClicked(mPlugs.get(position));
                }
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void onLazyLoad() {
    }

    public interface OnPlugClickedListener {
        void onPlugClicked(BaseInfo plug);
    }

    private static class PlugAdapter extends BaseQuickAdapter<BaseInfo, BaseViewHolder> {
        PlugAdapter() {
            super(R.layout.item_plug_frament);
        }

        @Override
        protected void convert(BaseViewHolder helper, BaseInfo item) {
            helper.setText(R.id.title, item.getName());
            helper.setText(R.id.content, item.getEffectId());
            ImageView image = helper.getView(R.id.image);
            if (item.getCoverId() != 0) {
                image.setImageResource(item.getCoverId());
            } else if (!TextUtils.isEmpty(item.getCoverPath())) {
                ImageLoader.loadUrl(mContext, item.getCoverPath(), image);
            }
        }
    }
}
