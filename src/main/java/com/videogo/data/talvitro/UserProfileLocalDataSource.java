/*
 * Caches the logged-in user's profile in a local Realm database, keyed by the user ID from
 * LocalInfo. Each method opens its own realm, does one read or one transaction, and closes it in
 * finally, so nothing stays open between calls. A missing or empty user ID turns every method into
 * a no-op or a null result, and exceptions are swallowed rather than passed up.
 */
package com.videogo.data.talvitro;

import com.oblatix.dranevo.db.Realm;
import com.oblatix.dranevo.db.RealmSession;
import com.videogo.data.db.RealmManager;
import com.videogo.http.bean.v3.talvitro.UserProfileInfo;
import com.videogo.util.LocalInfo;

public class UserProfileLocalDataSource {

    /**
     * Lazily created singleton; volatile for the double-checked locking in getInstance.
     */
    private static volatile UserProfileLocalDataSource sInstance;

    private UserProfileLocalDataSource() {}

    public static UserProfileLocalDataSource getInstance() {
        if (sInstance == null) {
            synchronized (UserProfileLocalDataSource.class) {
                if (sInstance == null) {
                    sInstance = new UserProfileLocalDataSource();
                }
            }
        }
        return sInstance;
    }

    /** The current user's profile file, as a session of the local database. */
    private Realm openRealm() {
        // The file name comes from the LOCAL_MODULE key, and the module limits the schema to
        // UserProfileInfo.
        String realmName = RealmManager.getRealmName(false, UserProfileLocalModule.LOCAL_MODULE);
        return new Realm(new RealmSession(realmName, new UserProfileLocalModule()));
    }

    /**
     * 从本地加载用户画像缓存（根据当前登录用户 ID）
     */
    public UserProfileInfo getUserProfile() {
        String userId = LocalInfo.getInstance().getUserID();
        if (userId == null || userId.isEmpty()) return null;

        Realm realm = null;
        try {
            realm = openRealm();
            UserProfileInfo result = realm.where(UserProfileInfo.class)
                    .equalTo("userId", userId)
                    .findFirst();
            if (result != null) {
                // A copy is returned because the realm is closed in finally before the caller gets
                // the result.
                return realm.copyFromRealm(result);
            }
            return null;
        } catch (Exception e) {
            return null;
        } finally {
            if (realm != null) realm.close();
        }
    }

    /**
     * 保存用户画像（按当前用户 ID 插入或更新）
     */
    public void saveUserProfile(UserProfileInfo info) {
        if (info == null) return;
        String userId = LocalInfo.getInstance().getUserID();
        if (userId == null || userId.isEmpty()) return;
        // Overwrites the caller's userId with the logged-in one, so the stored row matches the key
        // that getUserProfile and updateField query.
        info.userId = userId;

        Realm realm = null;
        try {
            realm = openRealm();
            realm.executeTransaction(r -> r.insertOrUpdate(info));
        } catch (Exception ignored) {
        } finally {
            if (realm != null) realm.close();
        }
    }

    /**
     * 更新当前用户的画像字段，记录不存在时先创建
     */
    public void updateField(FieldUpdater updater) {
        String userId = LocalInfo.getInstance().getUserID();
        if (userId == null || userId.isEmpty()) return;

        Realm realm = null;
        try {
            realm = openRealm();
            realm.executeTransaction(r -> {
                UserProfileInfo record = r.where(UserProfileInfo.class)
                        .equalTo("userId", userId)
                        .findFirst();
                if (record == null) {
                    // No cached row yet: one is created with userId as its key value, so the
                    // updater always receives a record.
                    record = r.createObject(UserProfileInfo.class, userId);
                }
                // The updater runs inside the transaction, so its field writes are saved with it.
                updater.update(record);
            });
        } catch (Exception ignored) {
        } finally {
            if (realm != null) realm.close();
        }
    }

    public interface FieldUpdater {
        void update(UserProfileInfo record);
    }
}
