/*
 * Turns a JSON array string into AkAICaptionInfo entries, one per object element, skipping
 * elements that are not objects. Empty input returns an empty list. A parse failure is logged
 * rather than thrown, and whatever was collected before it is returned.
 */
package com.talvitro.cutsame;

import android.text.TextUtils;

import com.videogo.model.v3.talvitro.AkAICaptionInfo;
import com.videogo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AkAIInfoParser {

    public static List<AkAICaptionInfo> parseAiCaptions(String aiCaptionsJson) {
        List<AkAICaptionInfo> captions = new ArrayList<AkAICaptionInfo>();
        if (TextUtils.isEmpty(aiCaptionsJson)) {
            return captions;
        }
        try {
            JSONArray array = new JSONArray(aiCaptionsJson);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                if (object == null) {
                    continue;
                }
                String formula = object.optString("formula", "");
                String content = object.optString("content", "");
                String replaceId = object.optString("replaceId", "").trim();
                // The index stays null when the key is absent or JSON null, which
                // AkTimelineCaptionReplacer treats as a plain caption rather than one slot of a
                // compound caption.
                Integer index = object.has("index") && !object.isNull("index") ? object.optInt("index", 0) : null;
                captions.add(new AkAICaptionInfo(formula, content, replaceId, index));
            }
        } catch (Exception e) {
            LogUtil.e("AICut AkAIInfoParser", "解析 aiCaptions 字符串异常: " + e.getMessage(), e);
        }
        return captions;
    }
}
