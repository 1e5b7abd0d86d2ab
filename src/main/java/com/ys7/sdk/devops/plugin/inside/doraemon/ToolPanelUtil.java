package com.ys7.sdk.devops.plugin.inside.doraemon;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads DoKit's kit list (dokit_system_kits.json): an array of groups, each with a "groupId" and
 * its "kits", each kit with the "allClassName" of its class.
 */
public class ToolPanelUtil {

    public static List<KitGroupBean> jsonConfig2InnerKits(String json) throws JSONException {
        List<KitGroupBean> groups = new ArrayList<>();
        JSONArray groupArray = new JSONArray(json);
        for (int i = 0; i < groupArray.length(); i++) {
            JSONObject groupObject = groupArray.getJSONObject(i);
            KitGroupBean group = new KitGroupBean();
            group.groupId = groupObject.optString("groupId");
            JSONArray kitArray = groupObject.optJSONArray("kits");
            for (int j = 0; kitArray != null && j < kitArray.length(); j++) {
                KitBean kit = new KitBean();
                kit.allClassName = kitArray.getJSONObject(j).optString("allClassName");
                group.kits.add(kit);
            }
            groups.add(group);
        }
        return groups;
    }
}
