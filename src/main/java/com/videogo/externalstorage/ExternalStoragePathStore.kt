/*
 * Keeps a list of external storage path records as one JSON array string under a single
 * SharedPreferences key, and rebuilds the whole list on every access. Each public method trims its
 * input, takes the shared lock, and calls readAll to parse the full list. Methods that change data
 * edit a copy of that list and then call writeAll to replace the stored string. readAll and
 * writeAll take no lock of their own; the other methods call them while holding it. save keeps at
 * most one SD_CARD record across all serials and at most one record per serial.
 */
package com.videogo.externalstorage

import android.content.Context
import android.content.SharedPreferences
import com.videogo.util.LogUtil
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import org.json.JSONArray
import org.json.JSONObject

/**
 * 外部存储路径本地持久化
 *
 * 以 SharedPreferences 存储「设备 serial -> 外部目录路径」映射。SD 卡（SD_CARD）全局仅保留一条记录，
 * 其余类型以 serial 作唯一键。
 *
 * 数据格式（key "records" 下存 JSON 数组，单一 key 整体读写，避免分 key 写入的半成功状态）：
 * ```json
 * [
 *   {"serial":"...","path":"...","deviceType":"SD_CARD","uuid":"","createTime":0,"updateTime":0}
 * ]
 * ```
 *
 * 线程安全：所有对外读写方法加全局锁，保证单进程内多线程访问一致。
 *
 */
object ExternalStoragePathStore {
    private const val SP_NAME = "external_storage_paths"
    /**
     * Every write replaces the full array stored under this one key, so changing any record means
     * rewriting all of them.
     */
    private const val KEY_RECORDS = "records"

    // 序列化字段名
    private const val FIELD_SERIAL = "serial"
    /**
     * readAll and writeAll both use these names. Renaming one would make readAll skip existing
     * entries that lack serial or path.
     */
    private const val FIELD_PATH = "path"
    private const val FIELD_DEVICE_TYPE = "deviceType"
    private const val FIELD_UUID = "uuid"
    private const val FIELD_CREATE_TIME = "createTime"
    private const val FIELD_UPDATE_TIME = "updateTime"

    private const val TAG = "ExternalStoragePathStore"
    private const val LOG_TYPE = "ExtStorage"

    /**
     * 闪传助手业务/存储介质键：固定字面量「FLASH_ASSISTANT」。
     */
    @JvmField
    val STORAGE_KEY_FLASH_ASSISTANT = "FLASH_ASSISTANT"

    /**
     * Makes read-modify-write one step within the process. Without it, two concurrent saves could
     * read the same old list, and the second write would drop the first one's record.
     */
    private val lock = Any()

    /**
     * Goes through applicationContext, so any Context passed in reaches the same private
     * preferences file.
     */
    fun getSharedPrefs(context: Context): SharedPreferences =
        context.applicationContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)

    /**
     * 保存设备外部目录路径（已存在则覆盖，保留原 createTime）
     *
     * - serial 为空则直接返回 false
     * - path 为空则直接返回 false
     * - SD 卡（deviceType = SD_CARD）全局仅保留一条，写入前移除所有旧 SD_CARD 记录
     * - 其余类型以 serial 作为唯一键
     *
     * @param context 上下文
     * @param serial 设备 serial
     * @param path 设备下的外部目录绝对路径
     * @param deviceType 存储介质类型
     * @param uuid 移动设备 UUID（默认空串）
     * @return 保存是否成功
     */
    @JvmStatic
    @JvmOverloads
    fun save(
        context: Context,
        serial: String?,
        path: String?,
        deviceType: ExternalStorageDeviceType,
        uuid: String = ""
    ): Boolean {
        // A null or blank serial or path becomes an empty string here. The check below then
        // rejects both cases before the lock is taken.
        val trimmedSerial = serial?.trim().orEmpty()
        val trimmedPath = path?.trim().orEmpty()
        if (trimmedSerial.isEmpty() || trimmedPath.isEmpty()) {
            LogUtil.w(
                LOG_TYPE, TAG,
                "[save] 入参非法 serial=$serial pathEmpty=${trimmedPath.isEmpty()}"
            )
            return false
        }
        return synchronized(lock) {
            try {
                val records = readAll(context).toMutableList()
                val now = System.currentTimeMillis()
                // 保留原 createTime（若已存在）
                // 闪传助手 SD 卡唯一存储：仅保留一条。
                // 首次入库 create=now；再次入库 update=now、create 保留首次值，且 removeAll 清旧保新，不形成多条。
                val createTime = if (deviceType == ExternalStorageDeviceType.SD_CARD) {
                    // 闪传助手唯一存储：全量移除历史 SD_CARD 记录
                    val droppedOldCount = records.count { it.deviceType == ExternalStorageDeviceType.SD_CARD }
                    // Takes createTime from the first SD_CARD record of any serial. For example,
                    // if an SD_CARD record for A was created at 1000 and SD_CARD is saved for B at
                    // 5000, then A is removed and B is stored with createTime 1000 and updateTime
                    // 5000.
                    val preservedCreate = records.firstOrNull { it.deviceType == ExternalStorageDeviceType.SD_CARD }?.createTime
                    // Removes SD_CARD records of every serial, and records of other types with the
                    // same serial.
                    records.removeAll { it.deviceType == ExternalStorageDeviceType.SD_CARD || it.serial == trimmedSerial }
                    // The logged count covers only SD_CARD records. Records of other types removed
                    // for the same serial are not counted.
                    if (droppedOldCount > 0) {
                        LogUtil.i(
                            LOG_TYPE,
                            TAG,
                            "[save] 闪传助手唯一，移除旧记录 count=$droppedOldCount"
                        )
                    }
                    preservedCreate ?: now
                } else {
                    // A record with this serial is replaced whatever its type. Saving a non-SD
                    // type for the serial that holds the SD_CARD record removes that SD_CARD
                    // record as well.
                    val preservedCreate = records.firstOrNull { it.serial == trimmedSerial }?.createTime
                    records.removeAll { it.serial == trimmedSerial }
                    preservedCreate ?: now
                }
                // The new record is appended last. Since every earlier record with this serial was
                // removed, get finds at most this one for it after a successful save.
                records.add(
                    SavedStoragePath(
                        serial = trimmedSerial,
                        path = trimmedPath,
                        deviceType = deviceType,
                        uuid = uuid.trim(),
                        createTime = createTime,
                        updateTime = now
                    )
                )
                // The result is the commit outcome. Exceptions from JSON building or preferences
                // access are caught below and reported as false.
                val ok = writeAll(context, records)
                LogUtil.i(
                    LOG_TYPE, TAG,
                    "[save] serial=$trimmedSerial deviceType=$deviceType " +
                        "uuidEmpty=${uuid.isBlank()} total=${records.size} ok=$ok"
                )
                ok
            } catch (e: Exception) {
                LogUtil.e(LOG_TYPE, TAG, "[save] 失败 serial=$trimmedSerial err=${e.message}")
                false
            }
        }
    }

    /**
     * 按设备 serial 读取已保存的外部目录路径
     *
     * @param context 上下文
     * @param serial 设备 serial
     * @return 已保存记录，未保存为 null
     */
    @JvmStatic
    fun get(context: Context, serial: String?): SavedStoragePath? {
        val trimmedSerial = serial?.trim().orEmpty()
        if (trimmedSerial.isEmpty()) return null
        return synchronized(lock) {
            // There is no cache, so each call reads and re-parses the stored JSON.
            readAll(context).firstOrNull { it.serial == trimmedSerial }
        }
    }

    /**
     * 取所有已保存的外部目录记录
     *
     * @param context 上下文
     * @return 列表
     */
    @JvmStatic
    fun getAll(context: Context): List<SavedStoragePath> = synchronized(lock) {
        readAll(context)
    }

    /**
     * 取 SD 卡唯一存储记录（闪传助手：SD 卡为唯一存储空间，全局仅一条）
     *
     * 取 SD_CARD 类型首条记录，无则 null。
     *
     * @param context 上下文
     * @return 闪传助手 SD 卡记录，未保存为 null
     */
    @JvmStatic
    fun getSdCard(context: Context): SavedStoragePath? = synchronized(lock) {
        // The SD_CARD record may belong to any serial, because save keeps only one of them
        // regardless of serial.
        readAll(context).firstOrNull { it.deviceType == ExternalStorageDeviceType.SD_CARD }
    }

    /**
     * 删除单条记录
     *
     * @param context 上下文
     * @param serial 设备 serial
     * @return 是否命中并删除
     */
    @JvmStatic
    fun delete(context: Context, serial: String?): Boolean {
        val trimmedSerial = serial?.trim().orEmpty()
        if (trimmedSerial.isEmpty()) return false
        return synchronized(lock) {
            try {
                val records = readAll(context).toMutableList()
                // removeAll reports whether at least one record matched. Only in that case is
                // anything written back.
                val removed = records.removeAll { it.serial == trimmedSerial }
                if (!removed) {
                    LogUtil.i(LOG_TYPE, TAG, "[delete] 无匹配记录 serial=$trimmedSerial")
                    // Returns from the synchronized block without calling writeAll, so a miss
                    // leaves storage untouched.
                    return@synchronized false
                }
                val ok = writeAll(context, records)
                LogUtil.i(
                    LOG_TYPE, TAG,
                    "[delete] serial=$trimmedSerial remain=${records.size} ok=$ok"
                )
                ok
            } catch (e: Exception) {
                LogUtil.e(LOG_TYPE, TAG, "[delete] 失败 serial=$trimmedSerial err=${e.message}")
                false
            }
        }
    }

    // 从单 key 整体读取全部记录（无数据/解析失败返回空列表，条目级跳过脏数据）
    fun readAll(context: Context): List<SavedStoragePath> {
        // A failure to read preferences is logged and treated as no data, giving an empty list
        // rather than an exception.
        val json = try {
            getSharedPrefs(context).getString(KEY_RECORDS, null)
        } catch (e: Exception) {
            LogUtil.e(LOG_TYPE, TAG, "[readAll] 读取SP失败 err=${e.message}")
            null
        }
        if (json.isNullOrEmpty()) return emptyList()
        return try {
            val arr = JSONArray(json)
            val list = ArrayList<SavedStoragePath>(arr.length())
            for (i in 0 until arr.length()) {
                // Array elements that are not JSON objects are skipped one by one instead of
                // failing the whole parse.
                val obj: JSONObject = arr.optJSONObject(i) ?: continue
                val serial = obj.optString(FIELD_SERIAL).trim()
                val path = obj.optString(FIELD_PATH).trim()
                // Entries missing serial or path are dropped. The next save or delete writes back
                // only the surviving entries, so dropped ones are removed from storage at that
                // point.
                if (serial.isEmpty() || path.isEmpty()) continue
                val deviceType = ExternalStorageDeviceType.fromName(obj.optString(FIELD_DEVICE_TYPE))
                list.add(
                    SavedStoragePath(
                        serial = serial,
                        path = path,
                        deviceType = deviceType,
                        uuid = obj.optString(FIELD_UUID).trim(),
                        createTime = obj.optLong(FIELD_CREATE_TIME, 0L),
                        updateTime = obj.optLong(FIELD_UPDATE_TIME, 0L)
                    )
                )
            }
            list
        } catch (e: Exception) {
            // If the whole string cannot be parsed, an empty list is returned. A later save then
            // writes a list holding only its new record, which replaces the unreadable string.
            LogUtil.e(LOG_TYPE, TAG, "[readAll] 解析失败，按空列表处理 err=${e.message}")
            emptyList()
        }
    }

    // 单 key 整体写入（commit 同步落盘）
    fun writeAll(context: Context, records: List<SavedStoragePath>): Boolean {
        return try {
            val arr = JSONArray()
            for (record in records) {
                arr.put(
                    JSONObject()
                        .put(FIELD_SERIAL, record.serial)
                        .put(FIELD_PATH, record.path)
                        .put(FIELD_DEVICE_TYPE, record.deviceType.name)
                        .put(FIELD_UUID, record.uuid)
                        .put(FIELD_CREATE_TIME, record.createTime)
                        .put(FIELD_UPDATE_TIME, record.updateTime)
                )
            }
            val editor = getSharedPrefs(context).edit().putString(KEY_RECORDS, arr.toString())
            // commit writes synchronously on the calling thread and returns whether the write
            // succeeded. That boolean is what save and delete report.
            editor.commit()
        } catch (e: Exception) {
            LogUtil.e(LOG_TYPE, TAG, "[writeAll] 写入失败 err=${e.message}")
            // Any exception while serializing or writing makes the caller see false.
            false
        }
    }
}
