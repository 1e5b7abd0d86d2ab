/*
 * Declares the operations on saved collect entries: listing, counting, looking one up by uuid, and
 * saving or deleting single entries or lists. The DataSource annotation binds it to
 * AlbumCollectLocalDataSource. The two save methods are the only ones marked WRITE.
 */
package com.videogo.data.talvitro;

import com.oblatix.dranevo.compiler.annotations.DataSource;
import com.oblatix.dranevo.compiler.annotations.Method;
import com.oblatix.dranevo.compiler.annotations.MethodType;
import com.videogo.model.v3.talvitro.LocalCollectInfo;

import java.util.List;

@DataSource(local = AlbumCollectLocalDataSource.class)
public interface AlbumCollectDataSource {

    @Method
    List<LocalCollectInfo> getCollectList();

    @Method(MethodType.WRITE)
    void saveCollectInfo(LocalCollectInfo localCollect);

    @Method
    LocalCollectInfo getCollectInfo(String uuid);

    @Method
    void deleteCollectInfo(LocalCollectInfo localCollect);

    @Method(MethodType.WRITE)
    void saveCollectInfoList(List<LocalCollectInfo> localCollect);

    @Method
    void deleteCollectInfoList(List<LocalCollectInfo> localCollectList);

    @Method
    long getCollectCount();
}
