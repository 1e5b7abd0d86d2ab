package com.videogo.update;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.videogo.update.databinding.ActivityUpdateBinding;
import com.videogo.util.LocalInfo;

/**
 * The update screen: checks for a new version, shows it with its change log, downloads and
 * installs it (UpdatePresenter).
 */
@Route(path = "/update/UpdateActivity")
public class UpdateActivity extends Activity implements UpdateContract.View {
    /** the presenter's download states */
    public static final int STATUS_IDLE = 3;
    public static final int STATUS_DOWNLOADING = 4;

    private ActivityUpdateBinding binding;
    private UpdatePresenter presenter;
    private boolean apkExist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityUpdateBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.titleBar.setTitle(R.string.update_title);
        binding.titleBar.addBackButtonFinish();
        binding.tvCurrentVersion.setText(getString(R.string.update_current_version, LocalInfo.getInstance().getVersionName()));
        showView(binding.isCheckingView);
        binding.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDownloadClick();
            }
        });
        presenter = new UpdatePresenter(this);
        presenter.checkVersion();
    }

    private void showView(View shown) {
        binding.isCheckingView.setVisibility(shown == binding.isCheckingView ? View.VISIBLE : View.GONE);
        binding.isLatestView.setVisibility(shown == binding.isLatestView ? View.VISIBLE : View.GONE);
        binding.hasNewVersionView.setVisibility(shown == binding.hasNewVersionView ? View.VISIBLE : View.GONE);
    }

    private void onDownloadClick() {
        if (apkExist) {
            presenter.installApk();
        } else if (presenter.getDownLoadStatus() == STATUS_DOWNLOADING) {
            presenter.cancelUpdate();
            presenter.setDownLoadStatus(STATUS_IDLE);
            binding.downloadButton.setProgress(-1);
            binding.downloadButton.setText(R.string.update_now);
        } else {
            presenter.setDownLoadStatus(STATUS_DOWNLOADING);
            binding.downloadButton.setProgress(0);
            presenter.startDownload();
        }
    }

    @Override
    public void onCheckVersion(int status, ClientVersionInfoProxy versionInfo, boolean apkExist) {
        this.apkExist = apkExist;
        if (versionInfo == null || status == 100 || status == 1000 || status <= 0) {
            showView(binding.isLatestView);
            return;
        }
        showView(binding.hasNewVersionView);
        binding.tvVersion.setText(versionInfo.getLatestVersion());
        binding.tvPackageSize.setText(Formatter.formatFileSize(this, versionInfo.getUpdatePackageSize()));
        String changeLog = versionInfo.getChangeLog();
        if (!TextUtils.isEmpty(changeLog)) {
            binding.versionFeatureView.setUpData(changeLog.split("\n"));
        }
        binding.downloadButton.setText(apkExist ? R.string.update_install : R.string.update_now);
    }

    @Override
    public void onDownloadProgress(long percentage) {
        binding.downloadButton.setProgress((int) percentage);
        if (percentage >= 100) {
            // the presenter installs it now
            apkExist = true;
            binding.downloadButton.setText(R.string.update_install);
        }
    }
}
