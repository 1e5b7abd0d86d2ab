/*
 * Base of the edit model tree. Each node takes a unique id from a shared atomic counter, and at
 * creation it records its transaction's edit version. Equality and hashing use only the id, so a
 * shallow clone moved to another transaction still equals its source unless createWithClone gives
 * it a fresh id. Subclasses override getChildren, which the id lookups search. updateVersion
 * stamps the node with the transaction's current edit version and marks that transaction changed.
 */
package com.oblatix.videoeditor.base.model.node

import com.oblatix.videoeditor.base.model.WorkspaceConfig
import com.oblatix.videoeditor.base.model.edit.Transaction

import java.io.Serializable
import java.util.concurrent.atomic.AtomicInteger

/**
 * 树形结点
 *
 * 作为编辑模型树中的结点，用于承载编辑信息，并管理版本号
 */
abstract class Node(
    internal val config: WorkspaceConfig,
    /**
     * 当前节点所属的事务
     */
    var transaction: Transaction?
) : Cloneable, Serializable {

    var id: Int = 0
        private set
    var version: Int = 0
        private set

    init {
        // The counter is incremented before it is read, so the first node gets id 1.
        id = idGenerator.addAndGet(1)
        version = transaction?.editVersion ?: 0
    }

    public override fun clone(): Any {
        return super.clone()
    }

    /**
     * 浅拷贝当前节点，并指定给新的事务
     */
    internal open fun clone(transaction: Transaction?): Node {
        // Object.clone is shallow, so reference fields such as any children list stay shared with
        // the source.
        val clone = (clone() as Node)
        clone.transaction = transaction
        return clone
    }

    /**
     * 拷贝当前节点并指定给另一个事务，同时分配新的id
     */
    internal fun createWithClone(transaction: Transaction): Node {
        val clone = clone(transaction)
        clone.id = idGenerator.addAndGet(1)
        return clone
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Node

        return id == other.id
    }

    /**
     * 获取子节点
     */
    fun <T : Node> getChild(id: Int): T? {
        return getChildren<T>()?.find { it.id == id }
    }

    /**
     * 获取子结点
     * @param id 子结点ID
     * @param <T> 子结点类型
     * @return 子结点和序号
     */
    fun <T : Node> getChildWithIndex(id: Int): Pair<Int, T>? {
        // Returns null when there are no children or no match; for children with ids [4, 7], id 7
        // gives (1, that child).
        return getChildren<T>()?.withIndex()?.find { it.value.id == id }?.let {
            it.index to it.value
        }
    }

    override fun hashCode(): Int {
        return id
    }

    /**
     * 获取管理的子结点
     */
    open fun <T : Node> getChildren(): ArrayList<T>? {
        return null
    }

    internal fun updateVersion() {
        // 如果没有事务，直接忽略
        if (transaction == null) {
            return
        }
        // An invalid node or a finished transaction throws before the transaction is marked
        // changed.
        if (!isValid()) {
            throw IllegalStateException("Node参数非法")
        }
        if (transaction!!.isFinish) {
            throw IllegalStateException("非编辑状态")
        }
        transaction!!.isChanged = true
        version = transaction!!.editVersion
    }

    /**
     * 树形结点合法性检查，确保结点可用
     */
    abstract fun isValid(): Boolean

    companion object {

        private val idGenerator = AtomicInteger(0)
    }
}
