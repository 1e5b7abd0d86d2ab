package com.dranetro.cutsame;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.dranetro.cutsame.fragment.iview.CutCompileVpView;
import com.dranetro.cutsame.fragment.presenter.CutCompilePresenter;
import com.meicam.sdk.NvsTimeline;
import com.veltatix.engine.util.PathUtils;
import com.veltatix.video.R;
import com.veltatix.video.base.model.BaseMvpActivity;
import com.veltatix.video.databinding.ActivityCutCompileBinding;
import com.veltatix.video.engine.EditorEngine;
import com.veltatix.video.engine.EngineCallbackManager;
import com.veltatix.video.engine.bean.MeicamTimeline;
import com.veltatix.video.engine.editor.EditorController;
import com.veltatix.video.engine.observer.EngineCallbackObserver;

/**
 * The cut-same compile page. It compiles the current timeline (the template filled with the
 * user's clips) into a video file, at the short side ("compileResolution") or custom height
 * ("compileCustomHeight") that the one-click page chose and with the software encoder when
 * "use_software_encoder" is set. It shows the progress, reports the used template ("templateId")
 * once the file is written, and stops the compile when closed.
 */
public class CutCompileActivity extends BaseMvpActivity<CutCompilePresenter> implements CutCompileVpView {
    /** the compile flags of the hardware and the software encoder */
    private static final int FLAGS_HARDWARE_ENCODER = 10496;
    private static final int FLAGS_SOFTWARE_ENCODER = 10497;
    /** the resolution grade that takes the custom height */
    private static final int RESOLUTION_GRADE_CUSTOM = 256;
    private static final int BITRATE_GRADE_HIGH = 2;

    private ActivityCutCompileBinding binding;
    private EngineCallbackObserver compileObserver;
    private String templateId;
    private boolean compiling;

    @Override
    public int bindLayout() {
        return R.layout.activity_cut_compile;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        binding = ActivityCutCompileBinding.bind(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        templateId = getIntent().getStringExtra("templateId");
    }

    @Override
    public void initView() {
        binding.cutCompileClose.setOnClickListener(v -> finish());
        binding.cutCompileCancel.setOnClickListener(v -> finish());
        binding.cutCompileOk.setOnClickListener(v -> finish());
        binding.cutCompileOk.setVisibility(View.GONE);
        compileObserver = new EngineCallbackObserver() {
            @Override
            public boolean isActive() {
                return !isFinishing();
            }

            @Override
            public void onCompileProgress(NvsTimeline timeline, int progress) {
                binding.cutCompileProgress.setProgress(progress);
                binding.cutCompileProgressText.setText(progress + "%");
            }

            @Override
            public void onCompileCompleted(NvsTimeline timeline, boolean isBaked) {
                onCompileEnd(true);
            }

            @Override
            public void onCompileFailed(NvsTimeline timeline) {
                onCompileEnd(false);
            }
        };
        EngineCallbackManager.get().registerCallbackObserver(compileObserver);
        startCompile();
    }

    private void startCompile() {
        MeicamTimeline timeline = EditorController.getInstance().getNvsTimeline();
        String outputPath = timeline == null ? null
                : PathUtils.getVideoSavePathNew_Q(PathUtils.getVideoSaveName(false), timeline.getDuration());
        if (TextUtils.isEmpty(outputPath)) {
            onCompileEnd(false);
            return;
        }
        int customHeight = getIntent().getIntExtra("compileCustomHeight", 0);
        if (customHeight <= 0) {
            customHeight = getIntent().getIntExtra("compileResolution", 0);
        }
        int flags = getIntent().getBooleanExtra("use_software_encoder", false)
                ? FLAGS_SOFTWARE_ENCODER : FLAGS_HARDWARE_ENCODER;
        compiling = EditorEngine.getInstance().compileTimeline(timeline, 0L, timeline.getDuration(), outputPath,
                RESOLUTION_GRADE_CUSTOM, customHeight, BITRATE_GRADE_HIGH, flags, null);
        if (!compiling) {
            onCompileEnd(false);
        }
    }

    private void onCompileEnd(boolean success) {
        compiling = false;
        binding.cutCompileTip.setText(success ? R.string.talvitro_compile_success : R.string.compile_out_failed);
        binding.cutCompileCancel.setVisibility(View.GONE);
        binding.cutCompileOk.setVisibility(View.VISIBLE);
        if (success && !TextUtils.isEmpty(templateId)) {
            mPresenter.updateTemplateInteraction(templateId);
        }
    }

    @Override
    protected void onDestroy() {
        if (compiling) {
            EditorController.getInstance().stop();
        }
        EngineCallbackManager.get().unregisterCallbackObserver(compileObserver);
        super.onDestroy();
    }
}
