/*
 * Hosts one MaterialSelectFragment for a single pick, shown in type mMediaType (default 1) and
 * limited by the optional media.filter list. The fragment's listener keeps the current pick in
 * mSelectedMedia and shows Next only while a pick exists. Next either returns the media as the
 * result or starts the page named by next.action in this app. Either way it then calls
 * AppManager.finishActivity.
 */
package com.veltatix.video.myvideo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.veltatix.video.R;
import com.veltatix.video.base.bean.MediaData;
import com.veltatix.video.base.manager.AppManager;
import com.veltatix.video.base.model.BaseActivity;
import com.veltatix.video.myvideo.fragment.MaterialSelectFragment;

import java.util.ArrayList;

/*
 *  单选媒体页面，选中后返回结果或跳转到指定页面
 */
public class MaterialSingleSelectActivity extends BaseActivity {
    private TextView mTvNext;
    private MediaData mSelectedMedia;
    private String mNextPageAction;
    private ArrayList<String> mMediaFilter; // 支持筛选指定的媒体数据
    /**
     * A value of 2 switches the title to the picture text. Otherwise the layout's title stays.
     */
    private int mMediaType; // 指定显示的类型


    @Override
    public int bindLayout() {
        return R.layout.activity_material_single_select;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                mMediaType = extras.getInt("media.type", 1);
                mNextPageAction = extras.getString("next.action", "");
                mMediaFilter = extras.getStringArrayList("media.filter");
            }
        }

    }

    @Override
    public void initView() {
        ImageView ivBack = findViewById(R.id.iv_back);
        TextView tvTitle = findViewById(R.id.tv_title);
        mTvNext = findViewById(R.id.tv_next);
        if (mMediaType == 2) {
            tvTitle.setText(R.string.single_select_picture);
        }

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mTvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoNext();
            }
        });

        initFragment();
    }

    private void gotoNext() {
        // A null pick means Next is hidden, so taps before a selection do nothing.
        if (mSelectedMedia == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("bundle.data", mSelectedMedia);
        // When the next page is opened, no result is set for the caller.
        if (TextUtils.isEmpty(mNextPageAction)) { // 不需要跳转返回即可
            setResult(Activity.RESULT_OK, intent);
        } else { // 跳转指定页面
            intent.setAction(mNextPageAction);
            intent.setPackage(getPackageName());
            startActivity(intent);
        }

        AppManager.getInstance().finishActivity();
    }

    private void initFragment() {
        MaterialSelectFragment fragment = MaterialSelectFragment.create(mMediaType, mMediaFilter, 1,
                false, new MaterialSelectFragment.MediaChangeListener() {
                    @Override
                    public void onMediaChange(MediaData mediaData) {
                        // isState true means the media was just selected. False clears the pick,
                        // so only the latest selected media is kept.
                        if (mediaData.isState()) {
                            mSelectedMedia = mediaData;
                            if (mTvNext.getVisibility() != View.VISIBLE) {
                                mTvNext.setVisibility(View.VISIBLE);
                            }
                        } else {
                            mSelectedMedia = null;
                            if (mTvNext.getVisibility() == View.VISIBLE) {
                                mTvNext.setVisibility(View.GONE);
                            }
                        }

                    }

                    @Override
                    public void onMediaPreView(MediaData mediaData) {

                    }
                });
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fragment is added without checking whether one already exists in the container.
        transaction.add(R.id.fl_fragment_container, fragment).commitAllowingStateLoss();
        transaction.show(fragment);
    }
}
