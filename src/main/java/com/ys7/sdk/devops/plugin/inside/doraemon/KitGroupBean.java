package com.ys7.sdk.devops.plugin.inside.doraemon;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of DoKit's kit list: the group's string key and its kits.
 */
public class KitGroupBean {
    public String groupId;
    public List<KitBean> kits = new ArrayList<>();
}
