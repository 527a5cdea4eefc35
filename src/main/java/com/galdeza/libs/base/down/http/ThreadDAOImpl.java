/*
 * Persists download records in the thread_info table through DBHelper, with one database operation
 * per method. Each method opens a writable database, runs one parameterised statement or query
 * through the instrumentation helper, and closes the database before returning, so no connection
 * stays open between calls. Rows are matched by exact URL, and nothing stops several rows from
 * sharing a URL: delete and update touch all of them, and get returns all of them.
 */
package com.galdeza.libs.base.down.http;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galdeza.libs.base.down.info.DownFileInfo;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class ThreadDAOImpl implements ThreadDAO {
    /**
     * Created once per DAO; each method asks it for a database and closes that database
     * afterwards.
     */
    private DBHelper dbHelper = null;

    public ThreadDAOImpl(Context context) {
        dbHelper = new DBHelper(context);
    }

    /**
     * Inserts a download record.
     */
    @Override
    public void insert(DownFileInfo threadInfo) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The order must match the column list of the insert statement: length goes into the end
        // column, and get reads the zip flag back as an integer above zero.
        Object[] bindArgs = new Object[]{threadInfo.getUrl(),
                threadInfo.getStart(), threadInfo.getLength(),
                threadInfo.getNow(), threadInfo.getIndexs(),
                threadInfo.getType(), threadInfo.isNeedZip(),
                threadInfo.getPathName()};
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(
                    "insert into thread_info(url,start,end,now,indexs,type,needZip,pathName) values(?,?,?,?,?,?,?,?)",
                    bindArgs);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, "insert into thread_info(url,start,end,now,indexs,type,needZip,pathName) values(?,?,?,?,?,?,?,?)", bindArgs);
        }
        db.close();
    }

    /**
     * Deletes the download records of a URL.
     */
    @Override
    public void delete(String url) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Object[] bindArgs = new Object[]{url};
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL("delete from thread_info where url = ?", bindArgs);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, "delete from thread_info where url = ?", bindArgs);
        }
        db.close();
    }

    /**
     * Updates the downloaded amount of a URL.
     */
    @Override
    public void update(String url, int finished) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The finished byte count comes first because it fills the now placeholder, and the URL
        // then fills the where clause, so every row for the URL gets the same value.
        Object[] bindArgs = new Object[]{finished,url};
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(
                    "update thread_info set now = ?  where url = ?",
                    bindArgs);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, "update thread_info set now = ?  where url = ?", bindArgs);
        }
        db.close();
    }

    /**
     * Returns the download records of a URL.
     */
    @Override
    public List<DownFileInfo> get(String url) {
        ArrayList<DownFileInfo> list = new ArrayList<DownFileInfo>();
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor;
        if (!(db instanceof SQLiteDatabase)) {
            cursor = db.rawQuery("select * from thread_info where url = ?",
                    new String[]{url});
        } else {
            cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db, "select * from thread_info where url = ?", new String[]{url});
        }
        // Each row becomes a new DownFileInfo, with the end column read back as the length.
        while (cursor.moveToNext()) {
            DownFileInfo thread = new DownFileInfo();
            thread.setUrl(cursor.getString(cursor.getColumnIndex("url")));
            thread.setStart(cursor.getInt(cursor.getColumnIndex("start")));
            thread.setLength(cursor.getInt(cursor.getColumnIndex("end")));
            thread.setNow(cursor.getInt(cursor.getColumnIndex("now")));
            thread.setIndexs(cursor.getInt(cursor.getColumnIndex("indexs")));
            thread.setType(cursor.getString(cursor.getColumnIndex("type")));
            thread.setNeedZip((cursor.getInt(cursor.getColumnIndex("needZip")) > 0));
            thread.setPathName(cursor.getString(cursor.getColumnIndex("pathName")));
            list.add(thread);
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Whether a record exists for the URL.
     */
    @Override
    public boolean isExits(String url) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor;
        if (!(db instanceof SQLiteDatabase)) {
            cursor = db.rawQuery("select * from thread_info where url = ?",
                    new String[]{url});
        } else {
            cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db, "select * from thread_info where url = ?", new String[]{url});
        }
        // moveToNext returns true only when the query matched at least one row, so one match is
        // enough and the rows themselves are never read.
        boolean isExit = cursor.moveToNext();
        cursor.close();
        db.close();
        return isExit;
    }

}
