package com.videogo.data.member;

import com.oblatix.dranevo.BaseDataRequest;
import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DataRequest;
import com.videogo.data.member.impl.MemberSharedPeopleLocalDataSource;
import com.videogo.model.v3.member.MemberSharedPeopleInfo;
import java.util.List;

/**
 * Static entry point for the calls of MemberSharedPeopleDataSource: each call is a request that runs on
 * demand against the local store, the server, or both, in the order of its method type.
 */
public class MemberSharedPeopleRepository extends BaseRepository {

    private static volatile MemberSharedPeopleRepository mInstance;

    private MemberSharedPeopleRepository() {
    }

    private static MemberSharedPeopleRepository getInstance() {
        if (mInstance == null) {
            synchronized (MemberSharedPeopleRepository.class) {
                if (mInstance == null) {
                    mInstance = new MemberSharedPeopleRepository();
                }
            }
        }
        return mInstance;
    }

    public static DataRequest<Boolean, Exception> deleteInfo(final MemberSharedPeopleInfo sharedPeopleInfo) {
        return new BaseDataRequest<Boolean, Exception>() {

            @Override
            public Boolean rawLocal(Boolean data) {
                return new MemberSharedPeopleLocalDataSource(getInstance()).deleteInfo(sharedPeopleInfo);
            }
        };
    }

    public static DataRequest<Boolean, Exception> deleteInfoList(final List<MemberSharedPeopleInfo> sharedPeopleInfoList) {
        return new BaseDataRequest<Boolean, Exception>() {

            @Override
            public Boolean rawLocal(Boolean data) {
                return new MemberSharedPeopleLocalDataSource(getInstance()).deleteInfoList(sharedPeopleInfoList);
            }
        };
    }

    public static DataRequest<List<MemberSharedPeopleInfo>, Exception> getAllInfo(final String input) {
        return new BaseDataRequest<List<MemberSharedPeopleInfo>, Exception>() {

            @Override
            public List<MemberSharedPeopleInfo> rawLocal(List<MemberSharedPeopleInfo> data) {
                return new MemberSharedPeopleLocalDataSource(getInstance()).getAllInfo(input);
            }
        };
    }

    public static DataRequest<Boolean, Exception> saveInfoList(final List<MemberSharedPeopleInfo> sharedPeopleInfoList) {
        return new BaseDataRequest<Boolean, Exception>() {

            @Override
            public Boolean rawLocal(Boolean data) {
                return new MemberSharedPeopleLocalDataSource(getInstance()).saveInfoList(sharedPeopleInfoList);
            }
        };
    }

}
