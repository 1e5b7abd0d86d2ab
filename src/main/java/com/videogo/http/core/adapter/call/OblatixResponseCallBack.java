/*
 * Checks each Retrofit outcome before it reaches the caller. An HTTP error status, an error code
 * in a known response-body type, or a transport failure becomes a VideoGoNetSDKException with a
 * numeric code. Successes and failures go to a wrapped Callback if one is set, otherwise to an Rx
 * Observer. With neither, failures are thrown, which is the path OblatixCall.rawExecute relies on.
 */
package com.videogo.http.core.adapter.call;

import com.google.gson.JsonParseException;
import com.videogo.common.R;
import com.videogo.constant.Config;
import com.videogo.exception.ErrorCode;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.ezvizlog.OblatixLog;
import com.videogo.http.bean.BaseResp;
import com.videogo.http.bean.push.PushResp;
import com.videogo.http.bean.v3.BaseMallResp;
import com.videogo.http.bean.v3.BaseNewsResp;
import com.videogo.http.bean.v3.BaseRespV3;
import com.videogo.http.bean.v3.BaseStoreResp;
import com.videogo.http.core.RetrofitFactory;
import com.videogo.log.event.CertExceptionEvent;
import com.videogo.util.CommonUtils;
import com.videogo.util.GlobalVariable;
import com.videogo.util.LocalInfo;

import io.reactivex.Observer;

import java.io.IOException;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertificateException;

import javax.net.ssl.SSLHandshakeException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OblatixResponseCallBack<T> implements Callback<T> {

    /**
     * When both this and rxObserver are set, only this one receives results.
     */
    public final Callback<T> userCallback;
    public final Observer<? super Response<T>> rxObserver;
    /**
     * Set from Retrofit's asynchronous callbacks and handed back to userCallback. It stays null on
     * the synchronous path.
     */
    public Call<T> retrofitCall;

    public OblatixResponseCallBack() {
        this(null, null);
    }

    public OblatixResponseCallBack(Callback<T> userCallback, Observer<? super Response<T>> rxObserver) {
        this.userCallback = userCallback;
        this.rxObserver = rxObserver;
    }

    /**
     * The catch only sees an exception when neither target is set; with a target, failures are
     * delivered rather than thrown.
     */
    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        this.retrofitCall = call;
        try {
            onResponse(response);
        } catch (VideoGoNetSDKException e){
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        this.retrofitCall = call;
        try {
            onFailure(t);
        } catch (VideoGoNetSDKException e){
            e.printStackTrace();
        }
    }

    public void onResponse(Response<T> response) throws VideoGoNetSDKException {
        if (response == null) {
            return;
        }

        if (!response.isSuccessful()) {
            // The HTTP status is mapped to an SDK code: 400→99994, 403→99990, 401→99997, and
            // anything else, for example 500 or 404, →99995.
            int code = response.code() == 400 ? 99994 :
                    response.code() == 403 ? 99990 :
                            response.code() == 401 ? 99997 : 99995;
            VideoGoNetSDKException exception;
            if (response.body() instanceof BaseRespV3) {
                BaseRespV3 respV3 = (BaseRespV3) response.body();
                respV3.httpCode = response.code();
                // An error body is only typed when the converter produced one; it reads the
                // DEVICE_EXCEPTION entry of meta's extra info.
                int exceptionCode = respV3.meta.getMoreInfoInt("DEVICE_EXCEPTION");
                exception = new VideoGoNetSDKException(exceptionCode, respV3.httpCode,
                        "Server Exception", code, respV3.meta.message, 1, respV3);
            } else {
                exception = new VideoGoNetSDKException("Server Exception", code);
            }
            callFailure(exception);
            return;
        }
        // Only the first matching body type is checked. Body types not listed here pass straight
        // to dispatchResponse without a content check.
        if (response.body() instanceof BaseResp) {
            BaseResp baseResp = ((BaseResp)response.body());
            if (baseResp.resultCode != 0) {
                CommonUtils.handleHttpErrorDialog(baseResp.resultCode, baseResp.resultDes);
                int code = ErrorCode.convertWebErrorCode(baseResp.resultCode);
                VideoGoNetSDKException exception = new VideoGoNetSDKException(baseResp.resultCode, "Server Exception",
                        code, getErrorMessage(code, baseResp.resultDes), 1, baseResp);
                callFailure(exception);
                return;
            }
        } else if (response.body() instanceof BaseRespV3) {
            BaseRespV3 baseRespV3 = (BaseRespV3) response.body();
            baseRespV3.httpCode = response.code();
            // A V3 body with no meta cannot be checked, so it fails with code -1.
            if (baseRespV3.meta == null) {
                VideoGoNetSDKException exception = new VideoGoNetSDKException("Server Exception", -1);
                callFailure(exception);
                return;
            }
            int errorCode = baseRespV3.meta.code;
            // V3 success is meta.code 200; any other value shows the error dialog and fails with
            // the converted web code.
            if (errorCode != 200) {
                CommonUtils.handleHttpErrorDialog(errorCode, baseRespV3.meta.message);
                int code = ErrorCode.convertWebErrorCode(errorCode);
                int exceptionCode = baseRespV3.meta.getMoreInfoInt("DEVICE_EXCEPTION");
                VideoGoNetSDKException exception = new VideoGoNetSDKException(exceptionCode, errorCode,
                        "Server Exception", code, getErrorMessage(code, baseRespV3.meta.message), 1, baseRespV3);
                callFailure(exception);
                return;
            }
        } else if (response.body() instanceof BaseNewsResp) {
            BaseNewsResp baseNewsResp = (BaseNewsResp) response.body();
            // News and store bodies succeed only when status is exactly "success"; a null status
            // fails with code -1.
            if (!"success".equals(baseNewsResp.status)) {
                VideoGoNetSDKException exception = new VideoGoNetSDKException("Server Exception", -1, getErrorMessage(-1, baseNewsResp.message), 1, baseNewsResp);
                callFailure(exception);
                return;
            }
        } else if (response.body() instanceof BaseStoreResp) {
            BaseStoreResp baseStoreResp = (BaseStoreResp) response.body();
            if (!"success".equals(baseStoreResp.status)) {
                VideoGoNetSDKException exception = new VideoGoNetSDKException("Server Exception", -1, getErrorMessage(-1, baseStoreResp.msg), 1, baseStoreResp);
                callFailure(exception);
                return;
            }
        } else if (response.body() instanceof BaseMallResp) {
            BaseMallResp MallResp = (BaseMallResp) response.body();
            // Mall bodies use a boolean status instead of a string.
            if (!MallResp.status) {
                VideoGoNetSDKException exception = new VideoGoNetSDKException("Server Exception", -1, getErrorMessage(-1, MallResp.msg), 1, MallResp);
                callFailure(exception);
                return;
            }
        } else if (response.body() instanceof PushResp) {
            PushResp pushResp = (PushResp) response.body();
            if (pushResp.resultCode != 1) { // Push定义1为成功
                int code = ErrorCode.convertWebErrorCode(pushResp.resultCode);
                VideoGoNetSDKException exception = new VideoGoNetSDKException("Server Exception",
                        code, getErrorMessage(code, pushResp.resultDes));
                callFailure(exception);
                return;
            }
        }
        dispatchResponse(response);
    }

    /**
     * Maps a transport or parse error to an SDK code; for example, a timeout, being an
     * IOException, becomes 99991.
     */
    public void onFailure(Throwable e) throws VideoGoNetSDKException {
        e.printStackTrace();
        VideoGoNetSDKException exception;
        // This comes before the IOException branch because SSLHandshakeException is itself an
        // IOException.
        if (e instanceof CertPathValidatorException
                || e instanceof CertificateException
                || e instanceof SSLHandshakeException) {
            boolean oldFlag = GlobalVariable.SSL_USE_OS_CERT.get();
            OblatixLog.log(new CertExceptionEvent(oldFlag, e.getMessage()));
            // Flips the shared SSL_USE_OS_CERT flag and clears cached Retrofit and HTTP clients,
            // so the next request is built afresh with the other setting.
            GlobalVariable.SSL_USE_OS_CERT.set(!oldFlag);
            RetrofitFactory.clearCache();
            exception = new VideoGoNetSDKException(e.getMessage(), 99991);
        } else if (e instanceof IOException) {
            exception = new VideoGoNetSDKException(e.getMessage(), 99991);
        } else if (e instanceof IllegalStateException) {
            exception = new VideoGoNetSDKException(e.getMessage(), 99992);
        } else if (e instanceof IllegalArgumentException) {
            exception = new VideoGoNetSDKException(e.getMessage(), 99994);
        } else if (e instanceof JsonParseException) {
            exception = new VideoGoNetSDKException(e.getMessage(), 99993);
        } else if (e instanceof VideoGoNetSDKException) {
            exception = (VideoGoNetSDKException) e;
        } else {
            exception = new VideoGoNetSDKException(e.getMessage(), 99996);
        }
        callFailure(exception);
    }

    /**
     * If neither target is set, the response is dropped silently.
     */
    public final void dispatchResponse(Response<T> response) {
        if (userCallback != null) {
            userCallback.onResponse(retrofitCall, response);
        } else if (rxObserver != null) {
            rxObserver.onNext(response);
        }
    }

    /**
     * Throwing is the only outcome when no target is set, so callers without one must handle
     * VideoGoNetSDKException.
     */
    private void callFailure(VideoGoNetSDKException exception) throws VideoGoNetSDKException {
        if (userCallback != null) {
            userCallback.onFailure(retrofitCall, exception);
        } else if (rxObserver != null) {
            rxObserver.onError(exception);
        } else {
            throw exception;
        }
    }

    public final String getErrorMessage(int errorCode, String error) {
        // In non-international builds a blank message is replaced with the localized
        // server-exception text plus the code, for example "<text> (-1)". Otherwise the message is
        // returned unchanged, even when blank.
        if (!Config.IS_INTL && CommonUtils.isBlankExt(error)) {
            return LocalInfo.getInstance().getContext().getString(R.string.server_exception) + " (" + errorCode + ")";
        }
        return error;
    }
}
