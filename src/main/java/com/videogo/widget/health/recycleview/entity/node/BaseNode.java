package com.videogo.widget.health.recycleview.entity.node;

import java.util.List;

/**
 * A row of a tree list, with the rows under it.
 */
public abstract class BaseNode {

    /** The rows under this one, or null. */
    public abstract List<BaseNode> getChildNode();
}
