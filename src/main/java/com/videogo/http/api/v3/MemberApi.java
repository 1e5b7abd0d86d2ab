/*
 * Retrofit endpoints for managing household members: listing them, adding or updating one,
 * deleting, checking submitted info, uploading an avatar image and linking a third-party id.
 * Request bodies are prebuilt RequestBody objects, so the caller chooses the content type and
 * serialization.
 */
package com.videogo.http.api.v3;

import com.videogo.http.bean.v3.BaseRespV3;
import com.videogo.http.bean.v3.health.DataBooleanResp;
import com.videogo.http.bean.v3.health.DataMemberResp;
import com.videogo.http.bean.v3.health.DataStringResp;
import com.videogo.http.bean.v3.health.MemberListResp;
import com.videogo.http.core.adapter.call.OblatixCall;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface MemberApi {
    /**
     * supportList is sent as "true" or "false" in the query.
     */
    @GET("v3/child/device/home/members")
    OblatixCall<MemberListResp> getMemberInfoList(@Query(value = "supportList") boolean supportList);

    /**
     * One PUT serves both add and update; the body content decides which happens on the server.
     */
    @PUT("v3/child/device/home/member")
    OblatixCall<DataMemberResp> addOrUpdateMember(@Body RequestBody body);

    @HTTP(method = "DELETE", path = "v3/child/device/home/member", hasBody = true)
    OblatixCall<DataBooleanResp> deleteMemberInfo(@Body RequestBody body);

    @PUT("v3/child/device/home/check")
    OblatixCall<DataBooleanResp> checkInfo(@Body RequestBody body);

    /**
     * The part name embeds a filename, so the multipart header always names the upload file.png,
     * whatever image data the body holds.
     */
    @Multipart()
    @POST("v3/child/device/home/members/upload")
    OblatixCall<DataStringResp> uploadAvatar(@Part("file\"; filename=\"file.png\" ") RequestBody
                                                               file);
    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segment in the base URL.
     */
    @POST("/v3/member-manager/relation/user/create")
    OblatixCall<BaseRespV3> relateThirdId(@Body RequestBody body);
}
