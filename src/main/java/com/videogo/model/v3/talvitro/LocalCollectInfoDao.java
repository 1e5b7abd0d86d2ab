/*
 * Realm-backed DAO for LocalCollectInfo keyed by its String pid. newModelHolder describes the
 * entity to the RealmDao base: one named field adapter per stored field, each reading and writing
 * through the entity's getters and setters, with the pid adapter also set as the key field. copy
 * builds a new LocalCollectInfo with the same two values.
 */
package com.videogo.model.v3.talvitro;

import com.oblatix.dranevo.db.DbSession;
import com.oblatix.dranevo.db.RealmDao;
import com.oblatix.dranevo.db.model.ModelField;
import com.oblatix.dranevo.db.model.ModelHolder;

public class LocalCollectInfoDao extends RealmDao<LocalCollectInfo, String> {

    public LocalCollectInfoDao(DbSession session) {
        super(LocalCollectInfo.class, session);
    }

    @Override
    public ModelHolder<LocalCollectInfo, String> newModelHolder() {
        return new ModelHolder<LocalCollectInfo, String>() {
            {
                // Named after the entity's pid field; it is registered and also set as the key
                // field matching the DAO's String key type.
                ModelField<LocalCollectInfo, String> keyField = new ModelField<LocalCollectInfo, String>("pid") {
                    @Override
                    public String getFieldValue(LocalCollectInfo entity) {
                        return entity.getPid();
                    }

                    @Override
                    public void setFieldValue(LocalCollectInfo entity, String value) {
                        entity.setPid(value);
                    }
                };
                fields.put(keyField.getFieldName(), keyField);
                this.keyField = keyField;

                // createTime is a long on the entity, so it is boxed to Long here; passing a null
                // value to setFieldValue would throw NullPointerException on unboxing.
                ModelField<LocalCollectInfo, Long> createTimeField = new ModelField<LocalCollectInfo, Long>("createTime") {
                    @Override
                    public Long getFieldValue(LocalCollectInfo entity) {
                        return entity.getCreateTime();
                    }

                    @Override
                    public void setFieldValue(LocalCollectInfo entity, Long value) {
                        entity.setCreateTime(value);
                    }
                };
                fields.put(createTimeField.getFieldName(), createTimeField);
            }

            @Override
            public LocalCollectInfo copy(LocalCollectInfo entity) {
                LocalCollectInfo info = new LocalCollectInfo();
                info.setPid(entity.getPid());
                info.setCreateTime(entity.getCreateTime());
                return info;
            }
        };
    }
}
