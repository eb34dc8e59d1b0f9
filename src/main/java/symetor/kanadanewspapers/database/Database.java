package symetor.kanadanewspapers.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Database
 * <p/>
 * This class holds the details of the stored bookmark
 * Provides options to create, update, fetch and delete bookmark
 */
public class Database {

    private static final String TAG = "datebase";
    private DatabaseHelper mDbHelper;
    private SQLiteDatabase mDb;

    /**
     * The url column is unique, so inserting a url already stored makes insert return -1.
     */
    private static final String DATABASE_CREATE = "create table bookmark (_id integer primary key autoincrement, "
            + "title text not null,"
            + "url text not null unique, "
            + "date text not null,"
            + "icon text,"
            + "ads integer);";

    private static final String DATABASE_NAME = "BookMarks";

    private static final String DATABASE_TABLE = "bookmark";

    /**
     * Raising this version triggers onUpgrade, which drops the bookmark table and loses all saved
     * bookmarks.
     */
    private static final int DATABASE_VERSION = 11;

    private final Context mCtx;

    public static final String KEY_TITLE = "title";
    public static final String KEY_URL = "url";
    public static final String KEY_DATE = "date";
    public static final String KEY_ICON = "icon";
    public static final String KEY_ADS = "ads";
    public static final String KEY_ROWID = "_id";

    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        // methods onCreat,onUpgrade overridden methods of SQLiteOpenHelper
        @Override
        public void onCreate(SQLiteDatabase db) {

            // Create the database.
            db.execSQL(DATABASE_CREATE);
        }

        /**
         * Destroy if exists and recreate
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.w(TAG, "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
            // No migration: the table is dropped and recreated empty.
            db.execSQL("DROP TABLE IF EXISTS bookmark");
            onCreate(db);
        }
    }

    public Database(Context mCtx) {
        this.mCtx = mCtx;
    }

    /**
     * open the database
     */
    public Database open() throws SQLException {
        mDbHelper = new DatabaseHelper(mCtx);
        // open() must be called before any other method, as mDb is null until then.
        mDb = mDbHelper.getWritableDatabase();
        return this;
    }

    /**
     * close the database
     */
    public void close() {
        mDbHelper.close();
    }

    /**
     * Insert the bookmark with title,url,date,fav icon link,enabled or disabled
     * <p/>
     * Use the supplied values to insert new row
     *
     * @param title Bookmark tile
     * @param url   Bookmark url
     * @param date  date added
     * @param favIcon favicon url
     * @param ads   advertisement enabled or disabled
     * @return return the bookmark id after insertion
     */
    public long createbmark(String title, String url, String date, String favIcon, int ads) {
        ContentValues initialValues = new ContentValues();

        initialValues.put(KEY_TITLE, title);
        initialValues.put(KEY_URL, url);
        initialValues.put(KEY_DATE, date);
        initialValues.put(KEY_ICON, favIcon);
        initialValues.put(KEY_ADS, ads);
        // Returns the new row id, or -1 when the insert fails, such as on a duplicate url.
        return mDb.insert(DATABASE_TABLE, null, initialValues);
    }

    /**
     * Update the bookmark with title,url,date,fav icon link,enabled or disabled
     *
     * @param id    id of the bookmark to be updated
     * @param title Bookmark tile
     * @param url   Bookmark url
     * @param date  date added
     * @param favIcon favicon url
     * @param ads   advertisement enabled or disabled
     */
    public boolean updatebmark(long id, String title, String url, String date, String favIcon, int ads) {
        ContentValues args = new ContentValues();
        args.put(KEY_TITLE, title);
        args.put(KEY_URL, url);
        args.put(KEY_DATE, date);
        args.put(KEY_ICON, favIcon);
        args.put(KEY_ADS, ads);

        return mDb.update(DATABASE_TABLE, args, KEY_ROWID + "=" + id, null) > 0;
    }

    /**
     * Return a Cursor over the list of all bookmarks in the database
     *
     * @return Cursor over all bookmarks
     */
    public Cursor fetchall() {
        return mDb.rawQuery("select * from bookmark", null);
    }


    /**
     * To check whether url is already saved or not
     *
     * @param url bookmark url
     * @return true if url is saved else false
     */
    public boolean isUrlFound(String url) {

        Cursor result;

        // Every url is scanned to allow a case-insensitive match, unlike the exact match used by
        // delete.
        result = mDb.rawQuery("select url from bookmark", null);

        boolean flag = false;
        String str;
        while (result.moveToNext()) {
            str = result.getString(0);

            if (str.equalsIgnoreCase(url)) {
                flag = true;
                break;
            }
        }
        result.close();

        return flag;
    }

    /**
     * Delete the bookmark id using bookmark url
     *
     * @param url Bookmark url
     * @return true if a bookmark was deleted else false
     */
    public boolean delete(String url) {

        // If no row has this url, id stays 0; autoincrement ids start at 1, so nothing is deleted
        // and false is returned.
        long id = 0;
        Cursor c = mDb.rawQuery(
                "select _id from bookmark where url=?", new String[]{String.valueOf(url)});

        if (c.moveToFirst()) {

            // assign the id
            id = c.getLong(c.getColumnIndex(KEY_ROWID));
        }
        c.close();

        return mDb.delete(DATABASE_TABLE, "_id=" + id, null)> 0;
    }

    /**
     * open the bookmark using the unique id
     *
     * @param id database id of the bookmark
     * @return Cursor
     */
    public Cursor openUrl(long id) {
        // Returns a cursor with at most one url row; the caller must move it and close it.
        return mDb.rawQuery(
                "select url from bookmark where _id=" + id, null);
    }
}
