/*
 * Adds to WebUtil a helper that shows a confirm dialog for an experience device. The positive
 * button logs a stat event, closes the dialog and opens toBuyUrl in the common web activity; the
 * negative button only closes it.
 */
package com.videogo.hybrid;

import android.content.Context;
import android.content.DialogInterface;

import com.videogo.stat.HikAction;
import com.videogo.stat.HikStat;
import com.videogo.util.WebUtil;
import com.videogo.widget.oblatix.dialog.EZDialog;

public class WebUtils extends WebUtil {

    public static EZDialog ShowExperienceDialog(Context context, String toBuyUrl) {
        EZDialog.Builder ezBuilder = new EZDialog.Builder(context);
        ezBuilder.setMessage(context.getString(R.string.expreience_device_tip));
        ezBuilder.setPositiveButton(R.string.to_buy, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                HikStat.onEvent(context, HikAction.ACTION_homepage_experience_go_buy);
                dialog.dismiss();
                WebUtil.openUrlByCommonWebActivity(context, toBuyUrl);
            }
        });
        ezBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // The dialog is already showing when returned, so callers can keep it to dismiss it later.
        final EZDialog ezDialog = ezBuilder.create();
        ezDialog.show();
        return ezDialog;
    }
}
