/*
 * Static helpers for the update package, kept as one file at a fixed path under the app's external
 * Downloads directory. They check that file's MD5 or version against the installed app, and build
 * ACTION_VIEW install intents through FileProvider7 or stream the file into a PackageInstaller
 * session. mergeUpdatePatch rebuilds the package at that path from a bsdiff patch after checking
 * the patch's MD5. download runs a DownloadManager-based flow: it keeps the current download id in
 * GlobalVariable.UPDATE_DOWNLOAD_ID and, depending on that download's status, keeps waiting,
 * installs, or starts a new download, returning one of the DOOWNLOAD_ codes.
 */
package com.videogo.update;

import android.app.DownloadManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.videogo.bsdiff.PatchUtils;
import com.videogo.log.biz.LoadPatchEvent;
import com.videogo.model.v3.configuration.IClientVersionInfo;
import com.videogo.privacy.PrivacyMethod;
import com.videogo.util.FileProvider7;
import com.videogo.util.GlobalVariable;
import com.videogo.util.LogUtil;
import com.videogo.util.MD5Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class UpdateUtils {
	private static final String TAG = "UpdateUtils";

	/**
	 * Results of download. 1 means the downloads provider is disabled. 0 means a new download was
	 * started. 2 means a download is pending, running or in an unrecognised state. 3 means a
	 * finished newer package was sent to install. 4 means the download is paused.
	 */
	public static final int DOOWNLOAD_DISABLE = 1;

	public static final int DOOWNLOAD_START = 0;

	public static final int DOOWNLOAD_STARTED = 2;

	public static final int DOOWNLOAD_END = 3;

	public static final int DOOWNLOAD_PAUSED = 4;

	/**
	 * A status that download treats as an unknown id, starting a new download.
	 */
	public static final int STATUS_UN_FIND = -1;

	/**
	 * 获取当前安装包的PackageInfo
	 * 
	 * @param context
	 * @param path
	 * @return
	 */
	public static PackageInfo getArchivePackageInfo(Context context, String path) {
        // Reads package info from the APK at path; returns null when the archive yields none.
        PackageInfo packageInfo = PrivacyMethod.getPackageArchiveInfo(context.getPackageManager(), path, PackageManager.GET_ACTIVITIES);
		if (packageInfo != null) {
		    return packageInfo;
		}
		return null;
	}

	public static PackageInfo getInstalledApkPackageInfo(Context context, String packageName) {
		// Linear scan of installed packages, returning the first whose name equals packageName, or
		// null.
		List<PackageInfo> packageInfoList = PrivacyMethod.getInstalledPackages(context.getPackageManager(), PackageManager.GET_SIGNATURES);
		for (int i = 0; i < packageInfoList.size(); i++) {
			PackageInfo info = packageInfoList.get(i);
			if (info.packageName.equals(packageName)) {
				return info;
			}
		}
		return null;
	}

	/**
	 * 获取文件存放路径,如果目录不存在就创建目录
	 * 
	 * @param context
	 * @return
	 */
	public static String getApkFilePath(Context context) {
        // Every caller shares this one file name, so downloads, patch merges, deletes and installs
        // all target the same APK. A failed mkdirs is only logged, and the path is returned
        // anyway.
        File path = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (!path.exists()) {
            if (!path.mkdirs()) {
                LogUtil.e(TAG, "" + Environment.DIRECTORY_DOWNLOADS + " mkdirs fail");
            }
        }
        return path.getAbsolutePath() + File.separator + "com.example.update.apk";
	}

	/**
	 * 检查存放路径下的安装包MD5值
	 * 
	 * @param file
	 * @param md5
	 * @return
	 */
	public static boolean checkApkMd5(File file, String md5) {
		// Hex digests are compared ignoring case, so ABC matches abc. A null file, null md5, null
		// digest or hashing error each give false.
		boolean checkResult = false;
		if (file != null && md5 != null) {
			try {
				String fileMd5 = MD5Util.getFileMD5String(file);
				if (fileMd5 != null) {
					if (fileMd5.equalsIgnoreCase(md5)) {
						return true;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return checkResult;
	}

	public static boolean checkApkMd5(String path, String md5) {
		// A null path, a null md5 or a missing file gives false; anything else is checked by the
		// File overload.
		if (path != null && md5 != null) {
			File file = new File(path);
			if (!file.exists()) {
				return false;
			}
		} else {
			return false;
		}
		return checkApkMd5(new File(path), md5);
	}

	/**
	 * Same comparison, hashing the content read through the Uri.
	 */
	public static boolean checkApkMd5(Context context, Uri uri, String md5) {
		boolean checkResult = false;
		if (context != null && uri != null && md5 != null) {
			try {
				String fileMd5 = MD5Util.getFileMD5String(context, uri);
				if (fileMd5 != null) {
					if (fileMd5.equalsIgnoreCase(md5)) {
						return true;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return checkResult;
	}

	/**
	 * 检查下载状态
	 * 
	 * @param context
	 * @return
	 */
	public static boolean checkDownloadState(Context context) {
		// Reads the enabled setting of the system downloads provider package. The three disabled
		// states and any lookup error mean it cannot be used; any other state counts as usable.
		try {
			PackageManager pm = context.getPackageManager();
			int state = pm.getApplicationEnabledSetting("com.android.providers.downloads");
			switch (state) {
			case PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER:
				return false;
			case PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED:
				return false;
			case PackageManager.COMPONENT_ENABLED_STATE_DISABLED:
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * True only when the archive belongs to this package and has a higher versionCode than the
	 * installed one, e.g. archive 120 over installed 118. An unreadable archive or a failed lookup
	 * gives false.
	 */
	public static boolean compare(Context context, String filepath) {
		PackageInfo newInfo = getArchivePackageInfo(context, filepath);
		if (newInfo == null) {
			return false;
		}
		String packageName = context.getPackageName();
		try {
			PackageInfo oldInfo = PrivacyMethod.getPackageInfo(context.getPackageManager(), packageName, 0);
			if (newInfo.packageName.equals(packageName) && newInfo.versionCode > oldInfo.versionCode) {
				// 版本号判定
				return true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Deletes the file at the APK path if present; a failed delete is only logged.
	 */
	public static void delHistoryFile(Context context) {
		File apkDir = new File(getApkFilePath(context));
		if (apkDir.exists() && !apkDir.delete()) {
			LogUtil.errorLog(TAG, "delete failed");
		}

	}

	public static int download(Context context, String path, IClientVersionInfo proxy) {
		// With the downloads provider disabled, this opens its settings page and returns without
		// touching the stored id.
		if (!checkDownloadState(context)) {
			showDownloadSetting(context);
			return UpdateUtils.DOOWNLOAD_DISABLE;
		}

		long downloadId = GlobalVariable.UPDATE_DOWNLOAD_ID.get();
		LogUtil.d(TAG, "local download id is " + downloadId);

		// -1 marks that no download id is stored.
		if (downloadId == -1L) {
			startApkDownload(context, path, proxy);
			return UpdateUtils.DOOWNLOAD_START;
		} else {
			// The stored id is cleared before its status is read; it is put back while the
			// download is still paused, pending or running.
			GlobalVariable.UPDATE_DOWNLOAD_ID.set(-1L);
			FileDownloadManager apkDownloader = FileDownloadManager.getInstance();
			int status = apkDownloader.getDownloadStatus(context, downloadId);
			switch (status) {
			case DownloadManager.STATUS_PAUSED:
				LogUtil.d(TAG, "downloadId=" + downloadId + " ,status = STATUS_PAUSED");
				GlobalVariable.UPDATE_DOWNLOAD_ID.set(downloadId);
				return UpdateUtils.DOOWNLOAD_PAUSED;
			case DownloadManager.STATUS_PENDING:
				LogUtil.d(TAG, "downloadId=" + downloadId + " ,status = STATUS_PENDING");
				GlobalVariable.UPDATE_DOWNLOAD_ID.set(downloadId);
				return UpdateUtils.DOOWNLOAD_STARTED;
			case DownloadManager.STATUS_RUNNING:
				LogUtil.d(TAG, "downloadId=" + downloadId + " ,status = STATUS_RUNNING");
				GlobalVariable.UPDATE_DOWNLOAD_ID.set(downloadId);
				return UpdateUtils.DOOWNLOAD_STARTED;
			case DownloadManager.STATUS_SUCCESSFUL:
				LogUtil.d(TAG, "downloadId=" + downloadId + " ,status = STATUS_SUCCESSFUL");
				// A finished download is installed only if it is a newer version of this app.
				// Otherwise its DownloadManager record is removed and a fresh download starts.
				if (compare(context, getApkFilePath(context))) {
					LogUtil.d(TAG, "start install UI");
					startInstall(context);
					return UpdateUtils.DOOWNLOAD_END;
				}
				apkDownloader.getDM(context).remove(downloadId);
				startApkDownload(context, path, proxy);
				return UpdateUtils.DOOWNLOAD_START;
			// Failed downloads and unknown ids start over, and the stored id is left at -1 here.
			case DownloadManager.STATUS_FAILED:
				LogUtil.d(TAG, "download failed " + downloadId);
				startApkDownload(context, path, proxy);
				return UpdateUtils.DOOWNLOAD_START;
			case UpdateUtils.STATUS_UN_FIND:
				LogUtil.d(TAG, "downloadId=" + downloadId + " ,status = STATUS_UN_FIND");
				startApkDownload(context, path, proxy);
				return UpdateUtils.DOOWNLOAD_START;
			}
			// Any other status is reported as started, with the stored id left cleared.
			LogUtil.d(TAG, "downloadId=" + downloadId + " ,status = " + status);
			return UpdateUtils.DOOWNLOAD_STARTED;
		}
	}

	/**
	 * 检查升级包是否存在
	 * 
	 * @return
	 */
	public static boolean isApkExist(Context context) {
		// Checks existence only; the overload below also verifies the content's MD5.
		File file = new File(getApkFilePath(context));
		if (file.exists()) {
			return true;
		}
		return false;
	}

	public static boolean isApkExist(Context context, String md5) {
		// A null md5 counts as no usable package.
		if (md5 == null) {
			return false;
		}

		File file = new File(getApkFilePath(context));
		if (!file.exists()) {
			return false;
		}

		return checkApkMd5(file, md5);
	}

	public static void showDownloadSetting(Context context) {
	    // Opens the app-details settings screen of the downloads provider, but only when some
	    // activity resolves the intent.
	    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
	    intent.setData(Uri.parse("package:" + "com.android.providers.downloads"));
	    if (intentAvailable(context, intent)) {
	        context.startActivity(intent);
        }
	}

	/**
	 * 检查存放路径下安装包,安装
	 * 
	 * @param context
	 */
	public static void startInstall(Context context) {
		// Launch failures are printed and ignored.
		Intent intent = getInstallIntent(context);
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void startInstall(Context context, long downloadId) {
		// Installs from the Uri DownloadManager gives for the finished download rather than from
		// the fixed path.
		DownloadManager dm = FileDownloadManager.getInstance().getDM(context);
		Uri uri = dm.getUriForDownloadedFile(downloadId);
		startInstall(context, uri);
	}

    /**
     * Installs the file at the APK path through a full-install PackageInstaller session: the file
     * is streamed in 64 KB chunks into one session entry, synced, then committed. The package name
     * needed for the session comes from parsing the archive; if that parse yields null, the
     * exception lands in the catch before any session is created.
     */
    public static void runInstallSession(Context context) {
        String sessionResult = "failed";
        File apkFile = new File(UpdateUtils.getApkFilePath(context));
        PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
        int sessionid;
        OutputStream out = null;
        InputStream in = null;
        PackageInstaller.Session session = null;
        try {
            Log.d(TAG, "runInstallSession start");
            PackageManager pm = context.getPackageManager();
            PackageInstaller pi = pm.getPackageInstaller();
            PackageInfo pInfo = PrivacyMethod.getPackageArchiveInfo(pm, apkFile.getAbsolutePath(), PackageManager.GET_ACTIVITIES);

            Log.d(TAG, "runInstallSession packageName=" + pInfo.packageName);
            params.setAppPackageName(pInfo.packageName);
            sessionid = pi.createSession(params);
            byte[] localbyte = new byte[65536];
            session = pi.openSession(sessionid);
            in = new FileInputStream(apkFile);
            long sizeBytes = apkFile.length();
            Log.d(TAG, "runInstallSession sizeBytes=" + String.valueOf(sizeBytes));
            out = session.openWrite("PackageInstaller", 0, sizeBytes);

            int n;
            while ((n = in.read(localbyte)) != -1) {
                out.write(localbyte, 0, n);
            }
            session.fsync(out);
            out.close();
            // 已关闭，不再重复关闭
            out = null;
            Intent sender = new Intent("com.android.preinstall");
            sender.putExtra("pkgname", pInfo.packageName);
            // The session result is sent as a one-shot broadcast with action
            // com.android.preinstall and extra pkgname. Its request code is the package name's
            // hashCode.
            session.commit(PendingIntent.getBroadcast(context, pInfo.packageName.hashCode(), sender, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT).getIntentSender());
            // Reached only after commit, so any earlier exception leaves failed, and the finally
            // block then abandons the session before closing it.
            sessionResult = "success";
            return;
        } catch (Exception e1) {
            e1.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
                if (session != null) {
                    if (!"success".equals(sessionResult)) {
                        session.abandon();
                    }
                    session.close();
                }
            } catch (Exception closeException) {
                closeException.printStackTrace();
            }
            Log.d(TAG, "runInstallSession "+sessionResult);
        }
    }

    public static void startInstall(Context context, Uri uri) {
        Intent intent = getInstallIntent(uri);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Intent getInstallIntent(Context context) {
    	File apkFile = new File(getApkFilePath(context));
        Intent i = new Intent(Intent.ACTION_VIEW);

        // NEW_TASK lets the intent start from a service or another non-activity context. Data and
        // the APK MIME type for the fixed file are set through FileProvider7.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        FileProvider7.setIntentDataAndType(i, "application/vnd.android.package-archive", apkFile, true);
        return i;
    }

    public static Intent getInstallIntent(Uri uri) {
        Intent i = new Intent(Intent.ACTION_VIEW);

        // Same as the Context overload, but it points at the given Uri.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        FileProvider7.setIntentDataAndType(i, "application/vnd.android.package-archive", uri, true);
        return i;
    }

    /**
     * An api for merge diff file with the App's origin package file
     *
     * @param context
     * @param proxy
     * @param patch
     * @param event receives the failure reason when the patch md5 check fails
     * @return true if the patched apk was generated successfully
     * @see com.videogo.bsdiff.PatchUtils#patch
     */
    public static boolean mergeUpdatePatch(Context context, ClientVersionInfoProxy proxy, File patch, LoadPatchEvent event) {
        boolean result = false;

        // A missing or null patch returns false and changes nothing.
        if (patch != null && patch.exists()) {
            String patchFileMd5 = proxy.getUpdatePatchMd5();
            // The patch must match its expected MD5 before anything is changed. On a mismatch, key
            // 2 is recorded in event and the patch file is deleted.
            if (checkApkMd5(patch, patchFileMd5)) {
                // The old APK at the target path is removed first, and bsdiff then writes the
                // merged package there; PatchUtils.patch returning 0 counts as success.
                delHistoryFile(context);
                result = PatchUtils.patch(proxy.getOldApkSource(context), UpdateUtils.getApkFilePath(context), patch.getAbsolutePath()) == 0;

                LogUtil.d(TAG, "patch result:" + result);

                // The stored patch is cleaned whether or not the merge succeeded.
                proxy.cleanUpdatePatch();
            } else {
                if (event != null) {
                    event.key = 2;
                    event.message = "checkApkMd5 old fail";
                }

                LogUtil.d(TAG, "patch checkApkMd5 fail");
                patch.delete();
            }
        }

        return result;
    }

    public static boolean mergeUpdatePatch(Context context, ClientVersionInfoProxy proxy, File patch) {
        return mergeUpdatePatch(context, proxy, patch, null);
    }

    public static void startApkDownload(Context context, String path, IClientVersionInfo clientVersionInfo) {
        FileDownloadManager downloader = FileDownloadManager.getInstance();
        // The id returned by the downloader is only logged here.
        long downloadId = downloader.downloadUpdate(context, path, clientVersionInfo);
        LogUtil.d(TAG, "apk download start, downloadId is " + downloadId);
    }

    public static String getSourceApkPath(Context context, String packageName) {
        // Returns the installed APK's source path, or null for an empty name or an unknown
        // package.
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        ApplicationInfo ai = null;
        try {
            ai = PrivacyMethod.getApplicationInfo(context.getPackageManager(), packageName, 0);
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return ai != null ? ai.sourceDir : null;
    }

    /**
     * 检查Intent是否可用
     */
    public static boolean intentAvailable(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        // Only activities matching with MATCH_DEFAULT_ONLY are counted, the category an implicit
        // startActivity needs.
        List<ResolveInfo> list = PrivacyMethod.queryIntentActivities(packageManager, intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }
}
