package com.veltatix.video.myvideo.event;

import com.veltatix.video.base.bean.MediaData;

import java.util.ArrayList;

/**
 * Posted by the Flutter editor plug-in when media were picked to be added to the open project.
 */
public class FlutterAddClipEvent {
    private final ArrayList<MediaData> mediaDataList;

    public FlutterAddClipEvent(ArrayList<MediaData> mediaDataList) {
        this.mediaDataList = mediaDataList;
    }

    public ArrayList<MediaData> getMediaDataList() {
        return mediaDataList;
    }
}
