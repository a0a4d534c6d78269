/*
 * Opens the app's bundled SQLite files. createEmptyDataBase copies resource.db and system.db from
 * the assets into the files directory when they are absent. The overridden getters then open
 * resource.db from there with system.db attached under the alias sub_db, so createEmptyDataBase
 * must run before either getter.
 */
package net.telmero.yandere_plus;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;

public class DBHelper extends SQLiteOpenHelper{
    private static final String DB_NAME = "resource_db";
    public static final String DATABASE_NAME = "resource.db";
	public static final String SUB_DATABASE_NAME = "system.db";
    private final Context     mContext;
    private SQLiteDatabase    mDataBase;

	public DBHelper(Context context) {
		// The name and version passed here matter only to the superclass's own getters. The
		// overrides below never call those getters, so onCreate and onUpgrade are not reached
		// through them.
		super(context,DB_NAME, null, 1);
		this.mContext = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	@Override
	public synchronized void close() {
		if (mDataBase != null)
		mDataBase.close();
		super.close();
	}

    /**
     * Checks and copies each file separately, so one missing file is restored even when the other
     * exists.
     */
    public void createEmptyDataBase() throws IOException{
    	if(!A_File.returnFile(mContext.getFilesDir()+"/"+DATABASE_NAME)){
	        A_File.copyAssetFile(mContext, DATABASE_NAME);
    	}
    	if(!A_File.returnFile(mContext.getFilesDir()+"/"+SUB_DATABASE_NAME)){
	        A_File.copyAssetFile(mContext, SUB_DATABASE_NAME);
    	}
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        // Each call opens a new connection, and the caller must close it. Tables of system.db are
        // addressed as sub_db.<table>. A SQLiteException is rethrown as an Error, which catch
        // (Exception) blocks do not catch.
        try {
            String myPath = this.mContext.getFileStreamPath(DATABASE_NAME).getAbsolutePath();
            SQLiteDatabase db = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
            db.execSQL("attach database '"+mContext.getFilesDir()+"/"+SUB_DATABASE_NAME+"' as sub_db");
            return db;
        } catch (SQLiteException e) {
            throw new Error("Error opening database");
        }
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        // Behaves like getReadableDatabase, except that it opens resource.db read-write.
        try {
            String myPath = this.mContext.getFileStreamPath(DATABASE_NAME).getAbsolutePath();
            SQLiteDatabase db = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
            db.execSQL("attach database '"+mContext.getFilesDir()+"/"+SUB_DATABASE_NAME+"' as sub_db");
            return db;
        } catch (SQLiteException e) {
            throw new Error("Error opening database");
        }
    }
}
