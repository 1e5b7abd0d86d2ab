/*
 * Lets a browser on a PC list, read and edit the app's SQLite and Realm databases over a
 * connection opened by ConnectPcDialog. Each request reaches onMessage, which picks a branch by
 * its type and calls SqliteHelper or RealmHelper. It replies with the result or with the exception
 * message. The static dbTypeMap links the two steps: getAllDatabaseFilePaths records each file's
 * kind, and every other request checks its path against that map before the helper is chosen.
 */
package com.ys7.sdk.devops.plugin.inside;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.ys7.sdk.devops.DevOps;
import com.ys7.sdk.devops.R;
import com.ys7.sdk.devops.files.browser.source.RealmHelper;
import com.ys7.sdk.devops.files.browser.source.SqliteHelper;
import com.ys7.sdk.devops.pc.Adapter;
import com.ys7.sdk.devops.pc.ConnectPcDialog;
import com.ys7.sdk.devops.pc.Messenger;
import com.ys7.sdk.devops.pc.Msg;
import com.ys7.sdk.devops.pc.Type;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DbPcViewPlugin extends MdpPlugin {
    /**
     * Maps a database file path to "realm" or "sqlite". Only getAllDatabaseFilePaths fills it, so
     * a path is usable only after a listing has recorded it. Realm files are stored under both
     * getPath and getAbsolutePath; SQLite files only under the absolute path.
     */
    public static HashMap dbTypeMap = new HashMap();

    @Override
    public String pluginType() {
        return "mdp_pc_db";
    }

    @Override
    public String name() {
        return "PC查看数据库";
    }

    @Override
    public int icon() {
        return R.drawable.mdp_computer_24;
    }

    @Override
    public void run(Application application) {
        Activity activity=DevOps.getCurrentActivity();
        // The adapter reports type DB, and every request arriving over the link is answered on the
        // same messenger inside onMessage.
        ConnectPcDialog.connectPc(activity, new Adapter() {
            @Override
            public Type getType() {
                return Type.DB;
            }

            // No setup happens on connect; all work is done per request in onMessage.
            @Override
            public void onConnected(Messenger messenger) {

            }

            @Override
            public void onMessage(Msg msg, Messenger messenger) {
                // The reply copies the request id into both id and rid and keeps the request type,
                // so the PC side can pair it with its request.
                Msg response = new Msg();
                // Apart from show databases, each request must carry a map holding the keys its
                // branch reads: db, table, page, size, where or data.
                Map data = (Map) msg.data;
                response.id = msg.id;
                response.rid = msg.id;
                response.type = msg.type;


                // Any exception in a branch, such as an unknown database, a missing key or a
                // helper failure, is caught below and sent back with setMeta(false, message). A
                // type matching no branch is answered without setMeta being called.
                try {
                    if ("show databases".equals(msg.type)) {
                        // Listing also refreshes dbTypeMap, and the name values it returns are the
                        // paths later requests send back as db.
                        response.data = getAllDatabaseFilePaths(DevOps.getContext());
                        response.setMeta(true, "");
                    } else if ("show tables".equals(msg.type)) {
                        String realmPath = (String) data.get("db");
                        // Paths never seen in a listing are rejected here. The kind recorded for
                        // the path then decides whether the SQLite or the Realm helper runs.
                        checkKnownDatabase(realmPath);
                        List<Map<String, Object>> result;
                        if(isSqlitePath(realmPath)){
                            result=SqliteHelper.getTableCounts(realmPath);
                        }else {
                            result = RealmHelper.getTableCounts(realmPath);
                        }
                        response.data = result;
                        response.setMeta(true, "");
                    } else if ("show table schema".equals(msg.type)) {
                        String realmPath = (String) data.get("db");
                        String tableName = (String) data.get("table");
                        checkKnownDatabase(realmPath);
                        List<Map<String, Object>> result;
                        if(isSqlitePath(realmPath)){
                            result=SqliteHelper.getTableSchema(realmPath,tableName);
                        }else {
                            result = RealmHelper.getTableSchema(realmPath, tableName);
                        }
                        response.data = result;
                        response.setMeta(true, "");
                    } else if ("select".equals(msg.type)) {
                        // page and size must arrive as Long values; any other number type fails
                        // the cast and the request fails.
                        int pageNumber = ((Long) data.get("page")).intValue();
                        int pageLimit = ((Long) data.get("size")).intValue();
                        List where = (List) data.get("where");
                        String realmPath = (String) data.get("db");
                        String tableName = (String) data.get("table");
                        checkKnownDatabase(realmPath);
                        // Pages count from 1. For example, page 3 with size 20 gives offset (3 -
                        // 1) * 20 = 40, so rows 40 to 59 are requested.
                        int offset = (pageNumber - 1) * pageLimit;
                        List<Map<String, Object>> result;
                        if(isSqlitePath(realmPath)){
                            result=SqliteHelper.query(realmPath, tableName, where, pageLimit, offset);
                        }else {
                            result = RealmHelper.query(realmPath, tableName, where, pageLimit, offset);
                        }
                        response.data = result;
                        response.setMeta(true, "");
                    } else if ("update".equals(msg.type)) {
                        String realmPath = (String) data.get("db");
                        String tableName = (String) data.get("table");
                        Map values = (Map) data.get("data");
                        List where = (List) data.get("where");
                        // Update, delete and insert reply with the change count returned by the
                        // helper, not with rows.
                        int changeCount;
                        checkKnownDatabase(realmPath);
                        if(isSqlitePath(realmPath)){
                            changeCount=SqliteHelper.update(realmPath, tableName, values, where);
                        }else {
                            changeCount = RealmHelper.update(realmPath, tableName, values, where);
                        }
                        response.data = changeCount;
                        response.setMeta(true, "");
                    } else if ("delete".equals(msg.type)) {
                        String realmPath = (String) data.get("db");
                        String tableName = (String) data.get("table");
                        List where = (List) data.get("where");
                        int changeCount;
                        checkKnownDatabase(realmPath);
                        if(isSqlitePath(realmPath)){
                            changeCount=SqliteHelper.delete(realmPath, tableName, where);
                        }else {
                            changeCount = RealmHelper.delete(realmPath, tableName, where);
                        }
                        response.data = changeCount;
                        response.setMeta(true, "");
                    }else if ("insert".equals(msg.type)) {
                        String realmPath = (String) data.get("db");
                        String tableName = (String) data.get("table");
                        Map values = (Map) data.get("data");
                        int changeCount;
                        checkKnownDatabase(realmPath);
                        if(isSqlitePath(realmPath)){
                            changeCount=SqliteHelper.insert(realmPath, tableName, values);
                        }else {
                            changeCount = RealmHelper.insert(realmPath, tableName, values);
                        }
                        response.data = changeCount;
                        response.setMeta(true, "");
                    }

                } catch (Exception e) {
                    response.setMeta(false, e.getMessage());
                }
                messenger.sendMsg(response);
            }
        });
    }

    @Override
    public String description() {
        return "在PC打开浏览器，在网页上进行数据库的增删改查操作。支持Sqlite数据库和Realm数据库。";
    }

    @Override
    public int energy() {
        return 60;
    }

    public static boolean isSqlitePath(String realmPath){
        // Delegates to isSqliteDbType; callers send anything not marked sqlite to the Realm
        // helper.
        return isSqliteDbType(realmPath);
    }
    public static boolean isSqliteDbType(String realmPath) {
        // Putting the literal first makes a path missing from the map (a null lookup) return false
        // instead of throwing.
        return "sqlite".equals(dbTypeMap.get(realmPath));
    }

    /**
     * On a miss, one fresh listing is run so that database files created since the last listing
     * get registered. A second miss, or a null path, throws, and the request is answered as
     * failed.
     */
    private static void checkKnownDatabase(String path) {
        if (path == null || !dbTypeMap.containsKey(path)) {
            getAllDatabaseFilePaths(DevOps.getContext());
        }
        if (path == null || !dbTypeMap.containsKey(path)) {
            throw new IllegalArgumentException("Unknown database: " + path);
        }
    }



    public static List<HashMap<String, String>> getAllDatabaseFilePaths(Context context) {
        List<HashMap<String, String>> result = new ArrayList<>();
        // Realm files come from the DevOps config; a null array means none are configured and this
        // step is skipped.
        File[] realmFiles = DevOps.getConfig().getRealmFiles();
        if (null != realmFiles) {
            for (File realmFile : realmFiles) {
                dbTypeMap.put(realmFile.getPath(),"realm");
                dbTypeMap.put(realmFile.getAbsolutePath(),"realm");
                HashMap map = new HashMap();
                // name is the absolute path the client later sends as db; remark is only a display
                // label.
                map.put("name", realmFile.getAbsolutePath());
                map.put("remark", "Realm数据库：" + realmFile.getName());
                result.add(map);
            }
        }
        // Only plain files in the app's databases directory whose names end in .db or .sqlite
        // count, so companion files such as app.db-journal are left out. listFiles returns null
        // when the directory is missing, which leaves only the Realm entries.
        File dataDir = new File(context.getApplicationInfo().dataDir, "databases");
        File[] dbFiles = dataDir.listFiles();
        if (null != dbFiles) {
            for (File file : dbFiles) {
                if (file.isFile()&&(file.getName().endsWith(".db")||file.getName().endsWith(".sqlite"))) {
                    dbTypeMap.put(file.getAbsolutePath(),"sqlite");
                    HashMap map = new HashMap();
                    map.put("name", file.getAbsolutePath());
                    map.put("remark", "Slite数据库：" + file.getName());
                    result.add(map);
                }
            }
        }

        return result;
    }


}
