package com.veltatix.video.myvideo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.veltatix.video.base.bean.MediaData;
import com.veltatix.video.base.bean.MediaSection;
import com.veltatix.video.base.bean.MediaTag;
import com.veltatix.video.myvideo.fragment.adapter.MediaSelectAdapter;

import java.util.List;

/**
 * One tab of the multi-media picker: a grid of the device's media of one type (0 all, 1 videos,
 * 2 pictures), grouped by day. A tap on an item's number hands the media to the listener, which
 * decides on the selection and marks it back through dealSelected/dealUnSelected; a tap on the
 * picture asks for a preview. Videos shorter than the given duration (microseconds, -1 for none)
 * can't be picked.
 */
public class MediaFragment extends BaseMediaFragment {
    private MediaSelectAdapter mAdapter;
    private MediaChangeListener mListener;
    private int mMediaType;

    public static MediaFragment create(int mediaType, long minDuration, MediaChangeListener listener) {
        MediaFragment fragment = new MediaFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("media.type", mediaType);
        bundle.putLong("media.min.duration", minDuration);
        fragment.setArguments(bundle);
        fragment.mListener = listener;
        return fragment;
    }

    @Override
    public void initView(View view) {
        Bundle arguments = getArguments();
        mMediaType = arguments == null ? 0 : arguments.getInt("media.type", 0);
        long minDuration = arguments == null ? -1L : arguments.getLong("media.min.duration", -1L);
        mAdapter = new MediaSelectAdapter(itemSize(), minDuration);
        initGrid(view, mAdapter);
        mAdapter.setOnItemChildClickListener((adapter, childView, position) -> {
            MediaSection section = mAdapter.getItem(position);
            if (section != null && !section.isHeader && mListener != null
                    && mAdapter.isClickAble(section.t)) {
                mListener.onMediaChange(section.t);
            }
        });
        mAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            MediaSection section = mAdapter.getItem(position);
            if (section != null && !section.isHeader && mListener != null) {
                mListener.onMediaPreView(section.t);
            }
        });
    }

    @Override
    public void initData() {
        mPresenter.getMediaList(requireContext(), mMediaType, null);
    }

    /**
     * The answer of MaterialPreviewActivity, started by the host for a media of this tab (its tag
     * names the tab's type and the media's index): the previewed media is handed to the listener as
     * a pick.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null || mAdapter == null || mListener == null) {
            return;
        }
        MediaTag tag = data.getParcelableExtra("media.tag");
        if (tag == null || tag.getType() != mMediaType) {
            return;
        }
        MediaSection section = mAdapter.getItem(tag.getIndex());
        if (section != null && !section.isHeader) {
            mListener.onMediaChange(section.t);
        }
    }

    /**
     * Marks the media shown from this path as selected; returns its index in this tab, or -1 when
     * the tab doesn't hold it.
     */
    public int dealSelected(String path) {
        return mark(path, true);
    }

    public void dealUnSelected(String path) {
        mark(path, false);
    }

    /**
     * Numbers the selected media in the order of the given paths (1 for the first).
     */
    public void updateSelectedPositions(List<String> orderedPaths) {
        if (mAdapter == null) {
            return;
        }
        List<MediaSection> data = mAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            MediaSection section = data.get(i);
            if (!section.isHeader && section.t.isState()) {
                section.t.setPosition(orderedPaths.indexOf(section.t.getThumbPath()) + 1);
                mAdapter.notifyItemChanged(i);
            }
        }
    }

    private int mark(String path, boolean selected) {
        if (mAdapter == null || TextUtils.isEmpty(path)) {
            return -1;
        }
        List<MediaSection> data = mAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            MediaSection section = data.get(i);
            if (!section.isHeader && path.equals(section.t.getThumbPath())) {
                section.t.setState(selected);
                onItemChange(i);
                return i;
            }
        }
        return -1;
    }

    public interface MediaChangeListener {
        /**
         * @return true when the pick was taken
         */
        boolean onMediaChange(MediaData mediaData);

        void onMediaPreView(MediaData mediaData);
    }
}
