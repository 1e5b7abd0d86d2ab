package com.veltatix.video.myvideo.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltatix.video.R;
import com.veltatix.video.engine.interf.IBaseInfo;
import com.veltatix.video.myvideo.adapter.BaseSelectAdapter;
import com.veltatix.video.myvideo.view.base.BaseConfirmMenuView;
import com.veltatix.video.myvideo.view.presenter.BaseConfirmPresenter;
import com.veltatix.video.myvideo.view.presenter.SpeedCurvePresenter;
import com.veltatix.video.third.adpater.BaseViewHolder;

import java.util.List;

/**
 * The curve speed menu of a clip: the curves of MenuDataManager (ChangeSpeedCurveInfo), items
 * view_change_speed_curve_item. A tap applies a curve; a tap on the curve already applied opens
 * it for editing (the listener hears it as an item click with isSelected true).
 */
public class MYSpeedCurveMenu extends BaseConfirmMenuView {

    public MYSpeedCurveMenu(Context context) {
        super(context);
        mAssetsTypeTab.setVisibility(GONE);
    }

    @Override
    public void initView() {
        super.initView();
        setResetAble(false);
        setNeedShowApply(false);
    }

    @Override
    public BaseSelectAdapter<IBaseInfo> getAdapter() {
        if (mAdapter == null) {
            mAdapter = new CurveAdapter();
        }
        return mAdapter;
    }

    @Override
    public BaseConfirmPresenter<? extends BaseConfirmMenuView> getPresenter() {
        SpeedCurvePresenter presenter = new SpeedCurvePresenter();
        presenter.attachView(this);
        return presenter;
    }

    public void updateView(List<IBaseInfo> data) {
        mAdapter.setNewData(data);
    }

    @Override
    public void setContentText(TextView textView) {
        textView.setText(R.string.sub_menu_name_edit_speed_curve);
    }

    @Override
    public void onItemClicked(IBaseInfo data, boolean isReClick) {
        if (data != null) {
            mPresenter.onItemClicked(data, isReClick);
        }
    }

    private static class CurveAdapter extends BaseSelectAdapter<IBaseInfo> {
        CurveAdapter() {
            super(R.layout.view_change_speed_curve_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, IBaseInfo item) {
            boolean selected = helper.getAdapterPosition() == getSelectPosition();
            TextView name = helper.getView(R.id.name);
            name.setText(item.getName());
            name.setTextColor(selected ? 0xfffc2b55 : Color.WHITE);
            if (item.getCoverId() != 0) {
                ((ImageView) helper.getView(R.id.icon)).setImageResource(item.getCoverId());
            }
            helper.setVisible(R.id.icon_border, selected);
            helper.setVisible(R.id.fl_select_bg, selected);
        }
    }
}
