package com.videogo.http.api.v3;

import com.videogo.http.bean.v3.health.FileInfoResp;
import com.videogo.http.core.adapter.call.OblatixCall;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Files that the user uploads (pictures that a page shares); the answer gives the file's address.
 */
public interface FileApi {

    @Multipart
    @POST("v3/files/upload")
    OblatixCall<FileInfoResp> uploadFile(@Part MultipartBody.Part file);
}
