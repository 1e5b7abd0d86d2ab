/*
 * Defines typed per-user local settings, each built from an integer key, a cache policy, a value
 * type and a default. All instances share three static stores: an MMKV file, a SecuritySpace and
 * an in-memory SparseArray, which the LocalVariable base reaches through the overridden getters.
 * init must run before clear or the getters are used, because until then the value array and
 * security space are null. Encryption seeds come from the app UUID and, for user-encrypted
 * policies, also the current user ID.
 */
package com.videogo.data;

import android.content.Context;
import android.util.SparseArray;

import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;
import com.videogo.http.bean.v3.user.LoginResp;
import com.videogo.model.v3.user.AreaInfo;
import com.videogo.model.v3.user.TerminalStatus;
import com.videogo.model.v3.user.UserInfoCache;
import com.videogo.security.SecuritySpace;
import com.videogo.util.EncryptUtils;
import com.videogo.util.GlobalVariable;
import com.videogo.util.LocalVariable;

import java.lang.reflect.Type;
import java.util.List;

public class UserVariable<T> extends LocalVariable<T> {
    private static MMKV preferences;
    private static SecuritySpace securitySpace;
    /**
     * Created anew by each init call, so running init again drops any values already held in
     * memory.
     */
    private static SparseArray<Object> values;
    public static final UserVariable<TerminalStatus> TERMINAL_STATUS = new UserVariable<>(6, TerminalStatus.class, new TerminalStatus());
    public static final UserVariable<List<AreaInfo>> AREA_LIST = new UserVariable<>(62, LocalCachePolicy.CACHE, new TypeToken<List<AreaInfo>>() {}.getType(), null);
    public static final UserVariable<LoginResp.TerminalData> TERMINAL_DATA = new UserVariable<>(17, LocalCachePolicy.CACHE, LoginResp.TerminalData.class, null);
    public static final UserVariable<List<UserInfoCache>> USERINFO_CACHE_LIST = new UserVariable<>(19, LocalCachePolicy.CACHE, new TypeToken<List<UserInfoCache>>() {}.getType(), null);
    public static final UserVariable<Boolean> IS_FROM_SWITCH_ACCOUNT = new UserVariable(11, LocalCachePolicy.CACHE, Boolean.class, false);
    public static final UserVariable<Boolean> FORCE_USE_LOCALINFO_USERNAME = new UserVariable(20, LocalCachePolicy.CACHE, Boolean.class, false);
    private static final String TAG = GlobalVariable.class.getSimpleName();

    private UserVariable(int i, LocalVariable.LocalCachePolicy policy, Type type, T t) {
        super(i, policy, type, t);
    }

    /**
     * Variables built through this constructor use NO_CACHE, as TERMINAL_STATUS does.
     */
    private UserVariable(int i, Class<T> tClass, T t) {
        this(i, LocalCachePolicy.NO_CACHE, tClass, t);
    }

    /**
     * Empties memory, the MMKV file and the security space together, and throws
     * NullPointerException if init has not run yet.
     */
    public static void clear() {
        values.clear();
        preferences.clear();
        securitySpace.clear();
    }

    private static void createPreferences(Context context) {
        if (preferences == null) {
            // Later calls keep the first instance, so init and getSharedPreferences(Context) share
            // one store.
            preferences = MMKV.mmkvWithID(UserVariable.class.getName(), 1);
        }
    }

    /**
     * Returns null until init or the Context overload has created the store.
     */
    public static MMKV getSharedPreferences() {
        return preferences;
    }

    public static MMKV getSharedPreferences(Context context) {
        createPreferences(context);
        return preferences;
    }

    public static void init(Context context) {
        values = new SparseArray();
        securitySpace = SecuritySpace.getInstance(context, UserVariable.class.getName());
        createPreferences(context);
    }

    @Override
    public MMKV getPreferences() {
        return preferences;
    }

    @Override
    public SecuritySpace getSecuritySpace() {
        return securitySpace;
    }

    @Override
    public String getSeed(LocalCachePolicy localCachePolicy) {
        // For the two user-encrypted policies the seed is SHA-256 of USER_ID followed by APP_UUID,
        // so it changes with the signed-in user; every other policy hashes APP_UUID alone.
        if (localCachePolicy == LocalCachePolicy.USER_ENCRYPT || localCachePolicy == LocalCachePolicy.SECURITY_USER_ENCRYPT) {
            return EncryptUtils.SHA256.digest(GlobalVariable.USER_ID.get() + GlobalVariable.APP_UUID.get());
            }else{
        return EncryptUtils.SHA256.digest(GlobalVariable.APP_UUID.get());
    }
    }

    @Override
    public SparseArray<Object> getValues() {
        return values;
    }
}
