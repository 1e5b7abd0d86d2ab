/*
 * A bottom-anchored, full-width menu dialog for a YsmpReactActivity with about, reload and cancel
 * entries, each of which records an event id through the configured DcLogger. show builds a new
 * dialog on every call, on the main thread, posting the call there when it comes from another
 * thread.
 */
package com.videogo.ysmp.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.videogo.ysmp.R;
import com.videogo.ysmp.api.YsmpConfig;
import com.videogo.ysmp.core.YsmpReactActivity;

import java.util.ArrayList;

public class MiniProgramOptionMenuDialog extends Dialog {
    public YsmpReactActivity activity;
    public ArrayList options;
    public MiniProgramOptionMenuDialog(YsmpReactActivity activity) {
        super(activity, R.style.YsmpBottomDialog);
        this.activity = activity;
        // Window gravity, zero decor padding and MATCH_PARENT width are set here, before onCreate
        // inflates the content.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().getDecorView().setPadding(0, 0,0,0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ysmp_miniprogram_menu_radius_dialog);

        findViewById(R.id.llAbout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The dialog is dismissed before logging; the event id is passed as given.
                YsmpConfig.getInstance().getDcLogger().onEvent(23077);
            }
        });
        findViewById(R.id.llReload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YsmpConfig.getInstance().getDcLogger().onEvent(23076);
                // Logs first, then calls restart on the owning activity without dismissing the
                // dialog.
                getActivity(MiniProgramOptionMenuDialog.this).restart();
            }
        });
        findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                YsmpConfig.getInstance().getDcLogger().onEvent(23078);
            }
        });
    }

    /**
     * Static accessor used from the listener to reach the owning activity.
     */
    public static YsmpReactActivity getActivity(MiniProgramOptionMenuDialog dialog) {
        return dialog.activity;
    }

    public static void showInternal(YsmpReactActivity activity, ArrayList options) {
        show(activity, options);
    }

    /**
     * Each call creates a separate dialog; nothing tracks or closes an earlier one.
     */
    public static void show(YsmpReactActivity activity, ArrayList<String> options) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            // main threaad
            MiniProgramOptionMenuDialog menuDialog = new MiniProgramOptionMenuDialog(activity);
            // The options list is set before show, so it is in place when onCreate runs.
            menuDialog.options = options;
            menuDialog.show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> showInternal(activity, options));
        }
    }
}
