/*
 * Reads a member's share list and sends replies to shares through a V3 Retrofit API.
 * queryShareListData passes the state filter and paging values straight to the API and returns the
 * list, or null when there is nothing. shareReply posts a two-field JSON object and maps the
 * response meta code to a Boolean.
 */
package com.pelrorex.home.data.impl

import com.oblatix.dranevo.BaseDataSource
import com.oblatix.dranevo.BaseRepository
import com.pelrorex.home.data.ModelShareDataSource
import com.pelrorex.home.http.api.ModelShareApi
import com.pelrorex.home.http.model.resp.ShareListResp
import com.pelrorex.home.http.model.resp.ShareReplyResp
import com.videogo.http.core.RetrofitFactory
import com.videogo.model.v3.health.ShareInfo
import com.videogo.util.JsonUtils
import com.videogo.util.LogUtil
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import java.util.HashMap

class ModelShareRemoteDataSource (repository: BaseRepository) :
    BaseDataSource(repository),
    ModelShareDataSource {

    var modelShareApi: ModelShareApi = RetrofitFactory.createV3().create(ModelShareApi::class.java)

    override fun queryShareListData(
        shareStateList: String,
        pageSize: Int,
        pageIndex: Int
    ): List<ShareInfo>? {
        // The result of execute() is cast to ShareListResp; any other result type throws
        // ClassCastException.
        val result = modelShareApi.queryTargetData(
            shareStateList,
            pageSize,
            pageIndex
        ).execute() as ShareListResp

        val shareData = result.data
        val shareList = shareData.shareList
        // Both a null list and an empty list give null, so callers see a single "no shares" value.
        if (shareList.isNullOrEmpty()) return null
        LogUtil.debugLog(
            "ModelShareRemoteDataSource",
            "getShareUnReadMessage start${shareData.shareList}"
        )
        return shareData.shareList
    }


    override fun shareReply(
        shareId: String,
        shareState: String
    ): Boolean {
        // The body becomes a JSON object with exactly two string fields, shareId and shareState.
        val params = HashMap<String, String>()
        params["shareId"] = shareId
        params["shareState"] = shareState
        val requestBody = RequestBody.create(
            "application/json;charset=UTF-8".toMediaTypeOrNull(),
            JsonUtils.toJson(params)
        )

        val result = modelShareApi.shareReply(requestBody).execute() as ShareReplyResp
        val meta = result.meta
        // Only a meta code of exactly 200 is treated as success; every other code returns false.
        if (meta.code == 200) {
            return true
        }
        return false
    }
}
