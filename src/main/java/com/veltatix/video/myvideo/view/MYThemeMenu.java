package com.veltatix.video.myvideo.view;

import android.content.Context;
import android.widget.TextView;

import com.veltatix.video.R;
import com.veltatix.video.engine.interf.IBaseInfo;
import com.veltatix.video.myvideo.adapter.BaseSelectAdapter;
import com.veltatix.video.myvideo.adapter.ThemeAdapter;
import com.veltatix.video.myvideo.interfaces.BottomEventListener;
import com.veltatix.video.myvideo.view.base.BaseConfirmMenuView;
import com.veltatix.video.myvideo.view.presenter.BaseConfirmPresenter;

/**
 * The theme menu of the timeline: theme items (ThemeAdapter); a picked theme goes to the opener.
 */
public class MYThemeMenu extends BaseConfirmMenuView {

    public MYThemeMenu(Context context) {
        super(context);
        mAssetsTypeTab.setVisibility(GONE);
    }

    @Override
    public BaseSelectAdapter<IBaseInfo> getAdapter() {
        if (mAdapter == null) {
            mAdapter = new ThemeAdapter();
        }
        return mAdapter;
    }

    @Override
    public BaseConfirmPresenter<? extends BaseConfirmMenuView> getPresenter() {
        BaseConfirmPresenter<MYThemeMenu> presenter = new BaseConfirmPresenter<MYThemeMenu>() {
            @Override
            public void onItemClicked(IBaseInfo info, boolean isReClick) {
                BottomEventListener listener = getListener();
                if (listener != null) {
                    listener.onItemClick(info, isReClick);
                }
            }
        };
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void setContentText(TextView textView) {
        textView.setText(R.string.sub_menu_name_edit_theme);
    }

    @Override
    public void onItemClicked(IBaseInfo data, boolean isReClick) {
        if (data != null) {
            mPresenter.onItemClicked(data, isReClick);
        }
    }
}
