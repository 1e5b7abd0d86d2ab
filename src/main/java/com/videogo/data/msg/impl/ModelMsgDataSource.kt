package com.videogo.data.msg.impl

import com.oblatix.dranevo.compiler.annotations.DataSource
import com.oblatix.dranevo.compiler.annotations.Method
import com.videogo.data.msg.ModelMsgRemoteDataSource
import com.videogo.exception.VideoGoNetSDKException
import com.videogo.http.bean.v3.BaseRespV3
import com.videogo.http.bean.v3.common.MsgTypeResp

/**
 * Remote-only source. Both methods block and can throw VideoGoNetSDKException.
 */
@DataSource(remote = ModelMsgRemoteDataSource::class)
interface ModelMsgDataSource {

    /**
     * 查询消息列表
     *
     * @param sType 查询类型
     * @param deviceSerial 设备serial
     * @param tags 用于标签化
     * @param limit 限制批量条数
     * @param endTime 分页加载，从那个时间点之前查找，0从最新开始
     */
    @Method
    @Throws(VideoGoNetSDKException::class)
    fun queryMsgList(
            deviceSerial: String,
            sType: Int,
            limit: Int,
            endTime: Long,
            tags: String,
    ): MsgTypeResp

    /**
     * Mark Message as Read
     *
     * @param subType 消息子类型
     * @param msgId 消息ID
     */
    @Method
    @Throws(VideoGoNetSDKException::class)
    fun setMsgReadState(subType: Int, msgId: String): BaseRespV3
}
