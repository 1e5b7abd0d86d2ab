/*
 * Shows a static help screen from its view binding, with a title bar back button that finishes the
 * activity.
 */
package com.pelrorex.device.view.notification

import android.os.Bundle
import com.pelrorex.device.databinding.ActivitySyncAppsNotificationSolutionBinding
import com.videogo.main.RootActivity

class SyncAppsNotificationSolutionActivity : RootActivity() {

    lateinit var viewBinding: ActivitySyncAppsNotificationSolutionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be assigned before setContentView reads its root, and the lateinit
        // field throws if read earlier.
        viewBinding = ActivitySyncAppsNotificationSolutionBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        viewBinding.titleBar.addBackButtonFinish()
    }
}
