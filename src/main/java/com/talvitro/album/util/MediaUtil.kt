/*
 * Converts between rotation angles and index codes, checks whether a local image fills the screen
 * height, formats durations and timestamps as text, and tests feature bit flags. Every member sits
 * on one stateless singleton, so callers may use it in any order. The two rotation maps are built
 * once and are read-only after that.
 */
package com.talvitro.album.util

import android.content.Context
import android.graphics.BitmapFactory
import com.talvitro.album.R
import com.videogo.util.LocalInfo
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object MediaUtil {

    /**
     * Rotation in degrees (only these four negative multiples of 90) to index 0–3; a positive
     * angle such as 90 has no entry.
     */
    private val ANGLE_MAP = mapOf(
        0 to 0,
        -90 to 1,
        -180 to 2,
        -270 to 3
    )

    /**
     * Inverted copy of ANGLE_MAP, keyed by index, for example 2 to -180.
     */
    private val INDEX_MAP = ANGLE_MAP.asSequence().associate { (k, v) -> v to k }

    /**
     * Index to degrees; any unknown index falls back to 0 degrees.
     */
    fun convertRecordInfoAngleToRotate(angle: Int) = INDEX_MAP[angle] ?: 0

    /**
     * Degrees to index; an unlisted angle such as 90 or -360 falls back to index 0.
     */
    fun convertRotateToRecordInfoAngle(rotate: Int) = ANGLE_MAP[rotate] ?: 0

    /**
     * 旋转角度索引是否合法
     */
    fun isValidAngleIndex(angle: Int): Boolean {
        return angle in INDEX_MAP.keys
    }

    /**
     * 是否为合法的旋转角度
     */
    fun isValidRotate(rotate: Int): Boolean {
        return rotate in ANGLE_MAP.keys
    }

    /**
     * 图片按宽高等比例缩放到屏幕内时，如果高度会占满屏幕（覆盖控制 UI）则返回 true，否则返回 false
     * @param path 图片本地路径
     */
    fun willImageHeightCoverView(path: String): Boolean {
        val options = BitmapFactory.Options().apply {
            // Reads only the image size into options without allocating pixels.
            inJustDecodeBounds = true
        }

        BitmapFactory.decodeFile(path, options)

        val imageWidth = options.outWidth
        val imageHeight = options.outHeight
        val screenWidth = LocalInfo.getInstance().screenWidth
        val screenHeight = LocalInfo.getInstance().screenHeight
        val screenRatio = screenWidth.toFloat() / screenHeight
        val imageRatio = imageWidth.toFloat() / imageHeight

        // A lower width-to-height ratio means a relatively taller image, so it is height-limited:
        // a 1080x2400 screen (0.45) with a 1000x3000 image (0.33) returns true.
        return screenRatio >= imageRatio
    }

    /**
     * 未知媒体类型
     */
    const val MEDIA_TYPE_UNKNOWN = -1

    /**
     * 媒体类型视频
     */
    const val MEDIA_TYPE_VIDEO = 0

    /**
     * 媒体类型图片
     */
    const val MEDIA_TYPE_IMAGE = 1

    /**
     * 未知或初始化
     */
    const val PLAY_STATUS_INIT = 0

    /**
     * 播放成功
     */
    const val PLAY_STATUS_SUCCESS = 1

    /**
     * 播放失败
     */
    const val PLAY_STATUS_ERROR = 2

    /**
     * 设备录像文件
     */
    const val MEDIA_SOURCE_DEVICE = 0

    /**
     * 相册 API 获取的媒体文件
     */
    const val MEDIA_SOURCE_SYSTEM_ALBUM = 1

    /**
     * APP 私有目录下的沙盒文件
     */
    const val MEDIA_SOURCE_SANDBOX = 2

    /**
     * 云端文件
     */
    const val MEDIA_SOURCE_CLOUD = 3

    /**
     * 收藏的媒体文件
     */
    const val FEATURE_FAVORITE = 1

    /**
     * 截屏
     */
    const val FEATURE_SCREENSHOT = 1.shl(4)

    /**
     * AI 标签 - 人
     */
    const val AI_TAG_HUMAN = "human"

    /**
     * AI 标签 - 车
     */
    const val AI_TAG_CAR = "car"

    /**
     * AI 标签 - 宠物
     */
    const val AI_TAG_PET = "pet"

    /**
     * 逐帧播放每帧间隔（毫秒，1fps）
     */
    const val FRAME_INTERVAL_MS = 1000L

    /**
     * 格式化时长
     */
    fun formatDuration(millis: Long): String {
        // Drops any sub-second remainder, so 3725999 ms becomes 3725 s.
        val seconds = (millis / 1000).toInt()
        val sec = seconds % 60
        val min = (seconds / 60) % 60
        val hour = seconds / 3600

        // 3725 s gives "01:02:05"; 65 s has no hour and gives "01:05".
        return if (hour > 0) {
            String.format("%02d:%02d:%02d", hour, min, sec)
        } else {
            String.format("%02d:%02d", min, sec)
        }
    }

    /**
     * 时长四舍五入到秒后格式化，确保非零时长至少显示 1 秒
     */
    fun formatDurationAtLeastSecond(millis: Long): String {
        val safeMilliseconds = millis.coerceAtLeast(0L)
        // Adds 500 ms, then divides, which rounds half up: 1499 gives 1 and 1500 gives 2; 400
        // rounds to 0 but is raised to 1, giving "00:01".
        val secondsCeil = ((safeMilliseconds + 500L) / 1000L).let { rounded ->
            if (rounded == 0L && safeMilliseconds > 0L) 1L else rounded
        }
        return formatDuration(secondsCeil * 1000L)
    }

    /**
     * 解析 ISO8601 格式时间，返回毫秒值
     * 例如: 2025-10-12T23:32:48+08:00
     */
    fun formatISOTime(isoTime: String): Long {
        // XXX accepts an offset such as +08:00 or Z; unparseable text makes parse throw
        // ParseException rather than return 0.
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.getDefault())
        val time = sdf.parse(isoTime)
        return time?.time ?: 0L
    }

    /**
     * 格式化媒体时间展示
     */
    fun formatMediaTime(context: Context, timestamp: Long): String {
        // Zero or negative timestamps show the unknown label.
        if (timestamp <= 0L) return context.getString(R.string.talvitro_file_detail_unknown)

        val now = Calendar.getInstance()
        val mediaTime = Calendar.getInstance()
        mediaTime.timeInMillis = timestamp

        val currentYear = now.get(Calendar.YEAR)
        val currentDay = now.get(Calendar.DAY_OF_YEAR)
        val mediaYear = mediaTime.get(Calendar.YEAR)
        val mediaDay = mediaTime.get(Calendar.DAY_OF_YEAR)

        val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        val dateFormat = SimpleDateFormat("MM/dd HH:mm", Locale.getDefault())
        val fullFormat = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault())

        return when {
            currentYear == mediaYear && currentDay == mediaDay -> {
                context.getString(R.string.today) + " " + timeFormat.format(mediaTime.time)
            }
            // Day numbers are compared only within one calendar year, so media from Dec 31 viewed
            // on Jan 1 gets the full-year format.
            currentYear == mediaYear && currentDay - mediaDay == 1 -> {
                context.getString(R.string.yesterday) + " " + timeFormat.format(mediaTime.time)
            }
            currentYear == mediaYear -> dateFormat.format(mediaTime.time)
            else -> fullFormat.format(mediaTime.time)
        }
    }

    /**
     * 判断是否包含指定的 feature 标志
     */
    fun hasFeature(features: Int, feature: Int): Boolean {
        // Infix `and` binds tighter than `==`; features 17 (favorite plus screenshot) with feature
        // 16 gives 16 == 16, true. A feature of 0 always matches.
        return features and feature == feature
    }
}
