/*
 * Declares the contract for relating a member id to a third-party platform. @DataSource binds the
 * contract to RelateIdRemoteDataSource as its remote implementation.
 */
package com.videogo.data.member

import com.oblatix.dranevo.compiler.annotations.DataSource
import com.oblatix.dranevo.compiler.annotations.Method
import com.videogo.data.member.impl.RelateIdRemoteDataSource
import com.videogo.exception.VideoGoNetSDKException

@DataSource(remote = RelateIdRemoteDataSource::class)
interface RelateIdDataSource {

    /**
     * 关联三方平台ID
     */
    @Method
    @Throws(VideoGoNetSDKException::class)
    fun relateThirdId(memberId: String)
}
