/*
 * Wraps a single V3 API call that fetches a message list for a given type value and casts the
 * result to MsgTypeResp. A result of another type throws ClassCastException.
 */
package com.pelrorex.home.data.impl

import com.oblatix.dranevo.BaseDataSource
import com.oblatix.dranevo.BaseRepository
import com.pelrorex.home.data.RemoteLocationMsgDataSource
import com.pelrorex.home.http.api.RemoteLocationMsgApi
import com.videogo.http.bean.v3.common.MsgTypeResp
import com.videogo.http.core.RetrofitFactory

class RemoteLocationMsgRemoteDataSource(repository: BaseRepository) :
    BaseDataSource(repository),
    RemoteLocationMsgDataSource {

    var queryApi: RemoteLocationMsgApi = RetrofitFactory.createV3().create(RemoteLocationMsgApi::class.java)

    override fun queryMsgList(stype: Int): MsgTypeResp {
        return queryApi.queryMsgList(stype).execute() as MsgTypeResp
    }
}
