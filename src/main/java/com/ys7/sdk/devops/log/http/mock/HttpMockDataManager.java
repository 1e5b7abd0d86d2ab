/*
 * Stores HTTP mocks in one SQLite table, identified by URL plus method, and shares the enabled
 * ones with a Flutter plugin. A single process-wide instance opens a writable database when get()
 * is first called, and every query and write uses that handle. Each save or delete, and also each
 * mockEnable check, schedules a push of all enabled mocks to the Flutter side one second later on
 * the main thread, made through reflection on the plugin's Companion object.
 */
package com.ys7.sdk.devops.log.http.mock;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.videogo.flutter.models.mdp_support.MockResponseInfo;
import com.videogo.flutter.plugins.OblatixFlutterMdpSupportPlugin;
import com.ys7.sdk.devops.DevOps;
import com.ys7.sdk.devops.log.YLog;
import com.ys7.sdk.devops.log.http.XHttpInfo;
import com.ys7.sdk.devops.util.GsonUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpMockDataManager extends SQLiteOpenHelper {
    public static final String TAG = "HttpMockDataManager";
    public static final String TABLE = "HttpMockTable";
    /**
     * Column order matters because queryAll reads by position: _id is at 0, and _url through
     * _enable are at 1 to 6. _enable holds the text "1" or "0".
     */
    public static final String TABLE_CREATE_SQL = "CREATE TABLE " + TABLE + " (_id INTEGER  PRIMARY KEY AUTOINCREMENT,_url TEXT ,_method TEXT ,_request_content TEXT ,_xHttpInfo TEXT ,_time TEXT ,_enable TEXT )";
    public static Gson gson = GsonUtil.getCompatGson();

    private HttpMockDataManager() {
        super(DevOps.getContext(), "HttpMockDataV1.db", null, 1);
        database = getWritableDatabase();
    }

    /**
     * The instance is created when Holder is first initialized, which happens on the first get().
     * Class initialization runs once, so every caller shares that instance.
     */
    public static class Holder {
        public static HttpMockDataManager instance = new HttpMockDataManager();

        public static HttpMockDataManager getInstance() {
            return instance;
        }

    }

    public static HttpMockDataManager get() {
        return Holder.getInstance();
    }

    public SQLiteDatabase database;


    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(TABLE_CREATE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Rows come newest first, with _time compared as text. A row whose stored JSON fails to parse
     * is still returned, with a null xHttpInfo. A database error is logged, and the rows collected
     * up to that point are returned.
     */
    public List<HttpMockDbInfo> queryAll() {
        List<HttpMockDbInfo> list = new ArrayList<>();
        try {
            Cursor c = database.rawQuery("SELECT * FROM " + TABLE + " WHERE 1=1 order by _time desc", new String[]{});
            while (c.moveToNext()) {
                HttpMockDbInfo httpMockDbInfo = new HttpMockDbInfo();
                httpMockDbInfo.url = c.getString(1);
                httpMockDbInfo.method = c.getString(2);
                httpMockDbInfo.requestContent = c.getString(3);
                XHttpInfo xHttpInfo = null;
                try {
                    xHttpInfo = XHttpInfo.parse(c.getString(4));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                httpMockDbInfo.xHttpInfo = xHttpInfo;
                httpMockDbInfo.time = c.getString(5);
                httpMockDbInfo.enable = "1".equals(c.getString(6));
                list.add(httpMockDbInfo);
            }
            c.close();
        } catch (Throwable e) {
            YLog.e(TAG, "queryXHttpInfoStr", e);
        }
        return list;
    }

    /**
     * Returns null when no row matches or when the stored JSON can't be read.
     */
    public XHttpInfo queryXHttpInfo(String method, String url) {
        try {
            String json = queryXHttpInfoStr(method, url);
            if (json == null) return null;
            return gson.fromJson(json, XHttpInfo.class);
        } catch (Throwable e) {
            YLog.e(TAG, "queryXHttpInfo", e);
            return null;
        }
    }

    public String queryXHttpInfoStr(String method, String url) {
        String res = null;
        try {
            // Only the first matching row is read. The parameters are bound url then method,
            // matching the order in the WHERE clause.
            Cursor c = database.rawQuery("SELECT _xHttpInfo FROM " + TABLE + " WHERE _url=? and _method=? limit 1", new String[]{url, method});
            if (c.moveToFirst()) {
                res = c.getString(0);
            }
            c.close();
        } catch (Throwable e) {
            YLog.e(TAG, "queryXHttpInfoStr", e);
            res = null;
        }
        return res;
    }

    public boolean saveMockXHttpInfo(HttpMockDbInfo info) {
        // When the record carries an XHttpInfo, its method, body and JSON are used. Otherwise the
        // stored JSON for the same method and URL is read here, before the delete below, so it
        // survives the rewrite.
        String method = info.xHttpInfo != null ? info.xHttpInfo.request.method : info.method;
        String xHttpInfoJson = info.xHttpInfo != null ? info.xHttpInfo.toJson() : queryXHttpInfoStr(method, info.url);
        // Deleting before inserting leaves one row per URL and method for saves made through this
        // method.
        delete(method, info.url);
        // 创建ContentValues对象
        ContentValues values = new ContentValues();
        // 向该对象中插入键值对，其中键是列名，值是希望插入到这一列的值，值必须和数据表的数据类型一致
        values.put("_url", info.url);
        values.put("_method", method);
        values.put("_request_content", info.xHttpInfo != null ? info.xHttpInfo.request.body : info.requestContent);
        values.put("_xHttpInfo", xHttpInfoJson);
        values.put("_time", info.time);
        if (info.enable) {
            values.put("_enable", "1");
        } else {
            values.put("_enable", "0");
        }
        // This only schedules the Flutter push; it runs about a second later on the main thread
        // and rereads the whole table then.
        HttpMockDataManager.notifyFlutter();
        return database.insert(TABLE, null, values) > 0;
    }


    /**
     * True when at least one enabled row matches. A query error counts as not enabled, and even
     * this read schedules a Flutter push.
     */
    public boolean mockEnable(String method, String url) {
        int cnt = 0;
        try {
            Cursor c = database.rawQuery("select count(*) from " + TABLE + " where _url=? and _method=? and _enable=?", new String[]{url, method, "1"});
            if (c.moveToFirst()) {
                cnt = c.getInt(0);
            }
            c.close();
        } catch (Throwable e) {
            YLog.e(TAG, "hasExist", e);
            cnt = 0;
        }

        HttpMockDataManager.notifyFlutter();
        return cnt > 0;
    }

    public boolean delete(String method, String url) {
        HttpMockDataManager.notifyFlutter();
        return database.delete(TABLE, "_url=? and _method=?", new String[]{url, method}) > 0;
    }

    public boolean deleteAll() {
        HttpMockDataManager.notifyFlutter();
        return database.delete(TABLE, null, null) > 0;
    }

    public static void notifyFlutter() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                HttpMockDataManager.pushMockDataToFlutter();
            }
        }, 1000);

    }

    /**
     * Keys are the upper-cased method, a dash and the URL; a get mock for /user becomes
     * "GET-/user". Non-string bodies are serialized to JSON before MockResponseInfo is built
     * through its (String, int, String) constructor. An exception on any item, such as a row with
     * a null xHttpInfo, ends the loop, and only the entries gathered before it are returned.
     */
    public static HashMap getFlutterMockData() {
        HashMap hashMap = new HashMap<>();
        try {
            List<HttpMockDbInfo> all = HttpMockDataManager.get().queryAll();
            for (HttpMockDbInfo item : all) {
                if (item.enable) {
                    Class clazz = MockResponseInfo.class;
                    Constructor constructor = clazz.getConstructor(String.class, int.class, String.class);
                    Object res = item.xHttpInfo.responseObject;
                    if (res != null && !(res instanceof String)) {
                        res = new Gson().toJson(res);
                    }
                    MockResponseInfo mMockResponseInfo = (MockResponseInfo) constructor.newInstance(item.method.toUpperCase(), item.xHttpInfo.response.code, res);
                    hashMap.put(item.method.toUpperCase() + "-" + item.url, mMockResponseInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hashMap;
    }

    /**
     * Looks up notifyMdpMockResponseChangeToFlutter on the plugin's Companion class, reads the
     * static Companion field to get the receiver, and passes it the full map of enabled mocks. Any
     * reflection failure is only printed.
     */
    public static void pushMockDataToFlutter() {
        try {
            Method method = OblatixFlutterMdpSupportPlugin.Companion.class.getDeclaredMethod("notifyMdpMockResponseChangeToFlutter", new Class[]{Map.class});
            Field field = OblatixFlutterMdpSupportPlugin.class.getDeclaredField("Companion");
            Object companion = field.get(null);
            method.invoke(companion, HttpMockDataManager.getFlutterMockData());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
