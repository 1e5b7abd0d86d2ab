package org.MediaPlayer.PlayM4;

/**
 * Stand-in for the callbacks of the maker's native PlayM4 player (not served; the house rules keep
 * the maker's SDKs out): only the callback shapes that the app's code implements.
 */
public class PlayerCallBack {

    /** A decoded picture is shown: port, picture bytes, their length, size, time stamp, type. */
    public interface PlayerDisplayCB {
        void onDisplay(int port, byte[] data, int dataLength, int width, int height, int frameTime,
                       int dataType, int reserved);
    }

    /** The picture size of the stream changed. */
    public interface PlayerResChangeCB {
        void onResChange(int port, int width, int height);
    }

    /** Rendering rate report. */
    public interface RealTimeRenderFrameRateCB {
        void onRealTimeRenderFrameRate(int port, int realTimeFrameRate, int frameRate, int decodeType,
                                       int dataType, int usedTime);
    }
}
