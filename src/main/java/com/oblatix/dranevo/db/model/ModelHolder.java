package com.oblatix.dranevo.db.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The persisted fields of a model by name, its key field, and how to copy it. A model's dao fills
 * one in newModelHolder.
 */
@SuppressWarnings("rawtypes")
public abstract class ModelHolder<M, K> {

    protected final Map<String, ModelField> fields = new LinkedHashMap<>();

    protected ModelField<M, K> keyField;

    public Map<String, ModelField> getFields() {
        return fields;
    }

    public ModelField<M, K> getKeyField() {
        return keyField;
    }

    /** A separate object with the same persisted values. */
    public abstract M copy(M from);
}
