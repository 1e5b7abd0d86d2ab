/*
 * Orders VideoTagInfo items by their startTime, earliest first, so sorting yields them in start
 * order.
 */
package com.talvitro.album

import com.talvitro.album.model.VideoTagInfo
import kotlin.comparisons.compareValues

class CovertToTagMapComparator<T> : Comparator<VideoTagInfo> {
    override fun compare(t1: VideoTagInfo, t2: VideoTagInfo): Int {
        return compareValues(t1.startTime, t2.startTime)
    }
}
