/*
 * Records microphone audio for a web page shown in a WebView and reports the result to that page's
 * JavaScript. The page sends a JSON command to jsCallNative. "startVoice" stops any current
 * recording, asks for microphone permission and starts recording once permission is granted.
 * "stopVoice" stops the recorder. The recorder's status listener encodes the saved file as Base64
 * and passes it, with the duration in whole seconds, to appCallBack through a javascript: URL.
 * Recording errors and permission refusals send failure codes the same way, and every path shares
 * the one recorder set up in the constructor.
 */
package com.videogo.hybrid;

import android.app.Activity;
import android.media.AudioFormat;
import android.media.MediaRecorder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.videogo.audiorecorder.IdealRecorder;
import com.videogo.audiorecorder.StatusListener;
import com.videogo.ezhybridnativesdk.nativemodules.utils.FileUtil;
import com.videogo.permission.PermissionHelper;
import com.videogo.permission.PermissionWrapper;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;
import com.videogo.widget.ezviz.EZToast;

import java.io.File;

/**
 * 客服录音
 *
 */
public class CustomerServiceVoice {

    public IdealRecorder recorder;
    public IdealRecorder.RecordConfig recordConfig;
    public Activity activity;
    public View webView;

    public CustomerServiceVoice(Activity activity , View webView) {
        this.activity = activity;
        this.webView = webView;
        recorder = IdealRecorder.getInstance(activity);
        // Records 8000 Hz mono 16-bit PCM from the microphone.
        recordConfig = new IdealRecorder.RecordConfig(MediaRecorder.AudioSource.MIC, 8000,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        recorder.setRecordFilePath(getRecordFilePath());
        // Caps a recording at 60000 and asks for a volume report every 200, both passed as long
        // values.
        recorder.setRecordConfig(recordConfig).setMaxRecordTime(60000L).setVolumeInterval(200L);
        recorder.setStatusListener(recordListener);
    }

    /**
     * 发送录音失败指令
     * @param errorCode   错误码
     */
    public final void sendFailure(int errorCode){
        StringBuilder sb = new StringBuilder();
        // For code 10005 this builds javascript:appCallBack('failure', '10005').
        sb.append("javascript:").append("appCallBack").append("('").append("failure").append("', ").append("'").append(errorCode).append("')");
        loadPage(webView, sb.toString());
    }


    /**
     * 发送录音成功指令
     * @param audioTime   录音时长
     * @param audioPath   录音文件base64
     */
    public final void sendSuccess(int audioTime, String audioPath){
        StringBuilder sb = new StringBuilder();
        // The page receives three arguments, e.g. appCallBack('success', '2', '<base64>'), and the
        // Base64 text is placed between the single quotes unchanged.
        sb.append("javascript:").append("appCallBack").append("('").append("success").append("', ").append("'").append(audioTime).append("'").append(", ").append("'").append(audioPath).append("'").append(")");
        loadPage(webView, sb.toString());
    }


    /**
     * Creates the Audio folder on first use, so the same ideal.wav path is set on the recorder
     * once in the constructor.
     */
    public final String getRecordFilePath() {
        File file = new File(LocalInfo.getExternalFilePath(), "Audio");
        if (!file.exists()) {
            file.mkdirs();
        }
        return new File(file, "ideal.wav").getAbsolutePath();
    }


    public StatusListener recordListener = new StatusListener() {
        @Override
        public void onStartRecording() {
        }

        @Override
        public void onRecordError(int code, String errorMsg) {
            // The recorder's own code and message are dropped, and the page always sees 10005.
            sendFailure(10005);
        }

        @Override
        public void onFileSaveSuccess(String fileUri, long duration) {
            try {
                // A duration of 500 only shows a toast, and the page gets no callback at all.
                if(duration < 600){
                    EZToast.make(activity, "录音时间太短", 0).show();
                    return;
                }
                // Integer division truncates, so a duration of 2500 reports 2.
                sendSuccess((int)(duration/1000),FileUtil.encodeBase64File(fileUri));
            } catch (Exception e) {
                // An encoding failure is only printed, so the page receives neither success nor
                // failure.
                e.printStackTrace();
            }
        }

        @Override
        public void onFileSaveFailed(String error) {
        }

        @Override
        public void onStopRecording() {
        }

        @Override
        public void onVoiceVolume(int volume) {
            Log.d("MainActivity", "current volume is " + volume);
        }

        @Override
        public void onRecordData(short[] data, int length) {
            for (int i = 0; i < length; i += 60) {
            }
        }
    };


    public final void loadPage(final View webView, String url) {
        // Only these two view types can run the script, and any other view silently drops the
        // callback.
        if(webView instanceof HikWebView){
            ((WebView) webView).loadUrl(url);
        }else if(webView instanceof EZWebView){
            ((EZWebView) webView).loadUrl(url);
        }
    }

    public final void startRecording() {
        recorder.start();
    }

    public final void requestRecordPermission() {
        // Granting permission starts recording. Denial, cancel and the settings path send 10003,
        // while the rationale path sends 10002.
        PermissionWrapper.INSTANCE.requestAudioPermission(activity, "“智能看家”需要使用麦克风权限，用于发送语音", new PermissionHelper.PermissionListener() {
            @Override
            public void permissionGranted(int i) {
                startRecording();
                LogUtil.d("客服录音","录音正在开始时间======"+System.currentTimeMillis());
            }

            @Override
            public void permissionDenied(int i) {
                EZToast.make(activity , "请确保智能看家APP麦克风权限已打开" , 0).show();
                sendFailure(10003);
            }

            @Override
            public void permissionCancel(int i) {
                EZToast.make(activity , "请确保智能看家APP麦克风权限已打开" , 1).show();
                sendFailure(10003);
            }

            @Override
            public void permissionRationale(int i) {
                EZToast.make(activity , "请确保智能看家APP麦克风权限已打开" , 1).show();
                sendFailure(10002);
            }

            @Override
            public void permissionSetting(int i) {
                EZToast.make(activity , "请确保智能看家APP麦克风权限已打开" , 1).show();
                sendFailure(10003);
            }
        });
    }

    /**
     * Called from the page's JavaScript, and unknown or empty commands are ignored.
     */
    @JavascriptInterface
    public void jsCallNative(String msg){
        LogUtil.d("客服录音","接收到录音事件时间======"+System.currentTimeMillis());
        AudioRecordbean requestBean = new Gson().fromJson(msg, AudioRecordbean.class);
        String actionType = requestBean.getCommand();
        if(!TextUtils.isEmpty(actionType) && actionType.equals("startVoice")) {
            // Stops any recording in progress before a new one is requested, so a repeated start
            // does not overlap a running recorder.
            if(recorder != null){
                recorder.stopRec();
            }
            LogUtil.d("客服录音","开始请求录音权限时间======"+System.currentTimeMillis());
            requestRecordPermission();
        }else if(!TextUtils.isEmpty(actionType) && actionType.equals("stopVoice")) {
            LogUtil.d("客服录音","结束请求录音时间======"+System.currentTimeMillis());
            stopRecording();
        }
    }

    public final void stopRecording() {
        recorder.stop();
    }

}
