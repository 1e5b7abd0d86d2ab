/*
 * Declares one remote call that fetches a message list for a given stype code.
 */
package com.pelrorex.home.data

import com.oblatix.dranevo.compiler.annotations.DataSource
import com.oblatix.dranevo.compiler.annotations.Method
import com.pelrorex.home.data.impl.RemoteLocationMsgRemoteDataSource
import com.videogo.http.bean.v3.common.MsgTypeResp

/**
 * 远程推送
 */
@DataSource(remote = RemoteLocationMsgRemoteDataSource::class)
interface RemoteLocationMsgDataSource {

    /**
     * Unlike the other data sources in this package, the result type here is non-null MsgTypeResp
     * rather than a nullable list.
     */
    @Method
    fun queryMsgList(
        stype: Int
    ): MsgTypeResp
}
