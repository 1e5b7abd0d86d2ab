/*
 * Maps MemberInfo records for the RealmDao base class, giving each persisted property a named
 * accessor object that reads and writes it through the model's realmGet$/realmSet$ methods. The
 * holder built by newModelHolder puts those accessors into the inherited fields map and marks
 * memberId as the key, which matches the String key type declared for the DAO. Its copy method
 * builds a new MemberInfo with the same values, so callers get a separate object rather than the
 * instance they passed in.
 */
package com.videogo.model.v3.member;

import com.oblatix.dranevo.db.DbSession;
import com.oblatix.dranevo.db.RealmDao;
import com.oblatix.dranevo.db.model.ModelField;
import com.oblatix.dranevo.db.model.ModelHolder;

import io.realm.RealmList;

/**
 * <p>成员Dao</p>
 **/
public class MemberInfoDao extends RealmDao<MemberInfo, String> {

    /**
     * The DAO is tied to one DbSession and to the MemberInfo class. Both go to the base class
     * unchanged, so the session passed here decides which store is used.
     */
    public MemberInfoDao(DbSession dbSession) {
        super(MemberInfo.class, dbSession);
    }

    /**
     * Each call builds a new holder with its own accessors. Nothing is cached in this class, so
     * two holders never share ModelField instances.
     */
    @Override
    public ModelHolder<MemberInfo, String> newModelHolder() {
        // The braces that follow are an instance initializer of the anonymous holder. All
        // registrations below therefore run once, when the holder is constructed, before any
        // caller can read fields or keyField.
        return new ModelHolder<MemberInfo, String>() {
            {
                // Each ModelField pairs a name with a typed getter and setter. The name given to
                // the constructor is what getFieldName returns, so it is also the key under which
                // the accessor is stored.
                ModelField<MemberInfo,String> fieldMemberId = new ModelField<MemberInfo,String>("memberId") {
                    @Override
                    public String getFieldValue(MemberInfo model) {
                        return model.realmGet$memberId();
                    }

                    @Override
                    public void setFieldValue(MemberInfo model, String value) {
                        model.realmSet$memberId(value);
                    }
                };
                // A lookup by the name memberId in the fields map finds this accessor, because the
                // map key is taken from the accessor itself.
                fields.put(fieldMemberId.getFieldName(), fieldMemberId);

                // The key field is memberId, not the separate id property registered below. Its
                // String value type matches the second type argument of RealmDao<MemberInfo,
                // String>.
                keyField = fieldMemberId;

                // id is registered as an ordinary String field with no key role in this holder.
                ModelField<MemberInfo,String> fieldId = new ModelField<MemberInfo,String>("id") {
                    @Override
                    public String getFieldValue(MemberInfo model) {
                        return model.realmGet$id();
                    }

                    @Override
                    public void setFieldValue(MemberInfo model, String value) {
                        model.realmSet$id(value);
                    }
                };
                fields.put(fieldId.getFieldName(), fieldId);

                ModelField<MemberInfo,String> fieldUserId = new ModelField<MemberInfo,String>("userId") {
                    @Override
                    public String getFieldValue(MemberInfo model) {
                        return model.realmGet$userId();
                    }

                    @Override
                    public void setFieldValue(MemberInfo model, String value) {
                        model.realmSet$userId(value);
                    }
                };
                fields.put(fieldUserId.getFieldName(), fieldUserId);

                // role is exposed as an Integer. Values pass through the model's accessors with no
                // range check, so whatever a caller sets is handed straight to realmSet$role.
                ModelField<MemberInfo,Integer> fieldRole = new ModelField<MemberInfo,Integer>("role") {
                    @Override
                    public Integer getFieldValue(MemberInfo model) {
                        return model.realmGet$role();
                    }

                    @Override
                    public void setFieldValue(MemberInfo model, Integer value) {
                        model.realmSet$role(value);
                    }
                };
                fields.put(fieldRole.getFieldName(), fieldRole);

                ModelField<MemberInfo,String> fieldAvatar = new ModelField<MemberInfo,String>("avatar") {
                    @Override
                    public String getFieldValue(MemberInfo model) {
                        return model.realmGet$avatar();
                    }

                    @Override
                    public void setFieldValue(MemberInfo model, String value) {
                        model.realmSet$avatar(value);
                    }
                };
                fields.put(fieldAvatar.getFieldName(), fieldAvatar);

                ModelField<MemberInfo,String> fieldNickname = new ModelField<MemberInfo,String>("nickname") {
                    @Override
                    public String getFieldValue(MemberInfo model) {
                        return model.realmGet$nickname();
                    }

                    @Override
                    public void setFieldValue(MemberInfo model, String value) {
                        model.realmSet$nickname(value);
                    }
                };
                fields.put(fieldNickname.getFieldName(), fieldNickname);

                ModelField<MemberInfo,Integer> fieldGender = new ModelField<MemberInfo,Integer>("gender") {
                    @Override
                    public Integer getFieldValue(MemberInfo model) {
                        return model.realmGet$gender();
                    }

                    @Override
                    public void setFieldValue(MemberInfo model, Integer value) {
                        model.realmSet$gender(value);
                    }
                };
                fields.put(fieldGender.getFieldName(), fieldGender);

                // birthday is a Long, like createTime below. This holder fixes no unit for it; it
                // only moves the number between the model and the caller.
                ModelField<MemberInfo,Long> fieldBirthday = new ModelField<MemberInfo,Long>("birthday") {
                    @Override
                    public Long getFieldValue(MemberInfo model) {
                        return model.realmGet$birthday();
                    }

                    @Override
                    public void setFieldValue(MemberInfo model, Long value) {
                        model.realmSet$birthday(value);
                    }
                };
                fields.put(fieldBirthday.getFieldName(), fieldBirthday);

                ModelField<MemberInfo,String> fieldPhone = new ModelField<MemberInfo,String>("phone") {
                    @Override
                    public String getFieldValue(MemberInfo model) {
                        return model.realmGet$phone();
                    }

                    @Override
                    public void setFieldValue(MemberInfo model, String value) {
                        model.realmSet$phone(value);
                    }
                };
                fields.put(fieldPhone.getFieldName(), fieldPhone);

                // height and weight are Float values. Like every field here, they go straight to
                // realmSet$ with no conversion or rounding.
                ModelField<MemberInfo,Float> fieldHeight = new ModelField<MemberInfo,Float>("height") {
                    @Override
                    public Float getFieldValue(MemberInfo model) {
                        return model.realmGet$height();
                    }

                    @Override
                    public void setFieldValue(MemberInfo model, Float value) {
                        model.realmSet$height(value);
                    }
                };
                fields.put(fieldHeight.getFieldName(), fieldHeight);

                ModelField<MemberInfo,Float> fieldWeight = new ModelField<MemberInfo,Float>("weight") {
                    @Override
                    public Float getFieldValue(MemberInfo model) {
                        return model.realmGet$weight();
                    }

                    @Override
                    public void setFieldValue(MemberInfo model, Float value) {
                        model.realmSet$weight(value);
                    }
                };
                fields.put(fieldWeight.getFieldName(), fieldWeight);

                ModelField<MemberInfo,String> fieldMedicalHistory = new ModelField<MemberInfo,String>("medicalHistory") {
                    @Override
                    public String getFieldValue(MemberInfo model) {
                        return model.realmGet$medicalHistory();
                    }

                    @Override
                    public void setFieldValue(MemberInfo model, String value) {
                        model.realmSet$medicalHistory(value);
                    }
                };
                fields.put(fieldMedicalHistory.getFieldName(), fieldMedicalHistory);

                ModelField<MemberInfo,String> fieldSymptom = new ModelField<MemberInfo,String>("symptom") {
                    @Override
                    public String getFieldValue(MemberInfo model) {
                        return model.realmGet$symptom();
                    }

                    @Override
                    public void setFieldValue(MemberInfo model, String value) {
                        model.realmSet$symptom(value);
                    }
                };
                fields.put(fieldSymptom.getFieldName(), fieldSymptom);

                ModelField<MemberInfo,Long> fieldCreateTime = new ModelField<MemberInfo,Long>("createTime") {
                    @Override
                    public Long getFieldValue(MemberInfo model) {
                        return model.realmGet$createTime();
                    }

                    @Override
                    public void setFieldValue(MemberInfo model, Long value) {
                        model.realmSet$createTime(value);
                    }
                };
                fields.put(fieldCreateTime.getFieldName(), fieldCreateTime);

                // sort, deviceNum and isShared are all Integer fields. isShared is held as a
                // number rather than a boolean.
                ModelField<MemberInfo,Integer> fieldSort = new ModelField<MemberInfo,Integer>("sort") {
                    @Override
                    public Integer getFieldValue(MemberInfo model) {
                        return model.realmGet$sort();
                    }

                    @Override
                    public void setFieldValue(MemberInfo model, Integer value) {
                        model.realmSet$sort(value);
                    }
                };
                fields.put(fieldSort.getFieldName(), fieldSort);

                ModelField<MemberInfo,Integer> fieldDeviceNum = new ModelField<MemberInfo,Integer>("deviceNum") {
                    @Override
                    public Integer getFieldValue(MemberInfo model) {
                        return model.realmGet$deviceNum();
                    }

                    @Override
                    public void setFieldValue(MemberInfo model, Integer value) {
                        model.realmSet$deviceNum(value);
                    }
                };
                fields.put(fieldDeviceNum.getFieldName(), fieldDeviceNum);

                ModelField<MemberInfo,Integer> fieldIsShared = new ModelField<MemberInfo,Integer>("isShared") {
                    @Override
                    public Integer getFieldValue(MemberInfo model) {
                        return model.realmGet$isShared();
                    }

                    @Override
                    public void setFieldValue(MemberInfo model, Integer value) {
                        model.realmSet$isShared(value);
                    }
                };
                fields.put(fieldIsShared.getFieldName(), fieldIsShared);

                // shareUser is the only collection field. Its accessor reads and writes the
                // RealmList of MemberSharedPeopleInfo as one value, not element by element.
                ModelField<MemberInfo, RealmList<MemberSharedPeopleInfo>> fieldShareUser = new ModelField<MemberInfo, RealmList<MemberSharedPeopleInfo>>("shareUser") {
                    @Override
                    public RealmList<MemberSharedPeopleInfo> getFieldValue(MemberInfo model) {
                        return model.realmGet$shareUser();
                    }

                    @Override
                    public void setFieldValue(MemberInfo model, RealmList<MemberSharedPeopleInfo> value) {
                        model.realmSet$shareUser(value);
                    }
                };
                // At this point the holder has registered 18 accessors, and copy below transfers
                // the same 18 properties. A property added to MemberInfo needs an entry in both
                // places, or one of them will miss it.
                fields.put(fieldShareUser.getFieldName(), fieldShareUser);

            }

            // copy reads each value from oldModel through its getter and writes it into a new
            // MemberInfo. oldModel must therefore be non-null, and no value is checked on the way.
            @Override
            public MemberInfo copy(MemberInfo oldModel) {
                // The new model comes from the no-argument constructor, so it holds only the
                // values set by the calls that follow.
                MemberInfo newModel = new MemberInfo();
                newModel.realmSet$memberId(oldModel.realmGet$memberId());
                newModel.realmSet$id(oldModel.realmGet$id());
                newModel.realmSet$userId(oldModel.realmGet$userId());
                newModel.realmSet$role(oldModel.realmGet$role());
                newModel.realmSet$avatar(oldModel.realmGet$avatar());
                newModel.realmSet$nickname(oldModel.realmGet$nickname());
                newModel.realmSet$gender(oldModel.realmGet$gender());
                newModel.realmSet$birthday(oldModel.realmGet$birthday());
                newModel.realmSet$phone(oldModel.realmGet$phone());
                newModel.realmSet$height(oldModel.realmGet$height());
                newModel.realmSet$weight(oldModel.realmGet$weight());
                newModel.realmSet$medicalHistory(oldModel.realmGet$medicalHistory());
                newModel.realmSet$symptom(oldModel.realmGet$symptom());
                newModel.realmSet$createTime(oldModel.realmGet$createTime());
                newModel.realmSet$sort(oldModel.realmGet$sort());
                newModel.realmSet$deviceNum(oldModel.realmGet$deviceNum());
                newModel.realmSet$isShared(oldModel.realmGet$isShared());
                // The copy is given the list object exactly as oldModel's getter returned it. The
                // list's elements are not copied one by one here.
                newModel.realmSet$shareUser(oldModel.realmGet$shareUser());
                return newModel;
            }
        };
    }
}
