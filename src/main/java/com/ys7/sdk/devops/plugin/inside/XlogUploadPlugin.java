/*
 * Uploads Xlog files in one step. run checks the upload parameters from the DevOps config, then
 * asks in a dialog on the current activity whether to send today's logs or all of them. The chosen
 * index goes through dispatchUpload to uploadXlog, which starts UploadXlogService with the URL,
 * auth type, phone or uid and that index.
 */
package com.ys7.sdk.devops.plugin.inside;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.ys7.sdk.devops.DevOps;
import com.ys7.sdk.devops.util.xlog.LogFileUtil;
import com.ys7.sdk.devops.util.xlog.UploadXlogService;

/**
 * Xlog文件一键上传
 */
public class XlogUploadPlugin extends MdpPlugin {
    @Override
    public void run(Application application) {
        final LogFileUtil.XlogUploadParam uploadParam = DevOps.getConfig().getXlogUploadParam();
        // The checks run in order, and each failure shows a toast and returns, so only the first
        // missing setting is reported; an empty phone or uid is treated as not logged in.
        if (uploadParam == null) {
            Toast.makeText(DevOps.getContext(), "请配置DevOpsConfig XlogUploadParam 参数，即可一键上传", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(uploadParam.getUploadUrl())) {
            Toast.makeText(DevOps.getContext(), "xlogUploadParam UploadUrl 未配置", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(uploadParam.getPhoneOrUid())) {
            Toast.makeText(DevOps.getContext(), "请在登录状态下上传", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(uploadParam.getAuthType())) {
            Toast.makeText(DevOps.getContext(), "xlogUploadParam AuthType 未配置", Toast.LENGTH_SHORT).show();
            return;
        }

        String[] items = {"当天xlog日志", "全部xlog日志(较久)"};
        try {
            // A dialog needs an Activity, so when there is no current activity the method returns
            // without any message.
            final Activity activity = DevOps.getCurrentActivity();
            if (activity != null) {
                AlertDialog alertDialog = new AlertDialog.Builder(activity)
                        .setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //0 当天  1 全部
                                XlogUploadPlugin.dispatchUpload(XlogUploadPlugin.this, which, uploadParam);
                                Toast.makeText(activity, "稍等，上传中...", Toast.LENGTH_LONG).show();
                            }
                        })
                        .create();
                alertDialog.show();
            }
        } catch (Throwable t) {
            // do nothing
        }
    }

    public static void dispatchUpload(XlogUploadPlugin xlogUploadPlugin, int which, LogFileUtil.XlogUploadParam xlogUploadParam) {
        xlogUploadPlugin.uploadXlog(which, xlogUploadParam);
    }

    public final void uploadXlog(int which, LogFileUtil.XlogUploadParam param) {
        // The dialog index goes through unchanged, so reordering the items array changes what the
        // service is asked to upload.
        UploadXlogService.startUploadService(DevOps.getContext(), param.getUploadUrl(), param.getAuthType(), param.getPhoneOrUid(), which);
    }

    @Override
    public String name() {
        return "xlog上传";
    }

    @Override
    public String pluginType() {
        return "mdp_xlog_upload";
    }

    @Override
    public String description() {
        return "手动触发上传Xlog文件到服务器";
    }
}
