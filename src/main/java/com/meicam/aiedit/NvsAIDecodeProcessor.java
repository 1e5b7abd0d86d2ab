/*
 * Decodes compressed video frames with an Android MediaCodec decoder on a dedicated HandlerThread
 * and hands each decoded frame back through RawDataCallBack. Callers call Init, optionally with
 * SPS and PPS codec-specific data, then Start, then PutEncodeData from any thread, which places
 * frames in a concurrent queue. On the handler thread, MSG_START builds the decoder and runs
 * doDecodeData. That loop feeds at most one queued frame per pass, drains output, and matches each
 * output to its input by presentation time through mPendingFrames. The loop runs while
 * mEncodeState is true; Close clears it so the queued MSG_STOP can release the codec, then joins
 * the thread.
 */
package com.meicam.aiedit;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class NvsAIDecodeProcessor {
    private final String TAG = "DecodeProcessor";
    private String mMimeType;
    private int mWidth;
    private int mHeight;

    public static class ImageData{
        public NvsAIDetector.NvsImage image;
        public NvsAIDetector.NvsVehicleInfo vehicleInfo;
    }

    /**
     * Producers add from any thread and the decode thread consumes; PutEncodeData keeps it at no
     * more than 300 entries by dropping the oldest.
     */
    private ConcurrentLinkedQueue<ImageData> mEncodeDataQueue = new ConcurrentLinkedQueue<>();
    /**
     * True only while the decoder is started and the decode loop should keep running;
     * PutEncodeData drops frames while it is false, so frames sent before MSG_START has finished
     * are lost.
     */
    private AtomicBoolean mEncodeState = new AtomicBoolean(false);
    private MediaCodec mMediaCodec;
    /**
     * Starts true, so PutEncodeData drops every frame until Start is called.
     */
    private AtomicBoolean mStopped = new AtomicBoolean(true);
    private HandlerThread mDecodeThread;
    private Handler mDecodeHandler;
    private RawDataCallBack mCallBack = null;

    /**
     * Last frame peeked by queueFrameIfNeed; doDecodeData falls back to it when an output's
     * presentation time has no entry in mPendingFrames.
     */
    private ImageData mCurImageData = null;
    private byte[] mSpsData = null;
    private byte[] mPpsData = null;
    // Frames handed to the codec, keyed by presentation time in microseconds. Decode thread only.
    private final HashMap<Long, ImageData> mPendingFrames = new HashMap<>();
    /**
     * Set by Close so that handleStartDecode does not leave the loop running when Close arrives
     * while the codec is still starting.
     */
    private final AtomicBoolean mClosing = new AtomicBoolean(false);

    /**
     * Used for both dequeueInputBuffer and dequeueOutputBuffer, so one loop pass blocks for at
     * most about 20 ms.
     */
    private final long TIMES_OUT_US = 10_000;

    private final int MSG_START = 1;
    private final int MSG_STOP = 2;

    public interface RawDataCallBack{
        void onDecodeFinish(ImageData image);
    }

    public NvsAIDecodeProcessor(String mimeType, int w, int h){
        mMimeType = mimeType;
        mWidth = w;
        mHeight = h;
    }

    /**
     * Returns true at once, before the decoder exists, so codec setup failures are not reported
     * here; each call creates and starts a new thread.
     */
    private boolean initInner(){
        // init decode
        mClosing.set(false);
        mDecodeThread = new HandlerThread("DecodeProcessorThread");
        mDecodeThread.start();
        mDecodeHandler = new Handler(mDecodeThread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what){
                    case MSG_START:
                        handleStartDecode();
                        break;
                    case MSG_STOP:
                        handleStopDecode();
                        break;
                }
                return true;
            }
        });
        mDecodeHandler.obtainMessage(MSG_START).sendToTarget();

        return true;
    }

    /**
     * SPS and PPS are copied only when no copy is held yet, so a second Init keeps the first bytes
     * until Close nulls them; if either is null the decoder still starts, without csd buffers.
     */
    public boolean Init(byte[] sps, byte[] pps){
        if(sps != null && pps != null){
            if(mSpsData == null){
                mSpsData = new byte[sps.length];
                System.arraycopy(sps, 0, mSpsData, 0, sps.length);
            }
            if(mPpsData == null){
                mPpsData = new byte[pps.length];
                System.arraycopy(pps, 0, mPpsData, 0, pps.length);
            }
        }
        else{
            Log.e(TAG, "NvsAIDecodeProcessor: init failed: sps or pps is null.");
        }
        return initInner();
    }

    public boolean Init(){
        return initInner();
    }

    public void Clear(){
        mEncodeDataQueue.clear();
    }

    public void Close(){
        Stop();
        Clear();
        // the decode loop runs on the handler thread, so it must be told to end before the stop message can run
        mClosing.set(true);
        mEncodeState.set(false);
        // MSG_STOP runs only after handleStartDecode returns, since both share one looper;
        // quitSafely still delivers it before the looper exits, and join waits until the codec is
        // released.
        mDecodeHandler.obtainMessage(MSG_STOP).sendToTarget();
        try{
            if(mDecodeThread.isAlive()){
                mDecodeThread.quitSafely();
                mDecodeThread.join();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        mDecodeThread = null;
        mDecodeHandler = null;
        mCallBack = null;
        mSpsData = null;
        mPpsData = null;
    }

    /**
     * Clears leftovers so decoding uses only frames put after this call; calling Start while
     * already started does nothing.
     */
    public void Start(){
        if(!mStopped.get()){
            return;
        }
        mEncodeDataQueue.clear();
        mStopped.set(false);
    }

    public void Stop(){
        if(mStopped.get()){
            return;
        }
        mStopped.set(true);
        mEncodeDataQueue.clear();
    }

    public void SetDecodeCallBack(RawDataCallBack callback){
        mCallBack = callback;
    }

    public void PutEncodeData(ImageData imageData){
        if(!mEncodeState.get()){
            Log.e(TAG, "PutEncodeData return: encode state is false.");
            return;
        }

        if(mStopped.get()){
            Log.e(TAG, "PutEncodeData return: stoped.");
            return;
        }

        int MAX_QUEUE_SIZE = 300;
        // With 300 frames queued, the head is polled before the offer, so the newest frame is kept
        // and the oldest is lost.
        if (mEncodeDataQueue.size() >= MAX_QUEUE_SIZE) {
            mEncodeDataQueue.poll();
        }
        mEncodeDataQueue.offer(imageData);
    }

    /**
     * Queues at most one frame per loop pass. mCurImageData is replaced even when the frame is
     * then skipped because its data is null, and that frame is lost. When no input buffer is
     * free the frame stays queued for the next pass.
     */
    private void queueFrameIfNeed(){
        if(mEncodeDataQueue.isEmpty()){
            return;
        }

        // Peek rather than poll, so the frame stays queued when no input buffer is free.
        mCurImageData = mEncodeDataQueue.peek();
        if(mCurImageData != null && mCurImageData.image != null){
            if(mCurImageData.image.data == null){
                mEncodeDataQueue.remove(mCurImageData);
                Log.e(TAG, "queueFrameIfNeed: mCurImageData.image.data is null.");
                return;
            }

            int inputIndex = mMediaCodec.dequeueInputBuffer(TIMES_OUT_US);
            if(inputIndex < 0) {
                Log.e(TAG, "queueFrameIfNeed: dequeueInputBuffer inputIndex < 0.");
                return;
            }

            ByteBuffer inputBuffer = mMediaCodec.getInputBuffer(inputIndex);
            if(inputBuffer != null){
                inputBuffer.clear();
                inputBuffer.put(mCurImageData.image.data, 0, mCurImageData.image.realDataLength);
                // Scaling timeStamp by 1000 turns it into microseconds, for example 40 becomes
                // 40000; the same key goes into mPendingFrames so the output with that
                // presentationTimeUs finds this input.
                mMediaCodec.queueInputBuffer(inputIndex, 0, mCurImageData.image.realDataLength, mCurImageData.image.timeStamp * 1000L, 0);
                mPendingFrames.put(mCurImageData.image.timeStamp * 1000L, mCurImageData);
                // remove(Object) drops the first equal element, which is the head just peeked.
                mEncodeDataQueue.remove(mCurImageData);
            }
            else{
                Log.e(TAG, "queueFrameIfNeed: getInputBuffer inputBuffer is null.");
                return;
            }
        }
        else{
            mEncodeDataQueue.remove(mCurImageData);
            Log.e(TAG, "queueFrameIfNeed: mCurImageData is null.");
        }
    }

    /**
     * Runs on the decode thread and blocks in doDecodeData until the loop ends; an exception from
     * create, configure or start is logged, and mEncodeState then stays false.
     */
    private void handleStartDecode(){
        MediaFormat format = MediaFormat.createVideoFormat(mMimeType, mWidth, mHeight);
        // 设置帧率
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
        if(mSpsData != null && mPpsData != null){
            format.setByteBuffer("csd-0", ByteBuffer.wrap(mSpsData));
            format.setByteBuffer("csd-1", ByteBuffer.wrap(mPpsData));
        }
        try {
            mMediaCodec = MediaCodec.createDecoderByType(mMimeType);
            mMediaCodec.configure(format, null, null, 0);
            mMediaCodec.start();
            mEncodeState.set(true);
            // Checked after mEncodeState is set, so a Close that ran while the codec was starting
            // still stops the loop before it begins.
            if(mClosing.get()){
                mEncodeState.set(false);
            }

            doDecodeData();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "handleStartDecode: " + e.getMessage());
        }
    }

    /**
     * The finally block clears both queues and nulls the codec even when stop or release throws,
     * for example when the codec was never created.
     */
    private void handleStopDecode(){
        try{
            mEncodeState.set(false);
            mMediaCodec.stop();
            mMediaCodec.release();
        }catch (Exception exception){
            Log.e(TAG, "handleStopDecode: " + exception.getMessage());
        }
        finally {
            mEncodeDataQueue.clear();
            mPendingFrames.clear();
            mMediaCodec = null;
        }
    }

    /**
     * Format-change and buffer-change statuses are ignored, so every output is treated as format 1
     * with the source frame's width and height.
     */
    private void doDecodeData(){
        try{
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

            while(mEncodeState.get()){
                queueFrameIfNeed();
                int status = mMediaCodec.dequeueOutputBuffer(bufferInfo, TIMES_OUT_US);
                switch (status) {
                    case MediaCodec.INFO_TRY_AGAIN_LATER:
                        break;
                    case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                        break;
                    case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                        break;
                    default: {
                        try{
                            ByteBuffer outputBuffer = mMediaCodec.getOutputBuffer(status);
                            // Copies from position 0 up to the limit into a new array, which the
                            // callback can keep after the buffer is released.
                            int totalLen = outputBuffer.limit();

                            byte[] bytes = new byte[totalLen];
                            outputBuffer.position(0);
                            outputBuffer.get(bytes);

                            ImageData data = new ImageData();
                            NvsAIDetector.NvsImage image = new NvsAIDetector.NvsImage();
                            image.data = bytes;
                            image.format = 1;
                            // Size, timestamp, index and camera position come from the input
                            // frame queued with the same presentation time.
                            ImageData src = mPendingFrames.remove(bufferInfo.presentationTimeUs);
                            if(src == null){
                                // Used when no pending input has this presentation time; the
                                // metadata then comes from the most recently peeked frame.
                                src = mCurImageData;
                            }
                            image.width = src.image.width;
                            image.height = src.image.height;
                            image.timeStamp = src.image.timeStamp;
                            image.frameIndex = src.image.frameIndex;
                            image.cameraPosition = src.image.cameraPosition;
                            data.image = image;
                            data.vehicleInfo = src.vehicleInfo;


                            // The callback runs on the decode thread, so a slow callback delays
                            // both feeding and draining.
                            if(mCallBack != null){
                                mCallBack.onDecodeFinish(data);
                            }
                        }
                        catch (Exception e){
                            Log.e(TAG, "doDecodeData: exception1 " + mMediaCodec.getOutputFormat() + " status: " + status);
                            e.printStackTrace();
                        }
                        finally {
                            Log.e(TAG, "doDecodeData: finally " + mMediaCodec.getOutputFormat() + " status: " + status);
                            // Released in finally so the codec gets the buffer back even when
                            // copying or the callback throws; render is false because no surface
                            // was configured.
                            mMediaCodec.releaseOutputBuffer(status, false);
                        }
                        break;
                    }
                }
            }// while
        }catch (Exception e){
            Log.e(TAG, "doDecodeData: exception2 " + e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * Writes content to a new file named by the current millisecond time under the app's external
     * files directory; any exception is only logged.
     */
    public void SaveAsYUV(Context mContext, byte[] content){
        if(mContext == null || content == null){
            return;
        }

        String path = mContext.getApplicationContext().getExternalFilesDir("").getAbsolutePath();
        File yuv_file = new File(path + "/" + System.currentTimeMillis() + ".yuv");
        OutputStream output = null;
        try {
            if(!yuv_file.exists()){
                yuv_file.createNewFile();
            }

            output = new BufferedOutputStream(new FileOutputStream(yuv_file));
            output.write(content, 0, content.length);
        } catch (Exception e){
            Log.e("SaveAsYUV exception ", e.getMessage());
        } finally {
            if (output != null)
                try {
                    output.close();
                } catch (Exception e){
                    Log.e("SaveAsYUV finally  ", e.getMessage());
                }
        }
    }
}
