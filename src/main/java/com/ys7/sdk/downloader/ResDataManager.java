/*
 * Keeps the process-wide registry of resource packages, keyed by bid, and moves packages between
 * the staged Prepare directory and the live Working directory. scanRes builds the registry once.
 * It reads meta.json of packages bundled in assets and of packages on disk, merges them keeping
 * the higher version, applies any staged upgrade and drops packages below the configured minimum
 * version. Only then does it publish the map and set sScanComplete. Lookups go through obtainRes,
 * which creates placeholder entries for unknown bids, and the async getters retry every 50 ms
 * until the scan is done. Server update info is attached by updateResInfos and installed by
 * confirmUpdate.
 */
package com.ys7.sdk.downloader;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ys7.sdk.downloader.utils.FileUtil;
import com.ys7.sdk.downloader.utils.LogUtil;
import com.ys7.sdk.downloader.utils.PackageInvalidateUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@SuppressWarnings({"WeakerAccess"})
public class ResDataManager {
    public static final String TAG = ResDataManager.class.getSimpleName();
    // Set only by scanRes, after resMap has been replaced; being volatile, a thread that reads
    // true also sees the new map. getAllRes and getResAsync defer their callbacks until it is
    // true.
    public static volatile boolean sScanComplete;
    // Registry keyed by bid. scanRes replaces the whole map, while obtainRes, deleteRes and the
    // copy in getAllRes lock on the class while touching it.
    public static Map<String, ResInfo> resMap = new HashMap<>();
    // Main-thread handler used only for the 50 ms retry posts made while the scan is still
    // running.
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    // Removes the bid from the registry and deletes its Working directory; the bid must already be
    // registered and have a working path.
    public static synchronized void deleteRes(String bid) {
        // 清除Map map
        ResInfo info = resMap.get(bid);
        resMap.remove(info.getBid());

        File workingPackage = new File(info.getWorkingDir());

        // 删除Working前 先解除占用
        PackageInvalidateUtil.markDirUnvalidated(workingPackage, info.getVersionCode());
        // Deletion comes after the unmark, which uses the same versionCode that upgradeFromPrepare
        // passed to markDirValidated and that scanSdcardRes checks with isValidated.
        FileUtil.deleteFile(workingPackage);
    }

    // Works on the map passed in, not the static field. Results are ignored because each ResInfo
    // is updated in place when its upgrade succeeds.
    public static void upgradeAll(HashMap<String, ResInfo> resMap) {
        for (ResInfo info : resMap.values()) {
            upgradeFromPrepare(info);
        }
    }

    // 从Prepare目录中更新资源包
    public static boolean upgradeFromPrepare(ResInfo info) {
        // 如果该bid的prepare 目录存在 继续升级。否则直接跳过
        File prepareDir = ResFiles.getPrepareDir(ResManager.getApplication(), info.getType(), info.getBid());

        // Stays false on every failure path, exceptions included, so the Prepare directory is
        // deleted after the try block and event 11 is sent instead of 12.
        boolean upgradeSuccess = false;
        // No Prepare directory means nothing is staged: no events are sent and false is returned.
        if (prepareDir.exists()) {
            EventManager.sendEvent(info.getBid(), 10);
            try {

                // prepare目录的校验 校验不通过就跳过更新
                boolean validate = PackageInvalidateUtil.validatePackage(prepareDir.getPath());
                if (!validate) {
                    LogUtil.w(TAG, "prepare dir file check fail ! ");
                    // When ResManager.debug is set, a rejected Prepare directory is moved into the
                    // cache dir under a timestamped name, so it survives the cleanup below for
                    // inspection.
                    if (ResManager.debug) {
                        prepareDir.renameTo(new File(ResManager.getApplication().getCacheDir(), info.getBid() + "-" + System.currentTimeMillis()));
                    }
                } else { // prepare目录中有数据

                    File prepareMetaFile = ResFiles.getMetaFile(prepareDir);
                    String metaJson = readFileText(ResManager.getApplication(), prepareMetaFile.getPath(), false);
                    ResInfo prepareInfo = ResInfo.parseMeta(metaJson);

                    // Unreadable meta makes readFileText log and return empty text, which
                    // parseMeta rejects with null; the staged package is then discarded.
                    if (prepareInfo == null) {
                        FileUtil.deleteFile(prepareDir);
                        LogUtil.w(TAG, info.getBid() + ": json parse error. meta.json in prepare dir damaged. delete it prepare dir!");
                    } else {
                        // 比较版本号大小，版本号相同时用prepare目录覆盖working目录
                        if (prepareInfo.getVersionCode() >= info.getVersionCode()) {
                            if (prepareInfo.getVersionCode() == info.getVersionCode()) {
                                // For an entry created by updateResInfos, the version was copied
                                // from the server update, so an equal Prepare version is the
                                // normal case and is not logged.
                                if (info.source != ResInfo.FROM_SERVER) {
                                    LogUtil.w(TAG, info.getBid() + ": work dir and prepare dir are the same version. Cover the work dir by prepare dir. version:" + info.getVersionCode());
                                }
                            }

                            File workingDir = ResFiles.getWorkingDir(ResManager.getApplication(), info.getType(), info.getBid());
                            File tmpDir = ResFiles.getTmpDir(ResManager.getApplication(), info.getType(), info.getBid());

                            File workingPackage = workingDir;
                            // The backup name adds System.nanoTime so it cannot clash with
                            // leftovers from earlier swaps in the Tmp directory, which getTmpDir
                            // has just created.
                            File tmpPackage = new File(tmpDir, info.getBid() + "-" + System.nanoTime());

                            boolean workingDirRenameSuccess;

                            // 先对之前的work dir进行备份到Tmp目录
                            if (workingPackage.exists()) {
                                // Moving the old Working dir aside first frees the Working path
                                // for the rename below and keeps the old version restorable.
                                workingDirRenameSuccess = workingPackage.renameTo(tmpPackage);
                            } else {
                                workingDirRenameSuccess = true;
                            }
                            // If the backup rename fails, the swap is skipped and upgradeSuccess
                            // stays false. The Prepare dir is deleted later and the old Working
                            // dir stays where it is.
                            if (workingDirRenameSuccess) {
                                boolean prepareRenameSuccess = prepareDir.renameTo(workingPackage);
                                if (prepareRenameSuccess) {
                                    // 校验Working目录
                                    validate = PackageInvalidateUtil.validatePackage(workingPackage.getPath());

                                    if (validate) {
                                        // 成功了占用当前新版本workingPackage的校验信息
                                        PackageInvalidateUtil.markDirValidated(workingPackage, prepareInfo.getVersionCode());
                                        // The entry now points at the new on-disk package, and
                                        // clearing updateInfo marks the pending update as
                                        // consumed. For example, with Working at version 3 and
                                        // Prepare at 5, versionCode becomes 5 and source becomes
                                        // FROM_SDCARD.
                                        info.source = ResInfo.FROM_SDCARD;
                                        info.workingDir = workingPackage.getPath();
                                        info.updateInfo = null;
                                        info.versionCode = prepareInfo.getVersionCode();
                                        upgradeSuccess = true;

                                        LogUtil.i(TAG, info.getBid() + " update to version " + info.getVersionCode());
                                        upgradeSuccess = true;
                                    } else {
                                        LogUtil.i(TAG, info.getBid() + " working dir validation failed . drop it" + info.getVersionCode());
                                        // A package that fails validation after the move is
                                        // removed, leaving the Working path empty so the restore
                                        // step below can put the backup back.
                                        FileUtil.deleteFile(workingPackage);
                                    }
                                } else {
                                    LogUtil.w(TAG, info.getBid() + ": prepare dir rename to work dir fail when upgrade");
                                    // Clears whatever may be at the Working path so the backup can
                                    // be renamed back into it.
                                    FileUtil.deleteFile(workingPackage);
                                }
                            }
                            // 失败时恢复备份到Tmp目录的旧版本，否则删除
                            if (!upgradeSuccess && tmpPackage.exists()) {
                                // The restore runs only if a backup exists, meaning there was a
                                // previous Working dir and it was moved; after a restore,
                                // tmpPackage no longer exists at its old path.
                                tmpPackage.renameTo(workingPackage);
                            }
                            // On success this discards the old version kept in Tmp.
                            FileUtil.deleteFile(tmpPackage);
                        } else {
                            LogUtil.w(TAG, info.getBid() + ": working dir rename to tmp dir fail ! ");
                            // Reached when the staged version is lower than the current one, for
                            // example current 5 and Prepare 4. The update is marked not ready so
                            // confirmUpdate will not install it, and the Prepare dir is deleted
                            // after the try.
                            if (info.getUpdateInfo() != null) {
                                info.getUpdateInfo().dataReady = false;
                            }
                            if (ResManager.debug) {
                                prepareDir.renameTo(new File(ResManager.getApplication().getCacheDir(), info.getBid() + "-" + System.currentTimeMillis()));
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                // Any throwable, including from file operations, is logged and treated as a failed
                // upgrade.
                LogUtil.e(TAG, info.getBid() + ":do upgrade fail\n" + Log.getStackTraceString(e));
            }

            if (!upgradeSuccess) {
                // A failed Prepare dir is removed here so a later call does not retry the same
                // data.
                boolean deleteResult = FileUtil.deleteFile(prepareDir);
                LogUtil.i(TAG, info.getBid() + ":delete prepare-dir result:" + deleteResult);
            }
            // Event 10 was sent on entry; 12 reports success and 11 failure.
            EventManager.sendEvent(info.getBid(), upgradeSuccess ? 12 : 11);
        }
        return upgradeSuccess;
    }

    /**
     * 普通资源包获取下载地址后调用这个方法来安装更新
     *
     * @param bid 资源包的ID
     * @return true 更新成功 false 更新失败
     */
    public static boolean confirmUpdate(String bid) {
        // getRes creates a placeholder for an unknown bid, so info is never null here.
        ResInfo info = getRes(bid);

        boolean confirmUpdateSuccess = false;
        // No pending update plus an existing local package means the current package is already
        // usable.
        if (info.getUpdateInfo() == null && info.getWorkingDir() != null) { // 使用working dir
            confirmUpdateSuccess = true;
        }

        // A pending update whose data is not ready leaves the result false, even when a Working
        // dir exists.
        if (info.getUpdateInfo() != null && info.getUpdateInfo().dataReady) { // 有更新 且有附件
            // 使用 prepare dir
            confirmUpdateSuccess = upgradeFromPrepare(info);
        }

        if (!confirmUpdateSuccess) {
            LogUtil.w(TAG, bid + " confirm update fail");
        } else {
            LogUtil.w(TAG, bid + " confirm update succeed");
            // upgradeFromPrepare already clears this on its own success path, so this line also
            // covers the no-update case.
            info.updateInfo = null;
        }
        return confirmUpdateSuccess;
    }

    // 读取文本文件内容，inAssets为true时从Assets中读取
    public static String readFileText(Context context, String path, boolean inAssets) {
        String json = "";
        // inAssets chooses between an asset-relative path and a filesystem path, and
        // try-with-resources closes either stream. The whole content is read into one buffer and
        // decoded as UTF-8.
        try (InputStream is = inAssets ? context.getAssets().open(path) : new FileInputStream(path);) {
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            json = new String(buffer, "UTF-8");
        } catch (Exception e) {

            // Any failure is logged and the empty initial value is returned instead of throwing.
            LogUtil.w(TAG, "meta.json read fail " + path + "\n" + Log.getStackTraceString(e));
        }
        return json;
    }

    // 扫描Assets中的资源包
    public static HashMap<String, ResInfo> scanAssetsRes(Context ctx) {

        HashMap<String, ResInfo> assetsAppMetaMap = new HashMap<>();
        AssetManager assetManager = ctx.getAssets();
        try {
            // Assets are laid out as res_root/<type>/<bid>/meta.json: the first list gives the
            // type folders and the second the bids inside each.
            String[] resTypeList = assetManager.list(ResFiles.RES_FOLDER_ROOT);
            for (String resTypeDir : resTypeList) {
                String resTypeFullPath = ResFiles.RES_FOLDER_ROOT + "/" + resTypeDir;
                String[] resBidList = assetManager.list(resTypeFullPath);
                for (String bid : resBidList) {
                    // Each bid has its own catch so one damaged package does not stop the scan of
                    // the rest.
                    try {
                        String path = resTypeFullPath + "/" + bid + "/" + ResFiles.META_FILE_NAME;
                        String metaJson = readFileText(ctx, path, true);
                        ResInfo info = ResInfo.parseMeta(metaJson);
                        if (info != null) {
                            info.source = ResInfo.FROM_ASSETS;
                            // Here workingDir is an asset-relative path, not a filesystem path;
                            // isInner tells such entries apart.
                            info.workingDir = resTypeFullPath + "/" + bid;
                            // Keyed by folder name, not by the bid written inside meta.json.
                            assetsAppMetaMap.put(bid, info);
                        } else {
                            LogUtil.e(TAG, bid + " json parse error. meta.json in assets dir damaged");
                        }
                    } catch (Throwable e) {
                        LogUtil.e(TAG, bid + " scan assets fail \n" + Log.getStackTraceString(e));
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "scan assets error" + Log.getStackTraceString(e));
        }
        return assetsAppMetaMap;
    }


    // 扫描sdcard资源文件夹 下载的资源包
    public static HashMap<String, ResInfo> scanSdcardRes(Context ctx) {
        HashMap<String, ResInfo> sdcardAppMetaMap = new HashMap<>();

        File rootDir = ResFiles.getRootDir(ctx);

        try {
            if (!rootDir.exists()) {
                rootDir.mkdir();
            }
            // The disk layout mirrors the assets layout:
            // <root>/res_root/<type>/<bid>/Working/meta.json.
            for (File typeDir : rootDir.listFiles()) {
                if (!typeDir.exists()) {
                    typeDir.mkdir();
                }

                for (File bidDir : typeDir.listFiles()) {
                    try {
                        String bid = bidDir.getName();
                        String workingPackagePath = bidDir.getPath() + "/" + ResFiles.WORKING_DIR;
                        File workingPackage = new File(workingPackagePath);

                        // A bid folder without a Working dir, for example one holding only a
                        // Prepare dir, is not registered by this scan.
                        if (workingPackage.exists()) {
                            String metaJson = readFileText(ctx, workingPackagePath + "/" + ResFiles.META_FILE_NAME, false);
                            ResInfo info = ResInfo.parseMeta(metaJson);
                            if (info != null) {
                                // 校验working package
                                boolean validate = PackageInvalidateUtil.isValidated(workingPackage, info.getVersionCode());
                                // The check uses the version read from this meta.json, the same
                                // version upgradeFromPrepare passes to markDirValidated.
                                if (validate) {
                                    info.source = ResInfo.FROM_SDCARD;
                                    info.workingDir = workingPackage.getPath();
                                    sdcardAppMetaMap.put(bid, info);
                                } else {
                                    // Packages that fail the check or have unreadable meta are
                                    // deleted, not just skipped, so a later scan cannot pick them
                                    // up.
                                    FileUtil.deleteFile(workingPackage);
                                    LogUtil.e(TAG, bid + " working dir validation failed. Delete working dir");
                                }
                            } else {
                                FileUtil.deleteFile(workingPackage);
                                LogUtil.e(TAG, bid + " json parse error. meta.json file damaged. Delete work dir");
                            }
                        }
                    } catch (Throwable e) {
                        LogUtil.e(TAG, bidDir.getName() + " scan sdcard fail \n" + Log.getStackTraceString(e));
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "扫描SD卡下载资源出错" + Log.getStackTraceString(e));
        }
        return sdcardAppMetaMap;
    }

    // 扫描Assets和SD卡中的资源包并合并
    public static synchronized void scanRes(Context ctx) {
        long start = System.currentTimeMillis();
        //进行应用目录扫描
        HashMap<String, ResInfo> assetsMap = scanAssetsRes(ctx);
        // The disk scan runs second, and mergeResMaps writes asset entries into the disk map, so
        // disk entries win on equal versions.
        HashMap<String, ResInfo> sdcardMap = scanSdcardRes(ctx);
        HashMap<String, ResInfo> resMap = mergeResMaps(assetsMap, sdcardMap);
        // Staged upgrades are applied before the minimum-version check, so an upgrade that reaches
        // the minimum keeps its package.
        upgradeAll(resMap);
        removeOutdatedRes(resMap);
        // Published only after every step has run. obtainRes shares this class lock, so it waits
        // for the scan, and placeholders it created before the scan are dropped by this
        // replacement.
        ResDataManager.resMap = resMap;
        // Set after the assignment so a reader that sees true through the volatile flag also sees
        // the new map.
        sScanComplete = true;
        LogUtil.i(TAG, "scan res time cost: " + (System.currentTimeMillis() - start) + "ms" + "/" + ResDataManager.resMap.size());
        // Event 15 is sent with an empty bid to report that the scan is done.
        EventManager.sendEvent("", 15, "scan complete");
    }

    // Same as obtainRes with a null type, so a newly created placeholder has no type.
    public static ResInfo getRes(final String bid) {
        return obtainRes(bid, null);
    }

    // 线程安全的获取资源包详细内容，不存在时新建一个
    public static synchronized ResInfo obtainRes(String bid, String type) {
        // Unknown bids get a placeholder with source FROM_CREATE, version 0 and no working dir, so
        // callers never get null, but isResReady is false for it.
        ResInfo info = resMap.get(bid);
        if (info == null) {
            info = new ResInfo();
            info.bid = bid;
            info.type = type;
            resMap.put(info.getBid(), info);
        }
        // A call made before the scan only logs a warning; the entry it returns is not part of the
        // map that scanRes publishes.
        if (!sScanComplete) {
            LogUtil.w(TAG, "还未完成扫描时被调用");
        }
        return info;
    }

    // 扫描完成后返回全部资源包信息，否则延迟重试
    public static void getAllRes(Block<Collection<ResInfo>> block) {
        // Copying the values under the class lock gives the callback a snapshot that later map
        // changes do not affect, and the callback runs outside the lock.
        if (sScanComplete) {
            Collection<ResInfo> values;
            synchronized (ResDataManager.class) {
                values = new ArrayList<>(resMap.values());
            }
            block.on(values);
        } else {
            // Retry loop: after 50 ms on the main thread, postGetAllRes hands off to
            // ResManager.execute, which calls getAllRes again. This repeats until the scan
            // completes, so after a retry the callback runs from ResManager.execute, not on the
            // caller's thread.
            mainHandler.postDelayed(() -> postGetAllRes(block), 50);
        }
    }

    /**
     * 获得 bid 对应的资源包信息
     *
     * @param bid   资源包的ID
     * @param type  资源包类型
     * @param block 返回
     */
    public static void getResAsync(String bid, String type, Block<ResInfo> block) {
        if (!sScanComplete) {
            LogUtil.i(TAG, "Scan res has not been completed. Post delay to get local res.");
            // The retry calls getResAsync again from the main thread, so a deferred callback
            // always runs on the main thread; the immediate path runs on the caller's thread.
            mainHandler.postDelayed(() -> getResDeferred(bid, type, block), 50);
        } else {
            // type matters only when bid is unknown and a placeholder is created.
            ResInfo info = obtainRes(bid, type);
            block.on(info);
        }
    }

    public static void updateResInfos(List<UpdateInfo> updateInfos) {
        for (UpdateInfo info : updateInfos) {
            try {
                ResInfo resInfo = getRes(info.bid);
                // Only placeholders are filled with the server's version and type. A package found
                // locally keeps its own version, which upgradeFromPrepare later compares against
                // the staged one.
                if (resInfo.source == ResInfo.FROM_CREATE) {
                    resInfo.bid = info.bid;
                    resInfo.versionCode = info.versionCode;
                    resInfo.type = info.type;
                    resInfo.source = ResInfo.FROM_SERVER;
                    resMap.put(info.bid, resInfo);
                }
                resInfo.updateInfo = info;
                // dataReady is true only when a Prepare dir already holds meta.json with exactly
                // this update's version.
                info.dataReady = isPrepareDataReady(info.bid, info.type, info.versionCode);
                LogUtil.i(TAG, info.bid + ": update res info succeed");
            } catch (Exception e) {
                LogUtil.w(TAG, info.bid + ": update res info fail!");
            }
        }
    }

    // prepare 目录校验合法性: 存在 + 版本号合法
    public static boolean isPrepareDataReady(String bid, String type, int versionCode) {
        File prepareDir = ResFiles.getPrepareDir(ResManager.getApplication(), type, bid);
        if (prepareDir.exists()) {
            try {
                String json = readFileText(ResManager.getApplication(), prepareDir.getPath() + "/" + ResFiles.META_FILE_NAME, false);
                JSONObject metaObj = new JSONObject(json);
                // Only an exact match counts: update version 6 with Prepare meta version 5 returns
                // false, and the Prepare dir is kept.
                if (metaObj.getInt("version") == versionCode) {
                    return true;
                } else {
                    LogUtil.w(TAG, "prepare dir version lower than working dir");
                }
            } catch (Exception e) {
                // Unreadable or malformed meta, or a missing version key, deletes the Prepare dir.
                FileUtil.deleteFile(prepareDir);
                LogUtil.w(TAG, "prepare dir is-data-ready check error "
                        + '\n' + Log.getStackTraceString(e));
            }
        }
        return false;
    }

    // 读取配置文件
    public static JSONObject readMinVersionConfig() {
        // The file maps each bid to a minimum version, read by removeOutdatedRes with optInt.
        try {
            InputStream is = ResManager.getApplication().getAssets().open("res_min_version_config.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String metaContent = new String(buffer, "UTF-8");
            return new JSONObject(metaContent);
        } catch (Exception e) {
            LogUtil.e(TAG, "res_min_version_config.json read fail");
            // A missing or invalid file yields an empty object, so no package is held to a minimum
            // above 0.
            return new JSONObject();
        }
    }

    // 合并Assets与SD卡中的资源包，同一bid保留版本较高者
    public static HashMap<String, ResInfo> mergeResMaps(HashMap<String, ResInfo> assertMap, HashMap<String, ResInfo> sdcardMap) {
        // Mutates and returns sdcardMap. Example: disk has bid A at version 3 and assets have A at
        // 4, so the asset entry replaces it; at equal versions the disk entry is kept.
        for (Map.Entry<String, ResInfo> entry : assertMap.entrySet()) {
            if (sdcardMap.get(entry.getKey()) == null) {
                sdcardMap.put(entry.getKey(), entry.getValue());
            } else {
                ResInfo sdcardInfo = sdcardMap.get(entry.getKey());
                if (sdcardInfo.getVersionCode() < entry.getValue().getVersionCode()) {
                    sdcardMap.put(entry.getValue().getBid(), entry.getValue());
                }
            }
        }
        return sdcardMap;
    }

    public static void removeOutdatedRes(HashMap<String, ResInfo> resMap) {
        // 版本低于配置中最低版本的资源包删除其Working目录
        JSONObject minVersionConfig = readMinVersionConfig();
        Collection<ResInfo> resInfos = resMap.values();
        for (ResInfo resInfo : resInfos) {
            // optInt gives 0 for a bid absent from the config, so unlisted bids pass unless their
            // version is negative. With a minimum of 5 and a package at 3, the package is deleted
            // and the entry reset.
            if (minVersionConfig.optInt(resInfo.getBid()) > resInfo.getVersionCode()) {
                LogUtil.w(TAG, resInfo.getBid() + ": pubVersion doesn't meet request. Remove the working dir");
                FileUtil.deleteFile(new File(resInfo.getWorkingDir()));
                // Resetting to FROM_CREATE lets updateResInfos refill the entry from the server as
                // it would for an unknown bid.
                resInfo.source = ResInfo.FROM_CREATE;
                resInfo.workingDir = null;
                resInfo.versionCode = 0;
            }
        }
    }

    public static void postGetAllRes(Block<Collection<ResInfo>> block) {
        // Moves the retry off the main thread before the flag is checked again.
        ResManager.execute(() -> runGetAllRes(block));
    }

    // Main-thread re-entry point for the getResAsync retry.
    public static void getResDeferred(String bid, String type, Block<ResInfo> block) {
        getResAsync(bid, type, block);
    }

    public static void runGetAllRes(Block<Collection<ResInfo>> block) {
        getAllRes(block);
    }
}
