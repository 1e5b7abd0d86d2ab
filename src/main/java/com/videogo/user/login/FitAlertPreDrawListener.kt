/*
 * A pre-draw hook, reached through the probe view, that resizes the SDK's alert before it is
 * drawn. Each call finds the alert root, lets fitAlertLayout adjust it, and cancels the frame
 * while the layout keeps changing, bounded by the shared alertFitPass counter. Once the layout is
 * stable, dumpPending limits button-slack logging to one run per probe attachment.
 */
package com.videogo.user.login

import android.view.View
import android.view.ViewTreeObserver
import com.videogo.user.login.OneClickLoginManager.alertFitPass
import com.videogo.user.login.OneClickLoginManager.designHeightPx
import com.videogo.user.login.OneClickLoginManager.dumpPending
import com.videogo.user.login.OneClickLoginManager.findAlertRoot
import com.videogo.user.login.OneClickLoginManager.fitAlertLayout
import com.videogo.user.login.OneClickLoginManager.logButtonSlack
import com.videogo.user.login.OneClickLoginManager.logWarn

class FitAlertPreDrawListener(
    private val probe: View
) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        val alert = findAlertRoot(probe)
        if (alert == null) {
            // With no alert root, the listener removes itself so later frames skip the search; the
            // current frame still draws.
            probe.viewTreeObserver?.removeOnPreDrawListener(this)
            logWarn("alert fit: root not found, keep SDK size")
            return true
        }
        val changed = fitAlertLayout(alert, probe.context)
        // Skip this frame while the layout is still being adjusted, up to 8 passes
        if (changed && alertFitPass < 8) {
            // Example: if every pass reports a change, the counter goes from 0 to 8 over eight
            // skipped frames, and the ninth call draws regardless.
            alertFitPass++
            return false
        }
        // Logging needs at least one adjusting pass. runCatching keeps any exception thrown while
        // measuring from escaping onPreDraw.
        if (!dumpPending && alertFitPass > 0) {
            dumpPending = true
            probe.runCatching { logButtonSlack(alert, designHeightPx(context, 290), resources.displayMetrics.density, context) }
        }
        return true
    }
}
