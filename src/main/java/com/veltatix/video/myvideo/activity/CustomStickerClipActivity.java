/*
 * An activity where the user marks a crop region on a picture and saves the cropped result.
 * initData reads the picture path from the launching intent. initView sizes the image through the
 * presenter, loads it, and queues initDrawRect, which lays a CustomStickerDrawRect overlay over
 * the image and seeds a centred square clip rectangle. The overlay's listener replaces mClipRectF
 * as the user edits it, and the mode buttons reset it. Confirm builds the bitmap on a pooled
 * thread, then opens CustomStickerEffectActivity with the saved path on the UI thread and
 * finishes.
 */
package com.veltatix.video.myvideo.activity;

import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.veltatix.video.R;
import com.veltatix.video.base.bean.MediaData;
import com.veltatix.video.base.manager.AppManager;
import com.veltatix.video.base.model.BaseMvpActivity;
import com.veltatix.video.base.utils.ImageLoader;
import com.veltatix.video.base.utils.LogUtils;
import com.veltatix.video.base.utils.ThreadUtils;
import com.veltatix.video.base.utils.Utils;
import com.veltatix.video.base.view.CustomTitleBar;
import com.veltatix.video.engine.interf.IBaseInfo;
import com.veltatix.video.myvideo.activity.iview.CustomStickerView;
import com.veltatix.video.myvideo.activity.presenter.CustomStickerPresenter;
import com.veltatix.video.myvideo.view.CustomStickerDrawRect;

import java.util.List;

public class CustomStickerClipActivity extends BaseMvpActivity<CustomStickerPresenter> implements CustomStickerView, View.OnClickListener {
    private ImageView mIvStickerImage;
    private ImageView mIvFreedom;
    private ImageView mIvCircle;
    private ImageView mIvSquare;
    private CustomStickerDrawRect mStickerRectView;
    private TextView mTvConfirm;
    private String mPicturePath;
    /**
     * Clip rectangle in the image view's pixel coordinates. It stays null until initDrawRect runs,
     * so updateStickerView does nothing before that.
     */
    private RectF mClipRectF;


    @Override
    public int bindLayout() {
        return R.layout.activity_custom_animate_sticker;
    }

    @Override
    public void initData(Bundle bundle) {
        Intent intent = getIntent();
        if (intent != null) {
            // Without the "bundle.data" extra, mPicturePath stays null and initView skips sizing
            // and loading the image.
            MediaData mediaData = intent.getParcelableExtra("bundle.data");
            if (mediaData != null) {
                mPicturePath = mediaData.getPath();
            }
        }
    }

    @Override
    public void initView() {
        CustomTitleBar customTitleBar = findViewById(R.id.title_bar);
        mIvStickerImage = findViewById(R.id.iv_sticker_image);
        mIvFreedom = findViewById(R.id.iv_freedom);
        mIvCircle = findViewById(R.id.iv_circle);
        mIvSquare = findViewById(R.id.iv_square);
        mStickerRectView = findViewById(R.id.customDrawRect);
        mTvConfirm = findViewById(R.id.tv_confirm);
        customTitleBar.setTextCenter("");
        initListener();
        if (!TextUtils.isEmpty(mPicturePath)) {
            // The presenter gets the two dimension limits, the path and the target view, before
            // the image is loaded into that view.
            mPresenter.setStickerImageSize(getResources().getDimensionPixelOffset(R.dimen.dp_px_192),
                    getResources().getDimensionPixelOffset(R.dimen.dp_px_440), mPicturePath, mIvStickerImage);
            ImageLoader.loadUrl(this, mPicturePath, mIvStickerImage);
        }
        // initDrawRect reads the image view's width and height, which are zero until layout has
        // run, so it is queued instead of called directly.
        delayToDealOnUiThread(new Runnable() {
            @Override
            public void run() {
                initDrawRect();
            }
        });
    }

    private void initDrawRect() {
        mClipRectF = new RectF();
        // The overlay's allowed area is the whole image view, from (0,0) to its width and height.
        mStickerRectView.setRectArea(0, 0, mIvStickerImage.getWidth(), mIvStickerImage.getHeight());
        // The screen starts in free mode (2003) with the default centred square.
        updateStickerView(2003);
        ConstraintLayout.LayoutParams layoutParams =
                (ConstraintLayout.LayoutParams) mStickerRectView.getLayoutParams();
        if (layoutParams != null) {
            // The overlay is larger than the image by getScaleViewWidth and getScaleViewHeight.
            // Its top-left corner is then placed on the image's corner.
            layoutParams.width = mIvStickerImage.getWidth() + mStickerRectView.getScaleViewWidth();
            layoutParams.height = mIvStickerImage.getHeight() + mStickerRectView.getScaleViewHeight();
            mStickerRectView.setLayoutParams(layoutParams);
        }
        mStickerRectView.setX(mIvStickerImage.getX());
        mStickerRectView.setY(mIvStickerImage.getY());
        mStickerRectView.setOnDrawRectListener(new CustomStickerDrawRect.OnDrawRectListener() {
            @Override
            public void onDrawRect(RectF rect) {
                // From here on, mClipRectF holds the overlay's reported rectangle, and confirm
                // crops with it.
                mClipRectF = rect;
            }
        });
    }

    private void initListener() {
        mIvFreedom.setOnClickListener(this);
        mIvCircle.setOnClickListener(this);
        mIvSquare.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
    }

    @Override
    public void onStickerBack(List<IBaseInfo> mainInfoList) {

    }

    // View modes: 2003 free, 2004 circle, 2005 square
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_freedom) {
            // Tapping the mode that is already active returns early, so the user's rectangle is
            // not reset.
            if (mStickerRectView.getViewMode() == 2003) {
                return;
            }
            mIvFreedom.setImageResource(R.mipmap.custom_free_select);
            mIvCircle.setImageResource(R.mipmap.custom_circle);
            mIvSquare.setImageResource(R.mipmap.custom_square);
            updateStickerView(2003);
        } else if (viewId == R.id.iv_circle) {
            if (mStickerRectView.getViewMode() == 2004) {
                return;
            }
            mIvFreedom.setImageResource(R.mipmap.custom_free);
            mIvCircle.setImageResource(R.mipmap.custom_circle_select);
            mIvSquare.setImageResource(R.mipmap.custom_square);
            updateStickerView(2004);
        } else if (viewId == R.id.iv_square) {
            if (mStickerRectView.getViewMode() == 2005) {
                return;
            }
            mIvFreedom.setImageResource(R.mipmap.custom_free);
            mIvCircle.setImageResource(R.mipmap.custom_circle);
            mIvSquare.setImageResource(R.mipmap.custom_square_select);
            updateStickerView(2005);
        } else if (viewId == R.id.tv_confirm) {
            // Besides the fast-click guard, confirm is made unclickable so a second tap cannot
            // start another save. It is never re-enabled because the activity finishes afterwards.
            if (Utils.isFastClick()) {
                return;
            }
            mTvConfirm.setClickable(false);
            ThreadUtils.getCachedPool().execute(new Runnable() {
                @Override
                public void run() {
                    LogUtils.d("mClipRectF=" + mClipRectF + ",getX=" + mStickerRectView.getX() +
                            ",getY=" + mStickerRectView.getY());
                    // Only circle mode (2004) passes true. Free and square modes both pass false.
                    String picturePath = mPresenter.createAndSaveBitmap(mPicturePath,
                            mIvStickerImage.getWidth(), mIvStickerImage.getHeight(),
                            mClipRectF, (mStickerRectView.getViewMode() == 2004));
                    // The result is handed back to the UI thread, because starting the next
                    // activity and finishing this one happen there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Bundle bundle = new Bundle();
                            bundle.putString("file.path", picturePath);
                            AppManager.getInstance().jumpActivity(CustomStickerClipActivity.this,
                                    CustomStickerEffectActivity.class, bundle);
                            finish();
                        }
                    });
                }
            });
        }
    }

    /**
     * Resets the clip rectangle to a centred square for any mode, then hands it and the mode to
     * the overlay.
     */
    private void updateStickerView(int mode) {
        if (mClipRectF == null) {
            return;
        }
        // When the shorter side is at least 400 px, the square is a fixed 400 px. For a 600x500
        // view this gives (100,50,500,450), centred on (300,250).
        int minValue = Math.min(mIvStickerImage.getWidth(), mIvStickerImage.getHeight());
        if (minValue >= 400) {
            mClipRectF.set(mIvStickerImage.getWidth() / 2f - 200,
                    mIvStickerImage.getHeight() / 2f - 200,
                    mIvStickerImage.getWidth() / 2f + 200,
                    mIvStickerImage.getHeight() / 2f + 200);
        } else {
            // When the shorter side is below 400, the square spans it fully. A 300x380 view gives
            // (0,40,300,340). A square view, such as 350x350, also takes this branch and gives
            // (0,0,350,350).
            if (minValue == mIvStickerImage.getWidth()) {
                mClipRectF.set(0,
                        mIvStickerImage.getHeight() * 0.5f - mIvStickerImage.getWidth() * 0.5f,
                        mIvStickerImage.getWidth(),
                        mIvStickerImage.getHeight() * 0.5f + mIvStickerImage.getWidth() * 0.5f);
            } else {
                // The height is the shorter side here, so a 380x300 view gives (40,0,340,300).
                mClipRectF.set(mIvStickerImage.getWidth() * 0.5f - mIvStickerImage.getHeight() * 0.5f,
                        0,
                        mIvStickerImage.getWidth() * 0.5f + mIvStickerImage.getHeight() * 0.5f,
                        mIvStickerImage.getHeight());
            }
        }
        mStickerRectView.setDrawRect(mClipRectF, mode);
    }

}
