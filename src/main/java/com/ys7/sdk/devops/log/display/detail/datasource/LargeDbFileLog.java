package com.ys7.sdk.devops.log.display.detail.datasource;

import com.ys7.sdk.devops.files.browser.source.SqliteSource;

import org.json.JSONObject;

import java.util.function.Consumer;

/**
 * A SQLite table (of the file SqliteSource has open) in the log viewer: one JSON row a line, read
 * when the page loads.
 */
public class LargeDbFileLog extends LogDetailDataSource {

    public final String table;

    public LargeDbFileLog(String table) {
        super("", null, null);
        this.table = table;
    }

    @Override
    public void loadData(Consumer<Void> callback) {
        SqliteSource source = SqliteSource.getInstance();
        source.setCurrentTable(table);
        StringBuilder builder = new StringBuilder();
        for (JSONObject row : source.queryAll(table)) {
            builder.append(row.toString()).append('\n');
        }
        text = builder.toString();
        super.loadData(callback);
    }
}
