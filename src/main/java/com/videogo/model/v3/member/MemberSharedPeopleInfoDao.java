/*
 * Describes to the database layer how to read and write each stored property of a
 * MemberSharedPeopleInfo. The DAO passes RealmDao the model class and a session, and
 * newModelHolder supplies a holder whose fields map pairs each property name with a getter and
 * setter built on the model's realmGet$ and realmSet$ accessors. shareId is registered first and
 * then chosen as the key field, which matches the String key type in the class signature. The
 * holder's copy method builds a new instance carrying the same values, one property at a time.
 */
package com.videogo.model.v3.member;

import com.oblatix.dranevo.db.DbSession;
import com.oblatix.dranevo.db.RealmDao;
import com.oblatix.dranevo.db.model.ModelField;
import com.oblatix.dranevo.db.model.ModelHolder;

/**
 * 分享人信息
 *
 * @see {@link RealmDao}
 * @see {@link com.videogo.model.v3.member.MemberSharedPeopleInfo}
 */
public class MemberSharedPeopleInfoDao extends RealmDao<MemberSharedPeopleInfo, String> {

    /**
     * The class token is passed up because generic type arguments are erased at runtime, so
     * RealmDao cannot learn the model type from its type parameters alone. The session is whatever
     * DbSession the caller supplies; none is created here.
     */
    public MemberSharedPeopleInfoDao(DbSession dbSession) {
        super(MemberSharedPeopleInfo.class, dbSession);
    }

    @Override
    public ModelHolder<MemberSharedPeopleInfo, String> newModelHolder() {
        // An anonymous ModelHolder subclass whose instance initializer block fills fields each
        // time a holder is constructed. Every call to newModelHolder therefore builds a new holder
        // and a new set of thirteen accessor objects.
        return new ModelHolder<MemberSharedPeopleInfo, String>() {
            {
                // Each entry uses the same string as its map key and as its ModelField name. A
                // property added to MemberSharedPeopleInfo needs its own entry here and a line in
                // copy, or the holder has no accessor for it and copies leave it unset.
                fields.put("shareId", new ModelField<MemberSharedPeopleInfo, String>("shareId") {
                    @Override
                    public String getFieldValue(MemberSharedPeopleInfo model) {
                        return model.realmGet$shareId();
                    }

                    @Override
                    public void setFieldValue(MemberSharedPeopleInfo model, String fieldValue) {
                        model.realmSet$shareId(fieldValue);
                    }
                });
                // keyField is looked up from the map rather than built separately, so this line
                // must stay after the shareId put. Moved above it, the lookup would run before
                // that entry exists. Making shareId the key is what ties the DAO's String key type
                // to this property.
                keyField = fields.get("shareId");
                fields.put("memberId", new ModelField<MemberSharedPeopleInfo, String>("memberId") {
                    @Override
                    public String getFieldValue(MemberSharedPeopleInfo model) {
                        return model.realmGet$memberId();
                    }

                    @Override
                    public void setFieldValue(MemberSharedPeopleInfo model, String fieldValue) {
                        model.realmSet$memberId(fieldValue);
                    }
                });
                fields.put("userId", new ModelField<MemberSharedPeopleInfo, String>("userId") {
                    @Override
                    public String getFieldValue(MemberSharedPeopleInfo model) {
                        return model.realmGet$userId();
                    }

                    @Override
                    public void setFieldValue(MemberSharedPeopleInfo model, String fieldValue) {
                        model.realmSet$userId(fieldValue);
                    }
                });
                fields.put("ownerNickName", new ModelField<MemberSharedPeopleInfo, String>("ownerNickName") {
                    @Override
                    public String getFieldValue(MemberSharedPeopleInfo model) {
                        return model.realmGet$ownerNickName();
                    }

                    @Override
                    public void setFieldValue(MemberSharedPeopleInfo model, String fieldValue) {
                        model.realmSet$ownerNickName(fieldValue);
                    }
                });
                fields.put("ownerAccount", new ModelField<MemberSharedPeopleInfo, String>("ownerAccount") {
                    @Override
                    public String getFieldValue(MemberSharedPeopleInfo model) {
                        return model.realmGet$ownerAccount();
                    }

                    @Override
                    public void setFieldValue(MemberSharedPeopleInfo model, String fieldValue) {
                        model.realmSet$ownerAccount(fieldValue);
                    }
                });
                fields.put("shareUserId", new ModelField<MemberSharedPeopleInfo, String>("shareUserId") {
                    @Override
                    public String getFieldValue(MemberSharedPeopleInfo model) {
                        return model.realmGet$shareUserId();
                    }

                    @Override
                    public void setFieldValue(MemberSharedPeopleInfo model, String fieldValue) {
                        model.realmSet$shareUserId(fieldValue);
                    }
                });
                fields.put("nickName", new ModelField<MemberSharedPeopleInfo, String>("nickName") {
                    @Override
                    public String getFieldValue(MemberSharedPeopleInfo model) {
                        return model.realmGet$nickName();
                    }

                    @Override
                    public void setFieldValue(MemberSharedPeopleInfo model, String fieldValue) {
                        model.realmSet$nickName(fieldValue);
                    }
                });
                fields.put("account", new ModelField<MemberSharedPeopleInfo, String>("account") {
                    @Override
                    public String getFieldValue(MemberSharedPeopleInfo model) {
                        return model.realmGet$account();
                    }

                    @Override
                    public void setFieldValue(MemberSharedPeopleInfo model, String fieldValue) {
                        model.realmSet$account(fieldValue);
                    }
                });
                fields.put("avatar", new ModelField<MemberSharedPeopleInfo, String>("avatar") {
                    @Override
                    public String getFieldValue(MemberSharedPeopleInfo model) {
                        return model.realmGet$avatar();
                    }

                    @Override
                    public void setFieldValue(MemberSharedPeopleInfo model, String fieldValue) {
                        model.realmSet$avatar(fieldValue);
                    }
                });
                fields.put("shareState", new ModelField<MemberSharedPeopleInfo, String>("shareState") {
                    @Override
                    public String getFieldValue(MemberSharedPeopleInfo model) {
                        return model.realmGet$shareState();
                    }

                    @Override
                    public void setFieldValue(MemberSharedPeopleInfo model, String fieldValue) {
                        model.realmSet$shareState(fieldValue);
                    }
                });
                fields.put("sharePermission", new ModelField<MemberSharedPeopleInfo, String>("sharePermission") {
                    @Override
                    public String getFieldValue(MemberSharedPeopleInfo model) {
                        return model.realmGet$sharePermission();
                    }

                    @Override
                    public void setFieldValue(MemberSharedPeopleInfo model, String fieldValue) {
                        model.realmSet$sharePermission(fieldValue);
                    }
                });
                fields.put("shareLocationJson", new ModelField<MemberSharedPeopleInfo, String>("shareLocationJson") {
                    @Override
                    public String getFieldValue(MemberSharedPeopleInfo model) {
                        return model.realmGet$shareLocationJson();
                    }

                    @Override
                    public void setFieldValue(MemberSharedPeopleInfo model, String fieldValue) {
                        model.realmSet$shareLocationJson(fieldValue);
                    }
                });
                // createTime is the only property typed Long rather than String, so this entry's
                // ModelField, getter and setter use Long. The other twelve entries all use String.
                fields.put("createTime", new ModelField<MemberSharedPeopleInfo, Long>("createTime") {
                    @Override
                    public Long getFieldValue(MemberSharedPeopleInfo model) {
                        return model.realmGet$createTime();
                    }

                    @Override
                    public void setFieldValue(MemberSharedPeopleInfo model, Long fieldValue) {
                        model.realmSet$createTime(fieldValue);
                    }
                });
            }

            // Creates a new MemberSharedPeopleInfo and copies all thirteen properties through the
            // realmGet$/realmSet$ accessors, in the same order the fields map registers them. The
            // String and Long values are references to immutable objects, so later setter calls on
            // from do not change to. Example: copying an instance whose shareId is set yields a
            // separate instance with an equal shareId, and setting a new shareId on from
            // afterwards leaves the copy's shareId as it was.
            @Override
            public MemberSharedPeopleInfo copy(MemberSharedPeopleInfo from) {
                MemberSharedPeopleInfo to = new MemberSharedPeopleInfo();
                to.realmSet$shareId(from.realmGet$shareId());
                to.realmSet$memberId(from.realmGet$memberId());
                to.realmSet$userId(from.realmGet$userId());
                to.realmSet$ownerNickName(from.realmGet$ownerNickName());
                to.realmSet$ownerAccount(from.realmGet$ownerAccount());
                to.realmSet$shareUserId(from.realmGet$shareUserId());
                to.realmSet$nickName(from.realmGet$nickName());
                to.realmSet$account(from.realmGet$account());
                to.realmSet$avatar(from.realmGet$avatar());
                to.realmSet$shareState(from.realmGet$shareState());
                to.realmSet$sharePermission(from.realmGet$sharePermission());
                to.realmSet$shareLocationJson(from.realmGet$shareLocationJson());
                to.realmSet$createTime(from.realmGet$createTime());
                return to;
            }
        };
    }
}
