/*
 * Stand-in for the download library's database file: it creates the download table and the
 * connection table.
 */
package nemesis;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class SqliteHelper extends SQLiteOpenHelper {
    public SqliteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS filedownloader (_id INTEGER PRIMARY KEY, url VARCHAR, path VARCHAR,"
                + " pathAsDirectory TINYINT(1) DEFAULT 0, status TINYINT(7), sofar INTEGER, total INTEGER,"
                + " errMsg VARCHAR, etag VARCHAR, filename VARCHAR, connectionCount INTEGER DEFAULT 1)");
        db.execSQL("CREATE TABLE IF NOT EXISTS filedownloaderConnection (id INTEGER, connectionIndex INTEGER,"
                + " startOffset INTEGER, currentOffset INTEGER, endOffset INTEGER, PRIMARY KEY (id, connectionIndex))");
    }

    /** Download rows are only a cache of running work: an older layout is dropped and made anew. */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS filedownloader");
        db.execSQL("DROP TABLE IF EXISTS filedownloaderConnection");
        onCreate(db);
    }
}
