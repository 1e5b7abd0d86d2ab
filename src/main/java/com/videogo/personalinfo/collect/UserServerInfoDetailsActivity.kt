/*
 * Shows a date-range header, a count of the user's terminals modified after the range limit, and a
 * row of four links that open health-data pages in the Flutter module. onCreate inflates the
 * binding and reads the member id from cached member info. Then initView calls updateByDateRange,
 * which both updates the header and starts an asynchronous terminal fetch. Either callback of that
 * fetch ends in showTerminalCount, which parses each terminal's modification time and writes the
 * count, showing zero on error or an empty list.
 */
package com.videogo.personalinfo.collect

import android.os.Bundle
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import com.oblatix.dranevo.AsyncListener
import com.oblatix.dranevo.From
import com.oblatix.xrouter.XRouter
import com.pelrorex.flutter.OblatixFlutter
import com.pelrorex.flutter.common.OblatixFlutterRouteOptions
import com.videogo.data.member.MemberRepository
import com.videogo.data.user.UserRepository
import com.videogo.exception.VideoGoNetSDKException
import com.videogo.model.v3.user.Terminal
import com.videogo.personalinfo.R
import com.videogo.personalinfo.databinding.ActivityUserServerInfoDetailsBinding
import com.videogo.util.LocalInfo
import com.videogo.util.SpannableStringUtils
import com.videogo.xrouter.navigator.TerminalMagNavigator
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap

class UserServerInfoDetailsActivity : BaseDateRangeQueryActivity() {

    lateinit var mViewBinding: ActivityUserServerInfoDetailsBinding

    /**
     * Stays empty unless cached member info exists with a non-null memberId.
     */
    private var mMemberId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = ActivityUserServerInfoDetailsBinding.inflate(layoutInflater)
        // The binding must be set before initView, because initView's first call reaches
        // loadTerminals and its callbacks write to the binding.
        setContentView(mViewBinding.root)
        initData()
        initView()
    }

    /**
     * Every range change, including the initial call from initView, issues a new remote terminal
     * request, so the count is recomputed each time a range is applied.
     */
    override fun updateByDateRange(dateRange: String) {
        super.updateByDateRange(dateRange)
        mViewBinding.tvDateRange.text = dateRange
        loadTerminals()
    }

    fun initData() {
        MemberRepository.getMineInfo().local()?.let {
            if (it.memberId != null) {
                mMemberId = it.memberId
            }
        }
    }

    fun initView() {
        updateByDateRange(mSelectedDateRange)

        mViewBinding.titleBar.addBackButtonFinish()

        mViewBinding.tvDateRange.setOnClickListener {
            showPickerView()
        }

        mViewBinding.tvTerminalDeviceDetails.setOnClickListener {
            XRouter.getRouter().create(TerminalMagNavigator::class.java).toUserTerminalActivity(
                0,
                LocalInfo.getInstance().userPhone
            )
        }

        // LinkMovementMethod is required for the ClickableSpan instances below to receive taps;
        // without it the labels render but do nothing.
        mViewBinding.tvPersonalPhysiologicalDataRecord.movementMethod =
            LinkMovementMethod.getInstance()
        // Builds four labels separated by "、", each followed by its own click span. Three of them
        // open the common detail page with a different dataType (4, 5 or 7) and the current time
        // in milliseconds. The sport link opens the sport record list with only a userId entry.
        mViewBinding.tvPersonalPhysiologicalDataRecord.text =
            SpannableStringUtils.getBuilder("").append(getString(R.string.info_health_device_collect_exercise))
                .setClickSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        val queryParams = HashMap<String, Any>()
                        queryParams["initialRoute"] = "/health_data/common_detail_page"
                        val options =
                                OblatixFlutterRouteOptions.Builder().arguments(queryParams).build()
                        queryParams["user_id"] = LocalInfo.getInstance().userID
                        queryParams["member_id"] = LocalInfo.getInstance().userID
                        queryParams["dataType"] = 4
                        queryParams["dataTime"] = System.currentTimeMillis()
                        OblatixFlutter.instance().open(options)
                    }

                    // Draws the label in the link colour without an underline; the same styling is
                    // repeated for all four spans.
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = getColor(R.color.text_label_link)
                        ds.isUnderlineText = false
                    }
                })
                .append("、").append(getString(R.string.info_health_device_collect_sport))
                .setClickSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        val queryParams = HashMap<String, Any>()
                        queryParams["initialRoute"] = "/health_data/sport_record_list_page"
                        val options =
                                OblatixFlutterRouteOptions.Builder().arguments(queryParams).build()
                        queryParams["userId"] = LocalInfo.getInstance().userID
                        OblatixFlutter.instance().open(options)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = getColor(R.color.text_label_link)
                        ds.isUnderlineText = false
                    }
                })
                .append("、").append(getString(R.string.info_health_device_collect_heartbeat))
                .setClickSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        val queryParams = HashMap<String, Any>()
                        queryParams["initialRoute"] = "/health_data/common_detail_page"
                        val options =
                                OblatixFlutterRouteOptions.Builder().arguments(queryParams).build()
                        queryParams["user_id"] = LocalInfo.getInstance().userID
                        queryParams["member_id"] = LocalInfo.getInstance().userID
                        queryParams["dataType"] = 5
                        queryParams["dataTime"] = System.currentTimeMillis()
                        OblatixFlutter.instance().open(options)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = getColor(R.color.text_label_link)
                        ds.isUnderlineText = false
                    }
                })
                .append("、").append(getString(R.string.info_health_device_collect_blood_oxygen))
                .setClickSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        val queryParams = HashMap<String, Any>()
                        queryParams["initialRoute"] = "/health_data/common_detail_page"
                        val options =
                                OblatixFlutterRouteOptions.Builder().arguments(queryParams).build()
                        queryParams["user_id"] = LocalInfo.getInstance().userID
                        queryParams["member_id"] = LocalInfo.getInstance().userID
                        queryParams["dataType"] = 7
                        queryParams["dataTime"] = System.currentTimeMillis()
                        OblatixFlutter.instance().open(options)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = getColor(R.color.text_label_link)
                        ds.isUnderlineText = false
                    }
                }).append(" \t").create()
    }

    fun loadTerminals() {
        // The request reports through one of two callbacks, and both end in showTerminalCount, so
        // the count row is rewritten either way, with 0 on error.
        UserRepository.getTerminals(
            Integer.MAX_VALUE,
            0
        ).asyncRemote(object : AsyncListener<List<Terminal>, VideoGoNetSDKException>() {
            override fun onError(error: VideoGoNetSDKException?) {
                super.onError(error)
                showTerminalCount(null)
            }

            override fun onResult(result: List<Terminal>?, from: From?) {
                showTerminalCount(result)
            }
        })
    }

    fun showTerminalCount(terminalInfoList: List<Terminal>?) {
        // A null or empty list skips parsing and displays a count of 0; otherwise the list is
        // known to be non-null, which the !! below relies on.
        val terminalsEmpty =
            terminalInfoList == null || terminalInfoList.isEmpty()
        var numInDateRange = 0
        if (!terminalsEmpty) {
            // Times are parsed in the device's default time zone and locale, and a new formatter
            // is made on each call.
            val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            for (terminalInfo in terminalInfoList!!) {
                var date: Date? = null
                try {
                    // An unparseable time is logged and that terminal is not counted.
                    date = formatter.parse(terminalInfo.lastModifytime)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }

                if (date != null) {
                    // Strict comparison in epoch milliseconds against the base class's limit, so a
                    // terminal modified exactly at the limit is not counted. For example, three
                    // terminals (one unparseable, one after the limit and one before) give a count
                    // of 1.
                    if (date.time > mDateRangeLimitTime) {
                        numInDateRange++
                    }
                }
            }
        }
        // Only the formatted content string is shown here, without the title prefix the identity
        // screen adds to its status lines.
        mViewBinding.tvTerminalDeviceCollect.text = getString(R.string.content_collect_situation, numInDateRange)
    }
}
