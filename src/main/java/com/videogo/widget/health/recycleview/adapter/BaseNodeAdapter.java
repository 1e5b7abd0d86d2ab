package com.videogo.widget.health.recycleview.adapter;

import com.videogo.widget.health.recycleview.entity.node.BaseNode;

import java.util.ArrayList;
import java.util.List;

/**
 * A tree list: each node is followed by the nodes under it.
 */
public abstract class BaseNodeAdapter extends BaseProviderMultiAdapter<BaseNode> {

    public BaseNodeAdapter(List<BaseNode> nodes) {
        super(flatten(nodes));
    }

    private static List<BaseNode> flatten(List<BaseNode> nodes) {
        List<BaseNode> flat = new ArrayList<>();
        if (nodes != null) {
            for (BaseNode node : nodes) {
                flat.add(node);
                flat.addAll(flatten(node.getChildNode()));
            }
        }
        return flat;
    }
}
