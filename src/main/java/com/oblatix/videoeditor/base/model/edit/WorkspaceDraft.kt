package com.oblatix.videoeditor.base.model.edit

import com.oblatix.videoeditor.base.model.WorkspaceConfig
import java.io.Serializable

/**
 * @param initCanvasRatio 初始画布比例
 */
class WorkspaceDraft(val workspaceConfig: WorkspaceConfig, val initCanvasRatio: Float, val editorDraft: EditorDraft) : Serializable
