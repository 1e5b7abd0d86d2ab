/*
 * Shares images, webpages and videos to WeChat and reports each outcome to a listener as status 0
 * for success, 1 for user cancel, or 2 for failure. Image and webpage shares validate their input,
 * build a small JPEG thumbnail, wrap the content in an SDK request tagged with a unique
 * transaction id, and send it. The listener is parked as the single pending request by
 * beginRequest and released by completeRequest, either on an immediate failure or when
 * onShareResponse gets the matching SDK response. A newer request replaces the pending one, so a
 * late response for the old transaction is ignored. Video share bypasses the SDK and opens WeChat
 * with a send intent that carries a FileProvider content URI.
 */
package com.videogo.open.wechat;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.videogo.util.LogUtil;
import com.videogo.xrouter.service.OpenService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicLong;

final class WechatShareManager {
    private static final String TAG = "WechatShareManager";
    /**
     * Byte cap on the encoded thumbnail; createThumbnail returns null rather than exceed it.
     */
    private static final int THUMBNAIL_MAX_BYTES = 32 * 1024;
    /**
     * Longest edge allowed after power-of-two subsampling, before the finer scaling passes in
     * createThumbnail.
     */
    private static final int THUMBNAIL_MAX_EDGE = 320;
    /**
     * Image files above 25 MiB are rejected before any transaction is begun.
     */
    private static final long IMAGE_MAX_BYTES = 25L * 1024L * 1024L;
    /**
     * Static, so ids stay distinct across instances and within the same millisecond.
     */
    public static final AtomicLong transactionCounter = new AtomicLong();

    /**
     * Read and written only inside synchronized blocks in beginRequest and completeRequest; null
     * means no request is waiting.
     */
    public String pendingTransaction;
    public OpenService.OnShareListener pendingListener;

    public WechatShareManager() {}

    /**
     * Sizes the buffer from file.length() and loops because a single read may return fewer bytes
     * than asked. If the stream ends first, offset stays short of length and the read fails
     * instead of returning a partly filled array.
     */
    private byte[] readFile(final File file) throws IOException {
        final int length = (int) file.length();
        final byte[] data = new byte[length];
        int offset = 0;
        try (FileInputStream input = new FileInputStream(file)) {
            while (offset < length) {
                final int read = input.read(data, offset, length - offset);
                if (read < 0) { break; }
                offset += read;
            }
        }
        if (offset != length) {
            throw new IOException("image_read_incomplete");
        }
        return data;
    }

    /**
     * Accepts only "session" or "timeline"; any other value, null included, fails with
     * invalid_scene before WeChat or the file is checked.
     */
    public boolean shareImage(final Context context, final IWXAPI wxApi, final String imagePath, final String scene,
                       final OpenService.OnShareListener listener) {
        if (!"session".equals(scene) && !"timeline".equals(scene)) {
            LogUtil.errorLog(TAG, "shareImage rejected: invalid_scene, scene=" + scene);
            notifyListener(listener, 2, "invalid_scene");
            return false;
        }

        return doShareImage(context, wxApi, imagePath, scene, listener);
    }

    /**
     * Uses no transaction, so onShareResponse never reports on it. Status 0 here only means the
     * WeChat activity was started, not that anything was sent.
     */
    public boolean shareVideo(final Context context, final IWXAPI wxApi, final String videoPath,
                       final OpenService.OnShareListener listener) {
        if (context == null || !isWechatInstalled(wxApi)) {
            notifyListener(listener, 2, "wechat_not_available"); return false;
        }
        final File videoFile = videoPath == null ? null : new File(videoPath);
        if (videoFile == null || !videoFile.isFile() || videoFile.length() <= 0L) {
            notifyListener(listener, 2, "video_not_found");
            return false;
        }
        try {
            // getUriForFile throws IllegalArgumentException when the file lies outside the
            // provider's configured paths; the catch below turns that into a failure result.
            final Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", videoFile);
            final Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setPackage("com.tencent.mm");
            intent.setType("video/mp4");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // The read-grant flag covers URIs in the data and ClipData, so the stream URI is
            // mirrored into ClipData for the flag to reach it.
            intent.setClipData(ClipData.newRawUri("video", uri));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Starting an activity from a non-Activity context requires NEW_TASK.
            if (!(context instanceof Activity)) { intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); }
            // An explicit grant to the WeChat package in case the intent flags are not honoured
            // for EXTRA_STREAM.
            context.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
            notifyListener(listener, 0, "wechat_opened");
            return true;
        } catch (RuntimeException exception) {
            notifyListener(listener, 2,
                    exception.getMessage() == null ? "share_video_failed" : exception.getMessage());
            return false;
        }
    }

    /**
     * Cheap checks come first and notify the listener directly. Only after they pass is a
     * transaction begun, and from then on every failure goes through completeRequest so the
     * pending slot is cleared.
     */
    public boolean shareWebpage(final Context context, final IWXAPI wxApi,
                         final String webpageUrl, final String title, final String description,
                         final String thumbnailPath, final String scene, final OpenService.OnShareListener listener) {
        if (!isWechatInstalled(wxApi)) {
            LogUtil.errorLog(TAG, "shareWebpage rejected: wechat_not_available");
            notifyListener(listener, 2, "wechat_not_available");
            return false;
        }
        if (webpageUrl == null || (!webpageUrl.startsWith("https://") && !webpageUrl.startsWith("http://"))
                || title == null || title.trim().isEmpty()) {
            LogUtil.errorLog(TAG, "shareWebpage rejected: webpage_args_invalid");
            notifyListener(listener, 2, "webpage_args_invalid");
            return false;
        }
        final File thumbnailFile = thumbnailPath == null ? null : new File(thumbnailPath);
        // A thumbnail is mandatory here; a missing or empty file fails instead of sending without
        // one.
        if (thumbnailFile == null || !thumbnailFile.isFile() || thumbnailFile.length() <= 0L) {
            LogUtil.errorLog(TAG, "shareWebpage rejected: thumbnail_not_found");
            notifyListener(listener, 2, "thumbnail_not_found");
            return false;
        }
        // Anything other than "timeline", null included, is sent to a chat session.
        final boolean timeline = "timeline".equals(scene);
        final int wxApiSupport = wxApi.getWXAppSupportAPI();
        // Timeline shares need the installed app's support level to be at least this value;
        // session shares skip the check.
        if (timeline && wxApiSupport < 553779201) {
            LogUtil.errorLog(TAG, "shareWebpage rejected: timeline_not_supported, wxApi=" + wxApiSupport);
            notifyListener(listener, 2, "timeline_not_supported");
            return false;
        }
        final String transaction = createTransactionId("webpage");
        beginRequest(transaction, listener);
        try {
            final byte[] thumbnail = createThumbnail(thumbnailPath);
            // Null means the file did not decode or no attempt fit within THUMBNAIL_MAX_BYTES.
            if (thumbnail == null || thumbnail.length == 0) {
                LogUtil.errorLog(TAG, "shareWebpage rejected: thumbnail_failed");
                completeRequest(transaction, 2, "thumbnail_failed");
                return false;
            }
            final WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = webpageUrl;
            if (!webpage.checkArgs()) {
                LogUtil.errorLog(TAG, "shareWebpage rejected: webpage_args_invalid");
                completeRequest(transaction, 2, "webpage_args_invalid");
                return false;
            }
            final WXMediaMessage message = new WXMediaMessage(webpage);
            message.title = title.trim();
            message.description = description == null ? "" : description.trim();
            message.thumbData = thumbnail;
            final SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = transaction;
            req.message = message;
            req.scene = timeline
                    ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            if (!req.checkArgs()) {
                LogUtil.errorLog(TAG, "shareWebpage rejected: request_args_invalid"
                        + ", scene=" + scene
                        + ", thumbBytes=" + thumbnail.length);
                completeRequest(transaction, 2, "request_args_invalid");
                return false;
            }
            LogUtil.infoLog(TAG, "shareWebpage sendReq: scene=" + scene
                    + ", wxApi=" + wxApiSupport
                    + ", thumbBytes=" + thumbnail.length);
            final boolean sent = wxApi.sendReq(req);
            LogUtil.infoLog(TAG, "shareWebpage sendReq result: accepted=" + sent);
            // When accepted, the transaction stays pending and the listener waits for
            // onShareResponse; when refused it is finished here.
            if (!sent) { completeRequest(transaction, 2, "send_request_failed"); }
            return sent;
        } catch (RuntimeException | OutOfMemoryError exception) {
            LogUtil.errorLog(TAG, "shareWebpage failed: " + exception.getClass().getSimpleName()
                    + ", message=" + exception.getMessage(), exception);
            completeRequest(transaction, 2,
                    exception.getMessage() == null ? "share_webpage_failed" : exception.getMessage());
            return false;
        }
    }

    /**
     * completeRequest drops the response unless its transaction equals the pending one, so stale
     * or foreign responses never reach a listener.
     */
    public void onShareResponse(final BaseResp response) {
        if (response == null) {
            LogUtil.errorLog(TAG, "onShareResponse ignored: empty_response");
            return;
        }
        final String transaction = response.transaction;
        LogUtil.infoLog(TAG, "onShareResponse: transaction=" + transaction
                + ", errCode=" + response.errCode
                + ", errStr=" + response.errStr);
        // Maps SDK codes to listener status: OK to 0, user cancel to 1, every other code to 2.
        switch (response.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                completeRequest(transaction, 0, response.errStr);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                completeRequest(transaction, 1, response.errStr);
                break;
            default:
                completeRequest(transaction, 2, response.errStr);
                break;
        }
    }

    /**
     * Performs the same validation order as shareWebpage, then adds a 25 MiB size cap and a
     * FileProvider URI, because the image is handed to WeChat by URI, not as bytes.
     */
    public final boolean doShareImage(final Context context, final IWXAPI wxApi,
                                 final String imagePath, final String scene,
                                 final OpenService.OnShareListener listener) {
        if (context == null) {
            LogUtil.errorLog(TAG, "shareImage rejected: context_unavailable");
            notifyListener(listener, 2, "context_unavailable");
            return false;
        }
        if (!isWechatInstalled(wxApi)) {
            LogUtil.errorLog(TAG, "shareImage rejected: wechat_not_available");
            notifyListener(listener, 2, "wechat_not_available");
            return false;
        }
        final File imageFile = imagePath == null ? null : new File(imagePath);
        if (imageFile == null || !imageFile.isFile() || imageFile.length() <= 0L) {
            LogUtil.errorLog(TAG, "shareImage rejected: image_not_found");
            notifyListener(listener, 2, "image_not_found");
            return false;
        }

        if (imageFile.length() > IMAGE_MAX_BYTES) {
            LogUtil.errorLog(TAG, "shareImage rejected: image_too_large, bytes=" + imageFile.length());
            notifyListener(listener, 2, "image_too_large");
            return false;
        }

        // As with webpages, any scene other than "timeline" means session; shareImage has already
        // limited scene to the two values.
        final boolean timeline = "timeline".equals(scene);
        final int wxApiSupport = wxApi.getWXAppSupportAPI();
        if (timeline && wxApiSupport < 553779201) {
            LogUtil.errorLog(TAG, "shareImage rejected: timeline_not_supported, wxApi=" + wxApiSupport);
            notifyListener(listener, 2, "timeline_not_supported");
            return false;
        }

        final String transaction = createTransactionId("image");
        beginRequest(transaction, listener);
        try {
            // Canonicalising resolves symbolic links and ".." segments so FileProvider matches the
            // real path; it can throw IOException.
            final File canonicalImageFile = imageFile.getCanonicalFile();
            final String authority = context.getPackageName() + ".provider";
            final Uri contentUri = FileProvider.getUriForFile(context, authority, canonicalImageFile);
            // WeChat reads the image through this URI, so read access must be granted before the
            // request is sent.
            context.grantUriPermission("com.tencent.mm", contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            final byte[] thumbnail = createThumbnail(imagePath);
            if (thumbnail == null || thumbnail.length == 0) {
                LogUtil.errorLog(TAG, "shareImage rejected: thumbnail_failed");
                completeRequest(transaction, 2, "thumbnail_failed");
                return false;
            }

            final WXImageObject image = new WXImageObject();
            // The content URI string goes in as the image path; checkArgs below validates the
            // object as configured.
            image.setImagePath(contentUri.toString());
            if (!image.checkArgs()) {
                LogUtil.errorLog(TAG, "shareImage rejected: image_args_invalid"
                        + ", imageBytes=" + canonicalImageFile.length()
                        + ", uriScheme=" + contentUri.getScheme());
                completeRequest(transaction, 2, "image_args_invalid");
                return false;
            }

            final WXMediaMessage message = new WXMediaMessage(image);
            message.thumbData = thumbnail;
            final SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = transaction;
            req.message = message;
            req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            if (!req.checkArgs()) {
                LogUtil.errorLog(TAG, "shareImage rejected: request_args_invalid"
                        + ", scene=" + scene
                        + ", imageBytes=" + canonicalImageFile.length()
                        + ", thumbBytes=" + thumbnail.length);
                completeRequest(transaction, 2, "request_args_invalid");
                return false;
            }
            LogUtil.infoLog(TAG, "shareImage sendReq: scene=" + scene
                    + ", wxApi=" + wxApiSupport
                    + ", imageBytes=" + canonicalImageFile.length()
                    + ", thumbBytes=" + thumbnail.length
                    + ", uriScheme=" + contentUri.getScheme());
            final boolean sent = wxApi.sendReq(req);
            LogUtil.infoLog(TAG, "shareImage sendReq result: accepted=" + sent);
            if (!sent) { completeRequest(transaction, 2, "send_request_failed"); }
            return sent;
        } catch (IOException | RuntimeException | OutOfMemoryError exception) {
            LogUtil.errorLog(TAG, "shareImage failed: " + exception.getClass().getSimpleName()
                    + ", message=" + exception.getMessage(), exception);
            completeRequest(transaction, 2,
                    exception.getMessage() == null ? "share_image_failed" : exception.getMessage());
            return false;
        }
    }

    // Encodes a JPEG thumbnail of at most THUMBNAIL_MAX_BYTES, shrinking size and quality step by step.
    public final byte[] createThumbnail(final String imagePath) {
        final BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // The bounds-only pass reads dimensions without allocating pixels; non-positive sizes mean
        // the file is not a decodable image.
        BitmapFactory.decodeFile(imagePath, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) { return null; }
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the sample size until both edges fit 320. For example, 4000x3000 goes through 2,
        // 4 and 8 and stops at 16, giving about 250x187.
        while ((bounds.outWidth / options.inSampleSize) > THUMBNAIL_MAX_EDGE
                || (bounds.outHeight / options.inSampleSize) > THUMBNAIL_MAX_EDGE) {
            options.inSampleSize *= 2;
        }
        final Bitmap source = BitmapFactory.decodeFile(imagePath, options);
        if (source == null) { return null; }
        byte[] result = null;
        try {
            final int[] edges = new int[] { 150, 120, 96, 64 };
            final int[] qualities = new int[] { 85, 70, 55, 40, 25 };
            for (final int edge : edges) {
                // Fits the bitmap inside an edge-by-edge box while keeping the aspect ratio. For
                // 250x187 with edge 150, scale is min(0.6, 0.80) = 0.6, so the result is 150x112.
                final float scale = Math.min(edge / (float) source.getWidth(), edge / (float) source.getHeight());
                // The floor of 1 keeps very thin images from rounding to a zero dimension, which
                // createScaledBitmap would reject.
                final int width = Math.max(1, Math.round(source.getWidth() * scale));
                final int height = Math.max(1, Math.round(source.getHeight() * scale));
                final Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, true);
                try {
                    // Tries qualities from highest to lowest at each edge and returns the first
                    // encoding within the cap, so there are at most 20 attempts.
                    for (final int quality : qualities) {
                        final ByteArrayOutputStream output = new ByteArrayOutputStream();
                        scaled.compress(Bitmap.CompressFormat.JPEG, quality, output);
                        result = output.toByteArray();
                        if (result.length <= THUMBNAIL_MAX_BYTES) { return result; }
                    }
                } finally {
                    // createScaledBitmap may return the source itself when the size is unchanged.
                    // That case is left to the outer finally so the source is not recycled while
                    // still in use.
                    if (scaled != source && !scaled.isRecycled()) { scaled.recycle(); }
                }
            }
            // Reaching here means every attempt exceeded the cap, so this yields null.
            return result != null && result.length <= THUMBNAIL_MAX_BYTES ? result : null;
        } finally {
            if (!source.isRecycled()) { source.recycle(); }
        }
    }

    public final String createTransactionId(final String prefix) {
        // Produces an id such as "image_<millis>_7", the prefix naming the share kind so log lines
        // show which path made it.
        return prefix + "_" + System.currentTimeMillis() + "_" + transactionCounter.incrementAndGet();
    }

    public final boolean isWechatInstalled(final IWXAPI wxApi) {
        return wxApi != null && wxApi.isWXAppInstalled();
    }

    /**
     * Overwrites any pending request, so the earlier listener is never notified by
     * completeRequest.
     */
    public final synchronized void beginRequest(final String transaction, final OpenService.OnShareListener listener) {
        if (pendingTransaction != null) {
            LogUtil.infoLog(TAG, "beginRequest: replacing pending transaction="
                    + pendingTransaction + ", newTransaction=" + transaction);
        }
        pendingTransaction = transaction;
        pendingListener = listener;
    }

    public final void completeRequest(final String transaction, final int status, final String errStr) {
        final OpenService.OnShareListener listener;
        synchronized (this) {
            // A null or non-matching transaction, including a second completion of one already
            // finished, returns without notifying, so each begun listener is called at most once
            // here.
            if (transaction == null || !transaction.equals(pendingTransaction)) {
                LogUtil.infoLog(TAG, "completeRequest ignored: transaction=" + transaction
                        + ", pendingTransaction=" + pendingTransaction);
                return;
            }
            listener = pendingListener;
            pendingListener = null;
            pendingTransaction = null;
        }
        // The listener is called after the lock is released, so a callback that starts a new share
        // cannot block on this monitor.
        notifyListener(listener, status, errStr);
    }

    public final void notifyListener(final OpenService.OnShareListener listener, final int status, final String errStr) {
        // A null listener is skipped, and a null message becomes an empty string so callbacks
        // never receive null.
        if (listener != null) { listener.onResult(status, errStr == null ? "" : errStr); }
    }
}
