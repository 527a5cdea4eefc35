/*
 * Creates and versions the local SQLite database that keeps download records in the thread_info
 * table, one row per record, each holding a URL, byte offsets, a type, a zip flag and a target
 * path name.
 */
package com.galdeza.libs.base.down.http;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

public class DBHelper extends SQLiteOpenHelper {
  public static final String DB_NAME = "downfile.db";
  /**
   * Columns line up with the insert and select statements in ThreadDAOImpl: end holds the file
   * length and now the bytes already fetched, so renaming a column here needs the same change
   * there.
   */
  public static final String SQL_COM_CREATE = "create table thread_info(_id integer primary key autoincrement,"
          + "url text,start integer," + "end integer,now integer,indexs integer,"
          + "type text,needZip booblean,pathName text" + ")";
  public static final String SQL_COM_DELETE = "drop table if exists thread_info";
  /**
   * Raising this makes onUpgrade run, which drops and recreates the table and so discards every
   * saved record.
   */
  public static final int DB_VERSION = 1;

    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // A non-null database always passes this instanceof test, so the statement goes through
        // the instrumentation helper.
        if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
            sqLiteDatabase.execSQL(SQL_COM_CREATE);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) sqLiteDatabase, SQL_COM_CREATE);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i2) {
        if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
            sqLiteDatabase.execSQL(SQL_COM_DELETE);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) sqLiteDatabase, SQL_COM_DELETE);
        }
        if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
            sqLiteDatabase.execSQL(SQL_COM_CREATE);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) sqLiteDatabase, SQL_COM_CREATE);
        }
    }
}
