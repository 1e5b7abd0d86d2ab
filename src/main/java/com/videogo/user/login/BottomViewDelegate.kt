/*
 * Passes the view the SDK creates for this delegate to bindBottomView, even when it is null.
 */
package com.videogo.user.login

import android.view.View
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate

class BottomViewDelegate : AbstractPnsViewDelegate() {
    override fun onViewCreated(view: View?) {
        OneClickLoginManager.bindBottomView(view)
    }
}
