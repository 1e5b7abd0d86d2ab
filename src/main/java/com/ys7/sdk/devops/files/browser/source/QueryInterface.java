package com.ys7.sdk.devops.files.browser.source;

import org.json.JSONObject;

import java.util.List;

/**
 * A database file read as tables of JSON rows.
 */
public interface QueryInterface {

    /** The table that later edits go to. */
    void setCurrentTable(String tableName);

    List<String> getTableNames();

    List<JSONObject> queryAll(String tableName);
}
