/*
 * Declares the user-profile operations, one fetch and seven updates, each of which may throw
 * VideoGoNetSDKException. The @DataSource annotation names UserProfileRemoteDataSource as the
 * remote implementation, and each @Method marks an operation for the dranevo framework.
 */
package com.videogo.data.talvitro;

import com.oblatix.dranevo.compiler.annotations.DataSource;
import com.oblatix.dranevo.compiler.annotations.Method;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.http.bean.v3.talvitro.UserProfileInfo;

@DataSource(remote = UserProfileRemoteDataSource.class)
public interface UserProfileDataSource {
    @Method
    UserProfileInfo getUserProfile() throws VideoGoNetSDKException;

    @Method
    boolean updateProfileBio(String bio) throws VideoGoNetSDKException;

    @Method
    boolean updateProfileBirth(String birth) throws VideoGoNetSDKException;

    @Method
    boolean updateProfileGender(int gender) throws VideoGoNetSDKException;

    @Method
    boolean updateProfileHeight(float height) throws VideoGoNetSDKException;

    @Method
    boolean updateProfilePublicInfo(int publicInfo) throws VideoGoNetSDKException;

    @Method
    boolean updateProfileWeight(float weight) throws VideoGoNetSDKException;

    /**
     * Sends four fields in one call, unlike the single-field updates above.
     */
    @Method
    boolean updateUserProfile(int gender, String birth, float height, float weight)
            throws VideoGoNetSDKException;
}
