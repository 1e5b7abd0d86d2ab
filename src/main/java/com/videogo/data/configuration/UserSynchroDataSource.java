package com.videogo.data.configuration;

import com.oblatix.dranevo.compiler.annotations.DataSource;
import com.oblatix.dranevo.compiler.annotations.Method;
import com.oblatix.dranevo.compiler.annotations.MethodType;
import com.videogo.data.configuration.impl.UserSynchroRemoteDataSource;
import com.videogo.model.v3.synchro.UserSynchroData;

/**
 * The user's settings that are synchronised to the server.
 */
@DataSource(remote = UserSynchroRemoteDataSource.class)
public interface UserSynchroDataSource {

    @Method(MethodType.WRITE)
    void commitUserSynchroData(UserSynchroData data);
}
