/*
 * Creates and versions the SQLite file jsdk.db that holds a single html_table of named, versioned
 * text records.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        super(context, "jsdk.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLite does not enforce varchar lengths, so data longer than 500 characters is still
        // stored.
        db.execSQL("create table html_table (_id integer primary key autoincrement,crdate varchar(30),data varchar(500),name varchar(20),ver varchar(20))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table if exists html_table");
        this.onCreate(db);
    }
}
