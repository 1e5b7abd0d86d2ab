package com.veltatix.video.engine.asset.bean;

/**
 * The asset kinds of the menus as the server's list knows them: the type asked for (the editing
 * SDK's package type of the asset: video effect 0, transition 1, caption style 2, animated sticker
 * 3, theme 4) and, for the kinds that share a type, the kind within it (-1: none). A video clip's
 * in and out animations are the kinds 27 and 29 that AnimationData's in/out flag holds.
 */
public class AssetsConstants {

    public enum AssetsTypeData {
        FILTER(0, -1),
        VIDEO_ANIMATION_IN(0, 27),
        VIDEO_ANIMATION_COMP(0, 28),
        VIDEO_ANIMATION_OUT(0, 29),
        TRANSITION(1, -1),
        CAPTION_ANIMATION_IN(2, 32),
        CAPTION_ANIMATION_OUT(2, 33),
        STICKER_ANIMATION_IN(3, 35),
        STICKER_ANIMATION_OUT(3, 36),
        STICKER_ANIMATION_COMP(3, 37),
        THEME(4, -1);

        public final int type;
        public final int kind;

        AssetsTypeData(int type, int kind) {
            this.type = type;
            this.kind = kind;
        }
    }
}
