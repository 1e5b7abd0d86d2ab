package com.veltatix.video.engine.bean.bridges;

/**
 * The project whose files the editor works on now (a cut-same template's id), set when its
 * editing starts.
 */
public class FileInfoBridge {
    public static String sCurrentProject;
}
