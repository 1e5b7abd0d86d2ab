/*
 * Declares the share-request calls: a paged list filtered by a share-state string, and a reply
 * that sets a share's state and returns success as a Boolean.
 */
package com.pelrorex.home.data

import com.oblatix.dranevo.compiler.annotations.DataSource
import com.oblatix.dranevo.compiler.annotations.Method
import com.pelrorex.home.data.impl.ModelShareRemoteDataSource
import com.videogo.model.v3.health.ShareInfo

/**
 * Pages here use pageSize and pageIndex, unlike the offset and size paging in
 * ModelQueryDataSource.
 */
@DataSource(remote = ModelShareRemoteDataSource::class)
interface ModelShareDataSource {

    /**
     * 获取分享列表数据
     */
    @Method
    fun queryShareListData(
        shareStateList: String,
        pageSize: Int,
        pageIndex: Int
    ): List<ShareInfo>?

    /**
     * 申请分享回复
     */
    @Method
    fun shareReply(
        shareId: String,
        shareState: String,
    ): Boolean

}
