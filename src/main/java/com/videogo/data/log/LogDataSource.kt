package com.videogo.data.log

import com.oblatix.dranevo.compiler.annotations.DataSource
import com.oblatix.dranevo.compiler.annotations.Method
import com.oblatix.dranevo.compiler.annotations.MethodType
import com.videogo.data.log.impl.LogRemoteDataSource
import com.videogo.exception.VideoGoNetSDKException
import com.videogo.http.bean.v3.log.UserLog

/**
 * The user's operation logs, reported to the server.
 */
@DataSource(remote = LogRemoteDataSource::class)
interface LogDataSource {

    @Method(MethodType.WRITE)
    @Throws(VideoGoNetSDKException::class)
    fun reportUserLog(userLog: UserLog)
}
