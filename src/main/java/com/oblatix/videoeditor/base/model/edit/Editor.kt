/*
 * Keeps an undo/redo history of Model snapshots and hands out Transactions that edit from the
 * current version and model. When a transaction commits, onCommit stores the result, cuts off any
 * redo tail and appends it. Undo and redo roll back an open transaction first, then move
 * versionIndex and load that entry's snapshot. Listeners get clones of the model. A draft captures
 * the model and the history so the second constructor can restore them.
 */
package com.oblatix.videoeditor.base.model.edit

import com.oblatix.videoeditor.base.common.ArrayListExt
import com.oblatix.videoeditor.base.model.WorkspaceConfig
import com.oblatix.videoeditor.base.model.node.Model
import com.oblatix.videoeditor.base.utils.LogUtils

class Editor {

    private var transaction: Transaction? = null

    private val config: WorkspaceConfig

    internal var model: Model
        private set
    /**
     * Each entry pairs a version number with its model snapshot, and versionIndex points at the
     * entry currently loaded.
     */
    private lateinit var versionModels: ArrayListExt<Pair<Int, Model>>
    /**
     * -1 means nothing has been committed yet; the first commit appends index 0 and moves here to
     * 0.
     */
    private var versionIndex = -1

    /**
     * True while entries exist after versionIndex; for example, size 4 and index 2 leave one redo.
     */
    val canRedo: Boolean
        get() = versionIndex < versionModels.size - 1

    var version: Int = 0
        private set

    /**
     * 回滚时允许到达的最小版本索引
     */
    var versionBuffer = 0

    constructor(config: WorkspaceConfig) {
        this.config = config
        this.model = Model(config, null)
        this.versionModels = ArrayListExt()
    }

    constructor(config: WorkspaceConfig, draft: EditorDraft) {
        this.config = config
        this.model = draft.model.clone(null)
        this.version = draft.version
        this.versionIndex = draft.versionIndex
        this.version = draft.version
        this.versionBuffer = draft.versionBuffer
        this.versionModels = ArrayListExt(draft.versionModels)
    }

    fun begin(): Transaction {
        // An unfinished transaction is committed before the new one starts, so its edits become a
        // history entry instead of being dropped.
        transaction?.let { if (!it.isFinish) it.commit() }
        return Transaction(version, model, onModelChange, onCommit, onRollback).also {
            transaction = it
        }
    }

    fun beginIfNotExist(): Transaction {
        // The condition is true when there is no transaction or it is finished; otherwise the open
        // one is returned unchanged.
        if (transaction?.isFinish != false) {
            transaction = Transaction(version, model, onModelChange, onCommit, onRollback)
        }
        return transaction!!
    }

    /**
     * @param excludeBuffer 为true时不能回滚到versionBuffer以下
     */
    fun canUndo(excludeBuffer: Boolean = true): Boolean {
        // With versionBuffer 2, index 3 can undo and index 2 cannot; with excludeBuffer false, the
        // floor is 0.
        return versionIndex > if (excludeBuffer) versionBuffer else 0
    }

    fun commitCurrentTransaction() {
        transaction?.let { if (!it.isFinish) it.commit() }
    }

    fun getCurrentTransaction(): Transaction? {
        return if (transaction?.isFinish == false) {
            transaction
        } else {
            LogUtils.d("no transaction")
            null
        }
    }

    //编辑中草稿
    internal fun getDraft(): EditorDraft {
        // ArrayList copies the list itself, but its Pair entries and their models are shared with
        // this editor.
        val modelClone = model.clone(null)
        return EditorDraft(modelClone, version, versionIndex,
                versionBuffer, ArrayList(versionModels))
    }

    internal var listener: EditorListener? = null
        set(value) {
            // Only a different listener is notified, once, with fromVersion 0 and the current
            // version.
            if (field != value) {
                field = value
                field?.onChange(model.clone(null), 0, version)
            }
        }

    fun redo() {
        if (!canRedo) {
            LogUtils.w("redo > can not redo")
            return
        }

        // An open transaction is discarded so its edits are not applied on top of the loaded
        // snapshot.
        transaction?.rollback()

        versionIndex++

        val fromVersion = this.version
        this.versionModels[versionIndex].let {
            version = it.first
            model = it.second
        }

        listener?.onChange(model.clone(null), fromVersion, this.version)
    }

    /**
     * @param excludeBuffer 为true时不能回滚到versionBuffer以下
     */
    fun undo(excludeBuffer: Boolean = true) {
        if (!canUndo(excludeBuffer)) {
            LogUtils.w("undo > can not undo")
            return
        }

        transaction?.rollback()

        versionIndex--

        val fromVersion = this.version
        this.versionModels[versionIndex].let {
            version = it.first
            model = it.second
        }

        listener?.onChange(model.clone(null), fromVersion, this.version)
    }

    fun undo(toVersionIndex: Int, excludeBuffer: Boolean = true) {
        if (!canUndo(excludeBuffer)) {
            LogUtils.w("undo > can not undo")
            return
        }

        // With versionBuffer 2, a target of 1 is rejected even when canUndo passed.
        if (toVersionIndex < if (excludeBuffer) versionBuffer else 0) {
            LogUtils.w("undo > undo version too low")
            return
        }

        transaction?.rollback()

        versionIndex = toVersionIndex

        val fromVersion = this.version
        this.versionModels[versionIndex].let {
            version = it.first
            model = it.second
        }

        listener?.onChange(model.clone(null), fromVersion, this.version)
    }

    /**
     * Forwards a transaction's in-progress changes to the listener as a clone.
     */
    private val onModelChange = { model: Model, fromVersion: Int, toVersion: Int ->
        listener?.onChange(model.clone(null), fromVersion, toVersion)
    }

    private val onCommit = { newModel: Model, toVersion: Int ->
        version = toVersion
        model = newModel.clone(null)

        if (canRedo) {
            // With size 5 and versionIndex 2, indices 3 and 4 are removed, so the new entry lands
            // at 3 and versionIndex becomes 3.
            versionModels.removeRange(versionIndex + 1, versionModels.size)
        }

        versionModels.add(Pair(version, model))
        versionIndex++
    }

    // 回滚时无需额外处理
    private val onRollback: () -> Unit = {
    }

    interface EditorListener {

        /**
         * @param fromVersion 变更前的版本
         */
        fun onChange(model: Model, fromVersion: Int, toVersion: Int)
    }
}
