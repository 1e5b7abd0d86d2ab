package com.oblatix.dranevo.db.model;

/**
 * One persisted field of a model: its name and how to read and write it.
 */
public abstract class ModelField<M, V> {

    private final String mFieldName;

    public ModelField(String fieldName) {
        mFieldName = fieldName;
    }

    public String getFieldName() {
        return mFieldName;
    }

    public abstract V getFieldValue(M model);

    public abstract void setFieldValue(M model, V value);
}
