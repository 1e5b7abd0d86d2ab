package com.ys7.sdk.devops.log.data;

import java.io.Serializable;

/**
 * A WHERE clause over the log table with its "?" placeholders' values, in order (SqlEngine.parse
 * builds one from the console's advanced query).
 */
public class SqlCondition implements Serializable {

    public final String selection;
    public final String[] selectionArgs;

    public SqlCondition(String selection, String[] selectionArgs) {
        this.selection = selection;
        this.selectionArgs = selectionArgs;
    }
}
