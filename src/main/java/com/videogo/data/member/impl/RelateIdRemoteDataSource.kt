/*
 * Relates a member id to a third-party platform with one synchronous V3 request. The JSON body
 * carries the member id and the fixed target biz type "ecgRelate".
 */
package com.videogo.data.member.impl

import com.oblatix.dranevo.BaseDataSource
import com.oblatix.dranevo.BaseRepository
import com.videogo.data.member.RelateIdDataSource
import com.videogo.exception.VideoGoNetSDKException
import com.videogo.http.api.v3.MemberApi
import com.videogo.http.core.RetrofitFactory
import com.videogo.util.JsonUtils
import java.util.HashMap
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class RelateIdRemoteDataSource(repository: BaseRepository) : BaseDataSource(repository), RelateIdDataSource {

    @Throws(VideoGoNetSDKException::class)
    override fun relateThirdId(memberId: String) {
        val content: MutableMap<String, Any?> = HashMap()
        content["memberId"] = memberId
        content["targetBizType"] = "ecgRelate"
        val body =
            RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), JsonUtils.toJson(content))
        // A new MemberApi proxy is created on every call. The response is discarded, so only
        // exceptions thrown by execute reach the caller.
        RetrofitFactory.createV3().create(MemberApi::class.java).relateThirdId(body).execute()
    }
}
