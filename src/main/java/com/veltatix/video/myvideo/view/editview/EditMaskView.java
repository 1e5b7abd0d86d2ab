package com.veltatix.video.myvideo.view.editview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.veltatix.video.R;
import com.veltatix.video.databinding.LayoutMaskViewBinding;
import com.veltatix.video.engine.bean.MaskInfoData;
import com.veltatix.video.engine.interf.IBaseInfo;
import com.veltatix.video.myvideo.adapter.FilterAdapter;
import com.veltatix.video.myvideo.interfaces.BottomEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The mask menu of a clip: a row of the mask shapes (none, line, mirror, circle, rectangle, heart,
 * star, text), the clip's own marked. A tap marks a shape and hands it to the listener; "revert"
 * goes back to the shape the menu opened with; the tick closes the menu keeping the change.
 */
public class EditMaskView extends LinearLayout {
    private final FilterAdapter mAdapter = new FilterAdapter();
    private BottomEventListener mListener;
    private int mOpenedMaskType;

    public EditMaskView(Context context) {
        this(context, null);
    }

    public EditMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutMaskViewBinding binding = LayoutMaskViewBinding.inflate(LayoutInflater.from(context), this);
        binding.tvContent.setText(R.string.mask_menu_title);
        binding.tvRevert.setText(R.string.mask_menu_revert);
        binding.recycleView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        binding.recycleView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> select(position));
        binding.tvRevert.setOnClickListener(v -> select(indexOf(mOpenedMaskType)));
        binding.ivConfirm.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onDismiss(true);
            }
        });
    }

    public void setData(List<MaskInfoData> maskData, int maskType) {
        mAdapter.setNewData(new ArrayList<IBaseInfo>(maskData));
        mOpenedMaskType = maskType;
        setSelection(maskType);
    }

    /**
     * Marks the shape of this mask type, without telling the listener.
     */
    public void setSelection(int maskType) {
        mAdapter.setSelectPosition(indexOf(maskType));
    }

    public void setListener(BottomEventListener listener) {
        mListener = listener;
    }

    public BottomEventListener getListener() {
        return mListener;
    }

    private int indexOf(int maskType) {
        List<IBaseInfo> data = mAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (((MaskInfoData) data.get(i)).getMaskType() == maskType) {
                return i;
            }
        }
        return -1;
    }

    private void select(int position) {
        IBaseInfo info = mAdapter.getItem(position);
        if (info == null) {
            return;
        }
        mAdapter.setSelectPosition(position);
        if (mListener != null) {
            mListener.onItemClick(info, true);
        }
    }
}
