package com.videogo.akdown.model

/**
 * 下载数据源描述。
 */
data class WiredDownloadSource(
    /** 分片所在根目录。 */
    val diskRootPath: String,
    /** 相对于 [diskRootPath] 的文件相对路径。 */
    val relativePaths: List<String>,
    /** 全部分片文件大小之和（字节）。 */
    val totalSizeBytes: Long,
    /** 累计时长（毫秒）。 */
    val durationMs: Long,
    /**
     * 与 [relativePaths] 逐段对齐的 `[startMs, endMs]`；可为空。
     */
    val shardTimeRangesMs: List<Pair<Long, Long>>? = null
)
