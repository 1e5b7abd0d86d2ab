/*
 * Adds shared client parameters to each outgoing OkHttp request and retries once after a session
 * refresh when the server answers 401. The paramType given at construction picks the mode: 6 and 0
 * rebuild form or multipart bodies with extra fields, 1 and 4 set headers, and any other value
 * sends the request unchanged. intercept runs the refresh-lock check, builds the request with
 * addCommonParams, proceeds, and on 401 may refresh and resend a freshly built request, then logs
 * the outcome with the elapsed time.
 */
package com.videogo.http.core.client;

import android.os.Build;
import android.text.TextUtils;

import com.videogo.log.LogCall;
import com.videogo.main.AppManager;
import com.videogo.model.v3.configuration.GrayConfigType;
import com.videogo.restful.RestfulBaseInfo;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class CommonParamInterceptor implements Interceptor {

    /**
     * Read on every call to addCommonParams; values other than 0, 1, 4 and 6 leave the request
     * untouched.
     */
    public int paramType;

    public CommonParamInterceptor(int paramType) {
        this.paramType = paramType;
    }

    /**
     * Always starts from chain.request(), so a second call after a session refresh picks up the
     * current session ID without doubling fields. In modes 6 and 0, bodies that are neither
     * FormBody nor MultipartBody, including a null body, pass through unchanged.
     */
    public static Request addCommonParams(Chain chain, int paramType) {
        Request request = chain.request();
        RequestBody body = request.body();
        RestfulBaseInfo restfulBaseInfo = RestfulBaseInfo.getInstance();
        if (paramType == 6) {
            if (body instanceof FormBody) {
                FormBody.Builder formBodyBuilder = new FormBody.Builder()
                        .add("sessionId", LocalInfo.getInstance().getSessionID())
                        .add("customno", "YOUR_APP_ID");
                FormBody formBody = (FormBody) body;
                // Caller fields named sessionId in any letter case are dropped, so the fresh one
                // added above is the only one left. For example, {sessionId=old, a=1} becomes
                // {sessionId=current, customno, a=1}.
                for (int i = 0; i < formBody.size(); i++) {
                    if (!"sessionId".equalsIgnoreCase(formBody.name(i))) {
                        formBodyBuilder.add(formBody.name(i), formBody.value(i));
                    }
                }
                formBody = formBodyBuilder.build();
                request = request.newBuilder().method(request.method(), formBody).build();
            } else if (body instanceof MultipartBody) {
                // setType FORM makes the rebuilt body multipart/form-data whatever type the
                // original had.
                MultipartBody.Builder multiPartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("sessionId", LocalInfo.getInstance().getSessionID())
                        .addFormDataPart("customno", "YOUR_APP_ID");
                MultipartBody multiPartBody = (MultipartBody) body;
                for (int i = 0; i < multiPartBody.size(); i++) {
                    // A part is skipped when its Content-Disposition header text contains
                    // sessionId, so the new part replaces it.
                    if (!multiPartBody.part(i).headers().get("Content-Disposition").contains("sessionId")) {
                        multiPartBuilder.addPart(multiPartBody.part(i));
                    }
                }
                multiPartBody = multiPartBuilder.build();
                request = request.newBuilder().method(request.method(), multiPartBody).build();
            }
        } else if (paramType == 0) {
            if (body instanceof FormBody) {
                FormBody.Builder formBodyBuilder = new FormBody.Builder()
                        .add("sessionId", LocalInfo.getInstance().getSessionID())
                        .add("clientType", restfulBaseInfo.getClientType())
                        .add("osVersion", restfulBaseInfo.getOsVersion())
                        .add("clientVersion", restfulBaseInfo.getClientVersion())
                        .add("netType", checkHeaderValue(restfulBaseInfo.getNetType()))
                        .add("clientNo", restfulBaseInfo.getUmengChannel())
                        .add("clientName", checkHeaderValue(restfulBaseInfo.getClientName()))
                        .add("customno", "YOUR_APP_ID");
                FormBody formBody = (FormBody) body;
                for (int i = 0; i < formBody.size(); i++) {
                    // Unlike mode 6, nothing is filtered here, so a caller field with the same
                    // name as a common one is sent twice, after the common fields.
                    formBodyBuilder.add(formBody.name(i), formBody.value(i));
                }
                formBody = formBodyBuilder.build();
                request = request.newBuilder().method(request.method(), formBody).build();
            } else if (body instanceof MultipartBody) {
                MultipartBody.Builder multiPartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("sessionId", LocalInfo.getInstance().getSessionID())
                        .addFormDataPart("clientType", restfulBaseInfo.getClientType())
                        .addFormDataPart("osVersion", restfulBaseInfo.getOsVersion())
                        .addFormDataPart("clientVersion", restfulBaseInfo.getClientVersion())
                        .addFormDataPart("netType", checkHeaderValue(restfulBaseInfo.getNetType()))
                        .addFormDataPart("clientNo", restfulBaseInfo.getUmengChannel())
                        .addFormDataPart("clientName", checkHeaderValue(restfulBaseInfo.getClientName()))
                        .addFormDataPart("customno", "YOUR_APP_ID");
                MultipartBody multiPartBody = (MultipartBody) body;
                for (int i = 0; i < multiPartBody.size(); i++) {
                    multiPartBuilder.addPart(multiPartBody.part(i));
                }
                multiPartBody = multiPartBuilder.build();
                request = request.newBuilder().method(request.method(), multiPartBody).build();
            }
        } else if (paramType == 1 || paramType == 4) {
            String encodePath = request.url().encodedPath();
            String clientType = restfulBaseInfo.getClientType();
            // The update check reports a 64-bit client type on 64-bit capable devices when enabled
            if (encodePath.endsWith("v3/clients/v1/config/version/check") &&
                    GrayConfigType.APP_UPDATE_CHECK_64BIT.getBooleanConfig() &&
                    Build.SUPPORTED_64_BIT_ABIS.length > 0) {
                clientType = String.valueOf(64);
            }

            // header() replaces any existing header of the same name rather than adding a second
            // one.
            Request.Builder requestBuilder = request.newBuilder()
                    .header("sessionId", LocalInfo.getInstance().getSessionID())
                    .header("clientType", clientType)
                    .header("osVersion", restfulBaseInfo.getOsVersion())
                    .header("clientVersion", restfulBaseInfo.getClientVersion())
                    .header("netType", checkHeaderValue(restfulBaseInfo.getNetType()))
                    .header("clientNo", restfulBaseInfo.getUmengChannel())
                    .header("clientName", checkHeaderValue(restfulBaseInfo.getClientName()))
                    .header("featureCode", checkHeaderValue(LocalInfo.getInstance().getHardwareCode()))
                    .header("appId", "YOUR_APP_ID")
                    .header("customno", "YOUR_APP_ID");

            // The ssid header is only rewritten when the caller already set a non-empty one. If
            // the current Wi-Fi SSID fails checkHeaderValue, the caller's value stays.
            if (!TextUtils.isEmpty(request.header("ssid"))) {
                String ssid = checkHeaderValue(AppManager.getInstance().getWifiSsid());
                if (!TextUtils.isEmpty(ssid)) {
                    requestBuilder.header("ssid", ssid);
                }
            }
            request = requestBuilder.build();
        }
        return request;
    }

    // Returns an empty string when the value contains characters not allowed in an HTTP header
    public static String checkHeaderValue(String value) {
        if (value == null) {
            return "";
        }
        int length = value.length();
        for (int i = 0; i < length; i++) {
            char c = value.charAt(i);
            if ((c <= '\u001f' && c != '\t') || c >= '\u007f') {
                return "";
            }
        }
        return value;
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        long begin = System.currentTimeMillis();
        // Runs before the parameters are added, so the session ID read into the request comes
        // after this check.
        RefreshSessionUtil.checkRefreshSessionLock();
        Request request = addCommonParams(chain, paramType);
        Response response = null;
        try {
            response = chain.proceed(request);
            // If a refresh session ID exists, a refresh is attempted, and a result of 0 triggers
            // exactly one resend. If only a session ID exists, the failure handler runs instead.
            // When both are empty, the 401 response is returned as it is.
            if (response.code() == 401) {
                if (!TextUtils.isEmpty(LocalInfo.getInstance().getRfSessionID())) {
                    int handleRet = RefreshSessionUtil.refreshSessionAddLock(LogCall.isLogoutUrl(request.url()));
                    if (handleRet == 0) {
                        // Releases the first response before the chain is called again, so its
                        // body and connection are not left open.
                        response.close();
                        // The resend rebuilds from the chain's original request, so it carries the
                        // refreshed session ID.
                        response = chain.proceed(addCommonParams(chain, paramType));
                    }
                } else if (!TextUtils.isEmpty(LocalInfo.getInstance().getSessionID())) {
                    RefreshSessionUtil.handleRefreshSessionFail(LogCall.isLogoutUrl(request.url()));
                }
            }
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            // intercept may only throw IOException, so other exceptions are rethrown wrapped in
            // one.
            throw new IOException(e.getMessage(), e.getCause());
        } finally {
            // The label is " fail " when no response arrived, " error:N" for any code other than
            // 200 or 0, and " OK" otherwise. The logged URL is that of the first built request,
            // even after a resend.
            String code = " OK";
            if (response == null) {
                code = " fail ";
            } else if (response.code() != 200
                    && response.code() != 0) {
                code = " error:" + response.code();
            }
            LogUtil.printLog(request.url().toString() + code, begin);
        }

        return response;
    }
}
