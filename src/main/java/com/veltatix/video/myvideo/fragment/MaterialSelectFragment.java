package com.veltatix.video.myvideo.fragment;

import android.os.Bundle;
import android.view.View;

import com.veltatix.video.base.bean.MediaData;
import com.veltatix.video.base.bean.MediaSection;
import com.veltatix.video.myvideo.fragment.adapter.MaterialSelectAdapter;

import java.util.ArrayList;

/**
 * Media grid of the single-media picker: the device's media of one type (0 all, 1 videos,
 * 2 pictures), optionally only the given mime types. A tap selects the media (with a limit of 1
 * the previous one is let go; a second tap lets it go) and hands it to the listener, whose
 * isState() tells which; with preview on, a tap on the picture asks for a preview instead.
 */
public class MaterialSelectFragment extends BaseMediaFragment {
    private MaterialSelectAdapter mAdapter;
    private MediaChangeListener mListener;

    public static MaterialSelectFragment create(int mediaType, ArrayList<String> filter, int maxSelectNum,
                                                boolean previewEnable, MediaChangeListener listener) {
        MaterialSelectFragment fragment = new MaterialSelectFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("media.type", mediaType);
        bundle.putStringArrayList("media.filter", filter);
        bundle.putInt("media.maxNum", maxSelectNum);
        bundle.putBoolean("media.preview", previewEnable);
        fragment.setArguments(bundle);
        fragment.mListener = listener;
        return fragment;
    }

    @Override
    public void initView(View view) {
        Bundle arguments = requireArguments();
        int maxSelectNum = arguments.getInt("media.maxNum", 1);
        boolean previewEnable = arguments.getBoolean("media.preview", false);
        mAdapter = new MaterialSelectAdapter(itemSize());
        initGrid(view, mAdapter);
        mAdapter.setOnItemChildClickListener((adapter, childView, position) -> {
            MediaSection section = mAdapter.getItem(position);
            if (section == null || section.isHeader) {
                return;
            }
            if (previewEnable) {
                if (mListener != null) {
                    mListener.onMediaPreView(section.t);
                }
                return;
            }
            if (maxSelectNum == 1) {
                mAdapter.select(position, section.t);
            } else {
                section.t.setState(!section.t.isState());
                mAdapter.notifyItemChanged(position);
            }
            if (mListener != null) {
                mListener.onMediaChange(section.t);
            }
        });
    }

    @Override
    public void initData() {
        Bundle arguments = requireArguments();
        mPresenter.getMediaList(requireContext(), arguments.getInt("media.type", 0),
                arguments.getStringArrayList("media.filter"));
    }

    public interface MediaChangeListener {
        void onMediaChange(MediaData mediaData);

        void onMediaPreView(MediaData mediaData);
    }
}
