package com.veltatix.video.myvideo.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.veltatix.video.R;
import com.veltatix.video.base.bean.MediaData;
import com.veltatix.video.base.utils.FormatUtils;
import com.veltatix.video.base.utils.ImageLoader;
import com.veltatix.video.myvideo.bean.MeidaClip;
import com.veltatix.video.third.adpater.BaseQuickAdapter;
import com.veltatix.video.third.adpater.BaseViewHolder;

/**
 * The slots of a template to fill with media, in order: each shows its number and the length it
 * needs, and once filled, the media's picture and a delete button. The slot to fill next is the
 * first empty one.
 */
public class MediaSelectedFillAdapter extends BaseQuickAdapter<MeidaClip, BaseViewHolder> {

    public MediaSelectedFillAdapter() {
        super(R.layout.item_media_fill_selected);
    }

    /**
     * The first slot without media, or -1 when all are filled.
     */
    public int getSelectedPosition() {
        for (int i = 0; i < getData().size(); i++) {
            if (TextUtils.isEmpty(getData().get(i).getFilePath())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Fills the slot at position with the media.
     */
    public void setSelected(MediaData mediaData, int position) {
        MeidaClip clip = getItem(position);
        if (clip == null) {
            return;
        }
        clip.setFilePath(mediaData.getThumbPath());
        notifyItemChanged(position);
    }

    /**
     * Empties the slot at position; the slot stays.
     */
    public void deleteClip(int position) {
        MeidaClip clip = getItem(position);
        if (clip == null) {
            return;
        }
        clip.setFilePath("");
        notifyItemChanged(position);
    }

    /**
     * Whether no slot holds this media any more.
     */
    public boolean isDifferentMedia(String filePath) {
        for (MeidaClip clip : getData()) {
            if (TextUtils.equals(clip.getFilePath(), filePath)) {
                return false;
            }
        }
        return true;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull android.view.ViewGroup parent, int viewType) {
        BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
        holder.addOnClickListener(R.id.iv_delete);
        return holder;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MeidaClip item) {
        holder.setText(R.id.tv_index, String.valueOf(holder.getAdapterPosition() + 1));
        holder.setText(R.id.tv_duration, FormatUtils.microsecond2Time(item.getDuration()));
        ImageView cover = holder.getView(R.id.iv_cover);
        boolean filled = !TextUtils.isEmpty(item.getFilePath());
        if (filled) {
            ImageLoader.loadUrl(mContext, item.getFilePath(), cover);
        } else {
            cover.setImageDrawable(null);
        }
        holder.getView(R.id.iv_delete).setVisibility(filled ? View.VISIBLE : View.INVISIBLE);
    }
}
