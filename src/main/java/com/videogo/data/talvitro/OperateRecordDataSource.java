/*
 * Declares operate-record operations (delete, lookup by id, save) as an annotated interface whose
 * @DataSource names OperateRecordLocalDataSource as the local implementation, with save tagged as
 * a WRITE method.
 */
package com.videogo.data.talvitro;

import com.oblatix.dranevo.compiler.annotations.DataSource;
import com.oblatix.dranevo.compiler.annotations.Method;
import com.oblatix.dranevo.compiler.annotations.MethodType;
import com.videogo.model.v3.talvitro.OperateRecordInfo;

/**
 * [操作记录Data-Source层接口]
 */
@DataSource(local = OperateRecordLocalDataSource.class)
public interface OperateRecordDataSource {

    @Method
    void deleteRecordInfo(OperateRecordInfo info);

    @Method
    OperateRecordInfo getRecordInfo(String id);

    @Method(MethodType.WRITE)
    void saveRecordInfo(OperateRecordInfo info);
}
