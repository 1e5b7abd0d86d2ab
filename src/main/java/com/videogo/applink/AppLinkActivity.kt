/*
 * Receives an incoming link, sends it to one handler chosen by its query parameters, and then
 * finishes itself. The checks run in order. A numeric id logs an open-app event and starts that
 * page. Otherwise a REQUEST_PARAM_JSON value goes to the auth-login flow. When Config.LOGGING is
 * on, a linkTo JSON string opens a page directly. In every other case the card page handler gets
 * the URI.
 */
package com.videogo.applink

import android.os.Bundle
import android.text.TextUtils
import android.util.Log

import com.videogo.constant.Config
import com.videogo.ezvizlog.OblatixLog
import com.videogo.main.RootActivity
import com.videogo.util.LocalInfo

import org.json.JSONObject

/**
 * AppLink 页面，根据链接参数跳转到对应页面，处理完后关闭自身
 */
class AppLinkActivity : RootActivity() {

    val TAG: String = AppLinkActivity::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            val intent = intent
            val data = intent.data
            var id: String?

            if (data != null) {
                Log.d(TAG, "url: $data")

                id = data.getQueryParameter("id")
                // A value like "12" passes here and Integer.valueOf parses it twice, while "12a"
                // falls through to the later checks.
                if (id != null && TextUtils.isDigitsOnly(id)) {
                    OblatixLog.log(
                        AppLinkOpenAppEvent(
                            System.currentTimeMillis(),
                            LocalInfo.getInstance().hardwareCode,
                            Integer.valueOf(id))
                    )
                    AppLink.startPageLink(this, Integer.valueOf(id), data.getQueryParameter("extParam"))
                    return
                }

                id = data.getQueryParameter("REQUEST_PARAM_JSON")
                if (!TextUtils.isEmpty(id)) {
                    AppLinkAuthLogin.startPageLink(this, id, this.getIntent())
                    return
                }

                if (Config.LOGGING) {
                    id = data.getQueryParameter("linkTo")
                    if (!TextUtils.isEmpty(id)) {
                        AppLink.openPageLink(AppLink(this, 0, JSONObject(id)))
                        return
                    }
                }

                AppLink.openCardPage(this, data)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Runs after each return and after any caught exception, so this activity never stays
            // open.
            this.finish()
        }
    }
}
