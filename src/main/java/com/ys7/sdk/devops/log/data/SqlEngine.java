/*
 * Turns lists of type, tag and content search strings into one SQL WHERE fragment plus its ordered
 * bind arguments. parse hands each list in turn to appendConditions, and all three calls share the
 * same argument array, write cursor and two scratch lists. buildKeyValues sorts each string by its
 * operator prefix into a clause and value. Clauses in the list named ands are joined with OR,
 * clauses in ors are joined with AND, and the groups for the different keys are joined with AND.
 */
package com.ys7.sdk.devops.log.data;

import java.util.LinkedList;
import java.util.List;

/**
 * 将 type、tag、content 检索条件转换为 SQL 条件及参数
 */
public class SqlEngine {

    /**
     * Each key is the prefix a condition string starts with, paired with the column its clause
     * targets; an operator follows the key directly, as in "tag!:net".
     */
    public static final String TYPE = "type";
    public static final String TYPE_COLUM = "_type";
    public static final String TAG = "tag";
    public static final String TAG_COLUM = "_tag";
    public static final String CONTENT = "content";
    public static final String CONTENT_COLUM = "_content";
    /**
     * ":" becomes LIKE %v%, "=" becomes =, "!:" becomes NOT LIKE %v%, and "!=" becomes <>.
     */
    public static final String CONTAINS = ":";
    public static final String EQUALS = "=";
    public static final String NOT_CONTAINS = "!:";
    public static final String NOT_EQUALS = "!=";


    /**
     * One SQL fragment with a single "?" placeholder, and the argument bound to it.
     */
    public static class KeyValue {
        public String clause;
        public String value;

        public KeyValue(String clause, String value) {
            this.clause = clause;
            this.value = value;
        }
    }

    /**
     * All three arrays must be non-null because their lengths are read first. Each string fills
     * exactly one args slot, so args is sized to the total and ends full, in the same order as the
     * "?" marks.
     */
    public static SqlCondition parse(String[] types, String[] tags, String[] contents) {
        String[] args = new String[types.length + tags.length + contents.length];

        // A one-element array acts as a cursor that appendConditions can advance across calls.
        final int[] index = {0}; // 下标指示引用
        LinkedList<KeyValue> ands = new LinkedList<>();
        LinkedList<KeyValue> ors = new LinkedList<>();
        StringBuilder sql = new StringBuilder();
        appendConditions(types, args, index, ands, ors, sql, TYPE, TYPE_COLUM);
        appendConditions(tags, args, index, ands, ors, sql, TAG, TAG_COLUM);
        appendConditions(contents, args, index, ands, ors, sql, CONTENT, CONTENT_COLUM);
        return new SqlCondition(sql.toString(), args);
    }

    public static void appendConditions(String[] conditions, String[] args, int[] index,
                                         List<KeyValue> ands, List<KeyValue> ors,
                                         StringBuilder sql, String key, String col) {

        if (conditions == null || conditions.length == 0) {
            return;
        }

        ands.clear();
        ors.clear();
        // Joins this key's group to the previous key's group; the first non-empty group gets no
        // leading AND.
        if (sql.length() > 0) {
            sql.append(" AND ");
        }
        buildKeyValues(conditions, ands, ors, key, col);

        // The outer parentheses are added only when both lists hold more than one clause.
        if (ands.size() > 1 && ors.size() > 1) {
            sql.append("(");
        }

        if (ands.size() > 0) {
            if (ands.size() > 1) {
                sql.append("(");
            }
            for (KeyValue kv : ands) {
                sql.append(kv.clause)
                        .append(" OR ");
                args[index[0]++] = kv.value;
            }
            // This removes the "OR " but keeps the space before it, so "_tag LIKE ? OR " becomes
            // "_tag LIKE ? ".
            sql.setLength(sql.length() - 3);
            if (ands.size() > 1) {
                sql.append(")");
            }
        }
        if (ors.size() > 0) {
            if (ands.size() > 0) {
                sql.append(" AND ");
            }
            if (ors.size() > 1) {
                sql.append("(");
            }
            for (KeyValue kv : ors) {
                sql.append(kv.clause)
                        .append(" AND ");
                args[index[0]++] = kv.value;
            }
            // This removes the "AND " from the trailing " AND " and leaves a harmless space.
            sql.setLength(sql.length() - 4);
            if (ors.size() > 1) {
                sql.append(")");
            }
        }
        if (ands.size() > 1 && ors.size() > 1) {
            sql.append(")");
        }
    }

    /**
     * Example with name "tag": "tag:net" gives "_tag LIKE ?" with "%net%", "tag!=debug" gives
     * "_tag <> ?" with "debug", and a plain "net" gives "_tag LIKE ?" with "%net%".
     */
    public static void buildKeyValues(String[] condition, List<KeyValue> ands, List<KeyValue> ors, String name, String col) {
        ands.clear();
        ors.clear();

        if (condition != null) {
            for (String con : condition) {
                // The offset name.length()+1 strips "tag:" or "tag="; +2 strips "tag!:" or
                // "tag!=".
                if (con.startsWith(name + CONTAINS)) {
                    ands.add(new KeyValue(col + " LIKE ?", "%" + con.substring(name.length() + 1) + "%"));
                } else if (con.startsWith(name + NOT_CONTAINS)) {
                    ors.add(new KeyValue(col + " NOT LIKE ?", "%" + con.substring(name.length() + 2) + "%"));
                } else if (con.startsWith(name + EQUALS)) {
                    ands.add(new KeyValue(col + " = ?", con.substring(name.length() + 1)));
                } else if (con.startsWith(name + NOT_EQUALS)) {
                    ors.add(new KeyValue(col + " <> ?", con.substring(name.length() + 2)));
                } else {
                    // A string with no recognised prefix, including one for a different key, is
                    // matched as a substring as a whole.
                    ands.add(new KeyValue(col + " LIKE ?", "%" + con + "%"));
                }
            }

        }
    }

}
