/*
 * Fetches weather data and device AGPS files and reports every outcome to the view as a numeric
 * status code plus an optional payload. For AGPS, the request list is first sent to the server as
 * JSON to get file metadata (URL, size, MD5). A local copy is reused only if both its size and its
 * MD5 match that metadata. Otherwise the file is downloaded on a background observable and checked
 * against the MD5 again. The three weather queries each start a location lookup and then call the
 * matching weather endpoint with the province and city it returns.
 */
package com.pelrorex.device.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.pelrorex.device.model.AGPSFileRequest;
import com.pelrorex.device.model.MD5Result;
import com.pelrorex.device.util.MD5Util;
import com.videogo.http.api.v3.health.CommonFileApi;
import com.videogo.http.api.v3.health.WeatherApi;
import com.videogo.http.bean.v3.BaseRespV3;
import com.videogo.http.bean.v3.health.FileInfoResp;
import com.videogo.http.core.RetrofitFactory;
import com.videogo.http.core.adapter.call.OblatixCall;
import com.videogo.http.core.adapter.call.OblatixCallback;
import com.videogo.http.core.client.OblatixHttpClient;
import com.videogo.map.LocationHelper;
import com.videogo.model.v3.sport.LocationInfo;
import com.videogo.ui.BasePresenter;
import com.videogo.util.FilePathUtil;
import com.videogo.util.IOUtil;
import com.videogo.util.JsonUtils;
import com.videogo.util.LogUtil;
import com.videogo.util.NetworkUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Codes passed to onAGPSFileDownload: 0 success, -1 empty request list, 1 no network, 2 metadata
 * lookup failed, 3 download or MD5 check failed. The weather callbacks use 0 for success and 4 for
 * a failed request, and pass location errors through unchanged.
 */
public class WeatherPresenter extends BasePresenter implements WeatherContract.Presenter {
    public static final String TAG = "WeatherPresenter";
    /**
     * Set only by the constructor; every result path in this class ends in a callback on it.
     */
    public WeatherContract.View view;

    public WeatherPresenter(WeatherContract.View view) {
        this.view = view;
    }

    @Override
    public void downloadAGPSFile(Context context, final List<AGPSFileRequest> requests) {
        // A null or empty list reports -1 before any network access, since there is nothing to
        // name or request.
        if (requests == null || requests.size() == 0) {
            view.onAGPSFileDownload(-1, null);
            return;
        }
        // Reports 1 when offline, so no request is queued that would only fail later with code 2.
        if (NetworkUtil.isNetworkUnavailable(context)) {
            view.onAGPSFileDownload(1, null);
            return;
        }

        // The whole list is serialized as one JSON body, so a single metadata response covers all
        // the requests.
        String jsonText = JsonUtils.toJson(requests);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonText);
        RetrofitFactory.createV3().create(CommonFileApi.class)
                .queryAGPSFileInfo(body)
                .enqueue(new OblatixCallback<FileInfoResp>() {
                    @Override
                    public void onPrepare(OblatixCall<FileInfoResp> call) {

                    }

                    @Override
                    public void onFailure(OblatixCall<FileInfoResp> call, Throwable t) {
                        view.onAGPSFileDownload(2, null);
                    }

                    @Override
                    public void onResponse(OblatixCall<FileInfoResp> call, FileInfoResp result) {

                        FileInfoResp.Data data = result.data;
                        // A response without data or without a URL gives nothing to download, so
                        // it is reported as code 2, the same as a transport failure.
                        if (data == null || data.url == null) {
                            view.onAGPSFileDownload(2, null);
                        } else {
                            // The original list is passed on because the local file name is built
                            // from it, not from the response.
                            downloadAgpsData(data, requests);
                        }
                    }
                });
    }

    /**
     * The file name concatenates each request's type and then its expireType, in list order. For
     * example, pairs (1, 7) and (2, 7) give "1727". The same requests in another order therefore
     * map to a different cached file. The name and path are stored on fileInfo so the view learns
     * where the data lives.
     */
    public final void downloadAgpsData(final FileInfoResp.Data fileInfo, List<AGPSFileRequest> requests) {
        StringBuilder sb = new StringBuilder();
        for (AGPSFileRequest request : requests) {
            sb.append(request.type).append(request.expireType);
        }
        String fileName = sb.toString();
        final String path = FilePathUtil.getDevGpsPath(fileName);
        fileInfo.fileName = fileName;
        fileInfo.savedPath = path;
        File file = new File(path);
        if (file.exists()) {
            LogUtil.d(TAG, "exist agps file, data size: " + file.length());
            // Comparing sizes first skips the costlier hashing when the lengths already differ.
            if (file.length() == fileInfo.size) {
                // file size checked, check MD5 now
                MD5Result result = MD5Util.generateMD5(path);
                LogUtil.d(TAG, "check api md5: " + fileInfo.md5 + ", local md5: " + (result != null ? result.getMd5() : null));
                // A null hash result counts as a mismatch, so the file is deleted and downloaded
                // again.
                if (result != null && TextUtils.equals(result.getMd5(), fileInfo.md5)) {
                    // The raw digest bytes travel with fileInfo alongside the hex string the
                    // server sent.
                    fileInfo.md5Bytes = result.getMd5Bytes();
                    view.onAGPSFileDownload(0, fileInfo);
                    return;
                }
            }
            // size or md5 not match, need download
            LogUtil.d(TAG, "exist file not right, delete it");
            // Any mismatch deletes the cached copy before the fresh download is written to the
            // same path.
            file.delete();
        }

        LogUtil.d(TAG, "real download file url1: " + fileInfo.url);
        // The observable emits no items, only completion or an error, so onNext and onSubscribe
        // stay empty.
        subscribeAsync(Observable.<Integer>create(new ObservableOnSubscribe<Integer>() {

            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                OkHttpClient client = OblatixHttpClient.getInstance(16).getHttpClient();
                InputStream is = null;
                OutputStream os = null;
                try {
                    Request request = new Request.Builder()
                            .url(fileInfo.url)
                            .build();
                    Response response = client.newCall(request).execute();
                    // On a non-success status or a missing body, any body is closed and an error
                    // is emitted. The return still runs the finally block, which closes the
                    // streams, both null at that point.
                    if (response.isSuccessful() && response.body() != null) {
                        is = response.body().byteStream();
                    } else {
                        if (response.body() != null) {
                            response.body().close();
                        }
                        emitter.onError(new RuntimeException("http request is failed"));
                        return;
                    }
                    // The length is only logged, and the server may report -1 when it is unknown.
                    // The file is validated by MD5 afterwards, not by this value.
                    long contentLength = response.body().contentLength();
                    LogUtil.d(TAG, "download agps file, contentLength:" + contentLength);
                    // Opening the stream truncates any file already at the path, so a previous
                    // partial write does not mix with the new data.
                    os = new FileOutputStream(path);

                    byte[] buffer = new byte[10240];
                    int len;
                    // read returns -1 at end of stream. A read of 0 bytes keeps the loop going
                    // rather than ending it.
                    while ((len = is.read(buffer)) >= 0) {
                        os.write(buffer, 0, len);
                    }
                    os.flush();
                    emitter.onComplete();
                } catch (Exception e) {
                    // Any exception, including one in the middle of writing, becomes an error. A
                    // partial file can remain, but the size or MD5 check on the next call rejects
                    // and deletes it.
                    e.printStackTrace();
                    emitter.onError(e);
                } finally {
                    // Both streams are closed whichever branch ran, and closeQuietly absorbs close
                    // failures.
                    IOUtil.closeQuietly(is);
                    IOUtil.closeQuietly(os);
                }
            }
        }), new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(Integer s) {

            }

            @Override
            public void onError(Throwable e) {
                // Transport and I/O errors both map to code 3.
                view.onAGPSFileDownload(3, null);
            }

            @Override
            public void onComplete() {
                // download finish, check MD5
                MD5Result result = MD5Util.generateMD5(path);
                LogUtil.d(TAG, "download finish, api md5: " + fileInfo.md5 + ", local md5: " + (result != null ? result.getMd5() : null));
                if (result != null && TextUtils.equals(result.getMd5(), fileInfo.md5)) {
                    fileInfo.md5Bytes = result.getMd5Bytes();
                    view.onAGPSFileDownload(0, fileInfo);
                } else {
                    view.onAGPSFileDownload(3, null);
                }
            }
        });
    }

    @Override
    public void queryAirQuality(Context context) {
        // Air quality needs a location first. A locating error forwards the helper's own error
        // code, and a fix triggers requestAirQuality with its province and city.
        LocationHelper.getInstance().startLocation(context, new LocationHelper.OnLocationListener() {
            @Override
            public void onError(int errCode) {
                view.onAirQuality(errCode, null);
            }

            @Override
            public void onReceiveLocation(LocationInfo locationInfo) {
                requestAirQuality(locationInfo.getProvince(), locationInfo.getCity());
            }
        });
    }

    @Override
    public void queryForecast(Context context) {
        // Same locate-then-request flow as air quality, ending in requestForecast.
        LocationHelper.getInstance().startLocation(context, new LocationHelper.OnLocationListener() {
            @Override
            public void onError(int errCode) {
                view.onWeatherForecast(errCode, null);
            }

            @Override
            public void onReceiveLocation(LocationInfo locationInfo) {
                requestForecast(locationInfo.getProvince(), locationInfo.getCity());
            }
        });
    }

    @Override
    public void queryLive(Context context) {
        // Same locate-then-request flow, ending in requestLive.
        LocationHelper.getInstance().startLocation(context, new LocationHelper.OnLocationListener() {
            @Override
            public void onError(int errCode) {
                view.onWeatherLive(errCode, null);
            }

            @Override
            public void onReceiveLocation(LocationInfo locationInfo) {
                requestLive(locationInfo.getProvince(), locationInfo.getCity());
            }
        });
    }

    /**
     * Success is decided by the httpCode field of the response object, not only by the callback
     * firing. Any code other than 200, and any transport failure, gives 4 with a null body.
     */
    public final void requestForecast(String province, String city) {
        RetrofitFactory.createV3().create(WeatherApi.class)
                .queryForecast(province, city)
                .enqueue(new OblatixCallback<BaseRespV3>() {
                    @Override
                    public void onPrepare(OblatixCall<BaseRespV3> call) {

                    }

                    @Override
                    public void onFailure(OblatixCall<BaseRespV3> call, Throwable t) {
                        view.onWeatherForecast(4, null);
                    }

                    @Override
                    public void onResponse(OblatixCall<BaseRespV3> call, BaseRespV3 result) {
                        if (result.httpCode == 200) {
                            view.onWeatherForecast(0, result.body);
                        } else {
                            view.onWeatherForecast(4, null);
                        }
                    }
                });
    }

    /**
     * Follows the same rule as requestForecast: 0 with the body on httpCode 200, otherwise 4 with
     * null.
     */
    public final void requestLive(String province, String city) {
        RetrofitFactory.createV3().create(WeatherApi.class).queryLive(province, city)
                .enqueue(new OblatixCallback<BaseRespV3>() {
                    @Override
                    public void onPrepare(OblatixCall<BaseRespV3> call) {

                    }

                    @Override
                    public void onFailure(OblatixCall<BaseRespV3> call, Throwable t) {
                        view.onWeatherLive(4, null);
                    }

                    @Override
                    public void onResponse(OblatixCall<BaseRespV3> call, BaseRespV3 result) {
                        if (result.httpCode == 200) {
                            view.onWeatherLive(0, result.body);
                        } else {
                            view.onWeatherLive(4, null);
                        }
                    }
                });
    }

    /**
     * Follows the same rule as requestForecast, reporting through onAirQuality.
     */
    public final void requestAirQuality(String province, String city) {
        RetrofitFactory.createV3().create(WeatherApi.class).queryQuality(province, city)
                .enqueue(new OblatixCallback<BaseRespV3>() {
                    @Override
                    public void onPrepare(OblatixCall<BaseRespV3> call) {

                    }

                    @Override
                    public void onFailure(OblatixCall<BaseRespV3> call, Throwable t) {
                        view.onAirQuality(4, null);
                    }

                    @Override
                    public void onResponse(OblatixCall<BaseRespV3> call, BaseRespV3 result) {
                        if (result.httpCode == 200) {
                            view.onAirQuality(0, result.body);
                        } else {
                            view.onAirQuality(4, null);
                        }
                    }
                });
    }
}
