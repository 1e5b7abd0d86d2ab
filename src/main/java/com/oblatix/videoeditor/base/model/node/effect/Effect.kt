package com.oblatix.videoeditor.base.model.node.effect

import com.oblatix.videoeditor.base.model.WorkspaceConfig
import com.oblatix.videoeditor.base.model.edit.Transaction
import com.oblatix.videoeditor.base.model.edit.param.effect.EffectParam
import com.oblatix.videoeditor.base.model.node.Node

/** An effect laid on a node; a duration of [EffectParam.MATCH_PARENT] follows the node's time. */
abstract class Effect(config: WorkspaceConfig, transaction: Transaction?, param: EffectParam) : Node(config, transaction) {

    var duration: Long = param.duration
        internal set
}
