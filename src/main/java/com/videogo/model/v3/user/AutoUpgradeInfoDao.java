package com.videogo.model.v3.user;

import com.oblatix.dranevo.db.DbSession;
import com.oblatix.dranevo.db.RealmDao;
import com.oblatix.dranevo.db.model.ModelField;
import com.oblatix.dranevo.db.model.ModelHolder;

/**
 * Dao of AutoUpgradeInfo, keyed by userId.
 */
public class AutoUpgradeInfoDao extends RealmDao<AutoUpgradeInfo, String> {

    public AutoUpgradeInfoDao(DbSession session) {
        super(AutoUpgradeInfo.class, session);
    }

    @Override
    public ModelHolder<AutoUpgradeInfo, String> newModelHolder() {
        return new ModelHolder<AutoUpgradeInfo, String>() {
            {
                ModelField<AutoUpgradeInfo, String> userId = new ModelField<AutoUpgradeInfo, String>("userId") {
                    @Override
                    public String getFieldValue(AutoUpgradeInfo model) {
                        return model.getUserId();
                    }

                    @Override
                    public void setFieldValue(AutoUpgradeInfo model, String value) {
                        model.setUserId(value);
                    }
                };
                fields.put(userId.getFieldName(), userId);
                keyField = userId;
                ModelField<AutoUpgradeInfo, Integer> autoUpgrade = new ModelField<AutoUpgradeInfo, Integer>("autoUpgrade") {
                    @Override
                    public Integer getFieldValue(AutoUpgradeInfo model) {
                        return model.getAutoUpgrade();
                    }

                    @Override
                    public void setFieldValue(AutoUpgradeInfo model, Integer value) {
                        model.setAutoUpgrade(value);
                    }
                };
                fields.put(autoUpgrade.getFieldName(), autoUpgrade);
                ModelField<AutoUpgradeInfo, Integer> timeType = new ModelField<AutoUpgradeInfo, Integer>("timeType") {
                    @Override
                    public Integer getFieldValue(AutoUpgradeInfo model) {
                        return model.getTimeType();
                    }

                    @Override
                    public void setFieldValue(AutoUpgradeInfo model, Integer value) {
                        model.setTimeType(value);
                    }
                };
                fields.put(timeType.getFieldName(), timeType);
            }

            @Override
            public AutoUpgradeInfo copy(AutoUpgradeInfo from) {
                AutoUpgradeInfo to = new AutoUpgradeInfo();
                to.setUserId(from.getUserId());
                to.setAutoUpgrade(from.getAutoUpgrade());
                to.setTimeType(from.getTimeType());
                return to;
            }
        };
    }
}
