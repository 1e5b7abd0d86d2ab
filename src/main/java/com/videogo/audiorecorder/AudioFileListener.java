package com.videogo.audiorecorder;

/**
 * Hears whether an {@link AudioFileHelper} saved its file.
 */
public interface AudioFileListener {

    void onSuccess(String savePath);

    void onFailure(String reason);
}
