/*
 * Binds music rows and keeps at most one selected row, shown with a pause icon while other rows
 * show play. selected() toggles that row and rebinds only the rows whose icon changes. Play-button
 * clicks are registered as child clicks for the owner to handle; the adapter never changes the
 * selection itself.
 */
package com.veltatix.video.myvideo.activity.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veltatix.video.R;
import com.veltatix.video.myvideo.bean.MusicInfo;
import com.veltatix.video.third.adpater.BaseQuickAdapter;
import com.veltatix.video.third.adpater.BaseViewHolder;

public class MusicListAdapter extends BaseQuickAdapter<MusicInfo, BaseViewHolder> {
    /**
     * RecyclerView.NO_POSITION (-1) means nothing is selected.
     */
    private int mSelectedPosition = RecyclerView.NO_POSITION;

    public MusicListAdapter() {
        super(R.layout.item_music);
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    /**
     * With row 2 selected, selected(5) rebinds rows 2 and 5 and selects 5; selected(5) again
     * clears it; a position below 0 or at least the list size clears any selection.
     */
    public void selected(int position) {
        int data = getData().size();
        if (position < 0 || position >= data) {
            int old = mSelectedPosition;
            if (old >= 0) {
                notifyItemChanged(old);
            }
            mSelectedPosition = RecyclerView.NO_POSITION;
        } else {
            int old = mSelectedPosition;
            if (position == old) {
                // cancel
                mSelectedPosition = RecyclerView.NO_POSITION;
                notifyItemChanged(position);
            } else {
                if (old >= 0) {
                    notifyItemChanged(old);
                }
                mSelectedPosition = position;
                notifyItemChanged(position);
            }
        }

    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MusicInfo item) {
        // TextUtils.isEmpty also covers null, so a missing title or artist renders as an empty
        // string.
        if (TextUtils.isEmpty(item.getTitle())) {
            helper.setText(R.id.tv_music_name, "");
        } else {
            helper.setText(R.id.tv_music_name, item.getTitle());
        }
        if (TextUtils.isEmpty(item.getArtist())) {
            helper.setText(R.id.tv_music_author, "");
        } else {
            helper.setText(R.id.tv_music_author, item.getArtist());
        }
        ImageButton imageButton = helper.getView(R.id.ibt_play);
        // Compares against the holder's adapter position, so the icon follows mSelectedPosition
        // after each notifyItemChanged.
        if (helper.getAdapterPosition() == mSelectedPosition) {
            imageButton.setBackgroundResource(R.mipmap.ic_music_pause);
        } else {
            imageButton.setBackgroundResource(R.mipmap.ic_music_play);
        }

    }

    @Override
    public @NonNull BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
        holder.addOnClickListener(R.id.ibt_play);
        return holder;
    }
}
