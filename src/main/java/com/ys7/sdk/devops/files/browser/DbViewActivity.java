package com.ys7.sdk.devops.files.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.ys7.sdk.devops.files.browser.source.BaseSource;
import com.ys7.sdk.devops.files.browser.source.QueryInterface;
import com.ys7.sdk.devops.files.browser.source.RealmSource;
import com.ys7.sdk.devops.files.browser.source.SqliteSource;
import com.ys7.sdk.devops.log.YLog;
import com.ys7.sdk.devops.log.display.detail.LogDetailActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the tables of a SQLite or Realm file; a table opens in the log viewer, one JSON row a
 * line, where rows may be edited.
 */
public class DbViewActivity extends Activity {

    public static final String KEY_FILE = "KEY_FILE";
    public static final String KEY_REALM = "KEY_REALM";

    public static void openSqlite(Context context, File file) {
        open(context, file, false);
    }

    public static void openRealm(Context context, File file) {
        open(context, file, true);
    }

    private static void open(Context context, File file, boolean realm) {
        Intent intent = new Intent(context, DbViewActivity.class)
                .putExtra(KEY_FILE, file)
                .putExtra(KEY_REALM, realm);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File file = (File) getIntent().getSerializableExtra(KEY_FILE);
        boolean realm = getIntent().getBooleanExtra(KEY_REALM, false);
        setTitle(file.getName());
        BaseSource source = realm ? RealmSource.getInstance() : SqliteSource.getInstance();
        source.setupFile(file, true);
        QueryInterface tables = (QueryInterface) source;
        List<String> names = new ArrayList<>();
        try {
            names.addAll(tables.getTableNames());
        } catch (Exception e) {
            YLog.w("YLOG", "DbViewActivity", e);
            Toast.makeText(this, "无法打开数据库", Toast.LENGTH_SHORT).show();
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            String table = names.get(position);
            tables.setCurrentTable(table);
            startActivity(new Intent(this, LogDetailActivity.class)
                    .putExtra(realm ? "KEY_REALM_TABLE" : "KEY_SQLITE_TABLE", table));
        });
        setContentView(listView);
    }
}
