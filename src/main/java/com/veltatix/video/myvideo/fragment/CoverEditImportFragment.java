/*
 * Shows the cover-import screen: a tappable cover image whose click asks the hosting
 * CoverEditActivity to pick a picture from the album, tagged with a request code. The code travels
 * in the fragment arguments: create stores it and initData reads it back. setCover then displays
 * the chosen bitmap.
 */
package com.veltatix.video.myvideo.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.veltatix.video.R;
import com.veltatix.video.base.model.BaseFragment;
import com.veltatix.video.myvideo.activity.CoverEditActivity;

/**
 * @Desc 封面制作导入界面
 */
public class CoverEditImportFragment extends BaseFragment {
    private static final String INTENT_CODE_REQUEST_CODE = "requestCode";
    private static final String INTENT_CODE_COVER = "cover";

    private ImageView mCoverImage;
    private int mRequestCode;

    /**
     * The request code goes into the argument bundle rather than a field, so it is still available
     * when the fragment is recreated and initData runs again.
     */
    public static Fragment create(int requestCode) {
        CoverEditImportFragment fragment = new CoverEditImportFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(INTENT_CODE_REQUEST_CODE, requestCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_cover_edit_import;
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        // With no arguments, mRequestCode stays 0.
        if (bundle != null) {
            mRequestCode = bundle.getInt(INTENT_CODE_REQUEST_CODE);
        }
    }

    @Override
    public void initView(View view) {
        mCoverImage = view.findViewById(R.id.iv_cover);
        mCoverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing when the fragment sits in any other activity.
                if (getActivity() instanceof CoverEditActivity) {
                    ((CoverEditActivity) getActivity()).selectCoverFromAlbum(mRequestCode);
                }
            }
        });
    }

    /**
     * Needs initView to have run first, since mCoverImage is only bound there.
     */
    public void setCover(Bitmap bitmap) {
        mCoverImage.setImageBitmap(bitmap);
    }

    @Override
    public void onLazyLoad() {
    }
}
