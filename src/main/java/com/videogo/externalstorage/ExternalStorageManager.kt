/*
 * Checks whether a directory tree granted through the Storage Access Framework on a removable
 * volume holds a recognisable device layout, and reads and writes small files inside it.
 * `validate` lists the tree root, reads a device-info file through `readDeviceInfoResult`,
 * resolves host directories and returns an `ExternalStorageValidation` carrying a numeric failure
 * code (1 to 5). `isInUdiskMode` repeats that check with sleeps between attempts. Every relative
 * path is turned into one or two candidate document ids by `resolveDocumentIds`, and most lookups
 * try those candidates in order until one answers. The object keeps no mutable state, and each
 * call queries the content resolver again.
 */
package com.videogo.externalstorage

import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.os.SystemClock
import android.os.storage.StorageManager
import android.os.storage.StorageVolume
import android.provider.DocumentsContract
import android.system.Os
import com.videogo.privacy.PrivacyResolver
import com.videogo.util.LogUtil
import java.io.File
import java.util.Locale

/**
 * 读取可移动存储设备信息并校验其目录格式。
 *
 * 路径语义：所有方法的 [relativePath] 均为**基于 SAF 授权树根目录(treeUri) 的相对路径**，
 * 以 "/" 分隔。根目录自身用空串 "" 表示；例如 "dir1/xxx.metadata"。
 * 获取 treeUri 的方式：用本类 [buildOpenTreeIntentForRemovableVolume] 构建系统目录选择器 Intent,
 * 或对持久化的 Uri 字符串用 [parseTreeUri] 解析。
 */
object ExternalStorageManager {

    private const val LOG_TYPE = "ExtStorage"
    private const val TAG = "ExternalStorageManager"

    /**
     * 允许的设备信息文件名；先尝试 `device_info`，再 fallback 旧版命名。
     */
    @JvmField
    val DEVICE_INFO_FILE_CANDIDATES = listOf("device_info", "dev_info", "devinfo")

    private const val DIR_LOW_RES = ""

    /** fileinfo 文件名 */
    private const val FILE_NAME_FILE_INFO = "fileinfo"

    private const val EXT_MP4 = ""

    /** metadata 扩展名 */
    private const val EXT_METADATA = ".metadata"

    /** 文本文件读写上限（防误读大文件） */
    private const val MAX_TEXT_BYTES = 1 shl 20 // 1MB

    /**
     * 判定可达性时，对可重试的失败依次等待的退避（毫秒）。
     */
    private val REACHABILITY_RETRY_DELAYS_MS = longArrayOf(300, 700, 1500)

    // ----------------------------------------------------------------------
    // 授权树 Uri 构造
    // ----------------------------------------------------------------------

    /**
     * 解析授权树 Uri（对持久化存储的 treeUri 字符串用）。空/非法返回 null。
     */
    @JvmStatic
    fun parseTreeUri(path: String?): Uri? {
        // Null, empty and whitespace-only input all end up as an empty string here, so none of
        // them reaches `Uri.parse`.
        val text = path?.trim().orEmpty()
        if (text.isEmpty()) return null
        return try {
            Uri.parse(text)
        } catch (e: Exception) {
            LogUtil.w(LOG_TYPE, TAG, "[parseTreeUri] 解析失败 path=$text err=${e.message}")
            null
        }
    }

    /**
     * 从树 Uri 提取所属物理卷 id（对应 StorageVolume.uuid）。
     * 树 documentId 形如 "<volumeId>:..."；解析失败或 volumeId 为空返回 null。
     */
    @JvmStatic
    fun volumeIdOfTreePath(path: String?): String? {
        val tree = parseTreeUri(path) ?: return null
        val docId = try {
            // `getTreeDocumentId` throws for a Uri that is not a tree Uri. That case returns null
            // instead of propagating.
            DocumentsContract.getTreeDocumentId(tree)
        } catch (e: Exception) {
            return null
        }
        // `substringBefore` keeps everything before the first colon, so "ABCD-1234:cam" gives
        // "ABCD-1234". An id with no colon is returned whole.
        val volumeId = docId.substringBefore(':')
        // An id that starts with a colon, such as ":cam", gives an empty prefix and therefore
        // null.
        return volumeId.ifEmpty { null }
    }

    /** 列出当前已挂载的可移动卷（排除内部存储），每项含 uuid / description / state。 */
    @JvmStatic
    fun listMountedRemovableVolumes(context: Context): List<Map<String, Any>> {
        return try {
            // The safe cast yields null when the service is missing, and that case returns an
            // empty list.
            val storageManager = context.getSystemService(Context.STORAGE_SERVICE) as? StorageManager
            if (storageManager == null) {
                LogUtil.w(LOG_TYPE, TAG, "[listMountedRemovableVolumes] StorageManager 不可用")
                return emptyList()
            }
            // Each map always has all three keys. A null uuid becomes "" and a failing description
            // lookup becomes "", so consumers never see nulls.
            getRemovableMountedVolumes(storageManager).map { volume ->
                hashMapOf<String, Any>(
                    "uuid" to volume.uuid.orEmpty(),
                    "description" to runCatching { volume.getDescription(context) }.getOrNull().orEmpty(),
                    "state" to volume.state
                )
            }
        } catch (e: Exception) {
            // Any exception during enumeration gives an empty list, so callers cannot tell "no
            // removable volume" apart from "enumeration failed".
            LogUtil.w(LOG_TYPE, TAG, "[listMountedRemovableVolumes] 枚举失败 err=${e.message}")
            emptyList()
        }
    }

    /** 设备是否支持 USB Host（用于自动检测 U 盘）。 */
    @JvmStatic
    fun isUsbAutoDetectSupported(context: Context): Boolean {
        val supported = try {
            // Any exception from the package manager counts as unsupported, and the result is
            // logged either way.
            context.packageManager.hasSystemFeature("android.hardware.usb.host")
        } catch (e: Exception) {
            LogUtil.w(LOG_TYPE, TAG, "[isUsbAutoDetectSupported] 查询失败 err=${e.message}")
            false
        }
        LogUtil.i(LOG_TYPE, TAG, "[isUsbAutoDetectSupported] supported=$supported")
        return supported
    }

    /**
     * 已保存的存储路径当前是否可达（校验通过）。
     * 校验失败且失败码为 2/5 时，按 [REACHABILITY_RETRY_DELAYS_MS] 退避重试，最多 [retryCount] 次。
     * 无保存记录返回 false。
     */
    @JvmStatic
    @JvmOverloads
    fun isInUdiskMode(context: Context, serial: String?, retryCount: Int = 0): Boolean {
        // Without a saved entry for this serial, no validation is attempted.
        val saved = ExternalStoragePathStore.get(context, serial)
        if (saved == null) {
            LogUtil.i(LOG_TYPE, TAG, "[isInUdiskMode] 无保存记录 serial=$serial")
            return false
        }
        // Clamping keeps `attempt` a valid index into the delay array: a negative count means no
        // retry, and anything above 3 is treated as 3.
        val maxRetries = retryCount.coerceIn(0, REACHABILITY_RETRY_DELAYS_MS.size)
        var attempt = 0
        // Each pass runs a full `validatePath`, which lists the root and reads the device-info
        // file again.
        while (true) {
            val validation = validatePath(context, saved.path)
            if (validation.isValid) {
                LogUtil.i(LOG_TYPE, TAG, "[isInUdiskMode] serial=$serial deviceType=${saved.deviceType} code=${validation.code} attempt=$attempt")
                return true
            }
            // Only code 2 (root not listable) and code 5 (no host directory found) are retried,
            // because a volume that is still mounting can produce them. Codes 1, 3 and 4 return
            // false at once.
            val retryable = validation.code == 2 || validation.code == 5
            if (!retryable || attempt >= maxRetries) {
                LogUtil.i(LOG_TYPE, TAG, "[isInUdiskMode] serial=$serial deviceType=${saved.deviceType} code=${validation.code} attempt=$attempt retryable=$retryable")
                return false
            }
            // With retryCount = 2: attempt 0 fails and sleeps 300 ms, attempt 1 fails and sleeps
            // 700 ms, attempt 2 fails and hits `attempt >= maxRetries`, so the call returns false
            // after about 1 s of sleeping.
            val delay = REACHABILITY_RETRY_DELAYS_MS[attempt]
            LogUtil.i(LOG_TYPE, TAG, "[isInUdiskMode] 可能仍在挂载，" + delay + "" + serial + " code=" + validation.code)
            try {
                Thread.sleep(delay)
                attempt++
            } catch (e: InterruptedException) {
                // Restores the interrupt flag that `sleep` cleared, so code further up the call
                // chain can still see the interruption.
                Thread.currentThread().interrupt()
                LogUtil.w(LOG_TYPE, TAG, "" + serial)
                return false
            }
        }
    }

    /**
     * 验证外部存储设备是否可达和可用。
     *
     * 需调用方已拿到该路径 treeUri；持久化场景可用 [validatePath]。
     */
    @JvmStatic
    fun validate(context: Context, treeUri: Uri?): ExternalStorageValidation {
        // Failure codes used below: 1 = unusable Uri, 2 = root unreadable, 3 = no device-info file
        // or legacy generation, 4 = device-info present but unusable or incomplete, 5 = no host
        // directory.
        if (treeUri == null) {
            return ExternalStorageValidation.failure(1, "treeUri is null")
        }
        // A Uri whose tree document id cannot be read gets the same code 1 as a null Uri.
        val rootDocId = safeRootDocumentId(treeUri)
            ?: return ExternalStorageValidation.failure(1, "cannot resolve root documentId")

        // The empty relative path means the tree root. Null here means no candidate id could be
        // queried. An empty list is not treated as unreadable; it continues and ends in code 3.
        val rootChildren = listChildren(context, treeUri, "")
        if (rootChildren == null) {
            LogUtil.w(LOG_TYPE, TAG, "[validate] 根目录不可读，授权失效或卷已卸载 rootDocId=$rootDocId")
            return ExternalStorageValidation.failure(2, "root not accessible")
        }

        // Passes the root listing in, so the device-info lookup does not list the root a second
        // time.
        val readResult = readDeviceInfoResult(context, treeUri, rootChildren)
        val info = readResult.info
        if (info == null) {
            // `hit` separates "a candidate file exists but could not be used" (code 4) from "no
            // candidate file at all" (code 3).
            return if (readResult.hit) {
                LogUtil.w(LOG_TYPE, TAG, "[validate] 设备信息文件存在但不可用 detail=${readResult.detail}")
                // 命中但读/解析失败 → 按 device_info 条目名构造占位 info 一并返回
                val deviceInfoChild = findChildByName(rootChildren, "device_info")
                // The placeholder is built only when a `device_info` entry is found, exact or
                // case-insensitive. If the hit came from a fallback name, or from a directory of
                // that name, this still returns code 4 with a null info.
                val degraded = deviceInfoChild?.let {
                    ExternalStorageInfo(
                        ExternalStorageDeviceType.UNKNOWN,
                        ExternalStorageGeneration.NEW,
                        "",
                        emptyList(),
                        "",
                        it.name,
                        ""
                    )
                }
                ExternalStorageValidation.failure(4, readResult.detail, degraded)
            } else {
                LogUtil.w(LOG_TYPE, TAG, "[validate] 根目录无设备信息文件，盘符可能选错 rootDocId=$rootDocId")
                ExternalStorageValidation.failure(3, "none of $DEVICE_INFO_FILE_CANDIDATES exists")
            }
        }
        // 旧版设备不支持，明确拒绝并给出原因。
        if (info.isLegacyVersion) {
            LogUtil.w(LOG_TYPE, TAG, "[validate] 旧版设备本期不支持 file=${info.infoFileName} rootDocId=$rootDocId")
            return ExternalStorageValidation.failure(
                3,
                "legacy generation unsupported: ${info.infoFileName}",
                info
            )
        }
        // Passes only when the device type is known and the info is either an SD card or names a
        // host serial. Every other parsed info falls through to code 4.
        if (info.deviceType != ExternalStorageDeviceType.UNKNOWN && (info.isSdCard || info.hostSerial.isNotEmpty())) {
            // Reuses the root listing. The returned names are relative paths, and "" stands for
            // the root itself.
            val hostDirs = resolveHostDirs(context, treeUri, info, rootChildren)
            if (hostDirs.isEmpty()) {
                LogUtil.w(LOG_TYPE, TAG, "" + info.deviceType + " hosts=" + info.hosts)
                // Code 5 is one of the two codes `isInUdiskMode` retries.
                return ExternalStorageValidation.failure(5, "" + "" + " found", info)
            }
            LogUtil.i(LOG_TYPE, TAG, "[validate] 校验通过 rootDocId=$rootDocId file=${info.infoFileName} devtype=${info.deviceType} generation=${info.generation} hostDirs=${hostDirs.size} version=${info.version}")
            return ExternalStorageValidation.success(info, hostDirs)
        }
        LogUtil.w(LOG_TYPE, TAG, "" + info.deviceType + " hosts=" + info.hosts)
        return ExternalStorageValidation.failure(4, "missing devtype or camera host serial", info)
    }

    /** 按持久化 treeUri 字符串校验。 */
    @JvmStatic
    fun validatePath(context: Context, path: String?): ExternalStorageValidation {
        val treeUri = parseTreeUri(path)
            ?: return ExternalStorageValidation.failure(1, "invalid path: $path")
        return validate(context, treeUri)
    }

    // ----------------------------------------------------------------------
    // 授权
    // ----------------------------------------------------------------------

    /**
     * 枚举已挂载的可移动卷 → 对首个未被 [excludedVolumeIds] 排除的卷（全被排除则取第一个）
     * 构造系统目录选取器 Intent。无可移动卷或系统低于 Android 10 时 intent 为 null。
     */
    @JvmStatic
    @JvmOverloads
    fun buildOpenTreeIntentForRemovableVolume(
        context: Context,
        excludedVolumeIds: Set<String> = emptySet()
    ): RemovableVolumeTreeIntent {
        // Any enumeration failure collapses to an empty list, which is then reported as "no
        // volume" in the result.
        val removable: List<StorageVolume> = try {
            val storageManager = context.getSystemService(Context.STORAGE_SERVICE) as? StorageManager
            if (storageManager == null) {
                LogUtil.w(LOG_TYPE, TAG, "[buildOpenTreeIntent] StorageManager 不可用")
                emptyList()
            } else {
                getRemovableMountedVolumes(storageManager)
            }
        } catch (e: Exception) {
            LogUtil.w(LOG_TYPE, TAG, "[buildOpenTreeIntent] 枚举卷失败 err=${e.message}")
            emptyList()
        }

        // 诊断：记录全量卷的 "uuid(描述)" 串。
        val diagnostics = removable.map { vol ->
            val desc = runCatching { vol.getDescription(context) }.getOrNull().orEmpty()
            "${vol.uuid ?: ""}($desc)"
        }

        // `createOpenDocumentTreeIntent` needs API 29. Below that, or with no volume, the result
        // still carries the volume count and the diagnostics, but the intent and uuid are null.
        if (removable.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return RemovableVolumeTreeIntent(null, removable.size, null, diagnostics)
        }

        // 首选：uuid 不在排除列表中的第一个卷；否则第一个。
        val excluded = excludedVolumeIds.map { it.lowercase(Locale.ROOT) }.toSet()
        // Example: volumes [A, B] with excluded {"a"} picks B. With excluded {"a", "b"} no volume
        // qualifies, so A, the first, is used.
        val preferred = removable.firstOrNull { vol ->
            val key = vol.uuid?.lowercase(Locale.ROOT)
            key !in excluded
        } ?: removable.first()

        // If building the intent throws, the result still reports the chosen uuid, with a null
        // intent.
        val intent = try {
            preferred.createOpenDocumentTreeIntent()
        } catch (e: Exception) {
            LogUtil.w(LOG_TYPE, TAG, "[buildOpenTreeIntent] 构造失败 uuid=${preferred.uuid} err=${e.message}")
            null
        }
        return RemovableVolumeTreeIntent(intent, removable.size, preferred.uuid, diagnostics)
    }

    /**
     * 读卷容量(总/剩余字节)：优先对根目录下的文件（设备信息文件优先，最多 3 个）经 fd 做 fstatvfs，
     * 失败回退 StorageManager + StatFs。读不到返回 null。
     */
    fun readVolumeCapacity(
        context: Context,
        treeUri: Uri,
        rootChildren: List<ChildEntry>
    ): Pair<Long, Long>? {
        // Keeps files that have a document id and orders them by their position in
        // `DEVICE_INFO_FILE_CANDIDATES` (name compared ignoring case). Other files get
        // `Int.MAX_VALUE` and keep listing order, because the sort is stable. Example: [a.txt,
        // devinfo, device_info] becomes [device_info, devinfo, a.txt].
        val sample = rootChildren
            .filter { !it.isDirectory && it.documentId.isNotEmpty() }
            .sortedBy { child -> DEVICE_INFO_FILE_CANDIDATES.indexOfFirst { it.equals(child.name, true) }.let { if (it < 0) Int.MAX_VALUE else it } }
            .take(3)
        for (child in sample) {
            val docUri = try {
                DocumentsContract.buildDocumentUriUsingTree(treeUri, child.documentId)
            } catch (e: Exception) {
                LogUtil.w(LOG_TYPE, TAG, "[readVolumeCapacity] 构造uri失败 name=${child.name} err=${e.message}")
                continue
            }
            // The first sample file that yields capacity wins, and the remaining samples are not
            // opened.
            statVolumeByFile(context, docUri)?.let { return it }
        }
        // Reached when the root has no usable files or every descriptor stat failed.
        return statVolumeByStorageManager(context, treeUri)
    }

    /**
     * 经 SAF openFileDescriptor 拿 fd，用 Os.fstatvfs 取容量（f_blocks/f_bavail/f_frsize）。
     * 任一步失败或总容量非正返回 null。
     */
    fun statVolumeByFile(context: Context, fileUri: Uri): Pair<Long, Long>? = try {
        context.contentResolver.openFileDescriptor(fileUri, "")?.use { pfd ->
            val stat = Os.fstatvfs(pfd.fileDescriptor)
            // Falls back to the block size when the fragment size is zero.
            val frsize = if (stat.f_frsize > 0) stat.f_frsize else stat.f_bsize
            // Example: f_blocks = 1000 with a fragment size of 4096 gives a total of 4,096,000
            // bytes. Free space uses f_bavail, the blocks available to unprivileged users, not
            // f_bfree.
            val total = stat.f_blocks * frsize
            val free = stat.f_bavail * frsize
            // A non-positive total returns null, which makes `readVolumeCapacity` try the next
            // sample or the fallback route.
            if (total > 0) total to free else null
        }
    } catch (e: Exception) {
        LogUtil.w(LOG_TYPE, TAG, "[statVolumeByFile] fstatvfs失败 err=${e.message}")
        null
    }

    /**
     * 回退路线：经树 volumeId 匹配 StorageVolume.uuid 定位卷，读其目录的 StatFs 总/可用。
     */
    fun statVolumeByStorageManager(context: Context, treeUri: Uri): Pair<Long, Long>? {
        // Uses the prefix of the root document id before the first colon, the same rule as
        // `volumeIdOfTreePath`. An empty prefix stops here.
        val volumeId = safeRootDocumentId(treeUri)?.substringBefore(':').orEmpty()
        if (volumeId.isEmpty()) return null
        return try {
            val storageManager = context.getSystemService(Context.STORAGE_SERVICE) as? StorageManager ?: return null
            // Matching ignores case. A volume with a null uuid never matches a non-empty id.
            val volume = storageManager.storageVolumes.firstOrNull { vol ->
                vol.uuid.equals(volumeId, ignoreCase = true)
            }
            if (volume == null) {
                LogUtil.w(LOG_TYPE, TAG, "[statVolumeByStorageManager] 未匹配到卷 volumeId=$volumeId")
                return null
            }
            // Before API 30 there is no `getDirectory`, so the path is built from the uuid under
            // /storage.
            val volumeDir = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                volume.directory
            } else {
                File("/storage/${volume.uuid}")
            } ?: return null
            val statFs = StatFs(volumeDir.path)
            val totalBytes = statFs.totalBytes
            // A non-positive total gives null rather than a zero-capacity pair.
            if (totalBytes > 0) totalBytes to statFs.availableBytes else null
        } catch (e: Exception) {
            LogUtil.w(LOG_TYPE, TAG, "[statVolumeByStorageManager] StatFs失败 volumeId=$volumeId err=${e.message}")
            null
        }
    }

    // ----------------------------------------------------------------------
    // device_info 读取
    // ----------------------------------------------------------------------

    /**
     * 读取卷容量与设备信息文件 version；根目录不可读时返回 UNAVAILABLE。
     */
    @JvmStatic
    fun readDeviceInformation(context: Context, treeUri: Uri): ExternalStorageDeviceInformation {
        // This only needs the root to be listable. It does not run `validate`, so legacy or
        // incomplete device info still supplies a version here.
        val rootChildren = listChildren(context, treeUri, "")
        if (rootChildren == null) {
            LogUtil.w(LOG_TYPE, TAG, "[readDeviceInformation] 根目录不可读，授权失效或卷已卸载")
            return ExternalStorageDeviceInformation.UNAVAILABLE
        }
        // 容量读不到填 0
        val (total, free) = readVolumeCapacity(context, treeUri, rootChildren) ?: (0L to 0L)
        // The version is blank when no device-info file is present, when it cannot be read or
        // parsed, or when it carries no version.
        val version = readDeviceInfoResult(context, treeUri, rootChildren).info?.version.orEmpty()
        val result = ExternalStorageDeviceInformation(total, free, version)
        LogUtil.i(LOG_TYPE, TAG, "[readDeviceInformation] $result")
        return result
    }

    // ----------------------------------------------------------------------
    // metadata / fileinfo
    // ----------------------------------------------------------------------

    /**
     * 列出 hostDir 下的 `.metadata`，按同名（忽略大小写）关联 mp4，组装录像记录列表。
     * 有 mp4 但无对应 metadata 的只计数记日志，不产生记录。
     *
     * @param withMetadata false 跳过读 metadata，记录的 metadata/flag 为空。
     * @param recordFlags fileinfo 解析结果，按 metadata 的 uid 取标记。
     */
    @JvmStatic
    @JvmOverloads
    fun listRecords(
        context: Context,
        treeUri: Uri,
        hostDir: String,
        withMetadata: Boolean = true,
        recordFlags: Map<String, ExternalRecordFlag> = emptyMap()
    ): List<ExternalRecordEntry> {
        // Joining with "" just trims hostDir, so an empty hostDir means the tree root.
        val dir = joinPath(hostDir, "")
        val children = listChildren(context, treeUri, dir)
        // An unreadable directory and an empty one both give an empty list.
        if (children.isNullOrEmpty()) {
            LogUtil.w(LOG_TYPE, TAG, "[listRecords] 目录为空或不可读 hostDir=$hostDir dir=$dir")
            return emptyList()
        }
        // The key drops the last four characters of the name and lowercases it. If two names
        // differ only in case, the later one wins.
        val mp4ByBaseName = children.asSequence()
            .filter { !it.isDirectory && it.name.endsWith(EXT_MP4, ignoreCase = true) }
            .associate { it.name.dropLast(4).lowercase(Locale.ROOT) to it.name }
        val records = ArrayList<ExternalRecordEntry>()
        // Starts from the number of distinct base names and is decremented for each metadata file
        // that finds a partner.
        var unmatchedMp4Count = mp4ByBaseName.size
        for (child in children) {
            if (child.isDirectory || !child.name.endsWith(EXT_METADATA, ignoreCase = true)) continue
            // Dropping nine characters removes ".metadata" (its length), so "Rec_01.METADATA"
            // gives the key "rec_01".
            val baseName = child.name.dropLast(9).lowercase(Locale.ROOT)
            val mp4Name = mp4ByBaseName[baseName]
            if (mp4Name != null) {
                unmatchedMp4Count--
            }
            val metadataPath = joinPath(dir, child.name)
            // With `withMetadata` false no file is read, so both metadata and flag stay null.
            val metadata = if (withMetadata) readMetadata(context, treeUri, metadataPath) else null
            // A metadata file without a partner still yields a record, with an empty mp4 path.
            val mp4Path = if (mp4Name != null) joinPath(dir, mp4Name) else ""
            // Flags are keyed by the uid parsed from the metadata, so a record whose metadata was
            // not read or has no uid gets no flag.
            val flag = metadata?.uid?.let { recordFlags[it] }
            records.add(ExternalRecordEntry(hostDir, mp4Path, metadataPath, metadata, flag))
        }
        if (unmatchedMp4Count > 0) {
            LogUtil.w(LOG_TYPE, TAG, "[listRecords] 有mp4无metadata，已跳过 hostDir=$hostDir count=$unmatchedMp4Count")
        }
        LogUtil.i(LOG_TYPE, TAG, "[listRecords] hostDir=$hostDir children=${children.size} records=${records.size} withMetadata=$withMetadata")
        return records
    }

    /** 读取并解析单个 metadata 文件；文件不存在返回 null。 */
    @JvmStatic
    fun readMetadata(context: Context, treeUri: Uri, relativePath: String): ExternalRecordMetadata? {
        // `resolveFileUri` confirms the document exists before anything is read. A read failure
        // hands null content to the parser.
        val uri = resolveFileUri(context, treeUri, relativePath) ?: return null
        return ExternalStorageParser.parseMetadata(readTextFile(context, uri))
    }

    /** 把 metadata 路径规范为带 hostDir 前缀的相对路径（已带前缀则原样返回）。 */
    @JvmStatic
    fun normalizeMetadataPath(hostDir: String, metadataPath: String): String {
        // Only the metadata path is trimmed, not hostDir.
        val raw = metadataPath.trim()
        if (hostDir.isEmpty()) return raw
        // Example with hostDir "cam1": "a.metadata" gives "cam1/a.metadata", while
        // "CAM1/a.metadata" and "cam1" are returned unchanged because the prefix check ignores
        // case.
        return when {
            raw.equals(hostDir, ignoreCase = true) -> raw
            raw.startsWith("$hostDir/", ignoreCase = true) -> raw
            else -> joinPath(hostDir, raw)
        }
    }

    /** 读 hostDir 下 fileinfo 并解析为记录标记（文件不存在返回空 map）。 */
    @JvmStatic
    fun readRecordFlags(context: Context, treeUri: Uri, hostDir: String): Map<String, ExternalRecordFlag> {
        val fileinfoPath = joinPath(hostDir, FILE_NAME_FILE_INFO)
        // The lookup tolerates a case difference, such as a file named "FileInfo".
        val fileinfoFile = resolveExistingFile(context, treeUri, fileinfoPath) ?: run {
            LogUtil.w(LOG_TYPE, TAG, "[readRecordFlags] fileinfo不存在 path=$fileinfoPath")
            return emptyMap()
        }
        // A failed or oversized read passes null to the parser.
        val content = readTextFile(context, fileinfoFile.uri)
        return ExternalStorageParser.parseRecordFlags(content)
    }

    /**
     * 批量读文本文件。结果 key=传入的 relativePath，value 不为 null：不可读为空串。
     * 按传入顺序读取，已超 [deadlineElapsedMs]（`SystemClock.elapsedRealtime` 绝对截止，0 表示不限）
     * 则停止并返回已读部分，未读项不出现在 map 中。
     */
    @JvmStatic
    fun readTextFiles(
        context: Context,
        treeUri: Uri,
        relativePaths: List<String>,
        deadlineElapsedMs: Long = 0
    ): Map<String, String> {
        // `LinkedHashMap` keeps the input order. A path listed twice is read twice but keeps one
        // key.
        val out = LinkedHashMap<String, String>(relativePaths.size)
        for (p in relativePaths) {
            // The deadline is checked only before each file, so one slow read can overrun it.
            // Unread paths are simply absent from the map.
            if (deadlineElapsedMs > 0 && SystemClock.elapsedRealtime() >= deadlineElapsedMs) {
                LogUtil.w(LOG_TYPE, TAG, "[readTextFiles] 到达截止时间，已读 ${out.size}/${relativePaths.size}")
                break
            }
            // Unlike `readTextFile`, there is no existence query: each candidate id is opened
            // directly and the first non-null content wins. An oversized file yields "" from
            // `openTextOrNull`.
            val content = resolveDocumentIds(treeUri, p).firstNotNullOfOrNull { docId ->
                val docUri = try {
                    DocumentsContract.buildDocumentUriUsingTree(treeUri, docId)
                } catch (e: Exception) {
                    LogUtil.w(LOG_TYPE, TAG, "[readTextFiles] 构造uri失败 docId=$docId err=${e.message}")
                    null
                } ?: return@firstNotNullOfOrNull null
                openTextOrNull(context, docUri)
            }
            // Every path that was attempted gets an entry, and a failure shows up as "".
            out[p] = content.orEmpty()
        }
        return out
    }

    /**
     * 覆盖写入已存在的文本文件（不新建）。
     *
     * @return true=已成功写入；false=路径为空、内容过大、文件不存在或写入失败
     */
    @JvmStatic
    fun writeTextFile(
        context: Context,
        treeUri: Uri,
        relativePath: String,
        content: String
    ): Boolean {
        // The trimmed path is used both for the lookup and in the log lines.
        val path = relativePath.trim()
        if (path.isEmpty()) {
            LogUtil.e(LOG_TYPE, TAG, "[writeTextFile] relativePath 为空")
            return false
        }
        // The limit is checked on the UTF-8 byte count, not the character count: 1,048,577 bytes
        // is rejected even if it is fewer characters.
        val bytes = content.toByteArray(Charsets.UTF_8)
        if (bytes.size > MAX_TEXT_BYTES) {
            LogUtil.e(LOG_TYPE, TAG, "[writeTextFile] 内容过大，拒绝写入 path=$path size=${bytes.size}")
            return false
        }
        // Resolution ignores case, so asking for "config" overwrites an existing "Config". A
        // missing file is never created.
        val existing = resolveExistingFile(context, treeUri, path)
        if (existing == null) {
            LogUtil.e(LOG_TYPE, TAG, "[writeTextFile] 文件不存在，不新建 path=$path")
            return false
        }
        val docUri = existing.uri
        return try {
            context.contentResolver.openOutputStream(docUri, "")?.use { os ->
                os.write(bytes)
                os.flush()
            } ?: run {
                LogUtil.e(LOG_TYPE, TAG, "[writeTextFile] openOutputStream 返回 null path=$path")
                return false
            }
            LogUtil.i(LOG_TYPE, TAG, "[writeTextFile] path=$path real=${existing.relativePath} size=${bytes.size}")
            true
        } catch (e: Exception) {
            LogUtil.e(LOG_TYPE, TAG, "[writeTextFile] 写入失败 path=$path err=${e.message}")
            false
        }
    }

    /**
     * 删除已存在的文件；文件不存在视为已删除，目录拒绝删除。
     */
    @JvmStatic
    fun deleteFile(context: Context, treeUri: Uri, relativePath: String): Boolean {
        // Surrounding spaces and slashes are stripped: " /cam1/a.txt/ " becomes "cam1/a.txt". Only
        // slashes become empty, which is rejected.
        val path = relativePath.trim().trim('/')
        if (path.isEmpty()) {
            LogUtil.e(LOG_TYPE, TAG, "")
            return false
        }
        val existing = resolveExistingFile(context, treeUri, path)
        // A missing file returns true, so repeated deletes of the same path all succeed.
        if (existing == null) {
            LogUtil.i(LOG_TYPE, TAG, "[deleteFile] 文件不存在，视为已删除 path=$path")
            return true
        }
        val realPath = existing.relativePath
        // The directory check uses the resolved on-disk name, so a case-different directory is
        // also refused.
        if (isDirectoryPath(context, treeUri, realPath)) {
            LogUtil.e(LOG_TYPE, TAG, "" + realPath)
            return false
        }
        return try {
            // Returns the provider's own result, which can be false without an exception.
            val deleted = DocumentsContract.deleteDocument(context.contentResolver, existing.uri)
            LogUtil.i(LOG_TYPE, TAG, "[deleteFile] path=$path real=$realPath" + "" + deleted)
            deleted
        } catch (e: Exception) {
            LogUtil.e(LOG_TYPE, TAG, "[deleteFile] 删除失败 path=$path err=${e.message}")
            false
        }
    }

    /**
     * 解析 host 目录：根目录自身通过目录检查时返回 [""]；
     * 否则取一级子目录中通过目录检查者，并与 info.hosts 比对、记录差异。
     */
    @JvmStatic
    @JvmOverloads
    fun resolveHostDirs(
        context: Context,
        treeUri: Uri,
        info: ExternalStorageInfo,
        rootChildren: List<ChildEntry>? = null
    ): List<String> {
        // When the root itself reports a directory mime type, the single host directory is the
        // root (""), and the children are not examined.
        if (isDirectoryPath(context, treeUri, "")) {
            LogUtil.i(LOG_TYPE, TAG, "" + info.deviceType)
            return listOf("")
        }
        // Prefers the caller's listing. If the root cannot be listed, this continues with no
        // candidates.
        val children = rootChildren ?: listChildren(context, treeUri, "") ?: emptyList()
        // Each named directory from the listing is confirmed with a separate mime query.
        val hostDirs = children
            .filter { it.isDirectory && it.name.isNotEmpty() }
            .map { it.name }
            .filter { isDirectoryPath(context, treeUri, joinPath(it, "")) }
        if (hostDirs.isEmpty()) {
            LogUtil.w(
                LOG_TYPE, TAG,
                "[resolveHostDirs] 一级子目录均无" + "" + " dirCount=" + children.count { it.isDirectory } +
                    " hosts=" + info.hosts
            )
            // The empty list is what makes `validate` fail with code 5.
            return hostDirs
        }
        // Compared with case-sensitive list membership. Mismatches are only logged and never
        // change the returned list.
        val declaredButMissing = info.hosts.filter { it.isNotEmpty() && it !in hostDirs }
        val foundButUndeclared = hostDirs.filter { it !in info.hosts }
        if (declaredButMissing.isNotEmpty() || foundButUndeclared.isNotEmpty()) {
            LogUtil.w(LOG_TYPE, TAG, "[resolveHostDirs] hosts与实际目录不一致 declaredButMissing=$declaredButMissing foundButUndeclared=$foundButUndeclared")
        }
        LogUtil.i(LOG_TYPE, TAG, "" + hostDirs.size + " declared=" + info.hosts.size)
        return hostDirs
    }

    // ----------------------------------------------------------------------
    // 内部读取
    // ----------------------------------------------------------------------

    @JvmStatic
    fun listChildren(context: Context, treeUri: Uri, relativePath: String): List<ChildEntry>? {
        // Candidate ids are tried in order, and the first one whose child query returns a cursor
        // wins. Null means every candidate failed; an empty list is a real, empty directory.
        for (docId in resolveDocumentIds(treeUri, relativePath)) {
            val childrenUri = try {
                DocumentsContract.buildChildDocumentsUriUsingTree(treeUri, docId)
            } catch (e: Exception) {
                LogUtil.w(LOG_TYPE, TAG, "[listChildren] 构造uri失败 docId=$docId err=${e.message}")
                continue
            }
            queryChildren(context, childrenUri)?.let { return it }
        }
        return null
    }

    @SuppressLint("Recycle")
    fun queryChildren(context: Context, childrenUri: Uri): List<ChildEntry>? {
        var cursor: Cursor? = null
        // Null from the query returns null. The finally block then has nothing to close.
        return try {
            cursor = PrivacyResolver.query(
                context.contentResolver,
                childrenUri,
                arrayOf(
                    DocumentsContract.Document.COLUMN_DOCUMENT_ID,
                    DocumentsContract.Document.COLUMN_DISPLAY_NAME,
                    DocumentsContract.Document.COLUMN_SIZE,
                    DocumentsContract.Document.COLUMN_MIME_TYPE
                ),
                null, null, null
            ) ?: return null
            // A column the provider does not supply gets an index below zero, and the entry falls
            // back to "" or -1.
            val result = ArrayList<ChildEntry>(cursor.count)
            val idIdx = cursor.getColumnIndex(DocumentsContract.Document.COLUMN_DOCUMENT_ID)
            val nameIdx = cursor.getColumnIndex(DocumentsContract.Document.COLUMN_DISPLAY_NAME)
            val sizeIdx = cursor.getColumnIndex(DocumentsContract.Document.COLUMN_SIZE)
            val mimeIdx = cursor.getColumnIndex(DocumentsContract.Document.COLUMN_MIME_TYPE)
            while (cursor.moveToNext()) {
                // Only the directory mime type marks an entry as a directory, so an absent mime
                // column makes everything a file.
                val mime = if (mimeIdx < 0) "" else cursor.getString(mimeIdx).orEmpty()
                result.add(
                    ChildEntry(
                        name = if (nameIdx < 0) "" else cursor.getString(nameIdx).orEmpty(),
                        documentId = if (idIdx < 0) "" else cursor.getString(idIdx).orEmpty(),
                        sizeBytes = if (sizeIdx < 0) -1 else cursor.getLong(sizeIdx),
                        isDirectory = mime == DocumentsContract.Document.MIME_TYPE_DIR
                    )
                )
            }
            result
        } catch (e: Exception) {
            LogUtil.w(LOG_TYPE, TAG, "[queryChildren] query失败 err=${e.message}")
            null
        } finally {
            // Closing happens on every path, and a close failure is logged instead of replacing
            // the result.
            try { cursor?.close() } catch (e: Exception) {
                LogUtil.w(LOG_TYPE, TAG, "[queryChildren] close失败 err=${e.message}")
            }
        }
    }

    /** 相对路径是否为目录：以第一个能查到 mime 的 documentId 为准。 */
    fun isDirectoryPath(context: Context, treeUri: Uri, relativePath: String): Boolean {
        // A candidate that yields no mime type is skipped. The first answer decides, and no answer
        // at all means false.
        for (docId in resolveDocumentIds(treeUri, relativePath)) {
            val docUri = try {
                DocumentsContract.buildDocumentUriUsingTree(treeUri, docId)
            } catch (e: Exception) {
                LogUtil.w(LOG_TYPE, TAG, "[isDirectory] 构造uri失败 docId=$docId err=${e.message}")
                continue
            }
            val mime = queryMimeType(context, docUri) ?: continue
            return mime == DocumentsContract.Document.MIME_TYPE_DIR
        }
        return false
    }

    @SuppressLint("Recycle")
    fun queryMimeType(context: Context, docUri: Uri): String? {
        var cursor: Cursor? = null
        return try {
            cursor = PrivacyResolver.query(
                context.contentResolver,
                docUri,
                arrayOf(DocumentsContract.Document.COLUMN_MIME_TYPE),
                null, null, null
            ) ?: return null
            // Only the first row is read. A null mime value becomes "", which is not the directory
            // type, and no row gives null.
            if (cursor.moveToFirst()) cursor.getString(0).orEmpty() else null
        } catch (e: Exception) {
            LogUtil.d(LOG_TYPE, TAG, "[queryMimeType] 不可访问 err=${e.message}")
            null
        } finally {
            try { cursor?.close() } catch (e: Exception) {
                LogUtil.w(LOG_TYPE, TAG, "[queryMimeType] close失败 err=${e.message}")
            }
        }
    }

    /**
     * One row of a child-document listing. `sizeBytes` is -1 when the provider gives no size
     * column, and `documentId` is "" when it gives no id.
     */
    data class ChildEntry(
        val name: String,
        val documentId: String,
        val sizeBytes: Long,
        val isDirectory: Boolean
    )

    /** 设备信息读取结果：[hit] 标记「文件是否存在」以区分缺文件 vs 存在但不可用(见 validate 失败码)。 */
    class DeviceInfoReadResult(val info: ExternalStorageInfo?, val hit: Boolean, val detail: String)

    /** 读设备信息：命中 → 解析(info 可能为 null) + hit=true；缺文件 → info=null + hit=false。 */
    fun readDeviceInfoResult(
        context: Context,
        treeUri: Uri,
        rootChildren: List<ChildEntry>
    ): DeviceInfoReadResult {
        /**
         * Fallback names are looked up among files only, while `device_info` is searched across
         * all children.
         */
        val rootFiles = rootChildren.filter { !it.isDirectory }
        /**
         * Matched exactly first, then ignoring case.
         */
        val directDeviceInfo = findChildByName(rootChildren, "device_info")
        /**
         * A directory with that name counts as a hit, so `validate` returns code 4 rather than 3.
         */
        if (directDeviceInfo?.isDirectory == true) {
            return DeviceInfoReadResult(null, true, "device_info is a directory: ${directDeviceInfo.name}")
        }
        // 优先 device_info；只有缺文件时才读旧命名 fallback。
        val candidates = if (directDeviceInfo != null) {
            listOf(directDeviceInfo)
        } else {
            // Skips the first candidate, `device_info`, and keeps the order "dev_info", then
            // "devinfo". Every fallback that exists is tried.
            DEVICE_INFO_FILE_CANDIDATES.drop(1).mapNotNull { candidate ->
                findChildByName(rootFiles, candidate)
            }
        }
        var lastDetail = ""
        var hit = false
        for (child in candidates) {
            val name = child.name
            // A hit is recorded as soon as a candidate exists, even if its Uri cannot be resolved.
            hit = true
            // The child's name is used as a path relative to the root, and its existence is
            // checked again through a provider query.
            val docUri = resolveFileUri(context, treeUri, name) ?: run {
                lastDetail = "resolve uri failed: $name"
                continue
            }
            val content = readTextFile(context, docUri) ?: run {
                lastDetail = "read failed: $name"
                continue
            }
            val info = ExternalStorageParser.parseDeviceInfo(content, name)
            // The first candidate that parses wins. Otherwise the detail of the last failure is
            // returned.
            if (info != null) return DeviceInfoReadResult(info, true, "")
            lastDetail = "parse failed: $name"
        }
        // 命中但全读/解析失败 → hit=true；根本无文件 → hit=false
        return DeviceInfoReadResult(null, hit, lastDetail)
    }

    /** 读文本文件内容；不存在/读失败返回 null，过大返回 null。 */
    @JvmStatic
    fun readTextFile(context: Context, uri: Uri): String? {
        return try {
            // The whole stream is read before the size check, so the limit decides what is
            // returned, not how much is read. A null stream gives null.
            context.contentResolver.openInputStream(uri)?.use { input ->
                val bytes = input.readBytes()
                if (bytes.size > MAX_TEXT_BYTES) {
                    LogUtil.w(LOG_TYPE, TAG, "[readTextFile] 文件过大，跳过 size=${bytes.size}")
                    null
                } else {
                    String(bytes, Charsets.UTF_8)
                }
            }
        } catch (e: Exception) {
            LogUtil.w(LOG_TYPE, TAG, "[readTextFile] 读取失败 err=${e.message}")
            null
        }
    }

    /** 读文本文件内容；不可读返回 null，过大返回空串。 */
    fun openTextOrNull(context: Context, docUri: Uri): String? =
        try {
            // Same read as `readTextFile`, except that oversized content becomes "" instead of
            // null.
            context.contentResolver.openInputStream(docUri)?.use { input ->
                val bytes = input.readBytes()
                if (bytes.size > MAX_TEXT_BYTES) {
                    LogUtil.w(LOG_TYPE, TAG, "[openTextOrNull] 文件过大，跳过 size=${bytes.size}")
                    ""
                } else {
                    String(bytes, Charsets.UTF_8)
                }
            }
        } catch (e: Exception) {
            LogUtil.d(LOG_TYPE, TAG, "[openTextOrNull] 不可读 err=${e.message}")
            null
        }

    // ----------------------------------------------------------------------
    // 相对路径 -> documentId / Uri 拼接
    // ----------------------------------------------------------------------

    fun resolveDocumentIds(treeUri: Uri, relativePath: String): List<String> {
        // Without a root document id, every path-based lookup in this object finds nothing.
        val rootDocId = safeRootDocumentId(treeUri) ?: return emptyList()
        val rel = relativePath.trim()
        if (rel.isEmpty()) return listOf(rootDocId)
        // Example: root "ABCD-1234:" with "a/b" gives "ABCD-1234:a/b" first and "ABCD-1234:/a/b"
        // second. For a root ending in "/" the two forms coincide, so only one id is returned.
        val primary = if (rootDocId.endsWith(":") || rootDocId.endsWith("/")) {
            "$rootDocId$rel"
        } else {
            "$rootDocId/$rel"
        }
        val alternate = if (rootDocId.endsWith(":")) {
            "$rootDocId/$rel"
        } else {
            "$rootDocId$rel"
        }
        // The relative path is trimmed but not stripped of slashes, so callers pass paths without
        // a leading "/".
        return if (primary == alternate) listOf(primary) else listOf(primary, alternate)
    }

    @JvmStatic
    fun resolveFileUri(context: Context, treeUri: Uri, relativePath: String): Uri? {
        // Unlike `listChildren`, each candidate must pass an existence query before it is
        // returned.
        for (docId in resolveDocumentIds(treeUri, relativePath)) {
            val uri = try {
                DocumentsContract.buildDocumentUriUsingTree(treeUri, docId)
            } catch (e: Exception) {
                LogUtil.w(LOG_TYPE, TAG, "[resolveFileUri] 构造uri失败 docId=$docId err=${e.message}")
                null
            }
            if (uri != null && documentExists(context, uri)) return uri
        }
        return null
    }

    fun documentExists(context: Context, docUri: Uri): Boolean {
        var cursor: Cursor? = null
        // True only when the query returns at least one row. A null cursor or an exception counts
        // as missing.
        return try {
            cursor = PrivacyResolver.query(
                context.contentResolver,
                docUri,
                arrayOf(DocumentsContract.Document.COLUMN_DOCUMENT_ID),
                null, null, null
            )
            cursor?.moveToFirst() == true
        } catch (e: Exception) {
            LogUtil.d(LOG_TYPE, TAG, "" + e.message)
            false
        } finally {
            try { cursor?.close() } catch (e: Exception) {
                LogUtil.w(LOG_TYPE, TAG, "[exists] close失败 err=${e.message}")
            }
        }
    }

    /**
     * `relativePath` holds the name as stored on the volume, which may differ in case from the
     * requested path.
     */
    class ResolvedFile(val relativePath: String, val uri: Uri)

    /**
     * 按相对路径解析已存在的 SAF 文件：在父目录中按名字匹配（先精确、后忽略大小写），
     * 返回真实相对路径与 Uri；父目录不可枚举时按原名解析。
     */
    fun resolveExistingFile(context: Context, treeUri: Uri, relativePath: String): ResolvedFile? {
        /**
         * Splits at the last slash: "cam1/fileinfo" gives parent "cam1" and name "fileinfo", while
         * "fileinfo" gives parent "".
         */
        val rel = relativePath.trim()
        if (rel.isEmpty()) return null
        val slash = rel.lastIndexOf('/')
        val parentRel = if (slash < 0) "" else rel.substring(0, slash)
        val targetName = rel.substring(slash + 1)
        /**
         * With an unlistable parent, the requested spelling is tried directly through both
         * candidate ids.
         */
        val children = listChildren(context, treeUri, parentRel) ?: run {
            LogUtil.w(LOG_TYPE, TAG, "[resolveExistingFile] 父目录不可枚举，按原名解析 path=$rel")
            return resolveFileUri(context, treeUri, rel)?.let { ResolvedFile(rel, it) }
        }
        /**
         * If the parent is listable but holds no matching name, the result is null with no further
         * fallback.
         */
        val child = findChildByName(children, targetName) ?: return null
        val realRel = joinPath(parentRel, child.name)
        if (child.name != targetName) {
            LogUtil.i(LOG_TYPE, TAG, "[resolveExistingFile] 大小写不一致，使用真实名 path=$rel real=$realRel")
        }
        /**
         * Prefers the document id from the listing. An empty id or a build failure falls back to
         * resolving the real relative path.
         */
        val docUri = child.documentId.takeIf { it.isNotEmpty() }?.let { docId ->
            try {
                DocumentsContract.buildDocumentUriUsingTree(treeUri, docId)
            } catch (e: Exception) {
                LogUtil.w(LOG_TYPE, TAG, "[resolveExistingFile] 构造uri失败 real=$realRel err=${e.message}")
                null
            }
        } ?: resolveFileUri(context, treeUri, realRel)
        return docUri?.let { ResolvedFile(realRel, it) }
    }

    /**
     * An exact match beats a case-insensitive one: with both "DEVICE_INFO" and "device_info"
     * present, asking for "device_info" returns the latter.
     */
    fun findChildByName(children: List<ChildEntry>, targetName: String): ChildEntry? =
        children.firstOrNull { it.name == targetName }
            ?: children.firstOrNull { it.name.equals(targetName, ignoreCase = true) }

    fun safeRootDocumentId(treeUri: Uri): String? =
        try {
            // This throws for Uris that are not tree Uris. The exception is logged at error level
            // and mapped to null.
            DocumentsContract.getTreeDocumentId(treeUri)
        } catch (e: Exception) {
            LogUtil.e(LOG_TYPE, TAG, "[safeRootDocumentId] 解析失败 uri=$treeUri err=${e.message}")
            null
        }

    /**
     * Trims both sides and never collapses slashes: ("", "x") gives "x", (" a ", "") gives "a",
     * and ("a/", "b") gives "a//b".
     */
    fun joinPath(a: String, b: String): String {
        val parent = a.trim()
        val child = b.trim()
        return when {
            parent.isEmpty() -> child
            child.isEmpty() -> parent
            else -> "$parent/$child"
        }
    }

    /**
     * Keeps volumes that are removable, not primary, and mounted read-write or read-only.
     */
    fun getRemovableMountedVolumes(storageManager: StorageManager): List<StorageVolume> =
        storageManager.storageVolumes.filter { volume ->
            volume.isRemovable &&
                !volume.isPrimary &&
                (volume.state == Environment.MEDIA_MOUNTED || volume.state == Environment.MEDIA_MOUNTED_READ_ONLY)
        }
}
