/*
 * Wraps a Retrofit call so that each synchronous or asynchronous request is timed and reported
 * when it finishes. Every completion goes through submitHttpApiEvent into recordHttpApiEvent. That
 * method builds an HttpApiEvent from the request and fills its codes from the parsed body or the
 * throwable. It logs the event only when the switch is on, the path is listed or the call failed,
 * and then always passes it to submitApiMonitorEvent for the APM service. Path lists are matched
 * by suffix through checkUrl, and the remaining Call methods forward to the delegate.
 */
package com.videogo.log;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.oblatix.xrouter.XRouter;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;
import com.videogo.ezvizlog.OblatixLog;
import com.videogo.http.bean.BaseResp;
import com.videogo.http.bean.v3.BaseMallResp;
import com.videogo.http.bean.v3.BaseNewsResp;
import com.videogo.http.bean.v3.BaseRespV3;
import com.videogo.http.bean.v3.BaseStoreResp;
import com.videogo.log.http.HttpApiEvent;
import com.videogo.log.http.PushApiEvent;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;
import com.videogo.xrouter.navigator.AppMonitorNavigator;
import com.videogo.xrouter.service.ApmService;

import java.io.IOException;
import java.lang.reflect.Field;

import okhttp3.HttpUrl;
import okhttp3.Request;

import okio.Timeout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LogCall<T> implements Call<T> {

    public static final String TAG = LogCall.class.getSimpleName();
    // 公布详细信息的接口
    public static final String[] detailReportPaths = {
            //登陆
            "v3/users/login/v2", "v3/users/oauth/login/v3", "v3/apigateway/login",
            //注册激活
            "v3/users/regist/v2", "v3/sms/checkcode", "v3/users/checkcode/mt/unlogin", "v3/sms/login/checkcode", "v3/sms/login/checkcode/v2","v3/devices/add",
            //推送服务器
            "api/push/logout", "api/push/android/regist", "api/push/getui/register", "api/push/getui/unregister", "api/push/firm/register", "api/push/firm/unregister",
            //APP云存储
            "api/cloud/hasVideoDays","v3/clouds/videosIncrPerDay","v3/clouds/videoDetails","api/cloud/video/list","v3/clouds/videos/list","v3/clouds/videos/alarm",
            //设备流量信息
            "v3/streaming/records","v3/streaming/records/month",
            //广告
            "api/ads/v2",
            "v3/devices/resources", "v3/devices/resources/group", "v3/space/list",
            //新消息接口
            "v3/unifiedmsg/cards", "v3/unifiedmsg/list","v3/users/logout/v2",
            "v3/unifiedmsg/unionlist",
    };
    /**
     * A suffix match here makes createApiEvent build a PushApiEvent instead of a plain
     * HttpApiEvent.
     */
    public static final String[] pushApiPaths = {
            "api/push/logout", "api/push/android/regist", "api/push/getui/register", "api/push/getui/unregister", "api/push/firm/register", "api/push/firm/unregister"
    };
    /**
     * Only paths ending in one of these keep their query string in the event; the query string of
     * every other path is blanked.
     */
    public static final String[] paramLogPaths = {"v3/unifiedmsg/list", "mallapi"};
    /**
     * Read only through isLogoutUrl.
     */
    public static final String[] logoutPaths = {"v3/users/logout/v2", "api/push/logout", "api/push/getui/unregister", "api/push/firm/unregister"};

    /**
     * The wrapped call that does the real network work; every Call method here ends up on it.
     */
    public Call<T> delegate;

    public LogCall(Call<T> delegate) {
        this.delegate = delegate;
    }

    /**
     * For GET /v3/unifiedmsg/list?page=1 this gives path "/v3/unifiedmsg/list", method "get" and
     * params "page=1". For an unlisted path, or one with no query, params becomes "".
     */
    public static HttpApiEvent createApiEvent(Request request) {
        String path = request.url().encodedPath();
        String method = request.method().toLowerCase();
        String params = request.url().encodedQuery();
        if (params == null || !checkUrl(request.url(), paramLogPaths)) {
            params = "";
        }
        HttpApiEvent apiEvent;
        if (checkUrl(request.url(), pushApiPaths)) {
            apiEvent = new PushApiEvent(path, params, method);
        } else {
            apiEvent = new HttpApiEvent(path, params, method);
        }
        return apiEvent;
    }

    /**
     * 通用处理Retrofit回调记录ApiLog和HttpApiEvent
     *
     * @param body          接口完全解析后的对象，可以是BaseResp、BaseRespV3等
     * @param protocol      协议
     * @param startNanoTime System.nanoTime()的时间戳
     */
    public static void recordHttpApiEvent(Request request, int httpCode, Object body, String protocol, Throwable throwable, long startNanoTime) {
        if (request == null) {
            return;
        }
        // The parsed body, when recognised, supplies bizResultCode. Types that carry a status flag
        // or string are reduced to 200 for success and -1 otherwise.
        HttpApiEvent apiEvent = createApiEvent(request);
        apiEvent.protocol = protocol;
        apiEvent.resultCode = httpCode;
        if (body != null) {
            if (body instanceof BaseResp) {
                apiEvent.bizResultCode = ((BaseResp) body).resultCode;
            } else if (body instanceof BaseRespV3) {
                BaseRespV3 baseRespV3 = (BaseRespV3) body;
                if (baseRespV3.meta != null) {
                    apiEvent.bizResultCode = baseRespV3.meta.code;
                    apiEvent.deviceErrorCode = baseRespV3.meta.getMoreInfoInt("DEVICE_EXCEPTION");
                }
            } else if (body instanceof BaseNewsResp) {
                apiEvent.bizResultCode = "success".equals(((BaseNewsResp) body).status) ? 200 : -1;
            } else if (body instanceof BaseStoreResp) {
                apiEvent.bizResultCode = "success".equals(((BaseStoreResp) body).status) ? 200 : -1;
            } else if (body instanceof BaseMallResp) {
                apiEvent.bizResultCode = ((BaseMallResp) body).status ? 200 : -1;
            }
        }
        // A failure replaces the HTTP code with a negative category. JSON parse gives -2, I/O
        // gives -1, illegal argument gives -3 and illegal state gives -4. Any other throwable
        // keeps the code passed in, which is 0 from the failure overload.
        if (throwable != null) {
            if (throwable instanceof JsonParseException) {
                apiEvent.resultCode = -2;
            } else if (throwable instanceof IOException) {
                apiEvent.resultCode = -1;
            } else if (throwable instanceof IllegalArgumentException) {
                apiEvent.resultCode = -3;
            } else if (throwable instanceof IllegalStateException) {
                apiEvent.resultCode = -4;
            }
            apiEvent.errorMessage = throwable.getMessage();
        }
        if (LocalInfo.getInstance().isHttpApiLogEnable() || needDetailReport(request.url()) || throwable != null) {
            //开关打开|| 特殊接口 || 发生异常,上报日志
            apiEvent.costTime = (int) ((System.nanoTime() - startNanoTime) / 1000000);
            LogUtil.debugLog(TAG, "log > url=" + apiEvent.url + " m=" + apiEvent.method + " ct=" + apiEvent.costTime + " rc=" + apiEvent.resultCode + " brc=" + apiEvent.bizResultCode + " param=" + apiEvent.param);
            OblatixLog.log(apiEvent);
        }
        // The monitor event is sent whether or not the log condition above held.
        submitApiMonitorEvent(request, body, startNanoTime, httpCode, apiEvent);
    }

    /**
     * Reduces the codes to one result, where 0 means success. httpCode 0 takes resultCode, or -1
     * if that is 0, so an IOException failure gives -1. httpCode 200 with bizResultCode 1001 gives
     * 1001. 200, 200 and 200 gives 0. Any other HTTP code, such as 404, is used as is.
     */
    public static void submitApiMonitorEvent(Request request, Object body, long startNanoTime, int httpCode, HttpApiEvent apiEvent) {
        try {
            // 第一个不为200的码作为结果，全部为200时为0
            int result = httpCode;
            if (result == 0) {
                result = apiEvent.resultCode != 0 ? apiEvent.resultCode : -1;
            } else if (result == 200) {
                result = apiEvent.bizResultCode;
                if (result == 200) {
                    result = apiEvent.resultCode;
                    if (result == 200) {
                        result = 0;
                    }
                }
            }
            ApmService apmService = XRouter.getRouter().create(AppMonitorNavigator.class).getService();
            ApiMonitorEvent event = new ApiMonitorEvent("app_api_monitor", request.method().toUpperCase() + "-" + request.url().encodedPath(), result);
            event.cost = (int) ((System.nanoTime() - startNanoTime) / 1000000);
            // The request text and the body as JSON are attached only to non-zero results.
            if (result != 0) {
                event.error = request.toString() + new Gson().toJson(body);
            }
            apmService.submitEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Success path: the real HTTP code, body and protocol, with no throwable.
     */
    public static void submitHttpApiEvent(Request request, int httpCode, Object body, String protocol, long startNanoTime) {
        recordHttpApiEvent(request, httpCode, body, protocol, null, startNanoTime);
    }

    /**
     * Failure path: HTTP code 0 and no body, so the throwable decides resultCode.
     */
    public static void submitHttpApiEvent(Request request, Throwable e, long startNanoTime) {
        recordHttpApiEvent(request, 0, null, null, e, startNanoTime);
    }

    /**
     * Returns on the first suffix match. "/app/v3/devices/add" matches "v3/devices/add", and an
     * empty array matches nothing.
     */
    public static boolean checkUrl(@NonNull HttpUrl url, @NonNull String[] paths) {
        String path = url.encodedPath();
        for (String url2 : paths) {
            if (path.endsWith(url2)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isLogoutUrl(@NonNull HttpUrl url) {
        return checkUrl(url, logoutPaths);
    }

    private static boolean needDetailReport(@NonNull HttpUrl url) {
        return checkUrl(url, detailReportPaths);
    }

    /**
     * Timing starts before the delegate runs. Any throwable is reported, then rethrown unchanged,
     * so callers see the same failure.
     */
    @Override
    public Response<T> execute() throws IOException {
        long time = System.nanoTime();
        try {
            Response<T> response = this.delegate.execute();
            submitHttpApiEvent(request(), response.code(), response.body(), response.raw().protocol().toString(), time);
            return response;
        } catch (Throwable throwable) {
            submitHttpApiEvent(request(), throwable, time);
            throw throwable;
        }
    }

    /**
     * Each outcome is reported before it is forwarded. A null callback is allowed, and the event
     * is still recorded.
     */
    @Override
    public void enqueue(final Callback<T> callback) {
        final long time = System.nanoTime();
        this.delegate.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                submitHttpApiEvent(request(), response.code(), response.body(), response.raw().protocol()
                        .toString(), time);
                if (callback != null) {
                    callback.onResponse(call, response);
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                submitHttpApiEvent(request(), t, time);
                if (callback != null) {
                    callback.onFailure(call, t);
                }
            }
        });
    }

    /**
     * Uses reflection to read the "serviceMethod" field of the delegate's class, then its
     * "relativeUrl" field. If any step throws or the value is empty, it falls back to the
     * request's encoded path. If that also throws, it returns "".
     */
    public String getOriginalUrl() {
        try {
            Field serviceMethodField = this.delegate.getClass().getDeclaredField("serviceMethod");
            serviceMethodField.setAccessible(true);
            Object serviceMethod = serviceMethodField.get(this.delegate);//ServiceMethod

            Field relativeUrlField = serviceMethod.getClass().getDeclaredField("relativeUrl");
            relativeUrlField.setAccessible(true);
            String relativeUrl = (String) relativeUrlField.get(serviceMethod);
            if (!TextUtils.isEmpty(relativeUrl)) {
                return relativeUrl;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            return this.delegate.request().url().encodedPath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public boolean isExecuted() {
        return this.delegate.isExecuted();
    }

    @Override
    public void cancel() {
        this.delegate.cancel();
    }

    @Override
    public boolean isCanceled() {
        return this.delegate.isCanceled();
    }

    /**
     * The clone is wrapped again so that its execution is also timed and reported.
     */
    @Override
    public Call<T> clone() {
        return new LogCall(this.delegate.clone());
    }


    @Override
    public Request request() {
        return this.delegate.request();
    }

    @Override
    public Timeout timeout() {
        // Reports the delegate's timeout.
        return this.delegate.timeout();
    }

    /**
     * Gson serialises error under the name "error". The constructor's errorCode receives the
     * reduced result from submitApiMonitorEvent.
     */
    public static class ApiMonitorEvent extends ApmService.Event {
        @SerializedName("error")
        public String error;

        public ApiMonitorEvent(String type, String apiName, int errorCode) {
            super(type, apiName, errorCode);
        }
    }
}
