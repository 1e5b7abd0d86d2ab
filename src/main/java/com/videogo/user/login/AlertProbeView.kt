/*
 * Resets the manager's shared alert-fit state whenever this probe is attached to a window: it
 * zeroes the pass counter, clears both dump flags, then schedules fitting against itself.
 */
package com.videogo.user.login

import android.content.Context
import android.view.View
import com.videogo.user.login.OneClickLoginManager.alertDumped
import com.videogo.user.login.OneClickLoginManager.alertFitPass
import com.videogo.user.login.OneClickLoginManager.dumpPending
import com.videogo.user.login.OneClickLoginManager.scheduleAlertFit

class AlertProbeView(context: Context) : View(context) {
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        alertFitPass = 0
        alertDumped = false
        dumpPending = false
        scheduleAlertFit(this)
    }
}
