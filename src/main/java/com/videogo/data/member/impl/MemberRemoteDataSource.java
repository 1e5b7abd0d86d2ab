/*
 * Carries out member operations as blocking calls on the v3 MemberApi. For writes, the whole
 * MemberInfo is serialised to JSON with Gson. All three reads call getMemberInfoList: getMineInfo
 * passes false and takes the first element, while getInfo and getAllInfo pass true, and getInfo
 * finds the member by comparing ids on the client. The list save and delete methods do nothing
 * here.
 */
package com.videogo.data.member.impl;

import com.oblatix.dranevo.BaseDataSource;
import com.oblatix.dranevo.BaseRepository;
import com.google.gson.Gson;
import com.videogo.data.member.MemberDataSource;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.http.api.v3.MemberApi;
import com.videogo.http.bean.v3.health.DataBooleanResp;
import com.videogo.http.bean.v3.health.DataMemberResp;
import com.videogo.http.bean.v3.health.MemberListResp;
import com.videogo.http.core.RetrofitFactory;
import com.videogo.model.v3.member.MemberInfo;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * API: MemberRemoteDataSource
 */
public class MemberRemoteDataSource extends BaseDataSource implements MemberDataSource {

    public MemberRemoteDataSource(BaseRepository repository) {
        super(repository);
    }

    /**
     * The API proxy is built once per instance, when its fields are initialised.
     */
    private MemberApi mMemberApi = RetrofitFactory.createV3().create(MemberApi.class);

    @Override
    public MemberInfo saveInfo(MemberInfo memberInfo) throws VideoGoNetSDKException {
        // Sends the Gson JSON of the full MemberInfo with a UTF-8 JSON media type. The same
        // encoding is used by deleteInfo.
        RequestBody memberBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(memberInfo));
        DataMemberResp dataMemberResp = mMemberApi.addOrUpdateMember(memberBody).execute();
        // Gives null when there is no response object. Otherwise it returns the response's data,
        // which may itself be null.
        return dataMemberResp != null ? dataMemberResp.data : null;
    }

    @Override
    public boolean deleteInfo(MemberInfo memberInfo) throws VideoGoNetSDKException {
        RequestBody memberBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(memberInfo));
        DataBooleanResp dataBooleanResp = mMemberApi.deleteMemberInfo(memberBody).execute();
        // Gives false when no response object comes back.
        return dataBooleanResp != null ? dataBooleanResp.data : false;
    }

    @Override
    public MemberInfo getMineInfo() throws VideoGoNetSDKException {
        MemberListResp memberListResp = mMemberApi.getMemberInfoList(false).execute();
        // Returns null for a missing response, missing data or an empty list. Otherwise it returns
        // the first element, and any further elements are ignored.
        if (memberListResp != null && memberListResp.data != null && memberListResp.data.size() > 0) {
            return memberListResp.data.get(0);
        }
        return null;
    }

    @Override
    public MemberInfo getInfo(String memberId) throws VideoGoNetSDKException {
        MemberListResp memberListResp = mMemberApi.getMemberInfoList(true).execute();
        if (memberListResp != null && memberListResp.data != null) {
            for (MemberInfo memberInfo : memberListResp.data) {
                // memberId is the argument to equals, so a null memberId matches nothing and the
                // method returns null.
                if (memberInfo.getMemberId().equals(memberId)) {
                    return memberInfo;
                }
            }
        }
        return null;
    }

    @Override
    public List<MemberInfo> getAllInfo(String userId) throws VideoGoNetSDKException {
        // userId is not sent, so every userId gets the same full list.
        MemberListResp memberListResp = mMemberApi.getMemberInfoList(true).execute();
        return memberListResp != null ? memberListResp.data : null;
    }

    @Override
    public void saveInfoList(List<MemberInfo> infoList) {

    }

    @Override
    public boolean deleteInfoList(List<MemberInfo> infoList) {
        // Always returns false, and nothing is removed remotely.
        return false;
    }
}
