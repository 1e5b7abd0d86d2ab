package com.ys7.sdk.devops.log;

import com.ys7.sdk.devops.files.browser.source.RealmSource;
import com.ys7.sdk.devops.log.data.DbLogItem;

import org.json.JSONObject;

/**
 * A Realm table (of the file RealmSource has open) as the log viewer shows it: one JSON row a line.
 */
public class RealmLogItem extends LogItem {

    public final String table;

    public RealmLogItem(String table) {
        super(new DbLogItem());
        this.table = table;
        getDbLogItem().type = "REALM";
        getDbLogItem().tag = table;
    }

    @Override
    public String getFormatContent() {
        RealmSource source = RealmSource.getInstance();
        source.setCurrentTable(table);
        StringBuilder builder = new StringBuilder();
        for (JSONObject row : source.queryAll(table)) {
            builder.append(row.toString()).append('\n');
        }
        return builder.toString();
    }
}
