/*
 * Describes HealthDeviceInfo to the database layer. The DAO is bound to the HealthDeviceInfo class
 * and a session, with String as its key type. newModelHolder builds a holder that maps twenty
 * property names to getter/setter pairs and marks deviceSerial as the key field. Each ModelField
 * reads or writes one property of a given entity, so code that holds only a property name can
 * reach that property through the holder. The holder's copy method moves the same twenty
 * properties into a new instance, so a new property on HealthDeviceInfo needs both a ModelField
 * block and a copy line here.
 */
package com.videogo.model.v3.device;

import com.oblatix.dranevo.db.DbSession;
import com.oblatix.dranevo.db.RealmDao;
import com.oblatix.dranevo.db.model.ModelField;
import com.oblatix.dranevo.db.model.ModelHolder;

/**
 * The second type argument, String, is the key type; it matches the value type of deviceSerial,
 * which the holder below sets as keyField.
 */
public class HealthDeviceInfoDao extends RealmDao<HealthDeviceInfo, String> {

	public HealthDeviceInfoDao(DbSession session) {
		// Hands the entity class and the session to RealmDao as given; this constructor does no
		// checks of its own.
		super(HealthDeviceInfo.class, session);
	}

    /**
     * Each call builds a new anonymous holder with its own new ModelField objects; nothing is
     * cached or shared between calls.
     */
    @Override
    public ModelHolder<HealthDeviceInfo, String> newModelHolder() {
        // The inner braces form an instance initializer. It runs when the holder is constructed,
        // after ModelHolder's constructor, and fills fields and sets keyField before the holder is
        // returned to the caller.
        return new ModelHolder<HealthDeviceInfo, String>() {
            {
                // Both methods delegate to HealthDeviceInfo. For an entity whose serial is "A1",
                // getFieldValue returns "A1", and setFieldValue(entity, "B2") makes the next read
                // return "B2".
                ModelField<HealthDeviceInfo, String> deviceSerialModelField = new ModelField<HealthDeviceInfo, String>("deviceSerial") {
                    // Reads the value straight from the entity passed in; a null entity throws
                    // NullPointerException here.
                    @Override
                    public String getFieldValue(HealthDeviceInfo entity) {
                        return entity.getDeviceSerial();
                    }

                    // Writes through the entity's own setter, so the change lands on the instance
                    // passed in.
                    @Override
                    public void setFieldValue(HealthDeviceInfo entity, String fieldValue) {
                        entity.setDeviceSerial(fieldValue);
                    }

                };
                // Stored under its own getFieldName(), so the key and the name the field reports
                // cannot drift apart; every block below uses the same pattern.
                fields.put(deviceSerialModelField.getFieldName(), deviceSerialModelField);
                // deviceSerial is the only field assigned to keyField, so its String value type
                // must stay in line with the DAO's key type.
                this.keyField = deviceSerialModelField;
            
                // Like every block here, this one touches only its own getter and setter, so it
                // does not depend on any other field.
                ModelField<HealthDeviceInfo, String> userIdModelField = new ModelField<HealthDeviceInfo, String>("userId") {
                    @Override
                    public String getFieldValue(HealthDeviceInfo entity) {
                        return entity.getUserId();
                    }

                    @Override
                    public void setFieldValue(HealthDeviceInfo entity, String fieldValue) {
                        entity.setUserId(fieldValue);
                    }

                };
                fields.put(userIdModelField.getFieldName(), userIdModelField);
            
                ModelField<HealthDeviceInfo, String> nameModelField = new ModelField<HealthDeviceInfo, String>("name") {
                    @Override
                    public String getFieldValue(HealthDeviceInfo entity) {
                        return entity.getName();
                    }

                    @Override
                    public void setFieldValue(HealthDeviceInfo entity, String fieldValue) {
                        entity.setName(fieldValue);
                    }

                };
                fields.put(nameModelField.getFieldName(), nameModelField);
            
                // version is kept as a String, not a number, so the holder passes it through as
                // text.
                ModelField<HealthDeviceInfo, String> versionModelField = new ModelField<HealthDeviceInfo, String>("version") {
                    @Override
                    public String getFieldValue(HealthDeviceInfo entity) {
                        return entity.getVersion();
                    }

                    @Override
                    public void setFieldValue(HealthDeviceInfo entity, String fieldValue) {
                        entity.setVersion(fieldValue);
                    }

                };
                fields.put(versionModelField.getFieldName(), versionModelField);
            
                ModelField<HealthDeviceInfo, String> deviceTypeModelField = new ModelField<HealthDeviceInfo, String>("deviceType") {
                    @Override
                    public String getFieldValue(HealthDeviceInfo entity) {
                        return entity.getDeviceType();
                    }

                    @Override
                    public void setFieldValue(HealthDeviceInfo entity, String fieldValue) {
                        entity.setDeviceType(fieldValue);
                    }

                };
                fields.put(deviceTypeModelField.getFieldName(), deviceTypeModelField);
            
                // category and deviceCategory are two separate properties with separate names and
                // accessors; a value written through one does not change the other.
                ModelField<HealthDeviceInfo, String> categoryModelField = new ModelField<HealthDeviceInfo, String>("category") {
                    @Override
                    public String getFieldValue(HealthDeviceInfo entity) {
                        return entity.getCategory();
                    }

                    @Override
                    public void setFieldValue(HealthDeviceInfo entity, String fieldValue) {
                        entity.setCategory(fieldValue);
                    }

                };
                fields.put(categoryModelField.getFieldName(), categoryModelField);
            
                ModelField<HealthDeviceInfo, String> deviceCategoryModelField = new ModelField<HealthDeviceInfo, String>("deviceCategory") {
                    @Override
                    public String getFieldValue(HealthDeviceInfo entity) {
                        return entity.getDeviceCategory();
                    }

                    @Override
                    public void setFieldValue(HealthDeviceInfo entity, String fieldValue) {
                        entity.setDeviceCategory(fieldValue);
                    }

                };
                fields.put(deviceCategoryModelField.getFieldName(), deviceCategoryModelField);
            
                // supportExtShort and jsonSupportStr are both typed String and are read and
                // written as opaque text.
                ModelField<HealthDeviceInfo, String> supportExtShortModelField = new ModelField<HealthDeviceInfo, String>("supportExtShort") {
                    @Override
                    public String getFieldValue(HealthDeviceInfo entity) {
                        return entity.getSupportExtShort();
                    }

                    @Override
                    public void setFieldValue(HealthDeviceInfo entity, String fieldValue) {
                        entity.setSupportExtShort(fieldValue);
                    }

                };
                fields.put(supportExtShortModelField.getFieldName(), supportExtShortModelField);
            
                ModelField<HealthDeviceInfo, String> jsonSupportStrModelField = new ModelField<HealthDeviceInfo, String>("jsonSupportStr") {
                    @Override
                    public String getFieldValue(HealthDeviceInfo entity) {
                        return entity.getJsonSupportStr();
                    }

                    @Override
                    public void setFieldValue(HealthDeviceInfo entity, String fieldValue) {
                        entity.setJsonSupportStr(fieldValue);
                    }

                };
                fields.put(jsonSupportStrModelField.getFieldName(), jsonSupportStrModelField);
            
                // The first Integer-typed field. The ModelField type argument must match the
                // getter's return type, so setFieldValue here expects an Integer, not a String.
                ModelField<HealthDeviceInfo, Integer> statusModelField = new ModelField<HealthDeviceInfo, Integer>("status") {
                    @Override
                    public Integer getFieldValue(HealthDeviceInfo entity) {
                        return entity.getStatus();
                    }

                    @Override
                    public void setFieldValue(HealthDeviceInfo entity, Integer fieldValue) {
                        entity.setStatus(fieldValue);
                    }

                };
                fields.put(statusModelField.getFieldName(), statusModelField);
            
                // extStatus uses the same Integer typing as status but has its own getter and
                // setter.
                ModelField<HealthDeviceInfo, Integer> extStatusModelField = new ModelField<HealthDeviceInfo, Integer>("extStatus") {
                    @Override
                    public Integer getFieldValue(HealthDeviceInfo entity) {
                        return entity.getExtStatus();
                    }

                    @Override
                    public void setFieldValue(HealthDeviceInfo entity, Integer fieldValue) {
                        entity.setExtStatus(fieldValue);
                    }

                };
                fields.put(extStatusModelField.getFieldName(), extStatusModelField);
            
                // memberId is a plain String property with no link to userId in this holder.
                ModelField<HealthDeviceInfo, String> memberIdModelField = new ModelField<HealthDeviceInfo, String>("memberId") {
                    @Override
                    public String getFieldValue(HealthDeviceInfo entity) {
                        return entity.getMemberId();
                    }

                    @Override
                    public void setFieldValue(HealthDeviceInfo entity, String fieldValue) {
                        entity.setMemberId(fieldValue);
                    }

                };
                fields.put(memberIdModelField.getFieldName(), memberIdModelField);
            
                // bleAddress and btAddress, further down, are distinct String properties; each
                // block must call its own accessors.
                ModelField<HealthDeviceInfo, String> bleAddressModelField = new ModelField<HealthDeviceInfo, String>("bleAddress") {
                    @Override
                    public String getFieldValue(HealthDeviceInfo entity) {
                        return entity.getBleAddress();
                    }

                    @Override
                    public void setFieldValue(HealthDeviceInfo entity, String fieldValue) {
                        entity.setBleAddress(fieldValue);
                    }

                };
                fields.put(bleAddressModelField.getFieldName(), bleAddressModelField);
            
                // userDeviceCreateTime is typed String, whereas createTime below is Long, so
                // callers must pass text here and a Long there.
                ModelField<HealthDeviceInfo, String> userDeviceCreateTimeModelField = new ModelField<HealthDeviceInfo, String>("userDeviceCreateTime") {
                    @Override
                    public String getFieldValue(HealthDeviceInfo entity) {
                        return entity.getUserDeviceCreateTime();
                    }

                    @Override
                    public void setFieldValue(HealthDeviceInfo entity, String fieldValue) {
                        entity.setUserDeviceCreateTime(fieldValue);
                    }

                };
                fields.put(userDeviceCreateTimeModelField.getFieldName(), userDeviceCreateTimeModelField);
            
                // createTime, lastConnectedTime and statusUpdateTime are the three Long-typed
                // fields.
                ModelField<HealthDeviceInfo, Long> createTimeModelField = new ModelField<HealthDeviceInfo, Long>("createTime") {
                    @Override
                    public Long getFieldValue(HealthDeviceInfo entity) {
                        return entity.getCreateTime();
                    }

                    @Override
                    public void setFieldValue(HealthDeviceInfo entity, Long fieldValue) {
                        entity.setCreateTime(fieldValue);
                    }

                };
                fields.put(createTimeModelField.getFieldName(), createTimeModelField);
            
                // isShared is an Integer field, not a Boolean, so callers set it with a number.
                ModelField<HealthDeviceInfo, Integer> isSharedModelField = new ModelField<HealthDeviceInfo, Integer>("isShared") {
                    @Override
                    public Integer getFieldValue(HealthDeviceInfo entity) {
                        return entity.getIsShared();
                    }

                    @Override
                    public void setFieldValue(HealthDeviceInfo entity, Integer fieldValue) {
                        entity.setIsShared(fieldValue);
                    }

                };
                fields.put(isSharedModelField.getFieldName(), isSharedModelField);
            
                // deviceAddType is another Integer field, registered like the rest.
                ModelField<HealthDeviceInfo, Integer> deviceAddTypeModelField = new ModelField<HealthDeviceInfo, Integer>("deviceAddType") {
                    @Override
                    public Integer getFieldValue(HealthDeviceInfo entity) {
                        return entity.getDeviceAddType();
                    }

                    @Override
                    public void setFieldValue(HealthDeviceInfo entity, Integer fieldValue) {
                        entity.setDeviceAddType(fieldValue);
                    }

                };
                fields.put(deviceAddTypeModelField.getFieldName(), deviceAddTypeModelField);
            
                // Long-typed; setFieldValue must receive a Long value.
                ModelField<HealthDeviceInfo, Long> lastConnectedTimeModelField = new ModelField<HealthDeviceInfo, Long>("lastConnectedTime") {
                    @Override
                    public Long getFieldValue(HealthDeviceInfo entity) {
                        return entity.getLastConnectedTime();
                    }

                    @Override
                    public void setFieldValue(HealthDeviceInfo entity, Long fieldValue) {
                        entity.setLastConnectedTime(fieldValue);
                    }

                };
                fields.put(lastConnectedTimeModelField.getFieldName(), lastConnectedTimeModelField);
            
                // btAddress is separate from bleAddress above; swapping the two accessors would
                // mix up the two stored values.
                ModelField<HealthDeviceInfo, String> btAddressModelField = new ModelField<HealthDeviceInfo, String>("btAddress") {
                    @Override
                    public String getFieldValue(HealthDeviceInfo entity) {
                        return entity.getBtAddress();
                    }

                    @Override
                    public void setFieldValue(HealthDeviceInfo entity, String fieldValue) {
                        entity.setBtAddress(fieldValue);
                    }

                };
                fields.put(btAddressModelField.getFieldName(), btAddressModelField);
            
                // statusUpdateTime is the twentieth and last field; copy below lists the same
                // twenty properties.
                ModelField<HealthDeviceInfo, Long> statusUpdateTimeModelField = new ModelField<HealthDeviceInfo, Long>("statusUpdateTime") {
                    @Override
                    public Long getFieldValue(HealthDeviceInfo entity) {
                        return entity.getStatusUpdateTime();
                    }

                    @Override
                    public void setFieldValue(HealthDeviceInfo entity, Long fieldValue) {
                        entity.setStatusUpdateTime(fieldValue);
                    }

                };
                fields.put(statusUpdateTimeModelField.getFieldName(), statusUpdateTimeModelField);
            
            }

            // Builds a new instance with the no-arg constructor, then passes each getter's result
            // straight to the matching setter, in the same order as the fields are registered. A
            // null entity throws NullPointerException at the first getter.
            @Override
            public HealthDeviceInfo copy(HealthDeviceInfo entity) {
                HealthDeviceInfo b = new HealthDeviceInfo();
                b.setDeviceSerial(entity.getDeviceSerial());
                b.setUserId(entity.getUserId());
                b.setName(entity.getName());
                b.setVersion(entity.getVersion());
                b.setDeviceType(entity.getDeviceType());
                b.setCategory(entity.getCategory());
                b.setDeviceCategory(entity.getDeviceCategory());
                b.setSupportExtShort(entity.getSupportExtShort());
                b.setJsonSupportStr(entity.getJsonSupportStr());
                b.setStatus(entity.getStatus());
                b.setExtStatus(entity.getExtStatus());
                b.setMemberId(entity.getMemberId());
                b.setBleAddress(entity.getBleAddress());
                b.setUserDeviceCreateTime(entity.getUserDeviceCreateTime());
                b.setCreateTime(entity.getCreateTime());
                b.setIsShared(entity.getIsShared());
                b.setDeviceAddType(entity.getDeviceAddType());
                b.setLastConnectedTime(entity.getLastConnectedTime());
                b.setBtAddress(entity.getBtAddress());
                b.setStatusUpdateTime(entity.getStatusUpdateTime());
                // Returns an object distinct from entity but holding the same twenty values.
                return b;
            }
        };
    }
}
