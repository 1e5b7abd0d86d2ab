/*
 * Builds a feedback request from the user's text, contact and an optional picture file, uploads
 * it, and tells the attached view when it succeeds. The picture is read as bytes, Base64-encoded
 * and then gzip-compressed, and the compressed bytes travel as an ISO-8859-1 string. The SDK
 * version string is attached to each request.
 */
package com.veltatix.myvideoapp.activity.presenter;

import android.text.TextUtils;
import android.util.Base64;

import com.meicam.sdk.NvsStreamingContext;
import com.veltatix.myvideoapp.activity.iview.FeedbackView;
import com.veltatix.myvideoapp.bean.FeedbackParams;
import com.veltatix.video.base.model.Presenter;
import com.veltatix.video.base.utils.FileIOUtils;
import com.veltatix.video.base.utils.LogUtils;
import com.veltatix.video.logic.utils.AppNetAPi;
import com.veltatix.video.net.custom.BaseResponse;
import com.veltatix.video.net.custom.RequestCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public class FeedbackPresenter extends Presenter<FeedbackView> {
    /**
     * Returns the encoded picture, or an empty string when reading, encoding or compressing
     * throws.
     */
    private String getPictureContent(String path) {
        String content = "";
        try {
            byte[] byteArray = FileIOUtils.readFile2BytesByStream(path);
            content = Base64.encodeToString(byteArray, Base64.NO_CLOSE);
            content = zipBase64(content);
        } catch (Exception e) {
            LogUtils.e(e);
            content = "";
        }
        return content;
    }

    /**
     * Null or empty input is returned unchanged. ISO-8859-1 maps each byte to one char, so the
     * gzip bytes survive as a string; an IOException yields an empty string.
     */
    private String zipBase64(String content) {
        if (content != null && content.length() > 0) {
            String out = "";
            ByteArrayOutputStream arr = new ByteArrayOutputStream();
            GZIPOutputStream zip = null;
            try {
                zip = new GZIPOutputStream(arr);
                zip.write(content.getBytes());
                // Closing the gzip stream writes its trailer, so this must happen before arr is
                // read.
                zip.close();
                out = arr.toString("ISO-8859-1");
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    arr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
            return out;
        }
        return content;
    }

    public void feedback(String content, String phone, String path) {
        FeedbackParams param = new FeedbackParams();
        param.content = content;
        param.contact = phone;
        // Without a path, imageContent stays unset.
        if (!TextUtils.isEmpty(path)) {
            param.imageContent = getPictureContent(path);
        }
        NvsStreamingContext.SdkVersion sdkVersion = NvsStreamingContext.getInstance().getSdkVersion();
        // The version reads major.minor.revision, so parts 3, 2 and 1 give 3.2.1.
        param.sdkVersion = sdkVersion.majorVersion + "." + sdkVersion.minorVersion + "." + sdkVersion.revisionNumber;
        AppNetAPi.uploadFeedback(null, param, new RequestCallback<Object>() {

            @Override
            public void onSuccess(BaseResponse<Object> response) {
                // The view may have detached while the request ran, so it is checked before use.
                if (getView() != null) {
                    getView().onFeedbackSuccess();
                }
            }

            @Override
            public void onError(BaseResponse<Object> response) {

            }
        });
    }
}
