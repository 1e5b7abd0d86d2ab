package com.veltatix.video.myvideo.fragment;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.veltatix.video.R;
import com.veltatix.video.base.utils.LogUtils;
import com.veltatix.video.base.utils.ThreadUtils;
import com.veltatix.video.databinding.FragmentMusicBinding;
import com.veltatix.video.myvideo.bean.MusicInfo;
import com.veltatix.video.third.adpater.BaseQuickAdapter;
import com.veltatix.video.third.adpater.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's music, for SelectMusicActivity: a tap picks a piece (durations in microseconds),
 * a second tap on it lets it go; both go to the listener, with the auto-play flag the fragment was
 * made with.
 */
public class MusicFragment extends Fragment {
    private static final int SELECTED_COLOR = 0xfffc2b55;
    private EventListener mListener;
    private MusicAdapter mAdapter;
    private FragmentMusicBinding mBinding;

    public static MusicFragment create(boolean autoPlay, EventListener listener) {
        MusicFragment fragment = new MusicFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("music.autoPlay", autoPlay);
        fragment.setArguments(bundle);
        fragment.mListener = listener;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        boolean autoPlay = requireArguments().getBoolean("music.autoPlay", false);
        mBinding = FragmentMusicBinding.inflate(inflater, container, false);
        mAdapter = new MusicAdapter();
        mBinding.rvMusicList.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.rvMusicList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (mListener == null) {
                return;
            }
            if (mAdapter.mSelected == position) {
                mAdapter.select(-1);
                mListener.onMusicUnselected(autoPlay);
            } else {
                mAdapter.select(position);
                mListener.onMusicSelected(mAdapter.getItem(position), autoPlay);
            }
        });
        mBinding.tvNothing.setText(R.string.music_nothing);
        loadMusic(requireContext().getApplicationContext());
        return mBinding.getRoot();
    }

    private void loadMusic(Context context) {
        ThreadUtils.getIoPool().execute(() -> {
            List<MusicInfo> musicList = new ArrayList<>();
            String[] projection = {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DURATION};
            try (Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    projection, MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE)) {
                while (cursor != null && cursor.moveToNext()) {
                    musicList.add(new MusicInfo(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                            cursor.getLong(3) * 1000L));
                }
            } catch (RuntimeException e) {
                LogUtils.e(e);
            }
            ThreadUtils.runOnUiThread(() -> {
                if (mBinding == null) {
                    return;
                }
                mAdapter.setNewData(musicList);
                mBinding.tvNothing.setVisibility(musicList.isEmpty() ? View.VISIBLE : View.GONE);
            });
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mBinding = null;
    }

    private static class MusicAdapter extends BaseQuickAdapter<MusicInfo, BaseViewHolder> {
        private int mSelected = -1;

        MusicAdapter() {
            super(R.layout.item_music);
        }

        void select(int position) {
            int old = mSelected;
            mSelected = position;
            if (old >= 0) {
                notifyItemChanged(old);
            }
            if (position >= 0) {
                notifyItemChanged(position);
            }
        }

        @Override
        protected void convert(BaseViewHolder holder, MusicInfo item) {
            TextView name = holder.getView(R.id.tv_music_name);
            name.setText(item.getTitle());
            name.setTextColor(holder.getAdapterPosition() == mSelected ? SELECTED_COLOR : Color.WHITE);
            holder.setText(R.id.tv_music_author, item.getArtist());
        }
    }

    public interface EventListener {
        void onMusicSelected(MusicInfo musicInfo, boolean autoPlay);

        void onMusicUnselected(boolean autoStop);
    }
}
