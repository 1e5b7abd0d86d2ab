/*
 * Looks up a mini program bundle's metadata by the "biz" intent extra and shows it as
 * pretty-printed JSON. It also shows whether the bundle's package exists at
 * files/bundle_android/<name>, and lets the user delete that package. onCreate assigns statusView
 * before the first status check, and the delete handler rebuilds the same path and re-checks it
 * afterwards.
 */
package com.videogo.ysmp.core;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.GsonBuilder;
import com.videogo.ezhybridnativesdk.nativemodules.BundleManager;
import com.videogo.ezhybridnativesdk.nativemodules.update.BundleInfo;
import com.videogo.ysmp.R;
import com.videogo.ysmp.util.FileUtil;
import com.videogo.ysmp.widget.EzToast;

import java.io.File;

public class YsmpBundleInfoActivity extends AppCompatActivity {

    public BundleInfo bundleInfo;
    public TextView statusView;

    /**
     * Shows green "downloaded" text when the file exists and red "not downloaded" text otherwise;
     * statusView must already be assigned.
     */
    public final void refreshFileStatus(File file) {
        if (file.exists()) {
            statusView.setTextColor(Color.GREEN);
            statusView.setText("小程序包已经完成下载");
        } else {
            statusView.setTextColor(Color.RED);
            statusView.setText("小程序包未下载");
        }
    }

    /**
     * The View parameter lets this serve as a click handler. It asks FileUtil to delete the
     * package, then re-checks existence so the label reflects what is actually on disk rather than
     * assuming the delete worked.
     */
    public void onClickDelete(View view) {
        File file = new File(getFilesDir().getAbsolutePath()
                + "/bundle_android/" + bundleInfo.name);
        FileUtil.deleteFile(file);
        EzToast.show(this, "删除成功，请退出并重新进入小程序", Toast.LENGTH_LONG);
        refreshFileStatus(file);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle is resolved from the caller's "biz" extra; its name also forms the package
        // path used below and in onClickDelete.
        bundleInfo = BundleManager.getBundleInfo(this, getIntent().getStringExtra("biz"));
        setContentView(R.layout.ysmp_activity_lite_app_bundle_info);
        TextView infoView = findViewById(R.id.tvBundleInfo);
        infoView.setText(new GsonBuilder().setPrettyPrinting().create().toJson(bundleInfo));
        // This must be assigned before refreshFileStatus on the last line of onCreate, which
        // writes to it.
        statusView = findViewById(R.id.tvBundleFileStatus);
        infoView.setText(new GsonBuilder().setPrettyPrinting().create().toJson(bundleInfo));
        refreshFileStatus(new File(getFilesDir().getAbsolutePath() + "/bundle_android/" + bundleInfo.name));
    }
}
