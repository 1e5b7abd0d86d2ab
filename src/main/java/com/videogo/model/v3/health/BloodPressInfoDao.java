/*
 * Provides a Realm DAO for BloodPressInfo keyed by its String pid. newModelHolder builds a holder
 * whose instance initializer makes one ModelField per stored column, each reading and writing the
 * model through its realmGet$ and realmSet$ methods. Each ModelField is registered in fields under
 * its name, and pid is also set as keyField. The three @Ignore fields (waitToUploadSize,
 * statusType and errorCode) get no entry and are not copied, so field access and copies through
 * this holder see only the fifteen stored values. A new column on BloodPressInfo is reachable here
 * only once it gets both a ModelField and a line in copy.
 */
package com.videogo.model.v3.health;

import com.oblatix.dranevo.db.DbSession;
import com.oblatix.dranevo.db.RealmDao;
import com.oblatix.dranevo.db.model.ModelField;
import com.oblatix.dranevo.db.model.ModelHolder;

public class BloodPressInfoDao extends RealmDao<BloodPressInfo, String> {
  /**
   * BloodPressInfo.class and the type parameters tie this DAO to the model class and a String key;
   * the session is handed to RealmDao as given.
   */
  public BloodPressInfoDao(DbSession dbSession) {
    super(BloodPressInfo.class, dbSession);
  }

  @Override public ModelHolder<BloodPressInfo, String> newModelHolder() {
    // Each call creates a new holder and new ModelField objects; the anonymous holder fills its
    // fields map and keyField in the initializer block.
    return new ModelHolder<BloodPressInfo, String>() {
      {
        ModelField pid = new ModelField<BloodPressInfo, String>("pid") {
          @Override public String getFieldValue(BloodPressInfo model) {
            return model.realmGet$pid();
          }

          @Override public void setFieldValue(BloodPressInfo model, String value) {
            model.realmSet$pid(value);
          }
        };
        // fields maps each column name to its accessor; pid is put here and also set as keyField,
        // so it can be reached both ways.
        fields.put(pid.getFieldName(), pid);
        // keyField points at the ModelField registered under pid, matching the @PrimaryKey on
        // BloodPressInfo.pid.
        keyField = pid;
        ModelField userId = new ModelField<BloodPressInfo, String>("userId") {
          @Override public String getFieldValue(BloodPressInfo model) {
            return model.realmGet$userId();
          }

          @Override public void setFieldValue(BloodPressInfo model, String value) {
            model.realmSet$userId(value);
          }
        };
        fields.put(userId.getFieldName(), userId);
        ModelField memberId = new ModelField<BloodPressInfo, String>("memberId") {
          @Override public String getFieldValue(BloodPressInfo model) {
            return model.realmGet$memberId();
          }

          @Override public void setFieldValue(BloodPressInfo model, String value) {
            model.realmSet$memberId(value);
          }
        };
        fields.put(memberId.getFieldName(), memberId);
        ModelField serial = new ModelField<BloodPressInfo, String>("serial") {
          @Override public String getFieldValue(BloodPressInfo model) {
            return model.realmGet$serial();
          }

          @Override public void setFieldValue(BloodPressInfo model, String value) {
            model.realmSet$serial(value);
          }
        };
        fields.put(serial.getFieldName(), serial);
        ModelField devType = new ModelField<BloodPressInfo, String>("devType") {
          @Override public String getFieldValue(BloodPressInfo model) {
            return model.realmGet$devType();
          }

          @Override public void setFieldValue(BloodPressInfo model, String value) {
            model.realmSet$devType(value);
          }
        };
        fields.put(devType.getFieldName(), devType);
        // Numeric columns use boxed Integer or Long: getFieldValue boxes the stored primitive and
        // setFieldValue unboxes its argument, so passing null throws NullPointerException instead
        // of storing a value.
        ModelField sync = new ModelField<BloodPressInfo, Integer>("sync") {
          @Override public Integer getFieldValue(BloodPressInfo model) {
            return model.realmGet$sync();
          }

          @Override public void setFieldValue(BloodPressInfo model, Integer value) {
            model.realmSet$sync(value);
          }
        };
        fields.put(sync.getFieldName(), sync);
        // time and saveTime are long columns and use Long. When this field is called through the
        // raw ModelField type, passing an Integer fails with ClassCastException rather than
        // widening.
        ModelField time = new ModelField<BloodPressInfo, Long>("time") {
          @Override public Long getFieldValue(BloodPressInfo model) {
            return model.realmGet$time();
          }

          @Override public void setFieldValue(BloodPressInfo model, Long value) {
            model.realmSet$time(value);
          }
        };
        fields.put(time.getFieldName(), time);
        ModelField systolic = new ModelField<BloodPressInfo, Integer>("systolic") {
          @Override public Integer getFieldValue(BloodPressInfo model) {
            return model.realmGet$systolic();
          }

          @Override public void setFieldValue(BloodPressInfo model, Integer value) {
            model.realmSet$systolic(value);
          }
        };
        fields.put(systolic.getFieldName(), systolic);
        ModelField diastolic = new ModelField<BloodPressInfo, Integer>("diastolic") {
          @Override public Integer getFieldValue(BloodPressInfo model) {
            return model.realmGet$diastolic();
          }

          @Override public void setFieldValue(BloodPressInfo model, Integer value) {
            model.realmSet$diastolic(value);
          }
        };
        fields.put(diastolic.getFieldName(), diastolic);
        ModelField meanValue = new ModelField<BloodPressInfo, Integer>("meanValue") {
          @Override public Integer getFieldValue(BloodPressInfo model) {
            return model.realmGet$meanValue();
          }

          @Override public void setFieldValue(BloodPressInfo model, Integer value) {
            model.realmSet$meanValue(value);
          }
        };
        fields.put(meanValue.getFieldName(), meanValue);
        ModelField pulse = new ModelField<BloodPressInfo, Integer>("pulse") {
          @Override public Integer getFieldValue(BloodPressInfo model) {
            return model.realmGet$pulse();
          }

          @Override public void setFieldValue(BloodPressInfo model, Integer value) {
            model.realmSet$pulse(value);
          }
        };
        fields.put(pulse.getFieldName(), pulse);
        ModelField tag = new ModelField<BloodPressInfo, Integer>("tag") {
          @Override public Integer getFieldValue(BloodPressInfo model) {
            return model.realmGet$tag();
          }

          @Override public void setFieldValue(BloodPressInfo model, Integer value) {
            model.realmSet$tag(value);
          }
        };
        fields.put(tag.getFieldName(), tag);
        ModelField saveTime = new ModelField<BloodPressInfo, Long>("saveTime") {
          @Override public Long getFieldValue(BloodPressInfo model) {
            return model.realmGet$saveTime();
          }

          @Override public void setFieldValue(BloodPressInfo model, Long value) {
            model.realmSet$saveTime(value);
          }
        };
        fields.put(saveTime.getFieldName(), saveTime);
        ModelField sourceTag = new ModelField<BloodPressInfo, Integer>("sourceTag") {
          @Override public Integer getFieldValue(BloodPressInfo model) {
            return model.realmGet$sourceTag();
          }

          @Override public void setFieldValue(BloodPressInfo model, Integer value) {
            model.realmSet$sourceTag(value);
          }
        };
        fields.put(sourceTag.getFieldName(), sourceTag);
        ModelField ext = new ModelField<BloodPressInfo, String>("ext") {
          @Override public String getFieldValue(BloodPressInfo model) {
            return model.realmGet$ext();
          }

          @Override public void setFieldValue(BloodPressInfo model, String value) {
            model.realmSet$ext(value);
          }
        };
        fields.put(ext.getFieldName(), ext);
      }

      // Builds an unmanaged copy with new BloodPressInfo(), not through Realm. It copies all
      // fifteen stored columns through the realm accessors, so the source may be a managed proxy
      // or a plain object. The three @Ignore fields keep their constructor value of 0 whatever the
      // source held; for example, a source with errorCode 5 gives a copy with errorCode 0.
      @Override public BloodPressInfo copy(BloodPressInfo sourceModel) {
        BloodPressInfo copyModel = new BloodPressInfo();
        copyModel.realmSet$pid(sourceModel.realmGet$pid());
        copyModel.realmSet$userId(sourceModel.realmGet$userId());
        copyModel.realmSet$memberId(sourceModel.realmGet$memberId());
        copyModel.realmSet$serial(sourceModel.realmGet$serial());
        copyModel.realmSet$devType(sourceModel.realmGet$devType());
        copyModel.realmSet$sync(sourceModel.realmGet$sync());
        copyModel.realmSet$time(sourceModel.realmGet$time());
        copyModel.realmSet$systolic(sourceModel.realmGet$systolic());
        copyModel.realmSet$diastolic(sourceModel.realmGet$diastolic());
        copyModel.realmSet$meanValue(sourceModel.realmGet$meanValue());
        copyModel.realmSet$pulse(sourceModel.realmGet$pulse());
        copyModel.realmSet$tag(sourceModel.realmGet$tag());
        copyModel.realmSet$saveTime(sourceModel.realmGet$saveTime());
        copyModel.realmSet$sourceTag(sourceModel.realmGet$sourceTag());
        copyModel.realmSet$ext(sourceModel.realmGet$ext());
        return copyModel;
      }
    };
  }
}
