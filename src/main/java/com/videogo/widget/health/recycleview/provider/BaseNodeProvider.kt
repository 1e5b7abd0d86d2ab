/*
 * Narrows the generic item provider to tree nodes, so each node provider handles BaseNode items
 * and reaches a node-aware adapter.
 */
package com.videogo.widget.health.recycleview.provider

import com.videogo.widget.health.recycleview.adapter.BaseNodeAdapter
import com.videogo.widget.health.recycleview.adapter.BaseProviderMultiAdapter
import com.videogo.widget.health.recycleview.entity.node.BaseNode

/**
 * 节点提供者
 */
abstract class BaseNodeProvider : BaseItemProvider<BaseNode>() {
    /**
     * The as? cast yields null when the attached adapter is not a BaseNodeAdapter, rather than
     * throwing.
     */
    override fun getAdapter(): BaseNodeAdapter? {
        return super.getAdapter() as? BaseNodeAdapter
    }
}
