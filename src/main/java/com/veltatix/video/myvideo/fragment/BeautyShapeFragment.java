package com.veltatix.video.myvideo.fragment;

import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltatix.video.R;
import com.veltatix.video.engine.bean.MeicamVideoClip;
import com.veltatix.video.engine.constant.NvsConstants;
import com.veltatix.video.third.adpater.BaseQuickAdapter;
import com.veltatix.video.third.adpater.BaseViewHolder;

import java.util.List;

/**
 * The body shape page of a clip (layout fragment_beauty_shape, items item_beauty_shape): the
 * switch turns the clip's shaping on and off, the shape picked in the list (NvsConstants' shape
 * degrees) gets the seek bar's strength through BeautyPresenter, as the beauty page does.
 */
public class BeautyShapeFragment extends BeautyFragment {
    private final List<String[]> mShapes = NvsConstants.getShapeParam();
    private CheckBox mSwitch;

    public static BeautyShapeFragment create(MeicamVideoClip videoClip) {
        BeautyShapeFragment fragment = new BeautyShapeFragment();
        fragment.mVideoClip = videoClip;
        fragment.mParam = fragment.mShapes.get(0)[1];
        return fragment;
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_beauty_shape;
    }

    @Override
    protected void initItems(View view) {
        String[] names = getResources().getStringArray(R.array.beauty_shape_names);
        RecyclerView list = view.findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        BaseQuickAdapter<String[], BaseViewHolder> adapter = new BaseQuickAdapter<String[], BaseViewHolder>(
                R.layout.item_beauty_shape, mShapes) {
            @Override
            protected void convert(BaseViewHolder helper, String[] item) {
                helper.setText(R.id.tv_name, names[mShapes.indexOf(item)]);
            }
        };
        adapter.setOnItemClickListener((a, v, position) -> select(mShapes.get(position)[1]));
        list.setAdapter(adapter);
        mSwitch = view.findViewById(R.id.cb_beauty_switch);
        mSwitch.setOnClickListener(v -> {
            if (mSwitch.isChecked()) {
                mPresenter.openShapeVideoFx();
            } else {
                mPresenter.closeShapeVideoFx();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        mSwitch.setChecked(mPresenter.checkShapeStatus());
    }

    @Override
    protected void apply(double strength) {
        mPresenter.applyShapeVideoFx("", "", mParam, strength);
    }

    @Override
    protected void reset() {
        mPresenter.resetShapeFx();
    }

    @Override
    protected boolean isShape() {
        return true;
    }
}
