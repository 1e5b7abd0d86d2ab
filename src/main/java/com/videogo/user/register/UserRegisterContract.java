/*
 * Declares the registration MVP contract: the View receives check-code and registration outcomes,
 * and the Presenter takes check-code, registration, weak-account and referral-code requests.
 * OneKeyRegisterThreeActivity implements View and calls registerUser, registerUserForOneKey,
 * registerUserForAuth and initWeakest.
 */
package com.videogo.user.register;

import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.ui.BaseContract;

public class UserRegisterContract {
    public interface View extends BaseContract.View<Presenter> {

        public void sendCheckcodeSuccess();

        public void sendCheckcodeFail(VideoGoNetSDKException e);

        /**
         * OneKeyRegisterThreeActivity treats an empty sessionIsCopy as a signal to go straight to
         * login.
         */
        public void handleRegisterSuccess(String accountName, String sessionIsCopy);

        public void handleRegisterFail(int errorCode, String errorMsg);
    }

    public interface Presenter extends BaseContract.Presenter {

        void sendCheckcode(String account, Integer areaCode, String telephoneCode);

        void registerUser(String telephoneCode, String pwd, String telephone, String email, String validateCode, Integer areaCode, Integer mailOrPhone, String instructor);

        void weakAccountInit(String telephoneCode, String pwd, String telephone, String email, String validateCode, String instructor);

        /**
         * OneKeyRegisterThreeActivity passes GlobalVariable.TEMP_ID as sessionID here.
         */
        void initWeakest(String telephone, String pwd, String validateCode, String sessionID);

        void registerUserForAuth(String validateCode, String pwd, String telephone, String email, String validateCode1, Integer areaCode, Integer mailOrPhone, String instructor, String oAuthType, String userId, String accessToken);

        void verifyReferralsCode(String mRefereesCode);

        /**
         * The trailing key carries the one-key registration token. OneKeyRegisterThreeActivity
         * passes an empty first argument and the SMS code as validateCode1.
         */
        void registerUserForOneKey(String validateCode, String pwd, String telephone, String email, String validateCode1, Integer areaCode, Integer mailOrPhone, String instructor, String key);


    }
}
