/*
 * Click handler for the finished AI-cut dialog; it keeps the task id and name it was built with.
 */
package com.videogo.androidpn;

import com.oblatix.xrouter.XRouter;
import com.videogo.pushui.androidpn.EDAICutDoneDialog;
import com.videogo.util.LogUtil;
import com.videogo.xrouter.navigator.TalvitroAlbumNavigator;

class AICutDialogListener implements EDAICutDoneDialog.AICutDialogClickListener {

    private final long taskId;
    private final String taskName;


    public AICutDialogListener(long taskId, String taskName) {
        this.taskId = taskId;
        this.taskName = taskName;
    }

    @Override
    public void onCheckNowClick() {
        LogUtil.i("AndroidpnReceiver", "showAICutInSideMessage onCheckNowClick");
        // Opens the album cut-same screen for the stored task through the router-created
        // navigator, passing an empty third argument.
        XRouter.getRouter().create(TalvitroAlbumNavigator.class).toAkCutSameActivity(taskId, taskName, "");
    }

    @Override
    public void onCheckLaterClick() {
        // Choosing later only logs; nothing else happens.
        LogUtil.i("AndroidpnReceiver", "showAICutInSideMessage onCheckLaterClick");
    }

}
