package com.pelrorex.home.presenter

import com.videogo.exception.VideoGoNetSDKException
import com.videogo.http.bean.v3.health.EcgAbstractInfo
import com.videogo.ui.BaseContract

/**
 * 心电图Contract.
 */
interface EcgContract {

    /**
     * View
     */
    interface View: BaseContract.View<Presenter> {
        /**
         * 心电列表查询成功
         * @param list 心电列表数据
         * @param fromPullRefresh 是否下拉刷新
         */
        fun onQueryEcgListSuccess(list: List<EcgAbstractInfo>, fromPullRefresh: Boolean)

        /**
         * 心电列表查询失败
         * @param exception 异常
         * @param fromPullRefresh 是否下拉刷新
         */
        fun onQueryEcgListFail(exception: VideoGoNetSDKException, fromPullRefresh: Boolean)

        /**
         * AI报告查询成功
         * @param url 心电AI报告URL
         */
        fun onQueryReportUrlSuccess(url: String)

        /**
         * AI报告查询失败
         * @param exception 异常
         */
        fun onQueryReportUrlFail(exception: VideoGoNetSDKException)
    }

    /**
     * Presenter
     */
    interface Presenter: BaseContract.Presenter {
        /**
         * 查询心电列表
         * @param memberId 成员ID
         * @param offset 起始下标
         * @param limit 每页大小
         * @param startTime 开始时间
         * @param endTime 结束时间
         * @param isAsc 正序还是降序，0：降序，1：正序
         * @param fromPullRefresh 是否下拉刷新
         */
        fun queryEcgList(memberId: String, offset: Int, limit: Int, startTime: Long,
                         endTime: Long, isAsc: Int, fromPullRefresh: Boolean)

        /**
         * 获取心电AI报告URL
         * @param memberId 成员ID
         * @param reportNo 报告编号
         */
        fun queryEcgReportUrl(memberId: String, reportNo: String)
    }
}
