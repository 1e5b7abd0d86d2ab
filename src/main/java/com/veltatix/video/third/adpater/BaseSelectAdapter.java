package com.veltatix.video.third.adpater;

/**
 * A {@link BaseQuickAdapter} with one selected position (-1: none); convert reads it to mark the
 * selected item.
 */
public abstract class BaseSelectAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    private int mSelectPosition = -1;

    public BaseSelectAdapter(int layoutResId) {
        super(layoutResId);
    }

    public int getSelectPosition() {
        return mSelectPosition;
    }

    /** Selects position and redraws the item that was selected and the new one. */
    public void setSelectPosition(int position) {
        int old = mSelectPosition;
        mSelectPosition = position;
        if (old >= 0 && old < getItemCount()) {
            notifyItemChanged(old);
        }
        if (position >= 0 && position < getItemCount() && position != old) {
            notifyItemChanged(position);
        }
    }
}
