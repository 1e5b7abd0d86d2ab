/*
 * Runs a foreground service that turns a screen capture permission result into a screen recording.
 * onCreate posts a low-importance notification and enters the foreground. onStartCommand then
 * reads the consent Intent and a sub-data string from the extras, asks MediaProjectionManager for
 * a MediaProjection, and passes both to ScreenRecorderUtil.startScreenRecord. onBind returns null,
 * so clients cannot bind to it.
 */
package com.pelrorex.home.service

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.IBinder

import androidx.core.app.NotificationCompat

import com.pelrorex.home.R
import com.pelrorex.home.util.ScreenRecorderUtil
import com.videogo.util.LogUtil
import com.videogo.util.NotificationListenerUtil

class ScreenRecorderService : Service() {

    private val tag = "ScreenRecorderService"

    @JvmField
    val notificationId = 3

    fun showForegroundNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = getString(R.string.app_name)
            val importance = NotificationManager.IMPORTANCE_LOW

            // The channel id is the tag string, and the builder below must use the same id for the
            // notification to land in this channel.
            val channel = NotificationChannel(tag, name, importance)
            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)

        }
        val builder = NotificationCompat.Builder(this, tag)
            .setSmallIcon(com.videogo.common.R.drawable.push_small)
            .setContentTitle(getString(R.string.dynamic_trace_recording))
            .setContentIntent(NotificationListenerUtil.getAppLaunchIntent(this))

        // This call runs from onCreate, so the service is already in the foreground before
        // onStartCommand asks for the projection.
        startForeground(notificationId, builder.build())
        LogUtil.d(tag, "startForeground id: $tag")
    }

    override fun onBind(intent: Intent?): IBinder? {
        LogUtil.d(tag, "-- onBind --")
        return null
    }

    override fun onCreate() {
        super.onCreate()
        LogUtil.d(tag, "-- onCreate --")
        showForegroundNotification()

    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtil.d(tag, "-- onDestroy --")
    }


    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        LogUtil.d(tag, "-- onStartCommand --")
        // The parcelable must be the result Intent from the screen capture consent, because it is
        // passed to getMediaProjection below.
        val data: Intent? = intent?.getParcelableExtra("intent_data")
        val subData = intent?.getStringExtra("intent_sub_data")
        //obtain media projection
        if (data != null && subData != null) {
            val mediaProjectionManager =
                application.getSystemService(Context.MEDIA_PROJECTION_SERVICE)
                        as MediaProjectionManager
            // The result code is always RESULT_OK, so callers should start the service only after
            // the user has granted capture.
            val mediaProjection = mediaProjectionManager.getMediaProjection(Activity.RESULT_OK, data)
            if (mediaProjection != null) {
                // The result is only logged, and a failed start does not stop the service or
                // remove the notification.
                val result = ScreenRecorderUtil.startScreenRecord(this, mediaProjection, subData)
                LogUtil.d(tag, "startScreenRecord result: $result")
            }
        }
        // 返回START_NOT_STICKY表示如果服务被杀死并重新启动时，不再重建服务实例
        return START_NOT_STICKY
    }
}
