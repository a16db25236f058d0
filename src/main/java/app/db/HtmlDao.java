/*
 * Reads, inserts and updates HtmlRecord rows in html_table by name. Each call opens the database
 * from the helper and closes it before returning, so no connection is held between calls.
 */
package app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.model.HtmlRecord;

public class HtmlDao {

    public final DatabaseHelper helper;

    public HtmlDao(Context context) {
        helper = new DatabaseHelper(context);
    }

    /**
     * Maps null or empty names to "" before querying. Returns only the first matching row, or null
     * if none match.
     */
    public HtmlRecord queryByName(String name) {
        HtmlRecord rec = null;
        name = TextUtils.isEmpty(name) ? "" : name;
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor c = db.rawQuery("select * from html_table where name=?", new String[]{name});
        if (c.getCount() > 0) {
            c.moveToFirst();
            rec = new HtmlRecord();
            rec.createDate = c.getString(c.getColumnIndex("crdate"));
            rec.recordId = c.getInt(c.getColumnIndex("_id"));
            rec.data = c.getString(c.getColumnIndex("data"));
            rec.name = c.getString(c.getColumnIndex("name"));
            rec.version = c.getString(c.getColumnIndex("ver"));
        }
        if (!c.isClosed()) {
            c.close();
        }
        db.close();
        return rec;
    }

    public void close() {
        this.helper.close();
    }

    /**
     * Does not check for an existing row with the same name, so calling insert twice creates
     * duplicates; queryByName would then return only the first.
     */
    public void insert(HtmlRecord rec) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL(
                "insert into html_table (crdate,data,name,ver) values (?,?,?,?)",
                new Object[]{rec.createDate, rec.data, rec.name, rec.version}
        );
        db.close();
    }

    /**
     * Matches on name, so every row with that name gets the new version, data and date; a name
     * with no row changes nothing.
     */
    public void update(HtmlRecord rec) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("update html_table set ver=?,data=?,crdate=?where name=?",
                new Object[]{rec.version, rec.data, rec.createDate, rec.name});
        db.close();
    }
}
