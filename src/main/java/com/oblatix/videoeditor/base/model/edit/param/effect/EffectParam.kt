/*
 * Base effect parameters holding only a duration, which is left at 0 or copied from an Effect.
 */
package com.oblatix.videoeditor.base.model.edit.param.effect

import com.oblatix.videoeditor.base.model.edit.param.EditParam
import com.oblatix.videoeditor.base.model.node.effect.Effect

open class EffectParam : EditParam {

    /**
     * Since MATCH_PARENT is 0, a param built with the no-argument constructor starts with that
     * value.
     */
    companion object {
        /** 匹配上级规定时间范围 */
        const val MATCH_PARENT = 0L
    }

    /** 持续时长 */
    var duration: Long = 0

    constructor()

    constructor(effect: Effect) {
        duration = effect.duration
    }
}
