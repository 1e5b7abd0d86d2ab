package com.veltatix.video.myvideo.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltatix.video.R;
import com.veltatix.video.base.model.BaseFragment;
import com.veltatix.video.base.utils.SizeUtils;
import com.veltatix.video.engine.EditorEngine;
import com.veltatix.video.engine.bean.MeicamCaptionClip;
import com.veltatix.video.engine.command.CaptionCommand;
import com.veltatix.video.myvideo.bean.CaptionFontInfo;
import com.veltatix.video.myvideo.fragment.adapter.CaptionFontAdapter;
import com.veltatix.video.myvideo.manager.MenuDataManager;

/**
 * The font page of the caption menu (layout caption_styleold_list_fragment): the fonts of
 * MenuDataManager, each drawn in itself, the caption's marked; the one tapped becomes the
 * caption's font.
 */
public class CaptionFontFragment extends BaseFragment {
    private MeicamCaptionClip mCaptionClip;

    public static CaptionFontFragment create(MeicamCaptionClip captionClip) {
        CaptionFontFragment fragment = new CaptionFontFragment();
        fragment.mCaptionClip = captionClip;
        return fragment;
    }

    @Override
    public int bindLayout() {
        return R.layout.caption_styleold_list_fragment;
    }

    @Override
    public void initView(View view) {
        RecyclerView list = view.findViewById(R.id.recycleView);
        list.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        CaptionFontAdapter adapter = new CaptionFontAdapter(SizeUtils.dp2px(14), SizeUtils.dp2px(80));
        list.setAdapter(adapter);
        adapter.setNewData(MenuDataManager.getCaptionFontList(getContext()));
        adapter.selected(mCaptionClip.getFont(), mCaptionClip.getFontPath());
        adapter.setOnItemClickListener((quickAdapter, itemView, position) -> {
            adapter.selected(position);
            CaptionFontInfo font = (CaptionFontInfo) adapter.getItem(position);
            EditorEngine.getInstance().changeCaptionParam(mCaptionClip, CaptionCommand.PARAM_FONT,
                    mCaptionClip.getFont(), font.getFontFamily());
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void onLazyLoad() {
    }
}
