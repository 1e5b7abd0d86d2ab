package com.veltatix.video.myvideo.fragment.presenter;

import com.veltatix.video.R;
import com.veltatix.video.base.utils.StringUtils;
import com.veltatix.video.business.assets.presenter.AssetsPresenter;
import com.veltatix.video.engine.EditorEngine;
import com.veltatix.video.engine.asset.bean.AssetInfo;
import com.veltatix.video.engine.bean.BaseInfo;
import com.veltatix.video.engine.bean.MeicamTransition;
import com.veltatix.video.engine.bean.MeicamVideoTrack;
import com.veltatix.video.engine.command.VideoTrackCommand;
import com.veltatix.video.engine.interf.IBaseInfo;
import com.veltatix.video.myvideo.fragment.iview.TransitionView;

import java.util.List;

/**
 * The transitions between the clips of the main track: the list ("none" first, then the server's
 * transitions), setting the picked one after the clip at an index, its length, and giving it to
 * every join of the track. A built-in transition goes by its effect id, a package by its id.
 */
public class TransitionPresenter extends AssetsPresenter<TransitionView> {

    @Override
    public List<AssetInfo> handleDataInFirstPage(List<AssetInfo> assetInfos) {
        AssetInfo none = new AssetInfo();
        none.setName(StringUtils.getString(R.string.top_menu_no));
        none.setEffectMode(BaseInfo.EFFECT_MODE_BUILTIN);
        none.setEffectId("");
        none.setCoverId(R.mipmap.ic_no);
        none.setHadDownloaded(true);
        assetInfos.add(0, none);
        return assetInfos;
    }

    private static MeicamVideoTrack getMainTrack() {
        return EditorEngine.getInstance().getVideoTrack(0);
    }

    public MeicamTransition getTransition(int index) {
        MeicamVideoTrack track = getMainTrack();
        return track == null ? null : track.getTransition(index);
    }

    /**
     * Sets the transition after the clip at index ("none" takes it off), with this length in
     * microseconds, and shows the join.
     */
    public void applyTransition(IBaseInfo info, int index, long duration) {
        MeicamVideoTrack track = getMainTrack();
        if (track == null || info == null) {
            return;
        }
        boolean builtin = info.getEffectMode() == BaseInfo.EFFECT_MODE_BUILTIN;
        MeicamTransition transition = VideoTrackCommand.checkBuildTransition(track, index,
                builtin ? "builtin" : "package", builtin ? info.getEffectId() : info.getPackageId());
        if (transition != null) {
            transition.setDuration(duration);
            transition.setDisplayName(info.getName());
            transition.setIconPath(info.getCoverPath());
        }
        EditorEngine.getInstance().seekTimeline();
    }

    public void updateTransitionDuration(MeicamTransition transition, long duration) {
        if (transition != null) {
            transition.setDuration(duration);
            EditorEngine.getInstance().seekTimeline();
        }
    }

    /**
     * Gives the transition after the clip at index, with its length, to every join of the main
     * track; false when there is none to give.
     */
    public boolean applyTransitionToAll(int index) {
        MeicamVideoTrack track = getMainTrack();
        MeicamTransition source = track == null ? null : track.getTransition(index);
        if (source == null) {
            return false;
        }
        for (int i = 0; i < track.getClipCount() - 1; i++) {
            if (i != index) {
                MeicamTransition transition = VideoTrackCommand.checkBuildTransition(track, i, source.getType(), source.getDesc());
                if (transition != null) {
                    transition.setDuration(source.getDuration());
                    transition.setDisplayName(source.getDisplayName());
                    transition.setIconPath(source.getIconPath());
                }
            }
        }
        EditorEngine.getInstance().seekTimeline();
        return true;
    }
}
