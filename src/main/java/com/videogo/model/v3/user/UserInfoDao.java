/*
 * Gives the database layer a field-by-field description of UserInfo so it can store, look up and
 * copy user records under String keys. The constructor passes the model class and a DbSession up
 * to RealmDao. newModelHolder builds an anonymous ModelHolder whose instance initializer creates
 * one ModelField per UserInfo attribute, each reading and writing through the realmGet$/realmSet$
 * accessors, and files it in the inherited fields table under its name, with userId also set as
 * keyField. The holder's copy method builds a detached UserInfo carrying the same nineteen values.
 */
package com.videogo.model.v3.user;

import com.oblatix.dranevo.db.DbSession;
import com.oblatix.dranevo.db.RealmDao;
import com.oblatix.dranevo.db.model.ModelField;
import com.oblatix.dranevo.db.model.ModelHolder;

/**
 * 用户信息dao
 */
public class UserInfoDao extends RealmDao<UserInfo, String> {

    /**
     * The session comes from the caller; this class declares no fields of its own.
     */
    public UserInfoDao(DbSession session) {
        super(UserInfo.class, session);
    }

    /**
     * Each call builds a new holder with new ModelField objects. The initializer block below runs
     * once per holder, while the anonymous class is being constructed.
     */
    @Override
    public ModelHolder<UserInfo, String> newModelHolder() {
        return new ModelHolder<UserInfo, String>() {
            {
                // The string given to ModelField is the name the field is filed under. It is
                // spelled exactly as the UserInfo field; the local variable's name plays no part.
                ModelField<UserInfo, String> userId = new ModelField<UserInfo, String>("userId") {
                    @Override
                    public String getFieldValue(UserInfo model) {
                        return model.realmGet$userId();
                    }

                    @Override
                    public void setFieldValue(UserInfo model, String value) {
                        model.realmSet$userId(value);
                    }
                };
                // fields and keyField are inherited from ModelHolder, which is why the initializer
                // can fill them without declaring them. Entries are keyed by getFieldName().
                fields.put(userId.getFieldName(), userId);
                // keyField points at the same ModelField instance registered above. It agrees with
                // @PrimaryKey on UserInfo.userId and with the String key type of
                // RealmDao<UserInfo, String>.
                keyField = userId;

                // String fields pass values through unchanged in both directions, so null stays
                // null. userName is also what UserInfo.getShowName falls back to when homeTitle is
                // empty.
                ModelField<UserInfo, String> userName = new ModelField<UserInfo, String>("userName") {
                    @Override
                    public String getFieldValue(UserInfo model) {
                        return model.realmGet$userName();
                    }

                    @Override
                    public void setFieldValue(UserInfo model, String value) {
                        model.realmSet$userName(value);
                    }
                };
                fields.put(userName.getFieldName(), userName);

                ModelField<UserInfo, String> location = new ModelField<UserInfo, String>("location") {
                    @Override
                    public String getFieldValue(UserInfo model) {
                        return model.realmGet$location();
                    }

                    @Override
                    public void setFieldValue(UserInfo model, String value) {
                        model.realmSet$location(value);
                    }
                };
                fields.put(location.getFieldName(), location);

                ModelField<UserInfo, String> phone = new ModelField<UserInfo, String>("phone") {
                    @Override
                    public String getFieldValue(UserInfo model) {
                        return model.realmGet$phone();
                    }

                    @Override
                    public void setFieldValue(UserInfo model, String value) {
                        model.realmSet$phone(value);
                    }
                };
                fields.put(phone.getFieldName(), phone);

                ModelField<UserInfo, String> email = new ModelField<UserInfo, String>("email") {
                    @Override
                    public String getFieldValue(UserInfo model) {
                        return model.realmGet$email();
                    }

                    @Override
                    public void setFieldValue(UserInfo model, String value) {
                        model.realmSet$email(value);
                    }
                };
                fields.put(email.getFieldName(), email);

                // lastLoginTime, like birth, is a String in UserInfo, so it is registered as a
                // String field with no date parsing.
                ModelField<UserInfo, String> lastLoginTime = new ModelField<UserInfo, String>("lastLoginTime") {
                    @Override
                    public String getFieldValue(UserInfo model) {
                        return model.realmGet$lastLoginTime();
                    }

                    @Override
                    public void setFieldValue(UserInfo model, String value) {
                        model.realmSet$lastLoginTime(value);
                    }
                };
                fields.put(lastLoginTime.getFieldName(), lastLoginTime);

                ModelField<UserInfo, String> lastLoginDevice = new ModelField<UserInfo, String>("lastLoginDevice") {
                    @Override
                    public String getFieldValue(UserInfo model) {
                        return model.realmGet$lastLoginDevice();
                    }

                    @Override
                    public void setFieldValue(UserInfo model, String value) {
                        model.realmSet$lastLoginDevice(value);
                    }
                };
                fields.put(lastLoginDevice.getFieldName(), lastLoginDevice);

                // homeTitle is the value getShowName prefers for display whenever it is non-empty.
                ModelField<UserInfo, String> homeTitle = new ModelField<UserInfo, String>("homeTitle") {
                    @Override
                    public String getFieldValue(UserInfo model) {
                        return model.realmGet$homeTitle();
                    }

                    @Override
                    public void setFieldValue(UserInfo model, String value) {
                        model.realmSet$homeTitle(value);
                    }
                };
                fields.put(homeTitle.getFieldName(), homeTitle);

                // Stores the raw path as kept in UserInfo. The server-prefixed form from
                // getFullAvatarPath is computed on demand and is not a registered field.
                ModelField<UserInfo, String> avatarPath = new ModelField<UserInfo, String>("avatarPath") {
                    @Override
                    public String getFieldValue(UserInfo model) {
                        return model.realmGet$avatarPath();
                    }

                    @Override
                    public void setFieldValue(UserInfo model, String value) {
                        model.realmSet$avatarPath(value);
                    }
                };
                fields.put(avatarPath.getFieldName(), avatarPath);

                // Integer fields box the int on read and unbox the Integer on write, so
                // setFieldValue with null throws NullPointerException instead of storing anything.
                // The same holds for memberLevel, gender, avatarStatus and nickNameStatus.
                ModelField<UserInfo, Integer> userType = new ModelField<UserInfo, Integer>("userType") {
                    @Override
                    public Integer getFieldValue(UserInfo model) {
                        return model.realmGet$userType();
                    }

                    @Override
                    public void setFieldValue(UserInfo model, Integer value) {
                        model.realmSet$userType(value);
                    }
                };
                fields.put(userType.getFieldName(), userType);

                ModelField<UserInfo, String> referral = new ModelField<UserInfo, String>("referral") {
                    @Override
                    public String getFieldValue(UserInfo model) {
                        return model.realmGet$referral();
                    }

                    @Override
                    public void setFieldValue(UserInfo model, String value) {
                        model.realmSet$referral(value);
                    }
                };
                fields.put(referral.getFieldName(), referral);

                ModelField<UserInfo, Integer> memberLevel = new ModelField<UserInfo, Integer>("memberLevel") {
                    @Override
                    public Integer getFieldValue(UserInfo model) {
                        return model.realmGet$memberLevel();
                    }

                    @Override
                    public void setFieldValue(UserInfo model, Integer value) {
                        model.realmSet$memberLevel(value);
                    }
                };
                fields.put(memberLevel.getFieldName(), memberLevel);

                ModelField<UserInfo, String> memberName = new ModelField<UserInfo, String>("memberName") {
                    @Override
                    public String getFieldValue(UserInfo model) {
                        return model.realmGet$memberName();
                    }

                    @Override
                    public void setFieldValue(UserInfo model, String value) {
                        model.realmSet$memberName(value);
                    }
                };
                fields.put(memberName.getFieldName(), memberName);

                ModelField<UserInfo, String> birth = new ModelField<UserInfo, String>("birth") {
                    @Override
                    public String getFieldValue(UserInfo model) {
                        return model.realmGet$birth();
                    }

                    @Override
                    public void setFieldValue(UserInfo model, String value) {
                        model.realmSet$birth(value);
                    }
                };
                fields.put(birth.getFieldName(), birth);

                ModelField<UserInfo, Integer> gender = new ModelField<UserInfo, Integer>("gender") {
                    @Override
                    public Integer getFieldValue(UserInfo model) {
                        return model.realmGet$gender();
                    }

                    @Override
                    public void setFieldValue(UserInfo model, Integer value) {
                        model.realmSet$gender(value);
                    }
                };
                fields.put(gender.getFieldName(), gender);

                ModelField<UserInfo, String> sessionId = new ModelField<UserInfo, String>("sessionId") {
                    @Override
                    public String getFieldValue(UserInfo model) {
                        return model.realmGet$sessionId();
                    }

                    @Override
                    public void setFieldValue(UserInfo model, String value) {
                        model.realmSet$sessionId(value);
                    }
                };
                fields.put(sessionId.getFieldName(), sessionId);

                // The only Long field. The long from realmGet$regDate is boxed to Long, and a null
                // passed to setFieldValue fails on unboxing, just as with the Integer fields.
                ModelField<UserInfo, Long> regDate = new ModelField<UserInfo, Long>("regDate") {
                    @Override
                    public Long getFieldValue(UserInfo model) {
                        return model.realmGet$regDate();
                    }

                    @Override
                    public void setFieldValue(UserInfo model, Long value) {
                        model.realmSet$regDate(value);
                    }
                };
                fields.put(regDate.getFieldName(), regDate);

                ModelField<UserInfo, Integer> avatarStatus = new ModelField<UserInfo, Integer>("avatarStatus") {
                    @Override
                    public Integer getFieldValue(UserInfo model) {
                        return model.realmGet$avatarStatus();
                    }

                    @Override
                    public void setFieldValue(UserInfo model, Integer value) {
                        model.realmSet$avatarStatus(value);
                    }
                };
                fields.put(avatarStatus.getFieldName(), avatarStatus);

                // The variable is spelled nicknameStatus, but the registered name is
                // "nickNameStatus", matching the UserInfo field; only that string reaches the
                // fields table.
                ModelField<UserInfo, Integer> nicknameStatus = new ModelField<UserInfo, Integer>("nickNameStatus") {
                    @Override
                    public Integer getFieldValue(UserInfo model) {
                        return model.realmGet$nickNameStatus();
                    }

                    @Override
                    public void setFieldValue(UserInfo model, Integer value) {
                        model.realmSet$nickNameStatus(value);
                    }
                };
                // Last registration, making nineteen in all: one per UserInfo field, the same
                // nineteen that copy below sets.
                fields.put(nicknameStatus.getFieldName(), nicknameStatus);
            }

            // Builds a new UserInfo with the plain constructor and fills it through setters from
            // the source's getters, so a proxy source yields an ordinary object holding its
            // current values. String values are shared, which is harmless since Strings are
            // immutable. A null argument throws NullPointerException on the first getter call.
            @Override
            public UserInfo copy(UserInfo userInfo) {
                UserInfo  copy = new UserInfo();
                // The copy order differs from the parcel order. That does not matter here, since
                // each value moves by name rather than by position.
                copy.realmSet$userId(userInfo.realmGet$userId());
                copy.realmSet$userName(userInfo.realmGet$userName());
                copy.realmSet$location(userInfo.realmGet$location());
                copy.realmSet$phone(userInfo.realmGet$phone());
                copy.realmSet$email(userInfo.realmGet$email());
                copy.realmSet$lastLoginTime(userInfo.realmGet$lastLoginTime());
                copy.realmSet$lastLoginDevice(userInfo.realmGet$lastLoginDevice());
                copy.realmSet$homeTitle(userInfo.realmGet$homeTitle());
                copy.realmSet$avatarPath(userInfo.realmGet$avatarPath());
                copy.realmSet$userType(userInfo.realmGet$userType());
                copy.realmSet$referral(userInfo.realmGet$referral());
                copy.realmSet$memberLevel(userInfo.realmGet$memberLevel());
                copy.realmSet$memberName(userInfo.realmGet$memberName());
                copy.realmSet$birth(userInfo.realmGet$birth());
                copy.realmSet$gender(userInfo.realmGet$gender());
                copy.realmSet$sessionId(userInfo.realmGet$sessionId());
                copy.realmSet$regDate(userInfo.realmGet$regDate());
                copy.realmSet$avatarStatus(userInfo.realmGet$avatarStatus());
                // A field added to UserInfo needs a line here as well as a ModelField above;
                // otherwise copies hold the type's default value for it instead of the source's
                // value.
                copy.realmSet$nickNameStatus(userInfo.realmGet$nickNameStatus());
                return copy;
            }
        };
    }
}
