/*
 * Rewrites caption text in an NvsTimeline from AI caption entries, matching each caption's
 * MSTemplate-ReplaceId template attachment to an entry's replaceId. apply first splits the entries
 * into a replaceId-to-text map for plain captions and a replaceId-to-index-to-text map for
 * compound captions. It then walks the captions and compound captions on the timeline and on each
 * video track, handing each one to the matching replace method. Each replace method returns how
 * many texts it actually changed, and apply sums those counts.
 */
package com.talvitro.cutsame;

import android.text.TextUtils;

import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsTimelineCaption;
import com.meicam.sdk.NvsTimelineCompoundCaption;
import com.meicam.sdk.NvsTrackCaption;
import com.meicam.sdk.NvsTrackCompoundCaption;
import com.meicam.sdk.NvsVideoTrack;
import com.videogo.model.v3.talvitro.AkAICaptionInfo;
import com.videogo.util.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 遍历时间线及其视频轨道上的 caption/compoundCaption，并按 replaceId 复写文本。
 */
public class AkTimelineCaptionReplacer {

    /**
     * Returns the number of caption texts changed. It returns 0 when the input is null or empty,
     * when no entry has a non-blank replaceId, or when no caption matches.
     */
    public static int apply(List<AkAICaptionInfo> aiCaptions, NvsTimeline timeline) {
        if (aiCaptions == null || aiCaptions.isEmpty() || timeline == null) {
            return 0;
        }

        Map<String, String> simpleCaptions = new HashMap<String, String>();
        Map<String, Map<Integer, String>> compoundCaptions = new HashMap<String, Map<Integer, String>>();

        for (AkAICaptionInfo aiCaption : aiCaptions) {
            if (aiCaption == null) {
                continue;
            }
            // Entries whose replaceId is null, empty or only whitespace are dropped, since they
            // can never match a caption.
            String replaceId = aiCaption.getReplaceId() == null ? "" : aiCaption.getReplaceId().trim();
            if (TextUtils.isEmpty(replaceId)) {
                continue;
            }
            // Null content becomes an empty string, so a matched caption is cleared rather than
            // skipped.
            String content = aiCaption.getContent() == null ? "" : aiCaption.getContent().trim();
            Integer index = aiCaption.getIndex();
            // A null index sends the entry to the plain map. Any index, including out-of-range
            // ones that are checked later, goes to the compound map. For duplicate keys the later
            // entry wins: two entries with the same replaceId and index 1 leave only the second
            // text.
            if (index == null) {
                simpleCaptions.put(replaceId, content);
            } else {
                Map<Integer, String> indexedCaptions = compoundCaptions.get(replaceId);
                if (indexedCaptions == null) {
                    indexedCaptions = new HashMap<Integer, String>();
                    compoundCaptions.put(replaceId, indexedCaptions);
                }
                indexedCaptions.put(index, content);
            }
        }

        // Returning here avoids walking every caption when nothing could match.
        if (simpleCaptions.isEmpty() && compoundCaptions.isEmpty()) {
            return 0;
        }

        // Timeline-level captions are handled before per-track ones. Plain captions consult only
        // simpleCaptions and compound ones only compoundCaptions, so an entry with an index never
        // rewrites a plain caption.
        int updatedCount = 0;
        NvsTimelineCaption timelineCaption = timeline.getFirstCaption();
        while (timelineCaption != null) {
            updatedCount += replaceTimelineCaption(timelineCaption, simpleCaptions);
            timelineCaption = timeline.getNextCaption(timelineCaption);
        }

        NvsTimelineCompoundCaption timelineCompoundCaption = timeline.getFirstCompoundCaption();
        while (timelineCompoundCaption != null) {
            updatedCount += replaceTimelineCompoundCaption(timelineCompoundCaption, compoundCaptions);
            timelineCompoundCaption = timeline.getNextCaption(timelineCompoundCaption);
        }

        int videoTrackCount = timeline.videoTrackCount();
        for (int videoTrackIndex = 0; videoTrackIndex < videoTrackCount; videoTrackIndex++) {
            NvsVideoTrack videoTrack = timeline.getVideoTrackByIndex(videoTrackIndex);
            if (videoTrack == null) {
                continue;
            }

            NvsTrackCaption trackCaption = videoTrack.getFirstCaption();
            while (trackCaption != null) {
                updatedCount += replaceTrackCaption(trackCaption, simpleCaptions);
                trackCaption = videoTrack.getNextCaption(trackCaption);
            }

            NvsTrackCompoundCaption trackCompoundCaption = videoTrack.getFirstCompoundCaption();
            while (trackCompoundCaption != null) {
                updatedCount += replaceTrackCompoundCaption(trackCompoundCaption, compoundCaptions);
                trackCompoundCaption = videoTrack.getNextCaption(trackCompoundCaption);
            }
        }

        LogUtil.i("AkAICaption", "字幕替换完成，共更新 " + updatedCount + " 处 (普通=" + simpleCaptions.size() + ", 组合=" + compoundCaptions.size() + ")");
        return updatedCount;
    }

    /**
     * Returns 1 only when the caption's replaceId is in the map and its current text differs from
     * the mapped value. Text that is already equal counts as 0.
     */
    public static int replaceTimelineCaption(NvsTimelineCaption caption, Map<String, String> replaceMap) {
        String replaceId = normalizeReplaceId(caption.getTemplateAttachment("MSTemplate-ReplaceId"));
        if (replaceId == null || !replaceMap.containsKey(replaceId)) {
            return 0;
        }
        String newText = replaceMap.get(replaceId);
        if (newText == null || newText.equals(caption.getText())) {
            return 0;
        }
        caption.setText(newText);
        LogUtil.i("AkAICaption", "timeline caption replaceId=" + replaceId + " 已更新");
        return 1;
    }

    /**
     * Same rule as replaceTimelineCaption, applied to a caption attached to a video track.
     */
    public static int replaceTrackCaption(NvsTrackCaption caption, Map<String, String> replaceMap) {
        String replaceId = normalizeReplaceId(caption.getTemplateAttachment("MSTemplate-ReplaceId"));
        if (replaceId == null || !replaceMap.containsKey(replaceId)) {
            return 0;
        }
        String newText = replaceMap.get(replaceId);
        if (newText == null || newText.equals(caption.getText())) {
            return 0;
        }
        caption.setText(newText);
        LogUtil.i("AkAICaption", "track caption replaceId=" + replaceId + " 已更新");
        return 1;
    }

    /**
     * Applies each index-to-text pair of the matching entry to the compound caption's sub-captions
     * and returns how many changed. Indices outside 0 to getCaptionCount()-1 are logged and
     * skipped. For example, with 3 sub-captions, indices 0 and 2 are applied and index 3 is
     * skipped.
     */
    public static int replaceTimelineCompoundCaption(
            NvsTimelineCompoundCaption compoundCaption,
            Map<String, Map<Integer, String>> replaceMap) {
        String replaceId = normalizeReplaceId(compoundCaption.getTemplateAttachment("MSTemplate-ReplaceId"));
        if (replaceId == null) {
            return 0;
        }
        Map<Integer, String> indexMap = replaceMap.get(replaceId);
        if (indexMap == null || indexMap.isEmpty()) {
            return 0;
        }

        int updatedCount = 0;
        int captionCount = compoundCaption.getCaptionCount();
        for (Map.Entry<Integer, String> entry : indexMap.entrySet()) {
            int index = entry.getKey();
            String newText = entry.getValue();
            if (index < 0 || index >= captionCount) {
                LogUtil.w("AkAICaption", "timeline compoundCaption replaceId=" + replaceId + " index=" + index
                        + " 越界(count=" + captionCount + ")，跳过");
                continue;
            }
            if (newText == null || newText.equals(compoundCaption.getText(index))) {
                continue;
            }
            compoundCaption.setText(index, newText);
            LogUtil.i("AkAICaption",
                    "timeline compoundCaption replaceId=" + replaceId + " index=" + index + " 已更新");
            updatedCount++;
        }
        return updatedCount;
    }

    /**
     * Track-level counterpart of replaceTimelineCompoundCaption, with the same bounds and equality
     * checks.
     */
    public static int replaceTrackCompoundCaption(
            NvsTrackCompoundCaption compoundCaption,
            Map<String, Map<Integer, String>> replaceMap) {
        String replaceId = normalizeReplaceId(compoundCaption.getTemplateAttachment("MSTemplate-ReplaceId"));
        if (replaceId == null) {
            return 0;
        }
        Map<Integer, String> indexMap = replaceMap.get(replaceId);
        if (indexMap == null || indexMap.isEmpty()) {
            return 0;
        }

        int updatedCount = 0;
        int captionCount = compoundCaption.getCaptionCount();
        for (Map.Entry<Integer, String> entry : indexMap.entrySet()) {
            int index = entry.getKey();
            String newText = entry.getValue();
            if (index < 0 || index >= captionCount) {
                LogUtil.w("AkAICaption", "track compoundCaption replaceId=" + replaceId + " index=" + index
                        + " 越界(count=" + captionCount + ")，跳过");
                continue;
            }
            if (newText == null || newText.equals(compoundCaption.getText(index))) {
                continue;
            }
            compoundCaption.setText(index, newText);
            LogUtil.i("AkAICaption",
                    "track compoundCaption replaceId=" + replaceId + " index=" + index + " 已更新");
            updatedCount++;
        }
        return updatedCount;
    }

    /**
     * Maps null or empty input to null and trims anything else. A whitespace-only attachment
     * becomes an empty string, which matches no key because apply never stores blank replaceIds.
     */
    public static String normalizeReplaceId(String replaceId) {
        return TextUtils.isEmpty(replaceId) ? null : replaceId.trim();
    }
}
