/*
 * Static dialog flows shared by account pages for terminal and email binding. bindTerminal
 * confirms a close and sends openTerminal(0). When opening, it either offers hardware binding or
 * sends openTerminal(1) directly, depending on the bound value. bindEmail asks for confirmation
 * when an email is already bound, and otherwise sends the check code at once. Both email paths
 * show the waiting dialog only when the caller is AccountSecurityActivity.
 * navigateToEmailBindSmsVerifyPage is the step after the code is sent.
 */
package com.videogo.terminalmanage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;

import com.videogo.data.UserVariable;
import com.videogo.data.user.UserRepository;
import com.videogo.emailbind.EmailBindSmsVerifyActivity;
import com.videogo.model.v3.user.UserInfo;
import com.videogo.stat.HikAction;
import com.videogo.stat.HikStat;
import com.videogo.util.LocalInfo;
import com.videogo.widget.oblatix.dialog.EZDialog;

public class AccountSecurityCommonMethod {
    public static void bindTerminal(Activity activity, boolean isChecked, AccountSecurityConstract.BindTerminalPresenter presenter) {
        // Unchecked means turning the terminal off; openTerminal(0) is sent only after the user
        // confirms, and cancel does nothing.
        if (!isChecked) {
            AlertDialog dialog = new AlertDialog.Builder(activity).setMessage(R.string.close_terminal_tip)
                    .setPositiveButton(R.string.close_immediately, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            presenter.openTerminal(0);
                        }
                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    }).setCancelable(false).create();
            // Centering is applied only when the dialog has a window.
            Window window = dialog.getWindow();
            if (null != window) {
                window.setGravity(Gravity.CENTER);
            }
            dialog.show();
            return;
        }
        // A bound value of 0 sends no open request; the user is offered
        // AccountCheckTerminalBindActivity instead. Any other value opens directly with 1.
        if (UserVariable.TERMINAL_STATUS.get().getTerminalBinded() == 0) {
            // Both opening branches set the terminal-show flag, whether or not the user goes on to
            // bind.
            LocalInfo.getInstance().setTerminalShow(true);
            AlertDialog dialog = new AlertDialog.Builder(activity).setMessage(R.string.personal_terminal_tip)
                    .setPositiveButton(R.string.hardware_verfy_now, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            HikStat.onEvent(activity, HikAction.ACTION_HARDWARE_binding);
                            Intent intent = new Intent(activity, AccountCheckTerminalBindActivity.class);
                            activity.startActivity(intent);
                        }
                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            HikStat.onEvent(activity, HikAction.ACTION_HARDWARE_binding_cancel);
                        }
                    }).setCancelable(false).create();
            Window window = dialog.getWindow();
            if (null != window) {
                window.setGravity(Gravity.CENTER);
            }
            dialog.show();
        } else {
            LocalInfo.getInstance().setTerminalShow(true);
            HikStat.onEvent(activity, HikAction.ACTION_HARDWARE_open);
            presenter.openTerminal(1);
        }
    }

    public static void bindEmail(Activity activity, AccountSecurityConstract.BindMailPresenter presenter) {
        UserInfo userInfo = UserRepository.getUserInfo().local();
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getEmail())) {
            // An email is already bound, so the check code is sent only after the user confirms
            // re-binding; cancel does nothing.
            new EZDialog.Builder(activity).setMessage("是否重新绑定邮箱?")
                    .setPositiveButton(R.string.confirm, (dialog, which) -> {
                        onBindEmailConfirm(activity, presenter, dialog, which);
                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).setCancelable(false).create().show();
        } else {
            // Callers other than AccountSecurityActivity get no waiting dialog.
            if (activity instanceof AccountSecurityActivity) {
                ((AccountSecurityActivity) activity).showWaitingDialog("");
            }
            // Same check code request as the confirm path: type 1 with the old-phone validation
            // scene.
            presenter.sendCheckcode(1, "UPDATE_EMAIL_VALIDATE_OLD_PHONE");
        }
    }

    /**
     * Confirm handler for re-binding: logs event 12125, then sends the same check code request as
     * the direct path.
     */
    public static void onBindEmailConfirm(Activity activity, AccountSecurityConstract.BindMailPresenter presenter, DialogInterface dialog, int which) {
        HikStat.onEvent(12125);
        if (activity instanceof AccountSecurityActivity) {
            ((AccountSecurityActivity) activity).showWaitingDialog("");
        }
        presenter.sendCheckcode(1, "UPDATE_EMAIL_VALIDATE_OLD_PHONE");
    }

    public static void navigateToEmailBindSmsVerifyPage(Activity activity) {
        // A null activity is ignored, with no event and no navigation.
        if (activity != null) {
            HikStat.onEvent(12126);
            activity.startActivity(new Intent(activity, EmailBindSmsVerifyActivity.class));
        }
    }
}
