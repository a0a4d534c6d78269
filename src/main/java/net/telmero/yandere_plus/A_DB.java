/*
 * Keeps one static database helper and connection for the app's databases. setDatabase runs first:
 * it creates the helper and the database, rebuilds resource.db when no db_version table exists,
 * then lets convert_db act on the stored version number. Each query method gets a writable
 * database from the shared helper and closes it when done, except return_cursor, whose connection
 * stays open until close_db(Cursor).
 */
package net.telmero.yandere_plus;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class A_DB {
	
	public static DBHelper mDbHelper;
	public static SQLiteDatabase db;

	public static void setDatabase(Context con) {

        mDbHelper = new DBHelper(con);

        try {

			//最初に実行
            mDbHelper.createEmptyDataBase();
			
			check_db(con);
			
			db = mDbHelper.getWritableDatabase();
		
	        boolean flg = true;
	        // Counts sqlite_master entries for a table named db_version; a count of 0 leaves flg
	        // true, which triggers the rebuild below.
	        Cursor c = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name='db_version';", null);
	        c.moveToFirst();
	        if (c.isAfterLast() == false && c.getInt(0) > 0) {
	        	flg = false;
	        }
	        c.close();
	        
			db.close();
			
			if(flg) {
				//resource.dbの再作成を行う
				//一度ファイルを削除して読み込みなおし
				File myFile = new File(con.getFilesDir(), "resource.db");
				myFile.delete();
		        mDbHelper.createEmptyDataBase();
			}
			
	        
	        convert_db(con);
	        
	        
	        

		} catch (IOException ioe) {

			// IO failures become an Error, which callers that catch Exception will not catch.
			throw new Error("Unable to create database");

		} catch (SQLException sqle) {

			throw sqle;

		}


	}
	
	
	
	
	
	public static void check_db(Context con) {
		
		if (mDbHelper == null) {
			
			mDbHelper = new DBHelper(con);
			
		}
	}
	
	
	public static void convert_db(Context con) {
		
		check_db(con);
		
		db = mDbHelper.getWritableDatabase();
		
		Cursor c = db.rawQuery("SELECT version FROM db_version;", null);
		
        c.moveToFirst();
        
        // A missing row leaves version 0, so it lands in the first group of cases.
        int nowVersion = 0;
        if (c.isAfterLast() == false) {
        	nowVersion = c.getInt(0);
        }
        c.close();
	    
		db.close();
		
		
		
		switch (nowVersion) {
		// Versions 0 to 17 also set the new_download preference before rebuilding resource.db; 18
		// to 23 rebuild it; any other version changes nothing.
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
		case 13:
		case 14:
		case 15:
		case 16:
		case 17:
				//new_downloadフラグを立てておく
				A_Data.saveBooleanData(con, "new_download", true);
            
				//resource.dbを削除して再読み込みを行う
				refresh_resource_db(con);
				break;
				
        case 18:
        case 19:
        case 20:
        case 21:
			refresh_resource_db(con);
			break;
		case 22:
			
			//new_downloadフラグを立てておく
			A_Data.saveBooleanData(con, "new_download", true);
			
			//resource.dbを削除して再読み込みを行う
			refresh_resource_db(con);
		case 23:	
			//resource.dbを削除して再読み込みを行う
			refresh_resource_db(con);
			break;
		default:
			break;
		}
			
	}
	
	// resource.dbを上書き更新する
	private static void refresh_resource_db(Context con) {
		
		//resource.dbを削除して再読み込みを行う
		File myFile = new File(con.getFilesDir(), "resource.db");
		myFile.delete();
		
		try {
			// IO failures here are only printed, and the method returns normally.
			mDbHelper.createEmptyDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	
	//トランザクションでのDBコマンド実行
	public static boolean execute_sqls_command(Context con, ArrayList<String> arr) {
		
		check_db(con);
		
		db = mDbHelper.getWritableDatabase();
		
		try {
			
		    db.beginTransaction();
		      
		    for (String eachSql: arr) {

		    	db.execSQL(eachSql);

		    }
		    db.setTransactionSuccessful();
		    
		} catch (Exception e) {

		    // The finally block still runs, and because setTransactionSuccessful was never
		    // reached, endTransaction rolls back every statement already run from the list.
		    return false;
		    
		} finally {
			
		    db.endTransaction();
		    db.close();
		    
		}

		return true;
	}
	
	
	
	
	//dbexecuter
	public static void execute_sql(Context con, String sql) {
		
		check_db(con);
		
		db = mDbHelper.getWritableDatabase();

		try {
			db.execSQL(sql);	
		} catch (SQLException e) {
    		// A failed statement is only logged, and the database is still closed below.
    		Log.e("ERROR", e.toString());
    	}
		
		db.close();
	}
	
	
	public static void close_db() {
		
		if (db != null) {
			
			db.close();
			
		}
		
	}
	
	public static String return_sql_result(Context con, String target, String column, String where) {
		
		// Built by concatenation before the null check, so a null where first yields text ending
		// in "null"; that text is then replaced by the form without a where clause.
		String sql = "select " + column + " from " + target + " where " + where;
		
		if (where == null) {
			sql = "select " + column + " from " + target;
		}
		
		check_db(con);
		
		SQLiteDatabase db = mDbHelper.getWritableDatabase();
		
		Cursor c = db.rawQuery(sql, null);
		
        c.moveToFirst();
        String str_name = null;
		if (c.isAfterLast() == false) {
			
			// Only the first row is read, and column must match a result column name or
			// getColumnIndexOrThrow throws.
			str_name = c.getString(c.getColumnIndexOrThrow(column));
			
		}
		
		c.close();
		db.close();

		
		
		return str_name;
	}
	
	
	
	
	//カーソルを使う場合はこれを利用する
	public static Cursor return_cursor(Context con, String sql) {
		
		check_db(con);
		
		db = mDbHelper.getWritableDatabase();
		
		Cursor c = db.rawQuery(sql, null);
		
        c.moveToFirst();
		
        // The cursor comes back on its first row with the shared db still open; pair it with
        // close_db(Cursor), which closes the cursor and whatever database the static db field
        // holds at that moment.
        return c;
	}
	
	
	//カーソルを使う場合はこれで解放する
	public static void close_db(Cursor c) {
		
		c.close();
		db.close();

		
	}
	

}
