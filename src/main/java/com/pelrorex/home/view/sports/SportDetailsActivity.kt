/*
 * Shows the details of one sport record: it builds a column of metric cards from the record passed
 * in the intent and then fills several of them from local repositories as their async lookups
 * return. A map of the track is added above the cards only for some sport types and only when at
 * least two location points exist. The share button renders the two card containers into bitmaps,
 * with the map snapshot under the first one, and shows them in a share panel. From the panel the
 * whole preview is drawn into a PNG file that is sent through wxService or a system chooser.
 */
package com.pelrorex.home.view.sports

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.os.Environment
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.FileProvider
import com.bumptech.glide.Glide
import com.oblatix.dranevo.AsyncListener
import com.oblatix.dranevo.From
import com.oblatix.xrouter.XRouter
import com.pelrorex.home.R
import com.pelrorex.home.databinding.ActivitySportDetailsBinding
import com.pelrorex.home.util.FormatUtil
import com.pelrorex.home.util.ResourceUtil
import com.videogo.data.device.HealthDeviceRepository
import com.videogo.data.sport.SportHeartRateRepository
import com.videogo.data.sport.SportHistoryRepository
import com.videogo.data.sport.SportLocationRepository
import com.videogo.data.sport.SportStrengthRepository
import com.videogo.data.user.UserRepository
import com.videogo.main.RootActivity
import com.videogo.model.v3.device.HealthDeviceInfo
import com.videogo.model.v3.health.HeartRateInfo
import com.videogo.model.v3.sport.LocationInfo
import com.videogo.model.v3.sport.SportRecordInfo
import com.videogo.model.v3.sport.SportStrengthInfo
import com.videogo.reactnative.util.QRCodeUtil
import com.videogo.stat.HikStat
import com.videogo.util.CommonUtils
import com.videogo.util.LogUtil
import com.videogo.xrouter.navigator.OpenNavigator
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream

class SportDetailsActivity : RootActivity() {

    companion object {
        const val TAG = "SportDetailsActivity"
    }

    /**
     * Created in initView and later switched to a rounded white background once a map is placed
     * above it.
     */
    lateinit var mOutlineCardView: SportOutlineCardView

    /**
     * Read from the intent in onCreate before any view is built, since initView and initData both
     * read it.
     */
    lateinit var mRecordInfo: SportRecordInfo

    /**
     * These cards stay null for sport types that do not show them, so initData callbacks use safe
     * calls and silently drop data for absent cards.
     */
    private var mHeartRateValueCardView: SportHeartRateValueCardView? = null
    private var mHeartRateZoneCardView: SportHeartRateZoneCardView? = null
    /**
     * Only set after the location lookup returns at least two points, so the lifecycle forwarding
     * below does nothing for records without a track.
     */
    private var mMapCardView: SportMapCardView? = null
    private var mFitnessCardView: SportFitnessCardView? = null
    private var mStrengthCardView: SportStrengthCardView? = null

    lateinit var mViewBinding: ActivitySportDetailsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mViewBinding = ActivitySportDetailsBinding.inflate(LayoutInflater.from(this))
        setContentView(mViewBinding.root)

        // The activity must be started with a SportRecordInfo parcelable under "intent_data"; the
        // !! turns a missing extra into an exception here.
        mRecordInfo = intent.getParcelableExtra("intent_data")!!
        // initView must run first because the async callbacks in initData write into the cards it
        // creates.
        initView()
        initData()
    }

    override fun onPause() {
        super.onPause()
        mMapCardView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        mMapCardView?.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        mMapCardView?.onDestroy()
    }

    /**
     * Starts five independent local lookups keyed by the record's serial and time range, or by
     * member and start time; each callback updates only its own card, so they may finish in any
     * order.
     */
    fun initData() {
        // 这些运动类型加载轨迹数据并显示地图
        if(mRecordInfo.type == 3 ||
            mRecordInfo.type == 1 ||
            mRecordInfo.type == 4 ||
            mRecordInfo.type == 6) {
            SportLocationRepository.getInfoList(
                mRecordInfo.serial,
                mRecordInfo.startTime,
                mRecordInfo.endTime
            ).asyncLocal(object : AsyncListener<List<LocationInfo>, Exception>() {
                override fun onResult(infoList: List<LocationInfo>?, from: From?) {
                    // A track needs at least two points; with fewer, no map is added and the
                    // content keeps its plain page background with no upward shift.
                    if(infoList != null && infoList.size >= 2) {
                        LogUtil.d(TAG, "get location data size: " + infoList.size)

                        mMapCardView = SportMapCardView(this@SportDetailsActivity)
                        // 添加地图到头部
                        mViewBinding.flHeaderView.addView(mMapCardView, 0)

                        // 地图填充内容区域的上面18dp
                        val dy = CommonUtils.dip2px(this@SportDetailsActivity, 18f)
                        // Moving the content up by 18dp makes it overlap the bottom of the map;
                        // renderFirstPreview uses the same 18dp so the shared image matches the
                        // screen.
                        mViewBinding.llContentViewFirst.translationY = 0f - dy

                        mMapCardView?.initData(mRecordInfo, infoList)

                        // 内容区域白色背景加圆角
                        mOutlineCardView.setBackgroundResource(R.drawable.item_bg_white_top_radius)
                    }
                }
            })
        }
        HealthDeviceRepository.getDeviceInfo(mRecordInfo.serial).asyncLocal(object : AsyncListener<HealthDeviceInfo, Exception>() {
            override fun onResult(info: HealthDeviceInfo?, from: From?) {
                if(info != null) {
                    mOutlineCardView.updateDeviceInfo(info)

                    // The data source line in the share header gets the device name, so it stays
                    // at its layout default if the device lookup returns null.
                    mViewBinding.shareDataHeader.tvDataSource.text = String.format(getString(R.string.data_source_title), info.name)
                }
            }
        })
        SportStrengthRepository.getInfoList(mRecordInfo.serial, mRecordInfo.startTime, mRecordInfo.endTime).asyncLocal(object : AsyncListener<List<SportStrengthInfo>, Exception>() {
            override fun onResult(infoList: List<SportStrengthInfo>?, from: From?) {
                if(infoList != null) {
                    LogUtil.d(TAG, "get strength data size: " + infoList.size)
                    // mStrengthCardView is only created for types 1, 2, 4, 6 and 7; for other
                    // types this data is fetched but not shown.
                    mStrengthCardView?.initData(infoList, mRecordInfo.startTime, mRecordInfo.endTime)
                }
            }
        })
        SportHeartRateRepository.getInfoList(mRecordInfo.serial, mRecordInfo.startTime, mRecordInfo.endTime).asyncLocal(object : AsyncListener<List<HeartRateInfo>, Exception>() {
            override fun onResult(infoList: List<HeartRateInfo>?, from: From?) {
                if(infoList != null) {
                    LogUtil.d(TAG, "get heart rate data size: " + infoList.size)

                    mHeartRateValueCardView?.initData(infoList, mRecordInfo.startTime, mRecordInfo.endTime)
                    mHeartRateZoneCardView?.initData(mRecordInfo.duration, infoList)
                }
            }
        })
        // The fitness change is the difference between this record's physicalFitness and that of
        // the record returned for this member and start time, e.g. 52 and 50 give +2.
        SportHistoryRepository.getLatestInfoWhichHasFitness(mRecordInfo.memberId, mRecordInfo.startTime)
            .asyncLocal(object : AsyncListener<SportRecordInfo, Exception>() {
            override fun onResult(latestInfo: SportRecordInfo?, from: From?) {
                if(latestInfo != null) {
                    val lastFitnessScore = latestInfo.physicalFitness
                    mFitnessCardView?.setChangeValue(mRecordInfo.physicalFitness - lastFitnessScore)
                }
            }
        })
    }

    /**
     * Cards go into two containers: llContentViewFirst is later rendered over the map image and
     * llContentViewSecond is rendered alone, so moving a card between them changes the share image
     * layout.
     */
    fun initView() {
        mViewBinding.titleBar.addBackButtonFinish()

        mViewBinding.titleBar.setTitle(ResourceUtil.getSportTitle(mRecordInfo.type))

        val padding = CommonUtils.dip2px(this, 15f)
        // Sharing starts with prepareSharePreview, which waits for a map snapshot when a map
        // exists.
        mViewBinding.titleBar.addRightButton(R.drawable.ic_share, padding) {
            LogUtil.d(TAG, "click share button, has mapView: " + (mMapCardView != null))
            prepareSharePreview()
        }

        // 详情头部非地图部分
        mOutlineCardView = SportOutlineCardView(this)
        // 详情未加地图之前背景色为白色page背景
        mOutlineCardView.setBackgroundColor(getColor(R.color.white_page_bg))
        mViewBinding.llContentViewFirst.addView(mOutlineCardView)
        mOutlineCardView.initData(mRecordInfo)

        val effectCardView = SportEffectCardView(this)
        mViewBinding.llContentViewFirst.addView(effectCardView)
        effectCardView.initData(mRecordInfo.sportEffect)

        val consumeCardView = SportEnergyConsumeCardView(this)
        mViewBinding.llContentViewFirst.addView(consumeCardView)
        consumeCardView.initData(mRecordInfo.consume, mRecordInfo.carbonWaterPercent, mRecordInfo.fatPercent)

        mHeartRateValueCardView = SportHeartRateValueCardView(this)
        mViewBinding.llContentViewFirst.addView(mHeartRateValueCardView)

        mHeartRateZoneCardView = SportHeartRateZoneCardView(this)
        mViewBinding.llContentViewFirst.addView(mHeartRateZoneCardView)

        // 这些运动类型显示最大摄氧量
        if(mRecordInfo.type == 2 || mRecordInfo.type == 1
            || mRecordInfo.type == 6 || mRecordInfo.type == 4) {
            val anaerobicCardView = SportOxygenTakeCardView(this)
            mViewBinding.llContentViewFirst.addView(anaerobicCardView)
            anaerobicCardView.initData(mRecordInfo.maxOxygenTake)
        }

        // Every type except 7 gets the training effect card.
        if(mRecordInfo.type != 7) {
            val trainingCardView = SportTrainingEffectCardView(this)
            mViewBinding.llContentViewSecond.addView(trainingCardView)
            trainingCardView.initData(mRecordInfo.aerobicTraining, mRecordInfo.anaerobicTraining)
        }

        // 这些运动类型显示运动强度和恢复时间
        if(mRecordInfo.type == 2 || mRecordInfo.type == 1 || mRecordInfo.type == 4
            || mRecordInfo.type == 6 || mRecordInfo.type == 7) {
            mStrengthCardView = SportStrengthCardView(this)
            mViewBinding.llContentViewSecond.addView(mStrengthCardView)
            // recoveryTime is multiplied by 1000 before being added to endTime, e.g. endTime
            // 1000000 and recoveryTime 3600 give 4600000.
            mStrengthCardView?.setRecoverTime(mRecordInfo.endTime + mRecordInfo.recoveryTime * 1000)
        }

        // 这些运动类型显示体能
        if(mRecordInfo.type == 2 || mRecordInfo.type == 1) {
            mFitnessCardView = SportFitnessCardView(this)
            mViewBinding.llContentViewSecond.addView(mFitnessCardView)
            mFitnessCardView?.initData(mRecordInfo.physicalFitness)
        }

        // 底部免责声明
        val disclaimers = TextView(this)
        disclaimers.setBackgroundColor(getColor(R.color.white_page_bg))
        disclaimers.setText(R.string.disclaimers_sport_data_details)
        disclaimers.setTextColor(getColor(R.color.more_light_text))
        disclaimers.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        val disclaimersPadding = CommonUtils.dip2px(this, 15f)
        disclaimers.setPadding(disclaimersPadding, disclaimersPadding, disclaimersPadding, disclaimersPadding)
        mViewBinding.llContentViewSecond.addView(disclaimers, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)

        // 分享面板
        mViewBinding.groupShareType.ivClosePanel.setOnClickListener {
            onCloseSharePanelClick()
        }
        mViewBinding.groupShareType.tvWechatShare.setOnClickListener {
            shareToWechat()
        }
        mViewBinding.groupShareType.tvMoreShare.setOnClickListener {
            shareToMore()
        }
    }


    /**
     * 显示或隐藏分享面板
     */
    private fun setSharePanelVisible(isVisible: Boolean) {

        // While the panel shows, the title bar's elevation and translationZ are cleared; hiding it
        // restores 0.5dp translationZ and 0.2dp elevation.
        if (isVisible) {
            mViewBinding.titleBar.translationZ = 0f
            mViewBinding.titleBar.elevation = 0f
            mViewBinding.groupSharePanel.visibility = View.VISIBLE
            window.statusBarColor = Color.parseColor("#4D000000")
        } else {
            mViewBinding.titleBar.translationZ = CommonUtils.dip2px(this, 0.5f).toFloat()
            mViewBinding.titleBar.elevation = CommonUtils.dip2px(this, 0.2f).toFloat()
            mViewBinding.groupSharePanel.visibility = View.GONE
            window.statusBarColor = Color.parseColor("#FFFFFFFF")
        }
    }

    /**
     * Snapshotting the map is asynchronous, so the preview is built from the callback; when there
     * is no map card the safe call yields null and the elvis branch builds the preview at once
     * without a map.
     */
    private fun prepareSharePreview() {
        // 截图，将截出的地图图片传给showSharePreview
        mMapCardView?.snapshot(object : SportMapCardView.SnapshotCallback {
            override fun onReady(bitmap: Bitmap?) {
                LogUtil.d(TAG, "shot map onReady " + (bitmap != null))
                showSharePreview(bitmap)
            }
        }) ?: showSharePreview(null)
    }

    /**
     * 用户点击分享弹窗界面叉号，关闭分享弹窗
     */
    fun onCloseSharePanelClick() {
        setSharePanelVisible(false)
    }

    override fun onBackPressed() {
        // Back closes an open share panel first and only leaves the activity when the panel is
        // hidden.
        if (mViewBinding.groupSharePanel.visibility == View.VISIBLE) {
            setSharePanelVisible(false)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Fills the share header and footer, renders both preview bitmaps from the current card views,
     * then shows the panel; the bitmaps are a snapshot, so data that arrives later is not in them.
     */
    fun showSharePreview(mapBmp: Bitmap?) {
        // 头像和昵称
        UserRepository.getUserInfo().local()?.let { userInfo ->
            Glide.with(this).load(userInfo.avatarPath)
                .placeholder(R.drawable.default_user_avatar).error(R.drawable.default_user_avatar)
                .into(mViewBinding.shareDataHeader.ivAvatar)
            mViewBinding.shareDataHeader.tvNickname.text = userInfo.showName
        }

        mViewBinding.shareDataHeader.tvTime.text = FormatUtil.getTimeSecond(mRecordInfo.startTime)

        // 底部二维码
        QRCodeUtil.createQRBitmapNoLogo(this, "https://app-download.example/h5/index.html#/downLoadPage")?.let { qrBitmap ->
            mViewBinding.shareDataFooter.ivAppQrcode.setImageBitmap(qrBitmap)
        }

        renderFirstPreview(mapBmp)
        renderSecondPreview()
        setSharePanelVisible(true)
        LogUtil.d(TAG, "show preview for sharing")
    }

    /**
     * Height is the content height plus the map height minus the overlap, e.g. content 1200px, map
     * 600px and an 18dp overlap of 54px give 1746px.
     */
    fun renderFirstPreview(mapBmp: Bitmap?) {
        // 第一屏背景为地图，然后在上面绘制内容区域的卡片
        val bgOverlapMargin = CommonUtils.dip2px(this, 18f)
        // Measured sizes are only valid after layout; a zero width or height makes createBitmap
        // throw.
        val width = mViewBinding.llContentViewFirst.measuredWidth
        var height = mViewBinding.llContentViewFirst.measuredHeight
        if(mapBmp != null) {
            height += mapBmp.height - bgOverlapMargin
        }
        // RGB_565 keeps no alpha channel and uses two bytes per pixel instead of four.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        if(mapBmp != null) {
            canvas.drawBitmap(mapBmp, 0f, 0f, paint)
            // View.draw paints the view in its own coordinates without its translationY, so this
            // translate reproduces the on-screen overlap by drawing the content 546px down in the
            // example above.
            canvas.translate(0f, mapBmp.height.toFloat() - bgOverlapMargin)
        }
        mViewBinding.llContentViewFirst.draw(canvas)
        mViewBinding.ivSharePreviewFirst.setImageBitmap(bitmap)
    }

    /**
     * Same rendering as the first preview but with no map and no offset.
     */
    fun renderSecondPreview() {
        val width = mViewBinding.llContentViewSecond.measuredWidth
        val height = mViewBinding.llContentViewSecond.measuredHeight
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        mViewBinding.llContentViewSecond.draw(canvas)
        mViewBinding.ivSharePreviewSecond.setImageBitmap(bitmap)
    }

    /**
     * Draws the whole share preview group, which is visible once the panel is shown, into a
     * full-colour ARGB_8888 bitmap and writes it to a file synchronously on the calling thread,
     * logging how long that took.
     */
    private fun captureSharePreview(): String {
        val start = System.currentTimeMillis()
        val width = mViewBinding.groupSharePreview.measuredWidth
        val height = mViewBinding.groupSharePreview.measuredHeight
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        mViewBinding.groupSharePreview.draw(canvas)
        val path = saveBitmapToFile(bitmap)
        val spend = System.currentTimeMillis() - start
        LogUtil.d(TAG, "save picture file spend: $spend")
        return path
    }

    /**
     * Writes to the app-specific external pictures directory; the name depends only on the
     * record's start time, so sharing the same record again overwrites the earlier file.
     */
    private fun saveBitmapToFile(bitmap: Bitmap): String {
        val dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.path
        val name = "sports_${mRecordInfo.startTime}.png"
        val file = File(dir, name)
        LogUtil.d(TAG, "save pic to path: " + file.absolutePath)
        val fos = FileOutputStream(file)
        val bos = BufferedOutputStream(fos)
        // PNG is lossless, so the quality value 100 is ignored by the compressor.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos)
        bos.flush()
        bos.close()
        LogUtil.d(TAG, "save long picture complete")
        return file.absolutePath
    }

    /**
     * The image file is written before the share call; a false result or a RuntimeException both
     * show the same unsupported hint and leave the panel open.
     */
    private fun shareToWechat() {
        val path = captureSharePreview()
        try {
            val wxService =
                XRouter.getRouter().create(OpenNavigator::class.java).wxService
            wxService.setContext(this.applicationContext)
            // Only a successful share hides the panel and records the click event.
            if (wxService.shareImage(path, "session", null)) {
                setSharePanelVisible(false)
                LogUtil.d(TAG, "share pic to wechat, path: $path")
                HikStat.onClickEvent("D1003")
            } else {
                showToast(R.string.wechatsdk_not_support_api_hint)
            }
        } catch (e: RuntimeException) {
            LogUtil.e(TAG, "share picture to wechat failed: " + e.message, e)
            showToast(R.string.wechatsdk_not_support_api_hint)
        }
    }

    /**
     * Unlike the wx path, the panel stays open after the chooser is launched.
     */
    private fun shareToMore() {
        val path = captureSharePreview()
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "image/png"

        val file = File(path)
        // The authority packageName + ".provider" must match a FileProvider declared by the app,
        // and the file must lie in a path that provider exposes, or getUriForFile throws.
        val uri = FileProvider.getUriForFile(this, this.packageName + ".provider", file)
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        // The read grant lets the receiving app open the content URI without file permissions.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(Intent.createChooser(intent, getString(R.string.title_share)))
        LogUtil.d(TAG, "share pic to more, uri: $uri")
        HikStat.onClickEvent("D1004")
    }
}
