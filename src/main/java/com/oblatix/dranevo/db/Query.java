package com.oblatix.dranevo.db;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * The conditions, order and distinct fields of a select, by field name. All conditions must hold;
 * numbers compare by value whatever their boxed type.
 */
public class Query {

    /** Reads a field of a model by name. */
    public interface FieldReader {
        Object read(Object model, String fieldName);
    }

    private interface Condition {
        boolean test(Object value);
    }

    private final List<String> mFields = new ArrayList<>();
    private final List<Condition> mConditions = new ArrayList<>();
    private final List<String> mSortFields = new ArrayList<>();
    private final List<Boolean> mSortAscending = new ArrayList<>();
    private final List<String> mDistinctFields = new ArrayList<>();

    private Query add(String field, Condition condition) {
        mFields.add(field);
        mConditions.add(condition);
        return this;
    }

    public Query equalTo(String field, final Object value) {
        return add(field, v -> same(v, value));
    }

    public Query notEqualTo(String field, final Object value) {
        return add(field, v -> !same(v, value));
    }

    public Query in(String field, final Object[] values) {
        return add(field, v -> {
            for (Object value : values) {
                if (same(v, value)) {
                    return true;
                }
            }
            return false;
        });
    }

    public Query between(String field, final Object from, final Object to) {
        return add(field, v -> v != null && compare(v, from) >= 0 && compare(v, to) <= 0);
    }

    public Query greaterThan(String field, final Object value) {
        return add(field, v -> v != null && compare(v, value) > 0);
    }

    public Query greaterThanOrEqualTo(String field, final Object value) {
        return add(field, v -> v != null && compare(v, value) >= 0);
    }

    public Query lessThan(String field, final Object value) {
        return add(field, v -> v != null && compare(v, value) < 0);
    }

    public Query lessThanOrEqualTo(String field, final Object value) {
        return add(field, v -> v != null && compare(v, value) <= 0);
    }

    /** Orders by field; later sorts break the ties of earlier ones. */
    public Query sort(String field, boolean ascending) {
        mSortFields.add(field);
        mSortAscending.add(ascending);
        return this;
    }

    /** Keeps the first row of each value of field. */
    public Query distinct(String field) {
        mDistinctFields.add(field);
        return this;
    }

    /** The models that meet the conditions, ordered, made distinct and cut to limit (no cut when limit < 0). */
    public <M> List<M> apply(List<M> models, final FieldReader reader, int limit) {
        List<M> result = new ArrayList<>();
        for (M model : models) {
            boolean ok = true;
            for (int i = 0; i < mConditions.size() && ok; i++) {
                ok = mConditions.get(i).test(reader.read(model, mFields.get(i)));
            }
            if (ok) {
                result.add(model);
            }
        }
        if (!mSortFields.isEmpty()) {
            Collections.sort(result, new Comparator<M>() {
                @Override
                public int compare(M a, M b) {
                    for (int i = 0; i < mSortFields.size(); i++) {
                        String field = mSortFields.get(i);
                        int c = compareNullable(reader.read(a, field), reader.read(b, field));
                        if (c != 0) {
                            return mSortAscending.get(i) ? c : -c;
                        }
                    }
                    return 0;
                }
            });
        }
        if (!mDistinctFields.isEmpty()) {
            Set<List<Object>> seen = new HashSet<>();
            List<M> distinct = new ArrayList<>();
            for (M model : result) {
                List<Object> key = new ArrayList<>();
                for (String field : mDistinctFields) {
                    key.add(normalize(reader.read(model, field)));
                }
                if (seen.add(key)) {
                    distinct.add(model);
                }
            }
            result = distinct;
        }
        if (limit >= 0 && result.size() > limit) {
            result = new ArrayList<>(result.subList(0, limit));
        }
        return result;
    }

    private static Object normalize(Object v) {
        if (v instanceof Float || v instanceof Double) {
            return ((Number) v).doubleValue();
        }
        if (v instanceof Number) {
            return ((Number) v).longValue();
        }
        if (v instanceof Boolean) {
            return (Boolean) v ? 1L : 0L;
        }
        return v;
    }

    private static boolean same(Object a, Object b) {
        Object x = normalize(a);
        Object y = normalize(b);
        if (x instanceof Number && y instanceof Number) {
            return compare(x, y) == 0;
        }
        if (x instanceof Object[] && y instanceof Object[]) {
            return Arrays.equals((Object[]) x, (Object[]) y);
        }
        return Objects.equals(x, y);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        Object x = normalize(a);
        Object y = normalize(b);
        if (x instanceof Long && y instanceof Long) {
            return Long.compare((Long) x, (Long) y);
        }
        if (x instanceof Number && y instanceof Number) {
            return Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue());
        }
        return ((Comparable) x).compareTo(y);
    }

    private static int compareNullable(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return compare(a, b);
    }
}
