/*
 * Drives the editor's bottom panel: each show method builds one menu view or fragment, seeds it
 * with the current selection or value read from BottomViewModel or from the passed clip, wraps the
 * caller's listener, and hands it to the attached BottomContainer. The update methods act on
 * whatever the container is showing at that moment, branching on its concrete type. Values for
 * filter intensity and list selection go out through MessageEvent rather than straight to the
 * view. The container comes from attachView and is cleared by detachView, and most methods call
 * getView().getContext() or getView() without a null check. Those methods therefore need a
 * container to be attached.
 */
package com.veltatix.video.myvideo.activity.presenter;

import android.app.Activity;
import android.util.Pair;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.veltatix.video.R;
import com.veltatix.video.base.model.BasePresenter;
import com.veltatix.video.base.utils.LogUtils;
import com.veltatix.video.base.utils.StringUtils;
import com.veltatix.video.base.utils.Utils;
import com.veltatix.video.engine.EditorEngine;
import com.veltatix.video.engine.bean.BaseInfo;
import com.veltatix.video.engine.bean.MeicamAudioClip;
import com.veltatix.video.engine.bean.MeicamAudioFx;
import com.veltatix.video.engine.bean.MeicamCompoundCaptionClip;
import com.veltatix.video.engine.bean.MeicamCompoundCaptionItem;
import com.veltatix.video.engine.bean.MeicamKeyFrame;
import com.veltatix.video.engine.bean.MeicamStickerClip;
import com.veltatix.video.engine.bean.MeicamTimelineFilterAdjustClip;
import com.veltatix.video.engine.bean.MeicamTimelineVideoFxClip;
import com.veltatix.video.engine.bean.MeicamVideoClip;
import com.veltatix.video.engine.bean.MeicamVideoFx;
import com.veltatix.video.engine.command.CompCaptionCommand;
import com.veltatix.video.engine.interf.IBaseInfo;
import com.veltatix.video.engine.util.ColorUtil;
import com.veltatix.video.myvideo.bean.CaptionFontInfo;
import com.veltatix.video.myvideo.bean.ChangeSpeedCurveInfo;
import com.veltatix.video.myvideo.event.MessageEvent;
import com.veltatix.video.myvideo.fragment.CaptionMouldFragment;
import com.veltatix.video.myvideo.fragment.CompoundCaptionFragment;
import com.veltatix.video.myvideo.fragment.StickerAnimationFragment;
import com.veltatix.video.myvideo.fragment.VideoClipAnimationFragment;
import com.veltatix.video.myvideo.fragment.WaterEffectFragment;
import com.veltatix.video.myvideo.fragment.WaterFragment;
import com.veltatix.video.myvideo.interfaces.BottomEventListener;
import com.veltatix.video.myvideo.interfaces.PlugsEventListener;
import com.veltatix.video.myvideo.view.AtomicEditMenuView;
import com.veltatix.video.myvideo.view.BottomContainer;
import com.veltatix.video.myvideo.view.MYAdjustMenuView;
import com.veltatix.video.myvideo.view.MYCanvasBlur;
import com.veltatix.video.myvideo.view.MYCanvasColor;
import com.veltatix.video.myvideo.view.MYCanvasStyle;
import com.veltatix.video.myvideo.view.MYColorPickMenuView;
import com.veltatix.video.myvideo.view.MYCompoundCaptionEditView;
import com.veltatix.video.myvideo.view.MYEffectTargetMenuView;
import com.veltatix.video.myvideo.view.MYFilterMenuView;
import com.veltatix.video.myvideo.view.MYMixedModeMenuView;
import com.veltatix.video.myvideo.view.MYRecordMenuView;
import com.veltatix.video.myvideo.view.MYSpeedCurveMenu;
import com.veltatix.video.myvideo.view.MYThemeMenu;
import com.veltatix.video.myvideo.view.base.BaseConfirmMenuView;
import com.veltatix.video.myvideo.view.editview.AdjustSeekBarView;
import com.veltatix.video.myvideo.view.editview.EditAtomicCurveView;
import com.veltatix.video.myvideo.view.editview.EditChangeSpeedCurveView;
import com.veltatix.video.myvideo.view.editview.EditChangeSpeedView;
import com.veltatix.video.myvideo.view.editview.EditChangeTransitionView;
import com.veltatix.video.myvideo.view.editview.EditChangeVoiceView;
import com.veltatix.video.myvideo.view.editview.EditKeyFrameCurveView;
import com.veltatix.video.myvideo.view.editview.EditMaskView;
import com.veltatix.video.third.adpater.BaseQuickAdapter;

import java.util.List;

/**
 * Presenter whose only state is the attached container; the model arrives through the constructor
 * and is reached as mModel.
 */
public class BottomViewHelper extends BasePresenter<BottomContainer, BottomViewModel> {
    /**
     * Set by attachView and cleared by detachView; getView returns it, so after detach every
     * getView() call yields null.
     */
    private BottomContainer mBottomContainer;

    public BottomViewHelper(BottomViewModel model) {
        super(model);
    }

    /**
     * Looks up a child of the attached container by its class; yields null when no container is
     * attached or tClass is null, instead of throwing.
     */
    public <T extends View> T getNeedShownView(Class<T> tClass) {
        return mBottomContainer != null && tClass != null
            ? mBottomContainer.findViewByType(tClass) : null;
    }

    /**
     * Closes the panel only when it shows one of the filter, adjust, theme or speed-curve menus;
     * any other view or fragment is left open.
     */
    public void hideIfNeed() {
        BottomContainer bottomContainer = getView();
        if(bottomContainer != null){
            View view = bottomContainer.getShowView();
            if (view instanceof MYFilterMenuView
                    || view instanceof MYAdjustMenuView
                    || view instanceof MYThemeMenu
                    || view instanceof MYSpeedCurveMenu) {
                // getView() returns the same field already checked above, so this call cannot see
                // null here.
                getView().dismissView();
            }
        }
    }

    /**
     * The record menu gets the caller's listener directly, with no wrapper, so dismissing it is
     * left to that listener.
     */
    public void showRecordView(MYRecordMenuView.OnRecordListener listener) {
        MYRecordMenuView recordPopLayout = new MYRecordMenuView(getView().getContext());
        recordPopLayout.setListener(listener);
        getView().showView(recordPopLayout);
    }

    public void showWaterView(BottomEventListener listener) {
        // Uses showReplaceFragment instead of showFragment; the listener is handed to the
        // fragment's factory rather than set afterwards.
        getView().showReplaceFragment(WaterFragment.getInstance(listener));

    }

    public void showCaptionMouldView(BottomEventListener listener) {
        CaptionMouldFragment captionMouldFragment = CaptionMouldFragment.getInstance();
        captionMouldFragment.setEventListener(listener);
        getView().showFragment(captionMouldFragment);
    }

    /**
     * Builds the adjust item list from the model and lets handleAdjustData work on it with the
     * clip or timeline adjust clip before the view gets the list.
     */
    public void showAdjustMenu(final MeicamVideoClip clip, final MeicamTimelineFilterAdjustClip adjustClip, final BottomEventListener eventListener) {
        List<IBaseInfo> data = mModel.getAdjustData(getView().getContext());
        mModel.handleAdjustData(data, clip, adjustClip);
        MYAdjustMenuView adjustPopLayout = new MYAdjustMenuView(getView().getContext());
        // The apply control is shown only when editing a single clip (clip not null); for a
        // timeline adjust clip it stays hidden.
        adjustPopLayout.setNeedShowApply(clip != null);
        adjustPopLayout.updateView(data);
        // Picks and seek-bar moves pass straight through ForwardingListener; dismiss first closes
        // the panel and then tells the caller, so the caller runs with the menu already gone.
        BottomEventListener listener = new ForwardingListener(eventListener) {
            @Override
            public void onDismiss(boolean isApply) {
                getView().dismissView();
                if (eventListener != null) {
                    eventListener.onDismiss(isApply);
                }
            }
        };
        adjustPopLayout.setEventListener(listener);
        getView().showView(adjustPopLayout);
    }

    /**
     * Opens the filter menu with the current filter preselected and its intensity on the seek bar,
     * taken from the clip when given, otherwise from the timeline adjust clip.
     */
    public void showFilterMenu(final MeicamVideoClip clip, final MeicamTimelineFilterAdjustClip adjustClip, final BottomEventListener eventListener) {
        MYFilterMenuView filterPopLayout = new MYFilterMenuView(getView().getContext());
        filterPopLayout.setNeedShowApply(clip != null);
        BottomEventListener listener = new ForwardingListener(eventListener) {
            @Override
            public void onDismiss(boolean isApply) {
                getView().dismissView();
                if (eventListener != null) {
                    eventListener.onDismiss(isApply);
                }
            }
        };
        filterPopLayout.setEventListener(listener);
        // Empty defaults stay when neither source has a filter; an empty type is not "builtin", so
        // that case selects an empty name in package mode.
        String selected = "";
        String filterType = "";
        if (clip == null) {
            if (adjustClip != null) {
                // Timeline path: the filter sits on the adjust clip under the "timelineFilter"
                // key, and its kind is read with getClipType.
                MeicamTimelineVideoFxClip videoFxClip = adjustClip.getAdjustTimelineFx("timelineFilter");
                if (videoFxClip != null) {
                    filterType = videoFxClip.getClipType();
                    selected = videoFxClip.getDesc();
                }
            }
        } else {
            // Clip path: the filter is the clip's "clipFilter" effect, and its kind is read with
            // getType instead of getClipType.
            MeicamVideoFx videoFx = clip.getVideoFxByType("clipFilter");
            if (videoFx != null) {
                selected = videoFx.getDesc();
                filterType = videoFx.getType();
            }
        }
        // Only the exact type "builtin" maps to EFFECT_MODE_BUILTIN; any other value, empty
        // included, maps to EFFECT_MODE_PACKAGE.
        filterPopLayout.selected(selected, "builtin".equals(filterType)
                ? BaseInfo.EFFECT_MODE_BUILTIN : BaseInfo.EFFECT_MODE_PACKAGE);
        float progress = mModel.getFilterIntensity(clip, adjustClip);
        filterPopLayout.setProgress(progress);
        getView().showView(filterPopLayout);
    }

    /**
     * Re-syncs an open filter menu with a timeline adjust clip; with no adjust clip or no
     * "timelineFilter" effect it selects nothing in builtin mode and leaves the seek bar
     * untouched.
     */
    public void setTimelineFilterSelected(MYFilterMenuView filterPopLayout, MeicamTimelineFilterAdjustClip adjustClip) {
        if (adjustClip != null) {
            MeicamTimelineVideoFxClip videoFxClip = adjustClip.getAdjustTimelineFx("timelineFilter");
            if (videoFxClip != null) {
                filterPopLayout.selected(videoFxClip.getDesc(), "builtin".equals(videoFxClip.getClipType())
                        ? BaseInfo.EFFECT_MODE_BUILTIN : BaseInfo.EFFECT_MODE_PACKAGE);
                // A null clip makes the model read intensity from the adjust clip alone.
                float progress = mModel.getFilterIntensity(null, adjustClip);
                filterPopLayout.setProgress(progress);
            } else {
                filterPopLayout.selected(null, BaseInfo.EFFECT_MODE_BUILTIN);
            }
        } else {
            filterPopLayout.selected(null, BaseInfo.EFFECT_MODE_BUILTIN);
        }
    }


    /**
     * The blur menu receives the listener as given and opens at the clip's current blur intensity
     * from the model.
     */
    public void showCanvasBlur(MeicamVideoClip clip, BottomEventListener listener) {
        MYCanvasBlur canvasBlur = new MYCanvasBlur(getView().getContext());
        canvasBlur.setListener(listener);
        float intensity = mModel.getCanvasBlur(clip);
        canvasBlur.selected(intensity);
        getView().showView(canvasBlur);
    }

    /**
     * Needs a MYCanvasStyle to be the shown view; with any other view the cast throws
     * ClassCastException. updateCanvasBlur and updateCanvasColor below need their own menu shown
     * in the same way.
     */
    public void updateCanvasStyle(MeicamVideoClip clip) {
        MYCanvasStyle canvasStyle = (MYCanvasStyle) getView().getShowView();
        canvasStyle.selected(mModel.getCanvasStyle(clip));
    }

    public void updateCanvasBlur(MeicamVideoClip clip) {
        MYCanvasBlur canvasBlur = (MYCanvasBlur) getView().getShowView();
        canvasBlur.selected(mModel.getCanvasBlur(clip));
    }

    public void updateCanvasColor(MeicamVideoClip clip) {
        MYCanvasColor canvasColor = (MYCanvasColor) getView().getShowView();
        canvasColor.selectedColor(mModel.getCanvasColor(clip));
    }

    /**
     * Opens the color menu with the clip's current canvas color, as a string from the model,
     * preselected.
     */
    public void showCanvasColor(MeicamVideoClip clip, BottomEventListener listener) {
        MYCanvasColor canvasColor = new MYCanvasColor(getView().getContext());
        canvasColor.setListener(listener);
        String color = mModel.getCanvasColor(clip);
        canvasColor.selectedColor(color);
        getView().showView(canvasColor);
    }

    /**
     * Opens the style menu with the clip's current canvas style, as a string from the model,
     * preselected.
     */
    public void showCanvasStyle(MeicamVideoClip clip, BottomEventListener listener) {
        MYCanvasStyle canvasStyle = new MYCanvasStyle(getView().getContext());
        canvasStyle.setListener(listener);
        String style = mModel.getCanvasStyle(clip);
        canvasStyle.selected(style);
        getView().showView(canvasStyle);
    }


    /**
     * Refreshes the seek bar of the shown menu after the clip or playhead changes; filter and
     * adjust menus receive the value through MessageEvent code 1036, while AdjustSeekBarView is
     * set directly.
     */
    public void updateSeekBar(MeicamVideoClip clip, MeicamTimelineFilterAdjustClip adjustClip) {
        View view = getView().getShowView();
        if (view instanceof MYFilterMenuView) {
            float intensity = mModel.getFilterIntensity(clip, adjustClip);
            MessageEvent.sendEvent(intensity, 1036);
        } else if (view instanceof MYAdjustMenuView) {
            MYAdjustMenuView adjustPopLayout = (MYAdjustMenuView) view;
            IBaseInfo id = adjustPopLayout.getSelectedItem();
            // With no adjust item picked there is no strength to show, so nothing is sent.
            if (id == null) {
                return;
            }
            float intensity = mModel.getAdjustStrength(id, clip, adjustClip);
            MessageEvent.sendEvent(intensity, 1036);
        } else if (clip != null && view instanceof AdjustSeekBarView) {
            AdjustSeekBarView adjustSeekBarView = (AdjustSeekBarView) view;
            String opacity = StringUtils.getString(R.string.sub_menu_name_edit_opacity);
            if (opacity.equals(adjustSeekBarView.getType())) {
                // Opacity is read as a fraction and scaled to percent with truncation; 0.755
                // becomes 75.
                adjustSeekBarView.setProgress((int) (clip.getOpacity() * 100));
            }
        }
    }

    /**
     * Needs an AdjustSeekBarView to be the shown view, otherwise the cast throws.
     */
    public void updateAdjustSeekBar(int progress) {
        AdjustSeekBarView adjustSeekBar = (AdjustSeekBarView) getView().getShowView();
        adjustSeekBar.setProgress(progress);
    }

    /**
     * Passes the clip to an open video animation fragment; with a null clip or another fragment
     * shown it does nothing.
     */
    public void updateAnimationView(MeicamVideoClip videoClip) {
        if (videoClip == null) {
            return;
        }
        if (getView().getShowFragment() instanceof VideoClipAnimationFragment) {
            VideoClipAnimationFragment fragment = (VideoClipAnimationFragment) getView().getShowFragment();
            fragment.updateClip(videoClip);
        }
    }

    /**
     * Moves the list selection of the shown menu to match the clip, sending the position with
     * MessageEvent code 1037 for filter, theme and speed-curve menus and setting the mask view
     * directly.
     */
    public void updateSelection(MeicamVideoClip clip) {
        // The early return covers every branch, including the theme branch, which does not use the
        // clip.
        if (clip == null) {
            return;
        }
        View view = getView().getShowView();
        if (view instanceof MYFilterMenuView) {
            MYFilterMenuView filterPopLayout = (MYFilterMenuView) view;
            BaseQuickAdapter adapter = filterPopLayout.getAdapter();
            int positon = mModel.getFilterSelection(adapter.getData(), clip);
            MessageEvent.sendEvent(positon, 1037);
        } else if (view instanceof MYThemeMenu) {
            MYThemeMenu menu = (MYThemeMenu) view;
            BaseQuickAdapter adapter = menu.getAdapter();
            // The theme position depends only on the adapter's data, not on the clip.
            int positon = mModel.getThemeSelection(adapter.getData());
            MessageEvent.sendEvent(positon, 1037);
        } else if (view instanceof MYSpeedCurveMenu) {
            MYSpeedCurveMenu menu = (MYSpeedCurveMenu) view;
            BaseQuickAdapter adapter = menu.getAdapter();
            int positon = mModel.getCurveSpeedSelectPosition(adapter.getData(), clip);
            MessageEvent.sendEvent(positon, 1037);
        } else if (view instanceof EditMaskView) {
            EditMaskView editMaskView = (EditMaskView) view;
            // Reads maskModel straight off the clip, so that field must be set whenever a mask
            // view is open.
            int maskType = clip.maskModel.maskType;
            editMaskView.setSelection(maskType);
        }

    }

    /**
     * Returns true only when a WaterFragment was showing and asked to refresh, so the caller can
     * tell whether anything was updated.
     */
    public boolean updateWatermarkSelected() {
        Fragment fragment = getView().getShowFragment();
        if (fragment instanceof WaterFragment) {
            WaterFragment waterFragment = (WaterFragment) fragment;
            waterFragment.updateSelected();
            return true;
        }
        return false;
    }

    /**
     * Silently drops the path unless the watermark fragment is the one showing.
     */
    public void addWatermark(String path) {
        Fragment fragment = getView().getShowFragment();
        if (fragment instanceof WaterFragment) {
            WaterFragment waterFragment = (WaterFragment) fragment;
            waterFragment.addWaterMark(path);
        }
    }

    /**
     * Clears selection in either watermark fragment, whichever is showing; with neither shown it
     * does nothing.
     */
    public void unselectedAboutWatermark() {
        Fragment fragment = getView().getShowFragment();
        if (fragment instanceof WaterFragment) {
            WaterFragment waterFragment = (WaterFragment) fragment;
            waterFragment.unselected();
        } else if(fragment instanceof WaterEffectFragment){
            WaterEffectFragment  waterEffectFragment = (WaterEffectFragment) fragment;
            waterEffectFragment.unSelected();
        }
    }

    /**
     * Same contract as updateWatermarkSelected, but for the watermark effect fragment.
     */
    public boolean updateWatermarkEffectSelected() {
        Fragment fragment = getView().getShowFragment();
        if (fragment instanceof WaterEffectFragment) {
            WaterEffectFragment waterFragment = (WaterEffectFragment) fragment;
            waterFragment.updateSelected();
            return true;
        }
        return false;
    }

    /**
     * The theme menu has no apply control, and its listener overrides only onDismiss, so picks and
     * progress go to BottomEventListener's own methods and nothing reaches any caller.
     */
    public void showThemeMenu() {
        BaseConfirmMenuView adjustPopLayout = new MYThemeMenu(getView().getContext());
        adjustPopLayout.setNeedShowApply(false);
        BottomEventListener listener = new BottomEventListener() {
            @Override
            public void onDismiss(boolean isApply) {
                getView().dismissView();
            }
        };
        adjustPopLayout.setEventListener(listener);
        getView().showView(adjustPopLayout);
    }

    /**
     * Opens the voice-change list for a video clip; only the first audio effect counts as the
     * current choice.
     */
    public void showVideoChangeVoiceView(MeicamVideoClip clip, BottomEventListener eventListener) {
        EditChangeVoiceView changeVoiceView = new EditChangeVoiceView(getView().getContext());
        List<IBaseInfo> data = mModel.getAudioChangeVoiceList();
        changeVoiceView.setData(data);
        if (clip != null) {
            //Selected the iTem with default  NONE
            if (clip.getAudioFxCount() == 0) {
                // A clip with no audio effects selects the empty key, which the view uses for its
                // default item.
                changeVoiceView.setSelectedPosition("");
            } else {
                MeicamAudioFx audioFx = clip.getAudioFx(0);
                // If the first effect is null, no selection is set and the view keeps its own
                // initial state; a null clip skips selection entirely.
                if (audioFx != null) {
                    changeVoiceView.setSelectedPosition(audioFx.getDesc());
                }
            }

        }
        changeVoiceView.setListener(eventListener);
        getView().showView(changeVoiceView);
    }

    /**
     * Same steps as the video variant, applied to an audio clip's first audio effect.
     */
    public void showChangeVoiceView(MeicamAudioClip clip, BottomEventListener eventListener) {
        EditChangeVoiceView changeVoiceView = new EditChangeVoiceView(getView().getContext());
        List<IBaseInfo> data = mModel.getAudioChangeVoiceList();
        changeVoiceView.setData(data);
        if (clip != null) {
            //Selected the iTem with default
            if (clip.getAudioFxCount() == 0) {
                changeVoiceView.setSelectedPosition("");
            } else {
                MeicamAudioFx audioFx = clip.getAudioFx(0);
                if (audioFx != null) {
                    changeVoiceView.setSelectedPosition(audioFx.getDesc());
                }
            }
        }
        changeVoiceView.setListener(eventListener);
        getView().showView(changeVoiceView);

    }

    /**
     * The selected position is computed from the same list the menu displays, so the index sent
     * below lines up with the menu's items.
     */
    public void showSpeedCurveMenu(MeicamVideoClip clip, BottomEventListener listener) {
        List<IBaseInfo> data = mModel.getSpeedCurveData(getView().getContext());
        int position = mModel.getCurveSpeedSelectPosition(data, clip);
        MYSpeedCurveMenu chooseCurveSpeedPopLayout = new MYSpeedCurveMenu(getView().getContext());
        chooseCurveSpeedPopLayout.setNeedShowSeekBar(false);
        chooseCurveSpeedPopLayout.updateView(data);
        chooseCurveSpeedPopLayout.setEventListener(listener);
        // Pushed rather than shown, so it stacks over the current view.
        getView().showPushView(chooseCurveSpeedPopLayout);
        // Sent only after showPushView, so the menu is already in the container when code 1037
        // goes out.
        MessageEvent.sendEvent(position, 1037);
    }

    /**
     * The speed and pitch flag are set before the listener is attached.
     */
    public void showNormalSpeed(float mOldSpeed, boolean isKeepPitch, EditChangeSpeedView.ChangeSpeedListener eventListener) {
        EditChangeSpeedView editChangeSpeedView = new EditChangeSpeedView(getView().getContext());
        editChangeSpeedView.setSpeed(mOldSpeed, isKeepPitch);
        editChangeSpeedView.setListener(eventListener);
        getView().showView(editChangeSpeedView);
    }

    /**
     * Does nothing for a null clip; info must be a ChangeSpeedCurveInfo or the cast throws.
     */
    public void showCurveSpeed(MeicamVideoClip clip, IBaseInfo info, int height, EditChangeSpeedCurveView.SpeedCurveListener eventListener) {
        if (clip != null) {
            EditChangeSpeedCurveView curveSpeedView = new EditChangeSpeedCurveView(getView().getContext());
            ChangeSpeedCurveInfo curveSpeedInfo = (ChangeSpeedCurveInfo) info;
            // The view gets both lengths: clip in 0, out 2,000,000 and trim 1,000,000 to 5,000,000
            // give timelineDur 2,000,000 and trimDur 4,000,000, plus the clip's original duration.
            long timelineDur = clip.getOutPoint() - clip.getInPoint();
            long trimDur = clip.getTrimOut() - clip.getTrimIn();
            curveSpeedView.updateView(timelineDur, clip.getOrgDuration(), trimDur,
                    clip.getCurveSpeedName(), clip.getCurveSpeed(), curveSpeedInfo);
            curveSpeedView.setHeight(height);
            curveSpeedView.setListener(new EditChangeSpeedCurveView.SpeedCurveListener() {
                @Override
                public void onApplySpeed(String displayName, String clipSpeedCurve) {
                    if (eventListener != null) {
                        eventListener.onApplySpeed(displayName, clipSpeedCurve);
                    }
                }

                @Override
                public void onSeekPosition(long position) {
                    if (eventListener != null) {
                        eventListener.onSeekPosition(position);
                    }
                }

                @Override
                public void onChangePlayStatue(boolean onPlay) {
                    if (eventListener != null) {
                        eventListener.onChangePlayStatue(onPlay);
                    }
                }

                // Unlike the menus above, the caller hears of the dismiss first, and only then is
                // the pushed view popped with dismissPopView.
                @Override
                public void onDismiss(boolean isApply) {
                    if (eventListener != null) {
                        eventListener.onDismiss(isApply);
                    }
                    getView().dismissPopView();
                }
            });
            getView().showPushView(curveSpeedView);
        }
    }


    /**
     * Does nothing for a null clip; the menu opens with the clip's blending mode selected and its
     * opacity on the seek bar.
     */
    public void showMixedModeMenu(MeicamVideoClip clip, BottomEventListener listener) {
        if (clip == null) return;
        List<IBaseInfo> data = mModel.getMixedModeData(getView().getContext());

        MYMixedModeMenuView mixedModePopLayout = new MYMixedModeMenuView(getView().getContext());
        mixedModePopLayout.updateView(data);
        mixedModePopLayout.setSelectedAndSeekBarProgress(clip.getBlendingMode(), clip.getOpacity());

        // Picks and seek-bar moves are forwarded; dismiss closes the panel before notifying the
        // caller.
        BottomEventListener eventListener = new ForwardingListener(listener) {
            @Override
            public void onDismiss(boolean apply) {
                getView().dismissView();
                if (listener != null) {
                    listener.onDismiss(apply);
                }
            }
        };
        mixedModePopLayout.setEventListener(eventListener);
        getView().showView(mixedModePopLayout);
    }

    /**
     * The curve view is seeded from the params string as given; curve edits are forwarded as they
     * happen.
     */
    public void showAtomicCurve(String params, EditAtomicCurveView.AtomicCurveListener listener) {
        EditAtomicCurveView editAtomicCurveView = new EditAtomicCurveView(getView().getContext());
        editAtomicCurveView.updateView(params);
        editAtomicCurveView.setListener(new EditAtomicCurveView.AtomicCurveListener() {
            @Override
            public void onDismiss(boolean isApply) {
                if (listener != null) {
                    listener.onDismiss(isApply);
                }
                getView().dismissPopView();
            }

            @Override
            public void onCurveChanged(String curveValue) {
                if (listener != null) {
                    listener.onCurveChanged(curveValue);
                }
            }
        });
        getView().showPushView(editAtomicCurveView);
    }

    /**
     * Whether the playhead lies inside the effect decides which targets the model offers and how
     * the menu opens; timelineVideoFxClip must not be null.
     */
    public void showEffectTargetMenu(MeicamTimelineVideoFxClip timelineVideoFxClip, MYEffectTargetMenuView.OnEventChangedListener listener) {
        long currentTime = EditorEngine.getInstance().getCurrentTimelinePosition();
        // Both ends are inclusive: for in 1000 and out 5000, a playhead at 5000 counts as inside.
        boolean isInTime = currentTime >= timelineVideoFxClip.getInPoint() && currentTime <= timelineVideoFxClip.getOutPoint();
        List<MYEffectTargetMenuView.TargetInfo> data = mModel.getEffectTargetInfo(timelineVideoFxClip, isInTime);
        int position = mModel.getEffectTargetSelection(data, timelineVideoFxClip);
        MYEffectTargetMenuView menuView = new MYEffectTargetMenuView(getView().getContext(), data, position, isInTime);
        menuView.setOnEventChangedListener(listener);
        getView().showView(menuView);
    }

    /**
     * The pair is the key frames around the playhead; with none the view is not opened and an
     * error is only logged.
     */
    public void showKeyFrameCurveView(Pair<MeicamKeyFrame, MeicamKeyFrame> pair, EditKeyFrameCurveView.OnEventListener eventListener) {
        if (pair != null) {
            EditKeyFrameCurveView curveView = new EditKeyFrameCurveView(getView().getContext());
            // The curve preset index and control points both come from the model for the same
            // pair, so selection and drawn points agree.
            curveView.setSelection(mModel.getKeyFrameCurveIndex(pair));
            curveView.setPointsInView(mModel.getKeyFrameControlPoints(pair));
            curveView.setListener(eventListener);
            getView().showPushView(curveView);
        } else {
            LogUtils.e(" there is no key frame in this time!");
        }

    }

    /**
     * Does nothing for a null clip; the fade seek bar's range comes from the clip's trimmed
     * length.
     */
    public void showTransitionView(MeicamAudioClip clip, EditChangeTransitionView.TransitionChangeListener eventListener) {
        if (clip == null) return;
        EditChangeTransitionView transitionView = new EditChangeTransitionView(getView().getContext());
        // The trimmed span is divided by 1000 with integer truncation, so trim 0 to 5,000,000
        // gives a max of 5000 and a span below 1000 gives 0.
        int max = (int) ((clip.getTrimOut() - clip.getTrimIn()) / 1000);
        transitionView.setSeekBarMax(max);
        // Fades are set after the max, so the bar's range is fixed before the progress values
        // arrive.
        transitionView.setProgress(clip.getFadeInDuration(), clip.getFadeOutDuration());
        transitionView.setListener(eventListener);
        getView().showView(transitionView);

    }

    /**
     * The max is set before the progress, so the progress is placed within that range; type tags
     * the bar for later checks such as the opacity test in updateSeekBar.
     */
    public void showAdjustSeekBar(int progressMax, int Progress, int textId, String type, BottomEventListener eventListener) {
        AdjustSeekBarView adjustSeekBarView = new AdjustSeekBarView(getView().getContext());
        adjustSeekBarView.setSeekBarMax(progressMax);
        adjustSeekBarView.setType(type);
        adjustSeekBarView.setProgress(Progress);
        adjustSeekBarView.setContentText(textId);
        adjustSeekBarView.setListener(eventListener);
        getView().showView(adjustSeekBarView);
    }


    /**
     * Reuses an open AtomicEditMenuView by refreshing it with the new clip and effect; only a
     * newly built one gets eventListener, so on reuse the listener set earlier stays in place.
     */
    public void showPlugsMenu(Activity activity, MeicamVideoClip seletedVideoClip, MeicamTimelineVideoFxClip atomicGroupFx, PlugsEventListener eventListener) {
        if (getView().getShowView() instanceof AtomicEditMenuView) {
            AtomicEditMenuView view = (AtomicEditMenuView) getView().getShowView();
            view.updateView(activity, seletedVideoClip, atomicGroupFx);
        } else {
            AtomicEditMenuView view = new AtomicEditMenuView(getView().getContext());
            view.updateView(activity, seletedVideoClip, atomicGroupFx);
            view.setListener(eventListener);
            getView().showPushView(view);
        }

    }

    /**
     * Opens the mask list with maskType preselected from the model's mask data.
     */
    public void showMasking( int maskType, BottomEventListener eventListener) {
        EditMaskView editMaskView = new EditMaskView(getView().getContext());
        editMaskView.setData(mModel.getMaskData(),maskType);
        editMaskView.setListener(eventListener);
        getView().showView(editMaskView);
    }

    /**
     * A null sticker clip is logged and ignored; confirm closes with dismissView, then tells the
     * caller.
     */
    public void showStickerAnimationView(MeicamStickerClip stickerClip, StickerAnimationFragment.OnEventListener eventListener) {
        if (stickerClip == null) {
            LogUtils.e("sticker clip is null ");
            return;
        }
        StickerAnimationFragment animationFragment = StickerAnimationFragment.create(stickerClip);
        animationFragment.setOnEventListener(new StickerAnimationFragment.OnEventListener() {
            @Override
            public void onConfirm() {
                getView().dismissView();
                if (eventListener != null) {
                    eventListener.onConfirm();
                }
            }
        });
        getView().showPushFragment(animationFragment);
    }

    /**
     * A null clip is logged and ignored; animationFragment is a menu label that decides which page
     * opens.
     */
    public void showAnimationView(String animationFragment, MeicamVideoClip clip, VideoClipAnimationFragment.OnEventListener eventListener) {
        if (clip == null) {
            LogUtils.e("videoClip clip is null ");
            return;
        }
        VideoClipAnimationFragment fragment = VideoClipAnimationFragment.create(clip);
        VideoClipAnimationFragment.OnEventListener onEventListener = new VideoClipAnimationFragment.OnEventListener() {
            @Override
            public void onConfirm() {
                // Confirm pops the pushed fragment before forwarding, so the caller sees the
                // previous panel restored.
                getView().dismissPopFragment();
                if (eventListener != null) {
                    eventListener.onConfirm();
                }
            }
        };
        fragment.setOnEventListener(onEventListener);
        getView().showPushFragment(fragment);
        // Page selection is deferred with post, so it runs on a later message-loop pass instead of
        // directly after showPushFragment.
        getView().post(new Runnable() {
            @Override
            public void run() {
                // Labels are compared with localized strings: the "in" label opens page 0, the
                // "out" label page 1, and any other label page 2.
                if (Utils.getApp().getString(R.string.sub_menu_animation_in).equals(animationFragment)) {
                    fragment.setCurrPage(0);
                } else if(Utils.getApp().getString(R.string.sub_menu_animation_out).equals(animationFragment)) {
                    fragment.setCurrPage(1);
                } else {
                    fragment.setCurrPage(2);
                }
            }
        });
    }

    /**
     * The HLS values seed the menu; confirm closes the panel before notifying, while clicks, data
     * changes and reset pass straight through.
     */
    public void showColorPickMenu(float[] hlsValue, MYColorPickMenuView.OnEventChangedListener listener) {
        MYColorPickMenuView menuView = new MYColorPickMenuView(getView().getContext(), hlsValue);
        MYColorPickMenuView.OnEventChangedListener eventChangedListener = new  MYColorPickMenuView.OnEventChangedListener() {
            @Override
            public void onConfirm() {
                getView().dismissView();
                if (listener != null) {
                    listener.onConfirm();
                }
            }

            @Override
            public void onMenuClicked(int trackingImgClip) {
                if (listener != null) {
                    listener.onMenuClicked(trackingImgClip);
                }
            }

            @Override
            public void onDataChanged(String key, int value) {
                if (listener != null) {
                    listener.onDataChanged(key, value);
                }
            }

            @Override
            public void onReset() {
                if (listener != null) {
                    listener.onReset();
                }
            }
        };
        menuView.setOnEventChangedListener(eventChangedListener);
        getView().showView(menuView);
    }

    /**
     * Same pattern as showWaterView, for the watermark effect fragment.
     */
    public void showWaterEffectView(BottomEventListener listener) {
        getView().showReplaceFragment(WaterEffectFragment.getInstance(listener));

    }

    /**
     * Swaps an open compound caption fragment for the text edit view and restores that fragment
     * when editing ends.
     */
    public void showCompoundCaptionEdit(MeicamCompoundCaptionClip captionClip, int index, MYCompoundCaptionEditView.CompoundCaptionListener listener) {
        // The fragment is captured before dismissFragment removes it, so the same instance can be
        // shown again on dismiss.
        final CompoundCaptionFragment captionFragment = getView().getShowFragment() instanceof CompoundCaptionFragment
                ? (CompoundCaptionFragment) getView().getShowFragment() : null;
        getView().dismissFragment();
        // A copy of the selected item is taken before any edit is applied, giving the values that
        // a cancel restores.
        int selectIndex = captionClip.getItemSelectedIndex();
        MeicamCompoundCaptionItem meicamCaptionItem = captionClip.getCaptionItem(selectIndex);
        // Throws if the selected index has no caption item, since the result is used without a
        // null check.
        MeicamCompoundCaptionItem captionItem = meicamCaptionItem.copy();
        MYCompoundCaptionEditView compoundCaptionEditView = new MYCompoundCaptionEditView(getView().getContext());
        List<IBaseInfo> data = mModel.getCaptionFontList(getView().getContext());
        compoundCaptionEditView.setData(captionClip,  data, index);
        MYCompoundCaptionEditView.CompoundCaptionListener compoundCaptionListener = new MYCompoundCaptionEditView.CompoundCaptionListener() {

            @Override
            public void onDismiss(boolean isApply) {
                // The selected index is read again here, and the copy's float color is converted
                // to the engine color and then to a hex string, the form setTextColor also takes
                // from onColorChange.
                if (!isApply) {
                    // Restore the item's text, color and font from the copy taken before editing
                    int selectIndex = captionClip.getItemSelectedIndex();
                    CompCaptionCommand.setText(captionClip,selectIndex,captionItem.getText());
                    CompCaptionCommand.setTextColor(captionClip,selectIndex,ColorUtil.nvsColorToHexString(ColorUtil.colorFloatToNvsColor(captionItem.getTextColor())));
                    captionClip.setFontFamily(selectIndex, captionItem.getFont());
                    // Seeking the timeline again after each change makes the preview redraw the
                    // caption with the new values.
                    EditorEngine.getInstance().seekTimeline();
                }
                if (listener != null) {
                    listener.onDismiss(isApply);
                }
                // Runs for both apply and cancel, after the caller has been told.
                if (captionFragment != null) {
                    getView().showFragment(captionFragment);
                }
            }

            @Override
            public void onCaptionTextChange(String text) {
                // Each text change is applied to the engine at once, which is why cancel needs the
                // copy to undo it.
                CompCaptionCommand.setText(captionClip,captionClip.getItemSelectedIndex(),text);
                EditorEngine.getInstance().seekTimeline();
                if (listener != null) {
                    listener.onCaptionTextChange(text);
                }
            }

            @Override
            public void onColorChange(String color) {
                CompCaptionCommand.setTextColor(captionClip,captionClip.getItemSelectedIndex(),color);
                EditorEngine.getInstance().seekTimeline();
                if (listener != null) {
                    listener.onColorChange(color);
                }
            }

            @Override
            public void onItemClick(IBaseInfo data,boolean selected) {
                // Only font entries change the caption; other item types are passed on to the
                // caller unchanged.
                if (data instanceof CaptionFontInfo){
                    EditorEngine.getInstance().setCompoundCaptionFont(captionClip ,captionClip.getItemSelectedIndex(),((CaptionFontInfo)data).getFontFamily());
                }
                if (listener != null) {
                    listener.onItemClick(data,selected);
                }
            }
        };
        compoundCaptionEditView.setListener(compoundCaptionListener);
        getView().showView(compoundCaptionEditView);
    }

    @Override
    public void detachView() {
        mBottomContainer = null;
    }

    @Override
    public void attachView(BottomContainer mBottomContainer) {
        this.mBottomContainer = mBottomContainer;
    }

    @Override
    public BottomContainer getView() {
        return mBottomContainer;
    }

    /** Hands a menu's picks and seek-bar moves on to the caller's listener; the menus above add their own dismiss. */
    private static class ForwardingListener extends BottomEventListener {
        /**
         * Null is allowed; each forward checks it, so a wrapper built without a target swallows
         * events.
         */
        private final BottomEventListener target;

        ForwardingListener(BottomEventListener target) {
            this.target = target;
        }

        @Override
        public void onItemClick(IBaseInfo baseInfo, boolean isSelected) {
            if (target != null) {
                target.onItemClick(baseInfo, isSelected);
            }
        }

        @Override
        public void onProgressChanged(int progress, boolean fromUser, int type) {
            if (target != null) {
                target.onProgressChanged(progress, fromUser, type);
            }
        }
    }
}
