/*
 * Declares member operations backed by both a local and a remote implementation, which are named
 * in the DataSource annotation. Methods tagged MethodType.WRITE delete or save MemberInfo records,
 * and those with a plain Method tag read them. Most methods declare a checked Exception;
 * deleteInfoList and saveInfoList declare none.
 */
package com.videogo.data.member;

import com.oblatix.dranevo.compiler.annotations.DataSource;
import com.oblatix.dranevo.compiler.annotations.Method;
import com.oblatix.dranevo.compiler.annotations.MethodType;
import com.videogo.data.member.impl.MemberLocalDataSource;
import com.videogo.data.member.impl.MemberRemoteDataSource;
import com.videogo.model.v3.member.MemberInfo;

import java.util.List;

@DataSource(
        local = MemberLocalDataSource.class,
        remote = MemberRemoteDataSource.class)
public interface MemberDataSource {

    @Method(MethodType.WRITE)
    boolean deleteInfo(MemberInfo member) throws Exception;

    @Method(MethodType.WRITE)
    boolean deleteInfoList(List<MemberInfo> memberList);

    @Method
    List<MemberInfo> getAllInfo(String input) throws Exception;

    @Method
    MemberInfo getInfo(String input) throws Exception;

    @Method
    MemberInfo getMineInfo() throws Exception;

    @Method(MethodType.WRITE)
    MemberInfo saveInfo(MemberInfo member) throws Exception;

    @Method(MethodType.WRITE)
    void saveInfoList(List<MemberInfo> memberList);
}
