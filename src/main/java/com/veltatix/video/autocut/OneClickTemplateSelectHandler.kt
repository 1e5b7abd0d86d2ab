package com.veltatix.video.autocut

import com.veltatix.video.autocut.net.AutoCutTemplateInfo

/** Forwards a template picked in the adapter to the activity. */
internal class OneClickTemplateSelectHandler(
    private val activity: OneClickGenerationActivity
) : (AutoCutTemplateInfo) -> Unit {
    /**
     * Keeps no state, so every pick, repeated or not, reaches the activity.
     */
    override fun invoke(info: AutoCutTemplateInfo) {
        activity.onTemplateSelected(info)
    }
}
