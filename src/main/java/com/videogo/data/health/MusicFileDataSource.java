/*
 * Declares storage of MediaFileInfo transfer records per device code, with
 * MusicFileLocalDataSource named as the local implementation. Records can be saved singly or in
 * bulk, listed, deleted one at a time or cleared per device, and every mutating call is marked
 * MethodType.WRITE.
 */
package com.videogo.data.health;

import com.oblatix.dranevo.compiler.annotations.DataSource;
import com.oblatix.dranevo.compiler.annotations.Method;
import com.oblatix.dranevo.compiler.annotations.MethodType;
import com.videogo.data.health.impl.MusicFileLocalDataSource;
import com.videogo.model.v3.health.MediaFileInfo;

import java.util.List;

@DataSource(local = MusicFileLocalDataSource.class)
public interface MusicFileDataSource {

    @Method(MethodType.WRITE)
    void saveTransferInfoList(List<MediaFileInfo> infoList);

    @Method(MethodType.WRITE)
    void saveTransferInfo(MediaFileInfo fileInfo);

    @Method
    List<MediaFileInfo> getAllTransferInfo(String deviceCode);

    @Method(MethodType.WRITE)
    void deleteTransferInfo(MediaFileInfo fileInfo);

    @Method(MethodType.WRITE)
    void clearAllTransferList(String deviceCode);
}
