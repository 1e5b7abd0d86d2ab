package com.veltatix.video.engine.observer;

import android.graphics.Bitmap;

import com.meicam.sdk.NvsTimeline;

/**
 * Base for engine callbacks. Every callback is an empty default, so a subclass overrides only the
 * ones it needs; isActive is the only method each subclass must supply.
 */
public abstract class EngineCallbackObserver {
    /**
     * Null until setCallbackFromTag is called. This class only stores and returns it and never
     * reads it itself.
     */
    private String mCallbackFromTag;

    public EngineCallbackObserver() {

    }

    /**
     * SDK播放、生成回调
     *
     * @param timeline 时间线
     */
    public void onCompileFinished(NvsTimeline timeline) {

    }

    /**
     * SDK播放、生成回调
     *
     * @param timeline 时间线
     * @param progress 生成进度
     */
    public void onCompileProgress(NvsTimeline timeline, int progress) {

    }

    /**
     * SDK播放、生成回调
     *
     * @param timeline 时间线
     */
    public void onCompileFailed(NvsTimeline timeline) {

    }

    /**
     * SDK播放、生成回调
     *
     * @param timeline 时间线
     * @param isBaked  是否完成
     */
    public void onCompileCompleted(NvsTimeline timeline, boolean isBaked) {

    }

    /**
     * SDK播放、生成回调
     *
     * @param timeline 时间线
     */
    public void onFirstVideoFramePresented(NvsTimeline timeline) {

    }

    /**
     * SDK播放、生成回调
     *
     * @param timeline 时间线
     */
    public void onPlaybackPreloadingCompletion(NvsTimeline timeline) {

    }

    /**
     * SDK播放、生成回调
     *
     * @param timeline 时间线
     */
    public void onPlaybackStopped(NvsTimeline timeline) {

    }

    /**
     * SDK播放、生成回调
     *
     * @param timeline 时间线
     */
    public void onPlaybackEOF(NvsTimeline timeline) {

    }

    /**
     * SDK播放、生成回调
     *
     * @param timeline 时间线
     * @param stamp    当前播放时间戳
     */
    public void onPlaybackTimelinePosition(NvsTimeline timeline, long stamp) {

    }

    /**
     * SDK播放、生成回调
     *
     * @param timeline  时间线
     * @param timestamp 当前seek时间戳
     */
    public void onSeekingTimelinePosition(NvsTimeline timeline, long timestamp) {

    }

    /**
     * SDK播放、生成回调
     *
     * @param state 状态 NvsStreamingEngine.STREAMINGENGINE_STATE_INITIALIZING，NvsStreamingEngine.STREAMINGENGINE_STATE_RUNNING
     */
    public void onStreamingEngineStateChanged(int state) {

    }

    /**
     * SDK播放、生成回调
     *
     * @param image     grabbed image. If it is null, it means no image.
     * @param timestamp timestamp in microseconds
     */
    public void onImageGrabbedArrived(Bitmap image, final long timestamp) {

    }

    /**
     * 开始安装素材组件包回调
     *
     * @param packageId     素材组件包的ID。
     * @param packageFile   素材组件包的下载到设备的绝对路径。
     * @param errorCode     错误代码。参考 NvsAssetPackageManager 中的 ASSET_PACKAGE_ERROR_CODE_xxx
     * @param takeEffectNow 素材组件包安装完成后是否立即生效。
     */
    public void onFinishAssetPackageInstallation(String packageId, String
            packageFile, int errorCode, int takeEffectNow) {

    }

    /**
     * 升级素材组件包回调
     *
     * @param packageId 素材组件包的ID。
     * @param packageFile 素材组件包的下载到设备的绝对路径。
     * @param errorCode 错误代码。参考 NvsAssetPackageManager 中的 ASSET_PACKAGE_ERROR_CODE_xxx
     * @param takeEffectNow 素材组件包升级完成后是否立即生效。
     */
    public void onFinishAssetPackageUpgrading(String packageId, String packageFile, int errorCode, int takeEffectNow) {

    }

    /**
     * Abstract so every observer must decide its own active state; there is no default.
     */
    public abstract boolean isActive();

    public String getCallbackFromTag() {
        return mCallbackFromTag;
    }

    /**
     * Stored as given, with no check; null or an empty string is kept as is.
     */
    public void setCallbackFromTag(String callbackFromTag) {
        mCallbackFromTag = callbackFromTag;
    }

}
