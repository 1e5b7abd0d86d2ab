/*
 * Fetches a JSON patch spec, downloads a patch file with resume support, checks it by MD5 and
 * merges it with the installed APK through PatchUtils.patch to produce a new APK. The constructor
 * prepares a patches directory and a tmp subdirectory, and deletes partial downloads except the
 * one named in GlobalVariable.PATCH_DOWNLOAD_NAME; that shared value lets a later downloadPatch
 * resume the file. onPatchApk checks the installed APK and its MD5, then calls getPatchPath, which
 * reuses a cached patch or calls downloadPatch, then merges and checks the result MD5 before
 * moving it to the update APK path. Each step writes its outcome code and timings into one
 * LoadPatchEvent, which is logged, and reported as well on failure.
 */
package com.videogo.patch;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import com.videogo.bsdiff.PatchUtils;
import com.videogo.common.HikAsyncTask;
import com.videogo.ezvizlog.OblatixLog;
import com.videogo.log.biz.LoadPatchEvent;
import com.videogo.privacy.PrivacyMethod;
import com.videogo.update.UpdateUtils;
import com.videogo.util.ByteUtil;
import com.videogo.util.CommonUtils;
import com.videogo.util.FileUtil;
import com.videogo.util.GlobalVariable;
import com.videogo.util.HttpsUtils;
import com.videogo.util.JsonUtils;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;

/**
 * Runs as a HikAsyncTask whose result type is PatchSpec, so whatever doInBackground returns is
 * passed to onPostExecute.
 */
public class PatchWorker extends HikAsyncTask<Void, Void, PatchSpec> {

    private static String TAG = "PatchWorker";

    /**
     * Root for finished patch files; getPath builds every cached patch name under it, and
     * cleanPatchFolder passes it to FileUtil.deleteFiles.
     */
    private final File patchDir;
    private final File tmpDir;

    private Activity           activity;
    private String             patchUrl;
    /**
     * One event object per worker, so codes and timings set by downloadPatch and onPatchApk add up
     * until the event is logged.
     */
    private LoadPatchEvent     mLoadPatchEvent;

    /**
     * Both directories are created here, before any download runs; a failed mkdirs or mkdir is
     * logged but does not stop construction.
     */
    public PatchWorker(Activity activity, String patchUrl) {
        LogUtil.i(TAG, "patchUrl:" + patchUrl);
        this.activity = activity;
        this.patchUrl = patchUrl;
        mLoadPatchEvent = new LoadPatchEvent();

        patchDir = new File(LocalInfo.getExternalFilePath(), "patches");
        if (!patchDir.exists() && !patchDir.mkdirs()) {
            LogUtil.e(TAG, "patches mkdirs fail");
        }
        tmpDir = new File(patchDir, "tmp");
        if (!tmpDir.exists() && !tmpDir.mkdir()) {
            LogUtil.e(TAG, "tmp mkdir fail");
        }
        // Keeps only the temp file whose name contains the stored download name, so an interrupted
        // download survives to be resumed; when no name is stored, every temp file is deleted.
        File[] files = tmpDir.listFiles();
        if (null != files) {
            String currName = GlobalVariable.PATCH_DOWNLOAD_NAME.get();
            for (File f: files) {
                if (TextUtils.isEmpty(currName) || !f.getName().contains(currName)) {
                    if (!f.delete()) {
                        LogUtil.e(TAG, "tmp delete fail");
                    }
                }
            }
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    private void cleanPatchFolder() {
        FileUtil.deleteFiles(patchDir.getAbsolutePath());
    }

    /**
     * Reads the whole response, or a local file, into memory, decodes it as UTF-8 and parses it
     * into a PatchSpec; any exception is logged and the method returns null.
     */
    public static PatchSpec getPatchSpec(String urlStr) {
        InputStream inputStream = null;
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream(16384);
            HttpURLConnection conn = null;
            // The prefix test also matches "https"; any string without the prefix is opened as a
            // local file path.
            if (urlStr.startsWith("http")) {
                URL url = new URL(urlStr);
                // 使用HttpURLConnection打开连接
                if (url.getProtocol().toLowerCase().equals("https")) {
                    conn = (HttpsURLConnection) PrivacyMethod.openConnection(url);
                } else {
                    conn = (HttpURLConnection) PrivacyMethod.openConnection(url);
                }
                if (conn instanceof HttpsURLConnection) {
                    HttpsURLConnection httpsCon = (HttpsURLConnection) conn;
                    // HTTPS connections get the socket factory from HttpsUtils instead of the
                    // default one.
                    httpsCon.setSSLSocketFactory(HttpsUtils.getSslSocketFactory().sSLSocketFactory);
                }
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                inputStream = conn.getInputStream();
            } else {
                File file = new File(urlStr);
                inputStream = new FileInputStream(file);
            }

            // Copies in 4096-byte chunks until read returns -1, so the buffer holds the full body
            // before it is decoded.
            byte[] buffer = new byte[4096];
            int len;
            while ((len = inputStream.read(buffer, 0, buffer.length)) != -1) {
                baos.write(buffer, 0, len);
            }
            if (conn != null) {
                // 使用完关闭TCP连接，释放资源
                conn.disconnect();
            }
            byte[] bytespec = baos.toByteArray();
            String patchspec = new String(bytespec, "UTF-8");
            LogUtil.i(TAG, "PatchSpec:" + patchspec);
            return JsonUtils.fromJson(patchspec, PatchSpec.class);
        } catch (Exception e) {
            LogUtil.e(TAG, "fail to download patch from " + urlStr, e);
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (baos != null) {
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    @Override
    public PatchSpec doInBackground(Void... params) {
        return null;
    }

    @Override
    public void onPostExecute(PatchSpec spec) {
        super.onPostExecute(spec);
        // Nothing is shown while the app is in the background or when no spec was fetched.
        if (GlobalVariable.APP_IS_BACKGROUND.get()) {
            return;
        }
        if (null == spec) {
            return;
        }
        // Only updateType 1 or 2 goes on to the activity check; any other value returns.
        switch (spec.updateType) {
            case 1:
            case 2:
                activity.isFinishing();
                break;
            default:
                return;
        }
    }

    /**
     * Builds the cache file name from patchMd5, or from patchName when the MD5 is empty. Types 0
     * and 2 get ".apk", and types 1 and 3 get ".patch"; for example, type 1 with patchMd5 "abc"
     * gives "abc.patch".
     */
    private File getPath(PatchSpec spec) {
        String patchName = "";
        switch (spec.patchType) {
            case 0:
            case 2:
                patchName = (TextUtils.isEmpty(spec.patchMd5) ? spec.patchName : spec.patchMd5) + ".apk";
                break;
            case 1:
            case 3:
                patchName = (TextUtils.isEmpty(spec.patchMd5) ? spec.patchName : spec.patchMd5) + ".patch";
                break;
            // Any other type leaves the name empty, so the File resolves to patchDir itself;
            // isInsideDir then returns false, because the directory lacks the trailing separator,
            // and getPatchPath returns null.
            default:
                break;
        }
        return new File(patchDir, patchName);
    }

    /**
     * Returns true only when the merged APK matches newApkMd5. On each failure path a key is set
     * (1 no source path, 2 old MD5 mismatch, 3 merge error, 4 new MD5 mismatch), and the event is
     * logged and reported before the method returns false.
     */
    private boolean onPatchApk(PatchSpec spec, String fullApkPath) {
        mLoadPatchEvent.patchType = 1;
        mLoadPatchEvent.patchVersion = spec.patchVersion;
        if (null == UpdateUtils.getInstalledApkPackageInfo(activity, "com.oblatix.talvitro")) {
            mLoadPatchEvent.message = "getInstalledApkPackageInfo fail";
            LogUtil.d(TAG, "getInstalledApkPackageInfo fail");
        } else {
            String sourceApkPath = UpdateUtils.getSourceApkPath(activity, "com.oblatix.talvitro");
            if (TextUtils.isEmpty(sourceApkPath)) {
                mLoadPatchEvent.key = 1;
                mLoadPatchEvent.message = "getSourceApkPath fail";
                LogUtil.d(TAG, "getSourceApkPath fail");
            } else if (!UpdateUtils.checkApkMd5(sourceApkPath, spec.oldApkMd5)) {
                mLoadPatchEvent.key = 2;
                mLoadPatchEvent.message = "checkApkMd5 old fail";
                LogUtil.d(TAG, "checkApkMd5 old fail");
            } else {
                // A null or empty path means the patch could not be found or fetched;
                // downloadPatch has then already set the key and message.
                spec.patchPath = getPatchPath(spec);
                if (!TextUtils.isEmpty(spec.patchPath)) {
                    FileUtil.deleteFile(fullApkPath);// 每次merge操作前先删除被覆盖文件
                    long startTime = System.currentTimeMillis();
                    // A result of 0 means the merge succeeded; costTime measures only the merge,
                    // not the download.
                    int patchResult = PatchUtils.patch(sourceApkPath, fullApkPath, spec.patchPath);
                    mLoadPatchEvent.costTime = System.currentTimeMillis() - startTime;
                    LogUtil.d(TAG, mLoadPatchEvent.costTime + " patchResult:" + patchResult);
                    if (0 == patchResult) {
                        if (!UpdateUtils.checkApkMd5(fullApkPath, spec.newApkMd5)) {
                            mLoadPatchEvent.key = 4;
                            mLoadPatchEvent.message = "checkApkMd5 new fail";
                            LogUtil.d(TAG, "checkApkMd5 new fail");
                            FileUtil.deleteFile(fullApkPath);
                        } else {
                            // If the update APK path already holds a file with the new MD5, the
                            // merged copy is deleted as a duplicate; otherwise older files are
                            // removed and the merged file is moved there.
                            if (!UpdateUtils.checkApkMd5(UpdateUtils.getApkFilePath(activity), spec.newApkMd5)) {
                                UpdateUtils.delHistoryFile(activity);
                                FileUtil.renameTo(fullApkPath, UpdateUtils.getApkFilePath(activity));
                            } else {
                                FileUtil.deleteFile(fullApkPath);
                            }
                            LogUtil.d(TAG, "checkApkMd5 new success");
                            /*
                             * 合并之后apk使用完成后，清空储存路径下，所有生成的patches文件。
                             */
                            cleanPatchFolder();
                            mLoadPatchEvent.patchResult = true;
                            OblatixLog.log(mLoadPatchEvent);
                            return true;
                        }
                    } else {
                        mLoadPatchEvent.key = 3;
                        mLoadPatchEvent.message = "patch merge fail";
                        LogUtil.d(TAG, "patch merge fail");
                    }
                }
            }
        }
        // Reached by every failure branch, including a missing patch path, so the event carries
        // whatever key was last set.
        OblatixLog.log(mLoadPatchEvent);
        CommonUtils.reportError(activity, JsonUtils.toJson(mLoadPatchEvent), 0);
        return false;
    }

    /**
     * Compares canonical paths, so "." and ".." segments and symbolic links are resolved first; a
     * failure to resolve returns false.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            // The trailing separator stops a sibling such as "patches2" from passing as inside
            // "patches".
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns the cached patch path when the file exists and is not empty; otherwise it downloads,
     * and downloadTime records how long that took.
     */
    private String getPatchPath(PatchSpec spec) {
        String patchPath = null;
        File patchFile = getPath(spec);
        // Names from the spec that resolve outside patchDir are rejected before any file is read
        // or written.
        if (!isInsideDir(patchDir, patchFile)) {
            LogUtil.e(TAG, "invalid patch file name");
            return null;
        }
        if (!patchFile.exists() || patchFile.length() <= 0) {
            long startTime = System.currentTimeMillis();
            patchPath = downloadPatch(spec, patchFile);
            mLoadPatchEvent.downloadTime = System.currentTimeMillis() - startTime;
        } else {
            patchPath = patchFile.getAbsolutePath();
        }
        return patchPath;
    }

    /**
     * Downloads into a temp file under tmpDir, checks its MD5 against spec.patchMd5 and renames it
     * to patchFile. It returns patchFile's absolute path on success, or null with keys 10 to 13
     * set in the event.
     */
    private String downloadPatch(PatchSpec spec, File patchFile) {
        LogUtil.i(TAG, "start download " + spec.patchName + " from " + spec.patchUrl);
        long startDownloadTime = SystemClock.elapsedRealtime();
        long downloadedLength = 0;
        File tmpPatchFile = null;
        GlobalVariable<String> patchTmpName = GlobalVariable.PATCH_DOWNLOAD_NAME;
        String currName = patchTmpName.get();
        // A stored temp name containing patchName counts as a partial download of this patch, and
        // its current length becomes the resume offset.
        if (!TextUtils.isEmpty(currName) && currName.contains(spec.patchName)) {
            tmpPatchFile = new File(tmpDir, currName);
            downloadedLength = tmpPatchFile.length();
        } else {
            // For a new download, earlier patch files are cleared before a fresh temp name is
            // chosen.
            cleanPatchFolder();
            // nextInt(0xf000) + 0x1000 falls between 0x1000 and 0xffff, so the suffix is always
            // four hex digits: 0 gives "1000", and 0xefff gives "ffff".
            String tmpNamePostfix = Integer.toHexString(new SecureRandom().nextInt(0xf000) + 0x1000);
            tmpPatchFile = new File(tmpDir, spec.patchName + "." + tmpNamePostfix);
            if (!isInsideDir(tmpDir, tmpPatchFile)) {
                mLoadPatchEvent.key = 10;
                mLoadPatchEvent.message = "downloadPatch fail";
                LogUtil.e(TAG, "invalid patch name " + spec.patchName);
                return null;
            }
            // Stored before downloading starts, so that if the download is interrupted the
            // constructor keeps this file and the next call resumes it.
            patchTmpName.set(tmpPatchFile.getName());
        }
        LogUtil.i(TAG, tmpPatchFile.getName() + " downloadedLength:" + downloadedLength);
        boolean isDownloadSuccess = false;
        boolean isMd5Match = false;
        InputStream inputStream = null;
        FileOutputStream fos = null;
        RandomAccessFile raf = null;
        try {
            String url = spec.patchUrl;
            if (url.startsWith("http")) {
                URL uri = new URL(url);
                // 使用HttpURLConnection打开连接
                HttpURLConnection conn;
                if (uri.getProtocol().toLowerCase().equals("https")) {
                    conn = (HttpsURLConnection) PrivacyMethod.openConnection(uri);
                } else {
                    conn = (HttpURLConnection) PrivacyMethod.openConnection(uri);
                }
                if (conn instanceof HttpsURLConnection) {
                    HttpsURLConnection httpsCon = (HttpsURLConnection) conn;
                    httpsCon.setSSLSocketFactory(HttpsUtils.getSslSocketFactory().sSLSocketFactory);
                }
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                // Asks the server for the bytes from the resume offset onward; for example, with
                // 5000 bytes already saved the header is "bytes=5000-".
                conn.setRequestProperty("RANGE", "bytes=" + downloadedLength + "-");
                inputStream = conn.getInputStream();
                raf = new RandomAccessFile(tmpPatchFile, "rw");
                // Writes resumed bytes after the saved part; at offset 0 the writing starts at the
                // beginning of the file.
                raf.seek(downloadedLength);
                byte[] buffer = new byte[10240];
                int len = 0;
                while ((len = inputStream.read(buffer, 0, buffer.length)) != -1) {
                    raf.write(buffer, 0, len);
                }
                // 使用完关闭TCP连接，释放资源
                conn.disconnect();
            } else {
                // 读取本地文件
                File uri = new File(url);
                inputStream = new FileInputStream(uri);
                // The local-file branch opens a new FileOutputStream, which truncates the file, so
                // it always copies from the start and ignores downloadedLength.
                fos = new FileOutputStream(tmpPatchFile);
                byte[] buffer = new byte[10240];
                int len = 0;
                while ((len = inputStream.read(buffer, 0, buffer.length)) != -1) {
                    fos.write(buffer, 0, len);
                }
            }
            isDownloadSuccess = true;
            // The stored name is cleared only after a complete read, so a failed read leaves it in
            // place for a later resume.
            patchTmpName.remove();
        } catch (Exception e) {
            mLoadPatchEvent.key = 10;
            mLoadPatchEvent.message = "downloadPatch fail";
            LogUtil.e(TAG, "fail to download " + spec.patchName + " from " + spec.patchUrl, e);
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (fos != null) {
                    fos.close();
                }
                if (raf != null) {
                    raf.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // The MD5 is computed only when the download finished, the file has bytes and the spec
        // gives an MD5; otherwise isMd5Match stays false.
        if (isDownloadSuccess && tmpPatchFile.length() > 0 && !TextUtils.isEmpty(spec.patchMd5)) {
            // 当tmpPatchFile.length() == 0 , 不执行md5校验
            FileInputStream fis = null;
            try {
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                md5.reset();
                fis = new FileInputStream(tmpPatchFile);
                byte[] buffer = new byte[10240];
                int len = 0;
                while ((len = fis.read(buffer, 0, buffer.length)) != -1) {
                    md5.update(buffer, 0, len);
                }
                String fileMd5 = ByteUtil.byteArrayToHexString(md5.digest());
                // A case-sensitive string comparison, so spec.patchMd5 must be in the same hex
                // case that ByteUtil produces.
                isMd5Match = spec.patchMd5.equals(fileMd5);
                if (!isMd5Match) {
                    mLoadPatchEvent.key = 11;
                    mLoadPatchEvent.message = "matchPatch fail";
                    LogUtil.e(TAG, "fail to match " + spec.patchName + " md5, " + fileMd5 + " / " + spec.patchMd5);
                }
            } catch (Exception e) {
                mLoadPatchEvent.key = 12;
                mLoadPatchEvent.message = "verifyPatch fail";
                LogUtil.e(TAG, "fail to verify file " + tmpPatchFile.getAbsolutePath(), e);
            } finally {
                try {
                    if (fis != null) {
                        fis.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // A verified file is renamed into place, while a downloaded file that failed the check is
        // deleted; after a failed download the temp file stays for resuming.
        if (isDownloadSuccess && isMd5Match) {
            // Recreates patchDir if it is missing, because renameTo needs the target's parent to
            // exist.
            patchFile.getParentFile().mkdir();
            if (!tmpPatchFile.renameTo(patchFile)) {
                mLoadPatchEvent.key = 13;
                mLoadPatchEvent.message = "movePatch fail";
                LogUtil.e(TAG, "fail to move " + spec.patchName + " from " + tmpPatchFile.getAbsolutePath() + " to " + patchFile.getAbsolutePath());
            }
        } else if (isDownloadSuccess && !isMd5Match) {
            if (!tmpPatchFile.delete()) {
                LogUtil.e(TAG, "delete tmp patch fail");
            }
        }
        // isFile confirms that the rename actually took place before the final path is returned.
        if (isDownloadSuccess && isMd5Match && patchFile.isFile()) {
            long usingTime = SystemClock.elapsedRealtime() - startDownloadTime;
            LogUtil.i(TAG, spec.patchName + " (" + patchFile.length() + " bytes) finished in " + usingTime + "ms");
            return patchFile.getAbsolutePath();
        }

        return null;
    }
}
