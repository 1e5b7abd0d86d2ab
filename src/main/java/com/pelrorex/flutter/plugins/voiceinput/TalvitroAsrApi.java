/*
 * Retrofit declaration of the ASR recognition endpoint, a POST carrying caller-supplied headers
 * and a raw body whose reply is parsed into AsrRecognizeResp.
 */
package com.pelrorex.flutter.plugins.voiceinput;

import com.videogo.http.core.adapter.call.OblatixCall;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface TalvitroAsrApi {

    @POST("/v3/talvitro/asr/recognitions")
    OblatixCall<AsrRecognizeResp> recognize(
            @HeaderMap Map<String, String> headers,
            @Body RequestBody body);
}
