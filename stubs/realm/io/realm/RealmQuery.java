package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Part of the stand-in for Realm's dynamic API (see DynamicRealm): a query on the objects of one
 * class, run on the rows when findAll, findFirst or count is called. A condition's value has to
 * fit the field's type (numbers compare with INTEGER and DOUBLE fields), else it throws
 * IllegalArgumentException as Realm does.
 */
public class RealmQuery<E> {

    private interface Condition {
        boolean matches(Object value);
    }

    private final DynamicRealm realm;

    private final SqliteRealmObjectSchema schema;

    private final List<String> fields = new ArrayList<>();

    private final List<Condition> conditions = new ArrayList<>();

    RealmQuery(DynamicRealm realm, SqliteRealmObjectSchema schema) {
        this.realm = realm;
        this.schema = schema;
    }

    private RealmQuery<E> condition(String fieldName, Object value, Condition condition) {
        RealmFieldType type = schema.getFieldType(fieldName);
        boolean fits = value == null
                || (value instanceof String && type == RealmFieldType.STRING)
                || (value instanceof Boolean && type == RealmFieldType.BOOLEAN)
                || (value instanceof Number && (type == RealmFieldType.INTEGER || type == RealmFieldType.DOUBLE
                || type == RealmFieldType.FLOAT));
        if (!fits) {
            throw new IllegalArgumentException(String.format("Unsupported comparison between type '%s' and '%s'.",
                    type, value.getClass().getSimpleName()));
        }
        fields.add(fieldName);
        conditions.add(condition);
        return this;
    }

    private static boolean same(Object stored, Object value) {
        if (stored instanceof Number && value instanceof Number) {
            return compare(stored, (Number) value) == 0;
        }
        return stored == null ? value == null : stored.equals(value);
    }

    /** The stored number compared with the value; a stored null matches no comparison. */
    private static int compare(Object stored, Number value) {
        return Double.compare(((Number) stored).doubleValue(), value.doubleValue());
    }

    private interface Comparison {
        boolean holds(int compared);
    }

    private static Condition compared(Number value, Comparison comparison) {
        return stored -> stored instanceof Number && comparison.holds(compare(stored, value));
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return condition(fieldName, value, stored -> same(stored, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return condition(fieldName, value, stored -> same(stored, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return condition(fieldName, value, stored -> same(stored, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Double value) {
        return condition(fieldName, value, stored -> same(stored, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Float value) {
        return condition(fieldName, value, stored -> same(stored, value));
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return condition(fieldName, value, stored -> !same(stored, value));
    }

    public RealmQuery<E> notEqualTo(String fieldName, Boolean value) {
        return condition(fieldName, value, stored -> !same(stored, value));
    }

    public RealmQuery<E> notEqualTo(String fieldName, Long value) {
        return condition(fieldName, value, stored -> !same(stored, value));
    }

    public RealmQuery<E> notEqualTo(String fieldName, Double value) {
        return condition(fieldName, value, stored -> !same(stored, value));
    }

    public RealmQuery<E> notEqualTo(String fieldName, Float value) {
        return condition(fieldName, value, stored -> !same(stored, value));
    }

    public RealmQuery<E> greaterThan(String fieldName, long value) {
        return condition(fieldName, value, compared(value, c -> c > 0));
    }

    public RealmQuery<E> greaterThan(String fieldName, double value) {
        return condition(fieldName, value, compared(value, c -> c > 0));
    }

    public RealmQuery<E> greaterThan(String fieldName, float value) {
        return condition(fieldName, value, compared(value, c -> c > 0));
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, long value) {
        return condition(fieldName, value, compared(value, c -> c >= 0));
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, double value) {
        return condition(fieldName, value, compared(value, c -> c >= 0));
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, float value) {
        return condition(fieldName, value, compared(value, c -> c >= 0));
    }

    public RealmQuery<E> lessThan(String fieldName, long value) {
        return condition(fieldName, value, compared(value, c -> c < 0));
    }

    public RealmQuery<E> lessThan(String fieldName, double value) {
        return condition(fieldName, value, compared(value, c -> c < 0));
    }

    public RealmQuery<E> lessThan(String fieldName, float value) {
        return condition(fieldName, value, compared(value, c -> c < 0));
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, long value) {
        return condition(fieldName, value, compared(value, c -> c <= 0));
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, double value) {
        return condition(fieldName, value, compared(value, c -> c <= 0));
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, float value) {
        return condition(fieldName, value, compared(value, c -> c <= 0));
    }

    /** '*' stands for any text, '?' for any one character. */
    public RealmQuery<E> like(String fieldName, String value) {
        StringBuilder regex = new StringBuilder();
        for (String part : value.split("(?=[*?])|(?<=[*?])")) {
            regex.append(part.equals("*") ? ".*" : part.equals("?") ? "." : Pattern.quote(part));
        }
        Pattern pattern = Pattern.compile(regex.toString(), Pattern.DOTALL);
        return condition(fieldName, value, stored -> stored instanceof String && pattern.matcher((String) stored).matches());
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        for (DynamicRealmObject object : realm.objects(schema)) {
            boolean matches = true;
            for (int i = 0; matches && i < conditions.size(); i++) {
                matches = conditions.get(i).matches(object.get(fields.get(i)));
            }
            if (matches) {
                found.add((E) object);
            }
        }
        return new RealmResults<>(realm, found);
    }

    public E findFirst() {
        RealmResults<E> found = findAll();
        return found.isEmpty() ? null : found.get(0);
    }

    public long count() {
        return findAll().size();
    }
}
