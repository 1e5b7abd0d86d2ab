package com.dranetro.cutsame;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dranetro.cutsame.fragment.iview.CutSameEditorView;
import com.dranetro.cutsame.fragment.presenter.CutSameEditorPresenter;
import com.meicam.sdk.NvsLiveWindowExt;
import com.veltatix.video.R;
import com.veltatix.video.base.model.BaseMvpActivity;
import com.veltatix.video.databinding.ActivityCutSameEditorBinding;
import com.veltatix.video.engine.editor.EditorController;

/**
 * The cut-same editor. Its presenter reads the template id and clips from the intent and fills
 * the current timeline with the user's clips; the page shows that timeline in a live window and
 * plays or stops it on a tap of the play view. Closing returns to the page that opened it.
 */
public class CutSameEditorActivity extends BaseMvpActivity<CutSameEditorPresenter> implements CutSameEditorView {
    private ActivityCutSameEditorBinding binding;
    private NvsLiveWindowExt liveWindow;

    @Override
    public int bindLayout() {
        return R.layout.activity_cut_same_editor;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        binding = ActivityCutSameEditorBinding.bind(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        // Finishes the page when there is no current timeline to edit.
        mPresenter.initData(getIntent());
    }

    @Override
    public void initView() {
        binding.rlCompileProgress.setVisibility(View.GONE);
        binding.cutEditorClose.setOnClickListener(v -> finish());
        if (isFinishing()) {
            return;
        }
        liveWindow = new NvsLiveWindowExt(this);
        binding.cutEditorFragmentContainer.addView(liveWindow, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        binding.cutEditorPlayView.setOnClickListener(v -> {
            if (EditorController.getInstance().isPlaying()) {
                EditorController.getInstance().stop();
            } else {
                EditorController.getInstance().playNow();
            }
        });
        reConnectTimelineWithLiveWindow();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EditorController.getInstance().stop();
    }

    @Override
    public void reConnectTimelineWithLiveWindow() {
        EditorController.getInstance().connectTimelineWithLiveWindow(liveWindow);
        EditorController.getInstance().seekTimeline();
    }
}
