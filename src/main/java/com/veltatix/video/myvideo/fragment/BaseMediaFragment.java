package com.veltatix.video.myvideo.fragment;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltatix.video.R;
import com.veltatix.video.base.bean.MediaSection;
import com.veltatix.video.base.model.BaseMvpFragment;
import com.veltatix.video.base.utils.ScreenUtils;
import com.veltatix.video.myvideo.fragment.adapter.BaseSelectAdapter;
import com.veltatix.video.myvideo.fragment.iview.MediaView;
import com.veltatix.video.myvideo.fragment.presenter.MediaPresenter;

import java.util.List;

/**
 * The media grid that the pickers share (layout fragment_media): SPAN_COUNT media a row, a day's
 * header across the row, filled by MediaPresenter.
 */
public abstract class BaseMediaFragment extends BaseMvpFragment<MediaPresenter> implements MediaView {
    protected static final int SPAN_COUNT = 4;
    private BaseSelectAdapter mGridAdapter;

    @Override
    public MediaPresenter createPresenter() {
        return new MediaPresenter();
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_media;
    }

    protected static int itemSize() {
        return ScreenUtils.getScreenWidth() / SPAN_COUNT;
    }

    protected void initGrid(View view, BaseSelectAdapter adapter) {
        mGridAdapter = adapter;
        RecyclerView recyclerView = view.findViewById(R.id.rv_media_list);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), SPAN_COUNT);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                MediaSection section = adapter.getItem(position);
                return section != null && section.isHeader ? SPAN_COUNT : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onMediaBack(List<MediaSection> mediaSections) {
        mGridAdapter.setNewData(mediaSections);
    }

    @Override
    public void onItemChange(int index) {
        mGridAdapter.notifyItemChanged(index);
    }
}
