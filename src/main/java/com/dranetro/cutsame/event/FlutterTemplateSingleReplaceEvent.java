package com.dranetro.cutsame.event;

import com.videogo.model.v3.talvitro.HighResVideoItem;

import java.util.List;

/**
 * Posted on the EventBus when the Flutter picker has chosen the media that replaces one footage of
 * a cut-same template.
 */
public class FlutterTemplateSingleReplaceEvent {
    public final String footageId;
    public final String timelinePath;
    public final int mediaType;
    public final int width;
    public final int height;
    public final String reversePath;
    public final boolean syncReplace;
    public final String fileId;
    public final int source;
    public final String startTime;
    public final String endTime;
    public final String deviceSerial;
    public final boolean isCloud;
    public final String filePath;
    public final String downloadMode;
    public final List<HighResVideoItem> highResVideos;

    public FlutterTemplateSingleReplaceEvent(String footageId, String timelinePath, int mediaType, int width,
                                             int height, String reversePath, boolean syncReplace, String fileId,
                                             int source, String startTime, String endTime, String deviceSerial,
                                             boolean isCloud, String filePath, String downloadMode,
                                             List<HighResVideoItem> highResVideos) {
        this.footageId = footageId;
        this.timelinePath = timelinePath;
        this.mediaType = mediaType;
        this.width = width;
        this.height = height;
        this.reversePath = reversePath;
        this.syncReplace = syncReplace;
        this.fileId = fileId;
        this.source = source;
        this.startTime = startTime;
        this.endTime = endTime;
        this.deviceSerial = deviceSerial;
        this.isCloud = isCloud;
        this.filePath = filePath;
        this.downloadMode = downloadMode;
        this.highResVideos = highResVideos;
    }
}
