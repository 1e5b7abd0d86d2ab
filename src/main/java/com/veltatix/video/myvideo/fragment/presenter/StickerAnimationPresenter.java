package com.veltatix.video.myvideo.fragment.presenter;

import android.text.TextUtils;

import com.veltatix.video.base.model.Presenter;
import com.veltatix.video.engine.EditorEngine;
import com.veltatix.video.engine.bean.MeicamStickerClip;
import com.veltatix.video.engine.bean.StickerAnimation;
import com.veltatix.video.engine.command.StickerCommand;
import com.veltatix.video.engine.interf.IBaseInfo;
import com.veltatix.video.myvideo.fragment.iview.StickerAnimationView;

/**
 * The animations of one sticker: an in and an out animation, or one combined animation that runs
 * the whole clip. Durations are in milliseconds, the clip's times in microseconds.
 */
public class StickerAnimationPresenter extends Presenter<StickerAnimationView> {
    public static final int ANIMATION_TYPE_IN = 1;
    public static final int ANIMATION_TYPE_OUT = 2;
    public static final int ANIMATION_TYPE_COMP = 3;

    private MeicamStickerClip mStickerClip;

    public void setStickerClip(MeicamStickerClip stickerClip) {
        mStickerClip = stickerClip;
    }

    /**
     * The clip's key for an animation type.
     */
    static String getTypeKey(int type) {
        return type == ANIMATION_TYPE_IN ? "in" : type == ANIMATION_TYPE_OUT ? "out" : "comp";
    }

    public StickerAnimation getAnimation(int type) {
        return mStickerClip == null ? null : mStickerClip.getAnimation(getTypeKey(type));
    }

    /**
     * The clip's length in milliseconds, the longest an animation can run.
     */
    public int getMaxProgress() {
        return mStickerClip == null ? 0 : (int) ((mStickerClip.getOutPoint() - mStickerClip.getInPoint()) / 1000);
    }

    /**
     * Sets the picked animation of this type, or takes it off for the item without a package
     * ("none"). A combined animation replaces the in and out ones, and an in or out one replaces the
     * combined. An in or out animation gets at most what the other one leaves of the clip.
     */
    public void handleStickerAnimation(IBaseInfo info, int type) {
        if (mStickerClip == null || info == null) {
            return;
        }
        String packageId = info.getPackageId();
        if (TextUtils.isEmpty(packageId)) {
            StickerCommand.setAnimation(mStickerClip, "", getTypeKey(type), 0);
            stop(type);
            return;
        }
        long duration;
        if (type == ANIMATION_TYPE_COMP) {
            removeAnimation(ANIMATION_TYPE_IN);
            removeAnimation(ANIMATION_TYPE_OUT);
            duration = EditorEngine.ANIMATION_DEFAULT_DURATION;
        } else {
            removeAnimation(ANIMATION_TYPE_COMP);
            StickerAnimation other = getAnimation(type == ANIMATION_TYPE_IN ? ANIMATION_TYPE_OUT : ANIMATION_TYPE_IN);
            long left = getMaxProgress() - (other == null ? 0 : other.getDuration());
            duration = Math.min(EditorEngine.IN_OUT_ANIMATION_DEFAULT_DURATION, Math.max(left, 0));
        }
        duration = Math.min(duration, getMaxProgress());
        StickerCommand.setAnimation(mStickerClip, packageId, getTypeKey(type), duration);
        play(type);
    }

    private void removeAnimation(int type) {
        if (getAnimation(type) != null) {
            StickerCommand.setAnimation(mStickerClip, "", getTypeKey(type), 0);
        }
    }

    public void handleStickerAnimationDuration(long duration, int type) {
        if (getAnimation(type) == null) {
            return;
        }
        StickerCommand.changeAnimationDuration(mStickerClip, getTypeKey(type), duration);
        play(type);
    }

    /**
     * Plays the part of the clip that the animation of this type runs in: the start for in, the
     * end for out, the whole clip for combined.
     */
    public void play(int type) {
        StickerAnimation animation = getAnimation(type);
        if (animation == null) {
            return;
        }
        long inPoint = mStickerClip.getInPoint();
        long outPoint = mStickerClip.getOutPoint();
        long duration = animation.getDuration() * 1000;
        long start = type == ANIMATION_TYPE_OUT ? Math.max(inPoint, outPoint - duration) : inPoint;
        long end = type == ANIMATION_TYPE_IN ? Math.min(outPoint, inPoint + duration) : outPoint;
        EditorEngine.getInstance().playVideoRollBack(start, end);
    }

    public void stop(int type) {
        EditorEngine.getInstance().stop();
    }
}
