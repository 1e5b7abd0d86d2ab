package com.veltatix.myvideoapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.veltatix.myvideoapp.activity.iview.FeedbackView;
import com.veltatix.myvideoapp.activity.presenter.FeedbackPresenter;
import com.veltatix.video.R;
import com.veltatix.video.base.bean.MediaData;
import com.veltatix.video.base.manager.AppManager;
import com.veltatix.video.base.model.BaseMvpActivity;
import com.veltatix.video.base.utils.ImageLoader;
import com.veltatix.video.base.utils.ToastUtils;
import com.veltatix.video.databinding.ActivityFeedBackBinding;
import com.veltatix.video.myvideo.activity.MaterialSingleSelectActivity;

/**
 * The editor shell's feedback: the problem, a way to reach the user and, picked from the device's
 * pictures, a screenshot; "submit" sends them through FeedbackPresenter and the screen closes once
 * they are taken.
 */
public class FeedBackActivity extends BaseMvpActivity<FeedbackPresenter> implements FeedbackView {
    private static final int REQUEST_PICTURE = 1;
    private ActivityFeedBackBinding mBinding;
    private String mPicturePath;

    @Override
    public int bindLayout() {
        return R.layout.activity_feed_back;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initView() {
        mBinding = ActivityFeedBackBinding.bind(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        mBinding.ivBack.setOnClickListener(v -> onBackPressed());
        mBinding.ivSelectedPicture.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("media.type", 2);
            AppManager.getInstance().jumpActivityForResult(this, MaterialSingleSelectActivity.class, bundle,
                    REQUEST_PICTURE);
        });
        mBinding.tvSubmit.setOnClickListener(v -> {
            String content = mBinding.etFeedBackContent.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showShort(R.string.feedback_hint);
                return;
            }
            mPresenter.feedback(content, mBinding.etContactWay.getText().toString().trim(), mPicturePath);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICTURE && resultCode == Activity.RESULT_OK && data != null) {
            MediaData mediaData = data.getParcelableExtra("bundle.data");
            if (mediaData != null) {
                mPicturePath = mediaData.getPath();
                ImageLoader.loadUrl(this, mediaData.getThumbPath(), mBinding.ivSelectedPicture);
            }
        }
    }

    @Override
    public void onFeedbackSuccess() {
        ToastUtils.showShort(R.string.feedback_sent);
        finish();
    }
}
