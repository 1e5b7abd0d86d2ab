package com.videogo.http.api;

import com.videogo.http.core.adapter.call.OblatixCall;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Downloads a file from a full address.
 */
public interface DownloadApi {

    @Streaming
    @GET
    OblatixCall<ResponseBody> downloadFileWithDynamicUrlSync(@Url String url);
}
