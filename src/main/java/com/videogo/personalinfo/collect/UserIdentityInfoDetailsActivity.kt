/*
 * Displays the current user's identity data (a masked phone number and a formatted email), each
 * with a collection-status line, plus a location row whose status comes from a stored JSON record.
 * onCreate inflates the binding, then initView shows the inherited selected range, wires the
 * picker and detail links, and fills the rows from the locally cached user info.
 */
package com.videogo.personalinfo.collect

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.oblatix.xrouter.XRouter
import com.videogo.data.user.UserRepository
import com.videogo.personalinfo.R
import com.videogo.personalinfo.databinding.ActivityUserIdentityInfoDetailsBinding
import com.videogo.util.HealthVariable
import com.videogo.util.Utils
import com.videogo.xrouter.navigator.TerminalMagNavigator
import org.json.JSONException
import org.json.JSONObject

class UserIdentityInfoDetailsActivity : BaseDateRangeQueryActivity() {

    lateinit var mViewBinding: ActivityUserIdentityInfoDetailsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before initView, which reads the lateinit binding throughout.
        mViewBinding = ActivityUserIdentityInfoDetailsBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)
        initView()
    }

    /**
     * Base handling runs first, then the header shows the new range.
     */
    override fun updateByDateRange(dateRange: String) {
        super.updateByDateRange(dateRange)
        mViewBinding.tvDateRange.text = dateRange
    }

    fun initView() {
        updateByDateRange(mSelectedDateRange)

        mViewBinding.titleBar.addBackButtonFinish()

        mViewBinding.tvDateRange.setOnClickListener {
            showPickerView()
        }

        mViewBinding.tvAdminAccountDetails.setOnClickListener {
            XRouter.getRouter().create(TerminalMagNavigator::class.java).toAccountSecurityActivity()
        }

        mViewBinding.tvAccountPasswordDetails.setOnClickListener {
            XRouter.getRouter().create(TerminalMagNavigator::class.java).toAccountSecurityActivity()
        }

        mViewBinding.tvLocationAreaDetails.setOnClickListener {
            startActivity(
                Intent(
                    this@UserIdentityInfoDetailsActivity,
                    LocationAreaCollectActivity::class.java
                )
            )
        }


        // Only the cached copy is read. If it is null, the method returns with the listeners
        // already set, leaving the phone, email and location rows at their layout defaults.
        val userInfo = UserRepository.getUserInfo().local()

        if (userInfo == null) {
            return
        }

        userInfo.apply {
            if (!TextUtils.isEmpty(phone)) {
                val sb = StringBuilder(phone)
                // Replaces indexes 3 to 6 with four asterisks, e.g. 13812345678 becomes
                // 138****5678; a value under seven characters has everything from index 3 on
                // replaced.
                sb.replace(3, 7, "****")
                mViewBinding.tvPhoneNumber.text = "$sb"
                // The status is the title string plus the content string formatted with a fixed
                // count of 1 whenever the field is non-empty.
                val collectionPhoneText =
                    getString(R.string.title_collect_situation) + getString(
                        R.string.content_collect_situation,
                        1
                    )
                mViewBinding.tvPhoneNumberCollection.text = collectionPhoneText
            }
            email?.let {
                if (!TextUtils.isEmpty(it)) {
                    mViewBinding.tvEmail.text = Utils.getFormatEmail(it)
                    val collectionEmailText =
                        getString(R.string.title_collect_situation) + getString(
                            R.string.content_collect_situation,
                            1
                        )
                    mViewBinding.tvEmailCollection.text = collectionEmailText
                }
            }
        }

        // 最近收集-位置区域
        val placeholderInfo =
            HealthVariable.getUserConfig(userInfo.userId, "last_location_info", null)
        // The status is set only when the JSON has both address and time keys; a missing record or
        // malformed JSON (which is logged) leaves the row unchanged.
        placeholderInfo?.let {
            try {
                val jsonObject = JSONObject(it)
                if (jsonObject.has("address") && jsonObject.has("time")) {
                    val collectionLocationAreaText =
                        getString(R.string.title_collect_situation) + getString(
                            R.string.content_collect_situation,
                            1
                        )
                    mViewBinding.tvLocationAreaCollection.text = collectionLocationAreaText
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }
}
