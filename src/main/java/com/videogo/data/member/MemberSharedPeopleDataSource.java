/*
 * Declares operations on MemberSharedPeopleInfo records whose DataSource annotation names only a
 * local implementation, with no remote one. Deletes and saves carry MethodType.WRITE, and reads
 * carry a plain Method tag. Single and list lookups take a level unique key, and deleteInfoBatch
 * takes a level string.
 */
package com.videogo.data.member;

import com.oblatix.dranevo.compiler.annotations.DataSource;
import com.oblatix.dranevo.compiler.annotations.Method;
import com.oblatix.dranevo.compiler.annotations.MethodType;
import com.videogo.data.member.impl.MemberSharedPeopleLocalDataSource;
import com.videogo.model.v3.member.MemberSharedPeopleInfo;

import java.util.List;

@DataSource(local = MemberSharedPeopleLocalDataSource.class)
public interface MemberSharedPeopleDataSource {

    @Method(MethodType.WRITE)
    boolean deleteInfo(MemberSharedPeopleInfo sharedPeopleInfo);

    @Method(MethodType.WRITE)
    boolean deleteInfoBatch(String level);

    @Method(MethodType.WRITE)
    boolean deleteInfoList(List<MemberSharedPeopleInfo> sharedPeopleInfoList);

    @Method
    List<MemberSharedPeopleInfo> getAllInfo(String input);

    @Method
    MemberSharedPeopleInfo getInfo(String levelUniqueKey);

    @Method
    List<MemberSharedPeopleInfo> getInfoList(String levelUniqueKey);

    @Method(MethodType.WRITE)
    boolean saveInfo(MemberSharedPeopleInfo sharedPeopleInfo);

    @Method(MethodType.WRITE)
    boolean saveInfoList(List<MemberSharedPeopleInfo> sharedPeopleInfoList);
}
