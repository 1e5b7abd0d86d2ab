/*
 * Names the raw-filter process modes passed by integer value to setRawFilterProcessesMode.
 */
package com.veltatix.mstemplate.manager.crop

enum class NvsRawVideoProcessMode(val value: Int) {
    /**
     *  过程中不进行任何处理
     */
    NONE(0),

    /**
     * 在过程中进行填充处理，支持可变尺寸(无需进行填充处理)
     */
    VAR_SIZE_WITH_FILL_MODE_USED(2)
}
