package com.videogo.externalstorage

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * 外部存储校验结果
 *
 * [code] 为 [CODE_OK] 表示校验通过，其余为失败原因；[diskStructure] 由 [hostDirs] 推导（见 [resolveDiskStructure]）。
 */
data class ExternalStorageValidation(
    /** 校验结果代码，0=成功，1-5 为失败原因 */
    val code: Int,
    /** 校验得到的存储信息，可为空 */
    val info: ExternalStorageInfo?,
    /** HOST* 目录列表，失败时为空列表 */
    val hostDirs: List<String>,
    /** 校验结果描述，失败时说明原因，成功时为空串 */
    val detail: String,
    /** 磁盘结构，取值见 DISK_STRUCTURE_*，默认 [DISK_STRUCTURE_UNKNOWN] */
    val diskStructure: Int = DISK_STRUCTURE_UNKNOWN,
) {
    /**
     * Only CODE_OK counts as valid. Every other code, including values outside the defined set, is
     * a failure.
     */
    val isValid: Boolean
        get() = code == CODE_OK

    companion object {
        /** 校验通过 */
        const val CODE_OK = 0

        /** 参数非法 */
        const val CODE_INVALID_PARAMS = 1

        /** 路径不可访问 */
        const val CODE_NOT_ACCESSIBLE = 2

        /** 信息文件缺失 */
        const val CODE_INFO_FILE_MISSING = 3

        /** 信息文件解析失败 */
        const val CODE_INFO_PARSE_FAILED = 4

        /** 布局不匹配 */
        const val CODE_LAYOUT_MISMATCH = 5

        /** [diskStructure]：未知（HOST* 目录列表为空） */
        const val DISK_STRUCTURE_UNKNOWN = 0

        /** [diskStructure]：单 host 根目录布局（HOST* 目录列表中全部为空串） */
        const val DISK_STRUCTURE_HOST_DIRECT = 1

        /** [diskStructure]：多 host 布局（存在非空 HOST* 目录） */
        const val DISK_STRUCTURE_MULTI_HOST = 2

        /**
         * diskStructure is derived here, not passed in. For example, ["", ""] gives
         * DISK_STRUCTURE_HOST_DIRECT and ["", "x"] gives DISK_STRUCTURE_MULTI_HOST. An empty list
         * gives DISK_STRUCTURE_UNKNOWN even though the result is valid.
         */
        @JvmStatic
        fun success(info: ExternalStorageInfo, hostDirs: List<String>): ExternalStorageValidation =
            ExternalStorageValidation(
                code = CODE_OK,
                info = info,
                hostDirs = hostDirs,
                detail = "",
                diskStructure = resolveDiskStructure(hostDirs),
            )

        /**
         * 构造失败结果，HOST* 目录列表为空，磁盘结构为 [DISK_STRUCTURE_UNKNOWN]
         *
         * @param code 失败代码
         * @param detail 失败原因
         * @param info 存储信息，可为空
         */
        @JvmStatic
        @JvmOverloads
        fun failure(code: Int, detail: String, info: ExternalStorageInfo? = null): ExternalStorageValidation =
            ExternalStorageValidation(
                code = code,
                info = info,
                hostDirs = emptyList(),
                detail = detail,
            )

        /**
         * 由 HOST* 目录列表推导磁盘结构：
         * - 列表为空 -> [DISK_STRUCTURE_UNKNOWN]
         * - 存在非空目录名 -> [DISK_STRUCTURE_MULTI_HOST]
         * - 全部为空串 -> [DISK_STRUCTURE_HOST_DIRECT]
         *
         * @param hostDirs HOST* 目录列表
         * @return [DISK_STRUCTURE_MULTI_HOST]/[DISK_STRUCTURE_HOST_DIRECT]/[DISK_STRUCTURE_UNKNOWN]
         */
        @JvmStatic
        fun resolveDiskStructure(hostDirs: List<String>): Int = when {
            // This check must come first. any on an empty list is false, so an empty list would
            // otherwise fall through to DISK_STRUCTURE_HOST_DIRECT.
            hostDirs.isEmpty() -> DISK_STRUCTURE_UNKNOWN
            // One non-empty name is enough for MULTI_HOST, and empty strings beside it do not
            // change that.
            hostDirs.any { it.isNotEmpty() } -> DISK_STRUCTURE_MULTI_HOST
            else -> DISK_STRUCTURE_HOST_DIRECT
        }
    }
}
