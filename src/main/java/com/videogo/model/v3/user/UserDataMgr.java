/*
 * Static helpers that keep the cached list of users, UserVariable.USERINFO_CACHE_LIST, in step
 * with login, session refresh and local user data. Each method reads the list from the holder,
 * changes entries in place or builds a filtered copy, then writes it back with set so the holder
 * sees the change. Entries are matched by user id, or by refresh session id when a session is
 * replaced, and are filled from LocalInfo, VideoGoNetSDK, UserRepository or a login response. Most
 * methods do nothing when the held list is null; updateUserCacheWithLocalInfo and
 * updateUserInfoCache create a list and add an entry instead.
 */
package com.videogo.model.v3.user;

import com.videogo.data.UserVariable;
import com.videogo.data.user.UserRepository;
import com.videogo.http.bean.v3.user.LoginResp;
import com.videogo.restful.VideoGoNetSDK;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class UserDataMgr
{
    private static final String TAG = "UserDataMgr";

    /**
     * 清空用户缓存
     */
    public static void clearUserInfoCache()
    {
        // Empties the list in place and writes it back; a null list stays null.
        List<UserInfoCache> mUserInfoCacheList = UserVariable.USERINFO_CACHE_LIST.get() ;
        if(mUserInfoCacheList != null)
        {
            mUserInfoCacheList.clear();
            UserVariable.USERINFO_CACHE_LIST.set(mUserInfoCacheList);
        }
    }

    /**
     * 根据userId删除缓存的user
     */
    public static void deleteUserCacheWithUserId(String userId)
    {
        List<UserInfoCache> mUserInfoCacheList = UserVariable.USERINFO_CACHE_LIST.get();
        if(mUserInfoCacheList == null) return;
        // Removal works on a copy so the loop over the original list is not changed while
        // iterating.
        List<UserInfoCache> tmpList = new ArrayList<>();
        tmpList.addAll(mUserInfoCacheList);

        if(mUserInfoCacheList.size() > 0)
        {
            for (UserInfoCache userInfoCache : mUserInfoCacheList) {
                // Every entry with a matching user id is removed, not only the first; userId must
                // be non-null or this throws.
                if(userId.equals(userInfoCache.getUserId())){
                    if(tmpList.contains(userInfoCache))
                    {
                        tmpList.remove(userInfoCache);
                    }
                }
            }
        }

        // The copy is written back even when nothing matched, so the holder then holds a different
        // list object.
        UserVariable.USERINFO_CACHE_LIST.set(tmpList);
    }

    /**
     * 获取用户的缓存列表
     */
    public static List<UserInfoCache> getUserCacheList() {
        return UserVariable.USERINFO_CACHE_LIST.get();
    }

    /**
     * 根据报错的sessionId匹配刷新的refreshSessionId
     */
    public static void updateUserCacheBySession(String sessionId)
    {


        // Requires LocalInfo to already hold the new session and refresh session ids, because
        // matching entries copy them from there.
        List<UserInfoCache> mUserInfoCacheList = UserVariable.USERINFO_CACHE_LIST.get() ;
        if(mUserInfoCacheList == null) return;
        if(mUserInfoCacheList.size() > 0)
        {
            for (UserInfoCache userInfoCache : mUserInfoCacheList) {
                // The passed id is compared with each entry's refresh session id, not its session
                // id; every match is updated.
                if(sessionId.equals(userInfoCache.getRfSessionId())){
                    LogUtil.i(TAG, "updateUserCacheBySession 刷新RefreSessionId：老");
                    LogUtil.i(TAG, "updateUserCacheBySession 刷新sessionId：新");
                    LogUtil.i(TAG, "updateUserCacheBySession 刷新RfSessionId：新");
                    userInfoCache.setSession(LocalInfo.getInstance().getSessionID());
                    userInfoCache.setRfSessionId(LocalInfo.getInstance().getRfSessionID());
                }
            }
            UserVariable.USERINFO_CACHE_LIST.set(mUserInfoCacheList);
        }

    }

    /**
     * 根据用户的userId，更新用户是否绑定设备
     */
    public static void updateUserCacheOStore(String userId, boolean bOstore)
    {
        // Only the first entry with the user id gets the flag, because of the break; a null or
        // empty list is left untouched.
        List<UserInfoCache> mUserInfoCacheList = UserVariable.USERINFO_CACHE_LIST.get();
        if(mUserInfoCacheList == null)
            return;

        if(mUserInfoCacheList.size() > 0){
            for (UserInfoCache userInfoCache : mUserInfoCacheList) {
                if(userId.equals(userInfoCache.getUserId())){
                    userInfoCache.setOStore(bOstore);
                    break;
                }
            }
        }else{
            return;
        }
        UserVariable.USERINFO_CACHE_LIST.set(mUserInfoCacheList);

    }

    /**
     * 更新USERINFO_CACHE_LIST
     */
    public static void updateUserCacheWithLocalInfo()
    {
        // Without a locally stored user nothing is changed.
        UserInfo userInfo = UserRepository.getUserInfo().local();
        if(userInfo == null) return;

        List<UserInfoCache> mUserInfoCacheList = UserVariable.USERINFO_CACHE_LIST.get() ;

        if(mUserInfoCacheList != null){
            if(mUserInfoCacheList.size() > 0)
            {
                for (UserInfoCache userInfoCache : mUserInfoCacheList) {
                    // A matching entry gets user info, global user name and fingerprint flag; its
                    // session fields are kept. In a non-empty list with no match, nothing is
                    // added.
                    if(userInfo.getUserId().equals(userInfoCache.getUserId())){
                        userInfoCache.setUserInfo(userInfo);
                        userInfoCache.setGlobalUserName(LocalInfo.getInstance().getGlobalUserName());
                        userInfoCache.setFingerprintsEnable(LocalInfo.getInstance().getFingerprintsEnable());
                        break;
                    }
                }
            }else{
                // Empty list: a full entry is built from the current login state; the session
                // comes from VideoGoNetSDK while the refresh session comes from LocalInfo.
                UserInfoCache userInfoCache = new UserInfoCache();
                userInfoCache.setUserId(LocalInfo.getInstance().getUserID());
                userInfoCache.setRealUserName(LocalInfo.getInstance().getGlobalUserName());
                userInfoCache.setSession(VideoGoNetSDK.getInstance().getSessionID());
                userInfoCache.setRfSessionId(LocalInfo.getInstance().getRfSessionID());
                userInfoCache.setTerminalStatus(UserVariable.TERMINAL_STATUS.get());
                userInfoCache.setFingerprintsEnable(LocalInfo.getInstance().getFingerprintsEnable());
                userInfoCache.setGlobalUserName(LocalInfo.getInstance().getGlobalUserName());
                userInfoCache.setUserInfo(userInfo);
                mUserInfoCacheList.add(userInfoCache);
            }
            UserVariable.USERINFO_CACHE_LIST.set(mUserInfoCacheList);
        }else{
            // No list held: the same entry as the empty-list case is put in a new list.
            mUserInfoCacheList = new ArrayList<>();
            UserInfoCache userInfoCache = new UserInfoCache();
            userInfoCache.setUserId(LocalInfo.getInstance().getUserID());
            userInfoCache.setRealUserName(LocalInfo.getInstance().getGlobalUserName());
            userInfoCache.setSession(VideoGoNetSDK.getInstance().getSessionID());
            userInfoCache.setRfSessionId(LocalInfo.getInstance().getRfSessionID());
            userInfoCache.setTerminalStatus(UserVariable.TERMINAL_STATUS.get());
            userInfoCache.setFingerprintsEnable(LocalInfo.getInstance().getFingerprintsEnable());
            userInfoCache.setGlobalUserName(LocalInfo.getInstance().getGlobalUserName());
            userInfoCache.setUserInfo(userInfo);
            mUserInfoCacheList.add(userInfoCache);
            UserVariable.USERINFO_CACHE_LIST.set(mUserInfoCacheList);
        }

    }

    /**
     * Updates user info, user name and password of the first entry with this user id; a null or
     * empty list, or no match, adds nothing. userInfo must be non-null.
     */
    public static void updateUserCacheWithUserInfo(UserInfo userInfo, String userName, String md5Password){

        List<UserInfoCache> mUserInfoCacheList = UserVariable.USERINFO_CACHE_LIST.get();

        if(mUserInfoCacheList == null)
            return;

        if(mUserInfoCacheList.size() > 0){
            for (UserInfoCache userInfoCache : mUserInfoCacheList) {
                if(userInfo.getUserId().equals(userInfoCache.getUserId())){
                    userInfoCache.setUserInfo(userInfo);
                    userInfoCache.setUserName(userName);
                    userInfoCache.setPassword(md5Password);
                    break;
                }
            }
        }else{
            return ;
        }

        UserVariable.USERINFO_CACHE_LIST.set(mUserInfoCacheList);

    }

    /**
     * 根据user/login返回结果，更新UserInfoCache，如果存在的话则更新，不存在则新增
     */
    public static void updateUserInfoCache(LoginResp loginResp)
    {
        List<UserInfoCache> mUserInfoCacheList = UserVariable.USERINFO_CACHE_LIST.get() ;
        boolean isExisted = false;
        // First pass: an existing entry for the logged-in user is updated in place from the login
        // response.
        if(mUserInfoCacheList != null && mUserInfoCacheList.size() > 0)
        {
            for (UserInfoCache userInfoCache : mUserInfoCacheList) {
                if(loginResp.sessionInfo.userId.equals(userInfoCache.getUserId())){
                    isExisted = true;
                    LogUtil.i(TAG, "updateUserInfoCache 刷新RefreSessionId：老");
                    LogUtil.i(TAG, "updateUserInfoCache 刷新RefreSessionId：新");
                    userInfoCache.setUserId(loginResp.sessionInfo.userId);
                    userInfoCache.setRealUserName(loginResp.sessionInfo.userName);
                    userInfoCache.setSession(loginResp.sessionInfo.sessionId);
                    userInfoCache.setRfSessionId(loginResp.sessionInfo.rfSessionId);
                    userInfoCache.setTerminalStatus(loginResp.terminalStatus);
                    break;
                }
            }
            UserVariable.USERINFO_CACHE_LIST.set(mUserInfoCacheList);
        }

        // The login response's user is not cached yet, so an entry is appended.
        if(!isExisted)
        {
            //非切换账号时先清空缓存
            if(!UserVariable.IS_FROM_SWITCH_ACCOUNT.get())
            {
                List<UserInfoCache> tmpUserInfoCacheList = UserVariable.USERINFO_CACHE_LIST.get() ;
                if(tmpUserInfoCacheList != null) {
                    tmpUserInfoCacheList.clear();
                    UserVariable.USERINFO_CACHE_LIST.set(tmpUserInfoCacheList);
                }
                UserVariable.IS_FROM_SWITCH_ACCOUNT.set(false);
            }
            //新增缓存
            if(mUserInfoCacheList == null) mUserInfoCacheList = new ArrayList<>();
            UserInfoCache userInfoCache = new UserInfoCache();
            LogUtil.i(TAG, "updateUserInfoCache 刷新RefreSessionId：新增");
            userInfoCache.setUserId(loginResp.sessionInfo.userId);
            userInfoCache.setRealUserName(loginResp.sessionInfo.userName);
            userInfoCache.setSession(loginResp.sessionInfo.sessionId);
            userInfoCache.setRfSessionId(loginResp.sessionInfo.rfSessionId);
            userInfoCache.setTerminalStatus(loginResp.terminalStatus);
            mUserInfoCacheList.add(userInfoCache);
            UserVariable.USERINFO_CACHE_LIST.set(mUserInfoCacheList);
        }

    }
}
