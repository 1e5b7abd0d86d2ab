package com.veltatix.video.engine.asset.bean;

/**
 * The asset kinds of the menus as the server's list knows them: the type asked for and, for the
 * kinds that share a type, the kind within it (-1: none).
 */
public class AssetsConstants {

    public enum AssetsTypeData {
        TRANSITION(1, -1),
        CAPTION_ANIMATION_IN(2, 32),
        CAPTION_ANIMATION_OUT(2, 33);

        public final int type;
        public final int kind;

        AssetsTypeData(int type, int kind) {
            this.type = type;
            this.kind = kind;
        }
    }
}
