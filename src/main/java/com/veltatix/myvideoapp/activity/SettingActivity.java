/*
 * Shows and edits the app's saved settings: export resolution, HDR preview mode, HDR bit depth and
 * HDR color gain, plus links to feedback, the user agreement and the privacy policy. When the
 * screen opens, the settings are read from preferences as JSON into one SettingParameter object.
 * Each click or slider move changes that object in memory, and onBackPressed writes it back as
 * JSON and copies the three HDR values into static NvsConstants fields. The HDR controls are
 * hidden when the engine lacks the needed capability bits, and the screen also shows the app and
 * SDK version strings.
 */
package com.veltatix.myvideoapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.meicam.sdk.NvsStreamingContext;
import com.veltatix.video.R;
import com.veltatix.video.base.manager.AppManager;
import com.veltatix.video.base.model.BaseActivity;
import com.veltatix.video.base.utils.BarUtils;
import com.veltatix.video.base.utils.GsonUtils;
import com.veltatix.video.base.utils.Utils;
import com.veltatix.video.engine.constant.NvsConstants;
import com.veltatix.video.logic.bean.SettingParameter;
import com.veltatix.video.logic.manager.PreferencesManager;
import com.veltatix.video.myvideo.view.MYSeekBarTopTextView;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIvBack;
    private RadioButton mRb1080;
    private RadioButton mRb720;
    /**
     * Single in-memory copy of the settings: loaded in initData, changed by the click and slider
     * handlers, and saved only in onBackPressed.
     */
    private SettingParameter mSettingParameter;
    private TextView mTvFeedback;
    private TextView mTvUserAgreements;
    private TextView mTvPrivacyPolicy;
    private TextView mTvVersionCode;
    /**
     * These six HDR radio buttons are looked up in initListener, not initView, so they stay null
     * until that method has run.
     */
    private RadioButton mPreviewModeSdr;
    private RadioButton mPreviewModeDevice;
    private RadioButton mPreviewAuto;
    private MYSeekBarTopTextView mColorGainSeekBar;
    private RadioButton mBitDepth8;
    private RadioButton mBitDepth16;
    private RadioButton mBitDepthAuto;

    @Override
    public int bindLayout() {
        return R.layout.activity_setting;
    }

    @Override
    public void initData(Bundle bundle) {
        // Preferences hold the whole SettingParameter as one JSON string, parsed here with Gson;
        // initView reads the result, so this must have run first.
        String settingParams = PreferencesManager.get().getSettingParams();
        mSettingParameter = GsonUtils.fromJson(settingParams, SettingParameter.class);
    }

    @Override
    public void initView() {
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.menu_bg));
        mIvBack = findViewById(R.id.iv_back);
        mRb1080 = findViewById(R.id.rb_ratio_1080);
        mRb720 = findViewById(R.id.rb_ratio_720);
        mTvFeedback = findViewById(R.id.tv_feed_back);
        mTvUserAgreements = findViewById(R.id.tv_user_agreements);
        mTvPrivacyPolicy = findViewById(R.id.tv_privacy_policy);
        mTvVersionCode = findViewById(R.id.tv_version_code_value);
        TextView tvSdkVersionCode = findViewById(R.id.tv_sdk_version_code_value);
        tvSdkVersionCode.setText(NvsConstants.getSDKVersion());

        // HDR相关设置选项
        View tvHdrImport = findViewById(R.id.tv_hdr_import);
        View tvPreviewMode = findViewById(R.id.tv_preview_mode);
        View rgPreviewMode = findViewById(R.id.rg_preview_mode);
        View tvColorGain = findViewById(R.id.tv_color_gain);
        View tvBitDepth = findViewById(R.id.tv_bit_depth);
        View rgBitDepth = findViewById(R.id.rg_bit_depth);
        View v_line5 = findViewById(R.id.v_line5);
        mColorGainSeekBar = findViewById(R.id.seek_bar_color_gain);
        // Capabilities default to 0 when there is no streaming context, which hides every HDR
        // option below.
        NvsStreamingContext streamingContext = NvsStreamingContext.getInstance();
        int hdrCaps = 0;
        if (streamingContext != null) {
            hdrCaps = streamingContext.getEngineHDRCaps();
        }
        // Hide the HDR options unless the engine reports all required HDR capability bits
        if ((hdrCaps & 1) == 0
                || (hdrCaps & 2) == 0
                || (hdrCaps & 8) == 0) {
            // GONE also removes the rows from layout; the stored HDR values are still loaded into
            // the hidden controls below.
            hideView(tvHdrImport, tvPreviewMode, rgPreviewMode, tvColorGain, mColorGainSeekBar,
                    tvBitDepth, rgBitDepth, v_line5);
        }
        // Must run before the HDR setCheck calls below, because it is what assigns the
        // preview-mode and bit-depth button fields.
        initListener();
        int resolution = mSettingParameter.getCompileResolution();
        // A stored value of 2 selects 720; anything else, including the 3 written by the 1080
        // button, selects 1080.
        if (resolution == 2) {
            mRb1080.setChecked(false);
            mRb720.setChecked(true);
        } else {
            mRb1080.setChecked(true);
            mRb720.setChecked(false);
        }
        float hdrColorGain = mSettingParameter.getHdrColorGain();
        // Inverse of the slider mapping gain = 1 + progress / 100 * 9, so a gain of 5.5 gives (4.5
        // / 9) * 100 = 50. A gain of 0 or less leaves the slider at its layout default.
        if (hdrColorGain > 0) {
            int progress = (int) (((hdrColorGain - 1) / 9) * 100);
            mColorGainSeekBar.setProgress(progress);
        }
        int hdrBitDepth = mSettingParameter.getHdrBitDepth();
        // Codes 0, 1 and 2 select 8-bit, 16-bit and auto; any other stored value leaves all three
        // unchecked.
        if (hdrBitDepth == 0) {
            setCheck(mBitDepth8, true);
        } else if (hdrBitDepth == 1) {
            setCheck(mBitDepth16, true);
        } else if (hdrBitDepth == 2) {
            setCheck(mBitDepthAuto, true);
        }
        int hdrPreViewMode = mSettingParameter.getHdrPreViewMode();
        // Codes 0, 1 and 2 select SDR, device and auto preview; other values leave none checked.
        if (hdrPreViewMode == 0) {
            setCheck(mPreviewModeSdr, true);
        } else if (hdrPreViewMode == 1) {
            setCheck(mPreviewModeDevice, true);
        } else if (hdrPreViewMode == 2) {
            setCheck(mPreviewAuto, true);
        }
        mTvVersionCode.setText(Utils.getAppVersionName());
    }

    /**
     * Applies GONE to every view passed in.
     */
    private void hideView(View... view) {
        for (View view1 : view) {
            view1.setVisibility(View.GONE);
        }
    }

    private void setCheck(RadioButton rb, boolean check) {
        rb.setChecked(check);
    }

    /**
     * Makes this activity the click listener for every control and wires the color-gain slider's
     * label and change handler.
     */
    private void initListener() {
        mIvBack.setOnClickListener(this);
        mRb1080.setOnClickListener(this);
        mRb720.setOnClickListener(this);
        mTvFeedback.setOnClickListener(this);
        mTvUserAgreements.setOnClickListener(this);
        mTvPrivacyPolicy.setOnClickListener(this);
        mTvVersionCode.setOnClickListener(this);
        mPreviewModeSdr = findViewById(R.id.rb_preview_mode_sdr);
        mPreviewModeSdr.setOnClickListener(this);
        mPreviewModeDevice = findViewById(R.id.rb_preview_mode_device);
        mPreviewModeDevice.setOnClickListener(this);
        mPreviewAuto = findViewById(R.id.rb_preview_mode_auto);
        mPreviewAuto.setOnClickListener(this);
        mBitDepth8 = findViewById(R.id.rb_bit_depth_8);
        mBitDepth8.setOnClickListener(this);
        mBitDepth16 = findViewById(R.id.rb_bit_depth_16);
        mBitDepth16.setOnClickListener(this);
        mBitDepthAuto = findViewById(R.id.rb_bit_depth_auto);
        mBitDepthAuto.setOnClickListener(this);
        mColorGainSeekBar.setIntToTextFunction(new MYSeekBarTopTextView.IntToTextFunction() {
            @Override
            public String parseIntToText(int progress) {
                // The label is 1 + progress / 100 * 9, so progress 50 reads "5.5".
                float colorGain = 1 + progress / 100F * 9;
                return String.valueOf(colorGain);
            }
        });
        mColorGainSeekBar.setOnSeekBarChangeListener(new MYSeekBarTopTextView.OnSeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Same mapping as the label: progress 0..100 becomes gain 1..10, so 30 gives about
                // 1 + 0.3 * 9 = 3.7, which is stored straight into the settings object.
                float colorGain = progress / 100F;
                colorGain = colorGain * 9;
                mSettingParameter.setHdrColorGain(1 + colorGain);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(int i, String str) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Both hardware back and the back icon end here, so this is the only place edits are
        // persisted and pushed to the static engine constants. Resolution is persisted but not
        // copied to a constant.
        String settingParams2Json = GsonUtils.toJson(mSettingParameter);
        PreferencesManager.get().setSettingParams(settingParams2Json);
        NvsConstants.sHdrBitDepth = mSettingParameter.getHdrBitDepth();
        NvsConstants.sHdrPreviewMode = mSettingParameter.getHdrPreViewMode();
        NvsConstants.sHdrColorGain = mSettingParameter.getHdrColorGain();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by resource id; an id with no branch does nothing.
        int id = v.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.rb_ratio_1080) {
            mRb1080.setChecked(true);
            mRb720.setChecked(false);
            // 1080 is stored as 3 and 720 as 2, the codes initView reads back.
            mSettingParameter.setCompileResolution(3);
        } else if (id == R.id.rb_ratio_720) {
            mRb1080.setChecked(false);
            mRb720.setChecked(true);
            mSettingParameter.setCompileResolution(2);
        } else if (id == R.id.tv_feed_back) {
            // Returns early when Utils.isFastClick is true, so that tap opens no screen.
            if (Utils.isFastClick()) {
                return;
            }
            AppManager.getInstance().jumpActivity(this, FeedBackActivity.class);
        } else if (id == R.id.tv_user_agreements) {
            gotoWebPage(true);
        } else if (id == R.id.tv_privacy_policy) {
            gotoWebPage(false);
        } else if (id == R.id.rb_preview_mode_sdr) {
            // Each option stores its code and unchecks the other two buttons of the same setting
            // by hand, so only the chosen one shows as checked.
            mSettingParameter.setHdrPreViewMode(0);
            setCheck(mPreviewModeDevice, false);
            setCheck(mPreviewAuto, false);
        } else if (id == R.id.rb_preview_mode_device) {
            mSettingParameter.setHdrPreViewMode(1);
            setCheck(mPreviewModeSdr, false);
            setCheck(mPreviewAuto, false);
        } else if (id == R.id.rb_preview_mode_auto) {
            mSettingParameter.setHdrPreViewMode(2);
            setCheck(mPreviewModeSdr, false);
            setCheck(mPreviewModeDevice, false);
        } else if (id == R.id.rb_bit_depth_8) {
            // Same pattern as preview mode, with 0, 1 and 2 for 8-bit, 16-bit and auto.
            mSettingParameter.setHdrBitDepth(0);
            setCheck(mBitDepth16, false);
            setCheck(mBitDepthAuto, false);
        } else if (id == R.id.rb_bit_depth_16) {
            mSettingParameter.setHdrBitDepth(1);
            setCheck(mBitDepth8, false);
            setCheck(mBitDepthAuto, false);
        } else if (id == R.id.rb_bit_depth_auto) {
            mSettingParameter.setHdrBitDepth(2);
            setCheck(mBitDepth8, false);
            setCheck(mBitDepth16, false);
        }
    }

    /**
     * Opens the in-app web view on either the service agreement or the privacy policy. It picks
     * the Chinese or English page by Utils.isZh and passes the address under the key uri, and a
     * tap for which isFastClick is true is dropped.
     */
    private void gotoWebPage(boolean isUserAgreement) {
        if (Utils.isFastClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        boolean zh = Utils.isZh();
        if (zh) {
            String serviceUrl = "https://privacy.app.example/app/privacy/my/service-agreement.html";
            String prvicalUrl = "https://privacy.app.example/app/privacy/my/privacy-policy.html";
            bundle.putString("uri", isUserAgreement ? serviceUrl : prvicalUrl);
        } else {
            String serviceUrlEn = "https://privacy.app.example/app/privacy/my/en/service-agreement.html";
            String prvicalUrlEn = "https://privacy.app.example/app/privacy/my/en/privacy-policy.html";
            bundle.putString("uri", isUserAgreement ? serviceUrlEn : prvicalUrlEn);
        }
        AppManager.getInstance().jumpActivity(this, WebViewActivity.class, bundle);
    }
}
