package com.oblatix.videoeditor.base.model.edit

import com.oblatix.videoeditor.base.model.node.Model
import java.io.Serializable

/**
 * @param versionBuffer 草稿恢复后允许回滚到的最小版本索引
 */
class EditorDraft(
        val model: Model,
        val version: Int,
        val versionIndex: Int,
        val versionBuffer: Int,
        val versionModels: java.util.ArrayList<Pair<Int, Model>>
) : Serializable
