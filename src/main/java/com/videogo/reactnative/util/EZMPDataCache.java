/*
 * Keeps a per-user, per-app key-value store on top of MMKV. A lazily created singleton holds the
 * uid, which initUserInfo must set before any other call. Each accessor opens the MMKV instance
 * with id uid_appId in multi-process mode through getMmkv, so uid "u1" and appId "a2" use "u1_a2".
 * The instance last opened is kept in currentMmkv.
 */
package com.videogo.reactnative.util;

import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import java.security.InvalidParameterException;

public class EZMPDataCache {

    public String uid;
    public static EZMPDataCache instance;
    public static MMKV currentMmkv;
    public final String className = EZMPDataCache.class.getName();

    /**
     * Double-checked locking: the lock is taken only while instance is still null, and the second
     * check stops two threads from each creating one.
     */
    public static EZMPDataCache getInstance(){
        if (instance == null) {
            synchronized (EZMPDataCache.class) {
                if (instance == null) {
                    instance = new EZMPDataCache();
                }
            }
        }
        return instance;
    }

    /**
     * 使用缓存前必须调用本方法设置uid
     */
    public void initUserInfo(String uid){
        this.uid = uid;
    }

    /**
     * Checked on every call: an empty appId or uid throws the unchecked InvalidParameterException
     * before MMKV is touched.
     */
    public final MMKV getMmkv(String appId){
        if(TextUtils.isEmpty(appId)){
            throw new InvalidParameterException("appid is invalidate!");
        }
        if(TextUtils.isEmpty(uid)){
            throw new InvalidParameterException("uid is invalidate, please init uid by call method initUserInfo!");
        }
        currentMmkv = MMKV.mmkvWithID(uid+"_"+appId, MMKV.MULTI_PROCESS_MODE);
        return currentMmkv;
    }

    /**
     * 检查某个key是否存在
     * @param appId
     *            应用id
     * @param key
     * 			     key
     * @throws Exception 如果获取失败，抛出异常
     */
    public boolean containsKey(String appId, String key) throws Exception {
        return getMmkv(appId).containsKey(key);
    }


    /**
     *
     * @param appId 应用id
     * @throws Exception 如果获取失败，抛出异常
     */
    public String[] getAllKeys(String appId) throws Exception {
        MMKV mmkv = getMmkv(appId);
        return mmkv.allKeys();
    }

    public long getDataSizeByAppid(String appId) throws Exception {
        MMKV mmkv = getMmkv(appId);
        return mmkv.totalSize();
    }

    /**
     * 获取根据appid存储的值
     *
     * @param appId
     *            应用id
     * @param key
     * 			     key
     * @throws Exception 如果获取失败，抛出异常
     */
    public String getString(String appId, String key) throws Exception {
        MMKV mv = getMmkv(appId);
        // A missing key returns "" rather than null, so use containsKey to tell absent from empty.
        return mv.decodeString(key, "");
    }

    /**
     * 设置值
     *  @param appId
     *            应用id
     * @param key
     * 			     key
     * @param value
     * 			     value
     * @throws Exception 如果获取失败，抛出异常
     */
    public void putString(String appId, String key, String value) throws Exception {
        MMKV mv = getMmkv(appId);
        mv.encode(key, value);
    }

    /**
     * 移除值
     *  @param appId
     *            应用id
     * @param key
     * 			     key
     * @throws Exception 如果获取失败，抛出异常
     */
    public void removeString(String appId, String key) throws Exception {
        MMKV mv = getMmkv(appId);
        mv.remove(key);
    }

    /**
     * Adds the character counts, not byte counts, of key and value to the store's current total
     * size. A total of 4096 with key "k" and value "abc" gives 4100.
     */
    public long getDataSizeByAppid(String appId, String key, String inputString) throws Exception {
        long appSize = getDataSizeByAppid(appId);
        if(!TextUtils.isEmpty(key)){
            appSize += key.length();
        }
        if(!TextUtils.isEmpty(inputString)){
            appSize += inputString.length();
        }
        return appSize;
    }
}
