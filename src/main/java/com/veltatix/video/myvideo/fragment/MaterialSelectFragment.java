package com.veltatix.video.myvideo.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltatix.video.R;
import com.veltatix.video.base.bean.MediaData;
import com.veltatix.video.base.bean.MediaSection;
import com.veltatix.video.base.model.BaseMvpFragment;
import com.veltatix.video.base.utils.ScreenUtils;
import com.veltatix.video.myvideo.fragment.adapter.MaterialSelectAdapter;
import com.veltatix.video.myvideo.fragment.iview.MediaView;
import com.veltatix.video.myvideo.fragment.presenter.MediaPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Media grid of the single-media picker: the device's media of one type (0 all, 1 videos,
 * 2 pictures), optionally only the given mime types. A tap selects the media (with a limit of 1
 * the previous one is let go; a second tap lets it go) and hands it to the listener, whose
 * isState() tells which; with preview on, a tap on the picture asks for a preview instead.
 */
public class MaterialSelectFragment extends BaseMvpFragment<MediaPresenter> implements MediaView {
    private static final int SPAN_COUNT = 4;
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
    public int bindLayout() {
        return R.layout.fragment_media;
    }

    @Override
    public void initView(View view) {
        Bundle arguments = requireArguments();
        int maxSelectNum = arguments.getInt("media.maxNum", 1);
        boolean previewEnable = arguments.getBoolean("media.preview", false);
        RecyclerView recyclerView = view.findViewById(R.id.rv_media_list);
        mAdapter = new MaterialSelectAdapter(ScreenUtils.getScreenWidth() / SPAN_COUNT);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), SPAN_COUNT);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                MediaSection section = mAdapter.getItem(position);
                return section != null && section.isHeader ? SPAN_COUNT : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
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

    @Override
    public void onMediaBack(List<MediaSection> mediaSections) {
        mAdapter.setNewData(mediaSections);
    }

    @Override
    public void onItemChange(int index) {
        mAdapter.notifyItemChanged(index);
    }

    public interface MediaChangeListener {
        void onMediaChange(MediaData mediaData);

        void onMediaPreView(MediaData mediaData);
    }
}
