package com.ys7.sdk.devops.hot;

import com.ys7.sdk.devops.DevOps;

import java.io.File;

/**
 * Optional parts that the toolbox downloads when it needs them: each a zip whose file lands in
 * files/mdp_plugins/.
 */
public enum DownloadInfoEnum {

    /** Bouncy Castle as a dex jar, for decrypting xlog files where the platform lacks it. */
    BCPROV("https://mdp.sdk.example/plugins/bcprov.zip", "bcprov.jar");

    public final String url;
    public final String fileName;

    DownloadInfoEnum(String url, String fileName) {
        this.url = url;
        this.fileName = fileName;
    }

    public File getLocalFile() {
        return new File(new File(DevOps.getContext().getFilesDir(), "mdp_plugins"), fileName);
    }

    public boolean fileExist() {
        return getLocalFile().exists();
    }
}
