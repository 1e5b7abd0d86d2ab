/*
 * Declares the template calls: template lists from a start value, template-video lists from a key
 * and time cursor, a device's camera performance value, and marking a task read, each able to
 * throw VideoGoNetSDKException; the annotation names AkTemplateRemoteDataSource as the remote
 * source.
 */
package com.videogo.data.talvitro;

import com.oblatix.dranevo.compiler.annotations.DataSource;
import com.oblatix.dranevo.compiler.annotations.Method;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.model.v3.talvitro.AkTemplateInfo;
import com.videogo.model.v3.talvitro.AkTemplateVideoInfo;

import java.util.List;

@DataSource(remote = AkTemplateRemoteDataSource.class)
public interface AkTemplateDataSource {

    @Method
    List<AkTemplateInfo> getTemplateList(long start) throws VideoGoNetSDKException;

    @Method
    List<AkTemplateVideoInfo> getTemplateVideoList(long keyId, String timeCursor)
        throws VideoGoNetSDKException;

    /**
     * The remote source returns -1 when no value can be read.
     */
    @Method
    int getCameraPerformance(String deviceSerial) throws VideoGoNetSDKException;

    @Method
    boolean setTaskRead(long id) throws VideoGoNetSDKException;
}
